package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBTabela_RestoAgr extends CBTabela {
	CBTabela_RestoAgr() {}
}
