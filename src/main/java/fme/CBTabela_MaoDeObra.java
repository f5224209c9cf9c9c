package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBTabela_MaoDeObra extends CBTabela {
	CBTabela_MaoDeObra(String _pag, String _tag) { pag = _pag; tag = _tag; }
}
