package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBTabela_VariaProv extends CBTabela {
	CBTabela_VariaProv() {}
}
