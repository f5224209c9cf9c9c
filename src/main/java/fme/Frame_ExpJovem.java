package fme;

import javax.swing.JButton;
import javax.swing.JScrollPane;

/** Página dos locais da exploração, com a cartografia [GEO] da linha seleccionada */
class Frame_ExpJovem extends Pagina_Base {
	private CHJTable jTable_PromLocal = new CHJTable();
	private JScrollPane jScrollPane_PromLocal;
	private JButton jButton_Geo;

	Frame_ExpJovem(String tag) { this(tag, 40); }

	Frame_ExpJovem(String tag, int y) {
		super(tag, 1000, y + 400);
		jScrollPane_PromLocal = tabela(jTable_PromLocal, "Localização", 10, y + 24, 980, 300);
		jButton_Geo = botao("Cartografia [GEO]", 10, y + 334, 200, () -> jTable_PromLocal.tab.on_set_geo());
		jTable_PromLocal.getSelectionModel().addListSelectionListener(e -> enable_PromLocal());
		enable_PromLocal();
	}

	CHJTable getJTable_PromLocal() { return jTable_PromLocal; }

	JScrollPane getJScrollPane_PromLocal() { return jScrollPane_PromLocal; }

	/** A cartografia só se define para uma linha seleccionada */
	void enable_PromLocal() { jButton_Geo.setEnabled(jTable_PromLocal.getSelectedRow() >= 0); }
}
