/*
 * Operating-account page holding one table under the title Rentabilidade. The same class serves
 * the RentAgr2, RentGest2 and RentJovem tags, and getters expose the table and its scroll pane.
 */
package fme;

import javax.swing.JScrollPane;

/** Página da conta de exploração (rentabilidade) */
class Frame_RentAgr2 extends Pagina_Base {
	private CHJTable jTable_RentAgr = new CHJTable();
	private JScrollPane jScrollPane_RentAgr;

	Frame_RentAgr2(String tag) {
		super(tag, 1000, 480);
		jScrollPane_RentAgr = tabela(jTable_RentAgr, "Rentabilidade", 10, 40, 980, 420);
	}

	CHJTable getJTable_RentAgr() { return jTable_RentAgr; }

	JScrollPane getJScrollPane_RentAgr() { return jScrollPane_RentAgr; }
}
