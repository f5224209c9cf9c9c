package fme;

import javax.swing.JScrollPane;

/** Página:  */
class Frame_Financiamento extends Pagina_Base {
	private CHJTable jTable_Plano = new CHJTable();
	private JScrollPane jScrollPane_Plano;

	Frame_Financiamento(String tag) {
		super(tag, 1000, 480);
		jScrollPane_Plano = tabela(jTable_Plano, "", 10, 40, 980, 420);
	}

	CHJTable getJTable_Plano() { return jTable_Plano; }

	JScrollPane getJScrollPane_Plano() { return jScrollPane_Plano; }
}
