package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBRegisto_Contas extends CBRegisto {
	CBRegisto_Contas(String _pag, String _tag) { pag = _pag; tag = _tag; }
}
