package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBRegisto_InfComp extends CBRegisto {
	CBRegisto_InfComp() {}
}
