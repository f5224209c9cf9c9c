/*
 * Builds a page with one narrower table of rustic plots in a scroll pane, which its getters hand
 * to the table that fills it.
 */
package fme;

import javax.swing.JScrollPane;

/** Página dos prédios rústicos (parcelários) */
class Frame_Parcelas extends Pagina_Base {
	private CHJTable jTable_Parcelas = new CHJTable();
	private JScrollPane jScrollPane_Parcelas;

	Frame_Parcelas(String tag) {
		super(tag, 1000, 400);
		jScrollPane_Parcelas = tabela(jTable_Parcelas, "Prédios Rústicos", 10, 40, 500, 300);
	}

	CHJTable getJTable_Parcelas() { return jTable_Parcelas; }

	JScrollPane getJScrollPane_Parcelas() { return jScrollPane_Parcelas; }
}
