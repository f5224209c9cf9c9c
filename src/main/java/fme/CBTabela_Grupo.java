package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBTabela_Grupo extends CBTabela {
	Pagina_Base PAG = null;

	CBTabela_Grupo() {}
}
