/*
 * Builds a page with a single financing plan table in a scroll pane, exposed by its getters to the
 * table that fills it.
 */
package fme;

import javax.swing.JScrollPane;

/** Página do plano de financiamento */
class Frame_Financ extends Pagina_Base {
	private CHJTable jTable_Financ = new CHJTable();
	private JScrollPane jScrollPane_Financ;

	Frame_Financ(String tag) {
		super(tag, 1000, 480);
		jScrollPane_Financ = tabela(jTable_Financ, "Plano de Financiamento", 10, 40, 980, 420);
	}

	CHJTable getJTable_Financ() { return jTable_Financ; }

	JScrollPane getJScrollPane_Financ() { return jScrollPane_Financ; }
}
