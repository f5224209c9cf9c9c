package fme;

import javax.swing.JTable;

/** JTable que conhece a CBTabela cujos dados mostra */
class CHJTable extends JTable {
	CBTabela tab = null;

	CHJTable() {
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		getTableHeader().setReorderingAllowed(false);
		setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		setSurrendersFocusOnKeystroke(true);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}
}
