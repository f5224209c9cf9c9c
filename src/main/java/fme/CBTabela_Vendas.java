package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBTabela_Vendas extends CBTabela {
	CBTabela_Vendas() {}
}
