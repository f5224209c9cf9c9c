package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBTabela_AniAlim extends CBTabela {
	CBTabela_AniAlim(String _pag, String _tag, CTabela _ref, CBTabela_RentAgr _tab) { pag = _pag; tag = _tag; }
}
