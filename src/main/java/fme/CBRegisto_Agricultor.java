package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBRegisto_Agricultor extends CBRegisto {
	CBRegisto_Agricultor() {}
}
