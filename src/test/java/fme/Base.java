package fme;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Monta o programa uma vez (sem ecrã) e limpa o formulário antes de cada teste */
class Base {
	@BeforeAll
	static void montar() throws Exception {
		if (fmeMain.data == null) fmeMain.init();
	}

	@BeforeEach
	void limpar() {
		CBData.clear();
	}
}
