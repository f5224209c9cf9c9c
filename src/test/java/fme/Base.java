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

	/** Edição de uma célula como a do utilizador: validada, guardada e com on_update */
	static void edit(CBTabela t, int row, String col, String v) {
		t.handler.model.setValueAt(v, row, t.getColIndex(col));
	}

	/** Edição de um campo de texto como a do utilizador: texto do componente e commit */
	static void campo(CBRegisto r, String name, String v) {
		((javax.swing.JTextField) r.getByName(name).c).setText(v);
		r.getByName(name).commit();
	}
}
