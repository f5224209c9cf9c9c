package fme;

import javax.swing.JScrollPane;

/** Página:  */
class Frame_custos extends Pagina_Base {
	private CHJTable jTable_ = new CHJTable();
	private JScrollPane jScrollPane_;

	Frame_custos(String tag) {
		super(tag, 1000, 480);
		jScrollPane_ = tabela(jTable_, "", 10, 40, 980, 420);
	}

	CHJTable getJTable_() { return jTable_; }

	JScrollPane getJScrollPane_() { return jScrollPane_; }
}
