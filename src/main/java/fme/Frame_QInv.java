/*
 * Investment table page: one table in a scroll pane under its title, with getters returning the
 * table and its scroll pane.
 */
package fme;

import javax.swing.JScrollPane;

/** Página de um quadro de investimento */
class Frame_QInv extends Pagina_Base {
	private CHJTable jTable_QInv = new CHJTable();
	private JScrollPane jScrollPane_QInv;

	Frame_QInv(String tag) {
		super(tag, 1000, 480);
		jScrollPane_QInv = tabela(jTable_QInv, "Quadro de Investimento", 10, 40, 980, 420);
	}

	CHJTable getJTable_QInv() { return jTable_QInv; }

	JScrollPane getJScrollPane_QInv() { return jScrollPane_QInv; }
}
