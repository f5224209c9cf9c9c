package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBGrupo_Header extends CBRegisto {
	CBGrupo_Header() {}
}
