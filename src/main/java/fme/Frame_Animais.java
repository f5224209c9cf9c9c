/*
 * Builds a page with two stacked tables, animals above and animal purchases below, each in its own
 * scroll pane. The getters hand each table and pane to the CBTabela that fills it, and the CBData_
 * fields start null until those table objects are recorded.
 */
package fme;

import javax.swing.JScrollPane;

/** Página dos animais (efectivos) e das compras de animais */
class Frame_Animais extends Pagina_Base {
	CBTabela_Animais CBData_Animais = null;
	CBTabela_AniComp CBData_AniComp = null;
	private CHJTable jTable_Animais = new CHJTable();
	private JScrollPane jScrollPane_Animais;
	private CHJTable jTable_AniComp = new CHJTable();
	private JScrollPane jScrollPane_AniComp;

	Frame_Animais(String tag) {
		super(tag, 1000, 700);
		jScrollPane_Animais = tabela(jTable_Animais, "Animais", 10, 40, 980, 300);
		jScrollPane_AniComp = tabela(jTable_AniComp, "Compras de Animais", 10, 380, 980, 300);
	}

	CHJTable getJTable_Animais() { return jTable_Animais; }

	JScrollPane getJScrollPane_Animais() { return jScrollPane_Animais; }

	CHJTable getJTable_AniComp() { return jTable_AniComp; }

	JScrollPane getJScrollPane_AniComp() { return jScrollPane_AniComp; }
}
