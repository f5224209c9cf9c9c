/*
 * Builds a page with one agricultural production table in a scroll pane, exposed through its
 * getters to the table that fills it.
 */
package fme;

import javax.swing.JScrollPane;

/** Página da produção agrícola */
class Frame_ProdAgr extends Pagina_Base {
	private CHJTable jTable_ProdAgr = new CHJTable();
	private JScrollPane jScrollPane_ProdAgr;

	Frame_ProdAgr(String tag) {
		super(tag, 1000, 480);
		jScrollPane_ProdAgr = tabela(jTable_ProdAgr, "Produção Agrícola", 10, 40, 980, 420);
	}

	CHJTable getJTable_ProdAgr() { return jTable_ProdAgr; }

	JScrollPane getJScrollPane_ProdAgr() { return jScrollPane_ProdAgr; }
}
