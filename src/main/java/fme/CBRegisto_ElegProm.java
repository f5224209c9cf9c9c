package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBRegisto_ElegProm extends CBRegisto {
	CBRegisto_ElegProm() {}
}
