package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBTabela_DemoRes extends CBTabela {
	void on_update_limites(int anoA, boolean inter, int anoC) {}

	CBTabela_DemoRes() {}
}
