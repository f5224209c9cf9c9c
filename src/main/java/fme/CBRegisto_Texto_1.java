package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBRegisto_Texto_1 extends CBRegisto {
	CBRegisto_Texto_1(String _pag, String _tag) { pag = _pag; tag = _tag; }
}
