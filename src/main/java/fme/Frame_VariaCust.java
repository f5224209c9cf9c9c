/*
 * Cost variation page with one titled table, which can be resized to fit a given row count.
 */
package fme;

import javax.swing.JScrollPane;

/** Página da variação de custos */
class Frame_VariaCust extends Pagina_Base {
	private CHJTable jTable_VariaCust = new CHJTable();
	private JScrollPane jScrollPane_VariaCust;

	Frame_VariaCust(String tag) {
		super(tag, 1000, 480);
		jScrollPane_VariaCust = tabela(jTable_VariaCust, "Variação de Custos", 10, 40, 980, 420);
	}

	CHJTable getJTable_VariaCust() { return jTable_VariaCust; }

	JScrollPane getJScrollPane_VariaCust() { return jScrollPane_VariaCust; }

	/** Ajusta a altura da tabela às n linhas do quadro */
	void setComponentSize(int n) {
		// The height covers the header, n+1 rows and a 24-pixel margin. For example, header 20,
		// row height 16 and n=3 give 20+64+24=108, and the page's preferred height becomes 168 so
		// the outer scroll pane follows.
		int h = jTable_VariaCust.getTableHeader().getPreferredSize().height + (n + 1) * jTable_VariaCust.getRowHeight() + 24;
		jScrollPane_VariaCust.setSize(jScrollPane_VariaCust.getWidth(), h);
		setPreferredSize(new java.awt.Dimension(1000, h + 60));
	}
}
