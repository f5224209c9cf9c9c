/*
 * Builds a page with two stacked tables, agricultural production above and tourism below, each in
 * its own scroll pane. The getters hand each table and pane to the CBTabela that fills it.
 */
package fme;

import javax.swing.JScrollPane;

/** Página da produção do jovem agricultor: agrícola e turismo */
class Frame_ProdJovem extends Pagina_Base {
	private CHJTable jTable_ProdJAgr = new CHJTable();
	private JScrollPane jScrollPane_ProdJAgr;
	private CHJTable jTable_ProdJTur = new CHJTable();
	private JScrollPane jScrollPane_ProdJTur;

	Frame_ProdJovem(String tag) {
		super(tag, 1000, 700);
		jScrollPane_ProdJAgr = tabela(jTable_ProdJAgr, "Produção Agrícola", 10, 40, 980, 340);
		jScrollPane_ProdJTur = tabela(jTable_ProdJTur, "Turismo", 10, 420, 980, 260);
	}

	CHJTable getJTable_ProdJAgr() { return jTable_ProdJAgr; }

	JScrollPane getJScrollPane_ProdJAgr() { return jScrollPane_ProdJAgr; }

	CHJTable getJTable_ProdJTur() { return jTable_ProdJTur; }

	JScrollPane getJScrollPane_ProdJTur() { return jScrollPane_ProdJTur; }
}
