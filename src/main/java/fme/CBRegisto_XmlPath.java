package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBRegisto_XmlPath extends CBRegisto {
	CBRegisto_XmlPath(String _tag) { tag = _tag; }
}
