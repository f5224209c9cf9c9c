package fme;

import javax.swing.JScrollPane;

/** Página:  */
class Frame_Custos extends Pagina_Base {
	private CHJTable jTable_Variação = new CHJTable();
	private JScrollPane jScrollPane_Variação;

	Frame_Custos(String tag) {
		super(tag, 1000, 480);
		jScrollPane_Variação = tabela(jTable_Variação, "", 10, 40, 980, 420);
	}

	CHJTable getJTable_Variação() { return jTable_Variação; }

	JScrollPane getJScrollPane_Variação() { return jScrollPane_Variação; }
}
