package fme;

import javax.swing.JScrollPane;

/** Página:  */
class Frame_Investimento extends Pagina_Base {
	private CHJTable jTable_Quadro = new CHJTable();
	private JScrollPane jScrollPane_Quadro;

	Frame_Investimento(String tag) {
		super(tag, 1000, 480);
		jScrollPane_Quadro = tabela(jTable_Quadro, "", 10, 40, 980, 420);
	}

	CHJTable getJTable_Quadro() { return jTable_Quadro; }

	JScrollPane getJScrollPane_Quadro() { return jScrollPane_Quadro; }
}
