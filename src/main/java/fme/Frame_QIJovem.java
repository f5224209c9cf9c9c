package fme;

import javax.swing.JButton;
import javax.swing.JScrollPane;

/** Página do quadro de investimento do jovem agricultor, com a cartografia [GEO] */
class Frame_QIJovem extends Pagina_Base {
	private CHJTable jTable_QIJovem = new CHJTable();
	private JScrollPane jScrollPane_QIJovem;
	private JButton jButton_Geo;

	Frame_QIJovem(String tag) {
		super(tag, 1000, 520);
		jScrollPane_QIJovem = tabela(jTable_QIJovem, "Quadro de Investimento", 10, 40, 980, 420);
		jButton_Geo = botao("Cartografia [GEO]", 10, 470, 200, () -> CBData.QIJovem.on_set_geo());
		jTable_QIJovem.getSelectionModel().addListSelectionListener(e -> enable_QIJovem());
		enable_QIJovem();
	}

	CHJTable getJTable_QIJovem() { return jTable_QIJovem; }

	JScrollPane getJScrollPane_QIJovem() { return jScrollPane_QIJovem; }

	/** A cartografia só se define para uma linha seleccionada */
	void enable_QIJovem() { jButton_Geo.setEnabled(jTable_QIJovem.getSelectedRow() >= 0); }
}
