/*
 * Connects a CBTabela to its CHJTable through a table model that reads and writes tab.dados
 * directly and takes titles and editability from tab.cols. start must run first, because the other
 * methods use j, tab or the model. width must be set before the set_col_* calls, which size
 * columns as fractions of it and install renderers, cell editors and combos. A user edit goes
 * through set_value: it is checked by the column's CFType, stored, marked dirty, then passed to
 * tab.on_update.
 */
package fme;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Liga uma CBTabela à sua CHJTable: modelo de dados, colunas visíveis, larguras, editores e
 * combos. A edição de uma célula passa pela validação do tipo da coluna e chega a on_update.
 */
class CHTabela {
	CHJTable j;
	CBTabela tab;
	AbstractTableModel model;
	/** largura total, repartida pelas colunas nas fracções dadas */
	int width = 0;

	void start(CBTabela _tab, CHJTable _j) {
		tab = _tab;
		j = _j;
		j.tab = tab;
		model = new AbstractTableModel() {
			public int getRowCount() { return tab.dados == null ? 0 : tab.dados.size(); }
			public int getColumnCount() { return tab.cols.length; }
			// The html prefix lets a title such as "Situação<br>Inicial" break over two lines.
			public String getColumnName(int c) { return tab.cols[c].title == null ? "" : "<html><center>" + tab.cols[c].title; }
			public Object getValueAt(int r, int c) { return tab.dados.elementAt(r)[c]; }
			public boolean isCellEditable(int r, int c) { return editable(r, c); }
			public void setValueAt(Object o, int r, int c) { set_value(r, c, o == null ? "" : o.toString().trim()); }
		};
		j.setModel(model);
		TableColumnModel cm = j.getColumnModel();
		// Going from the last column down, removing a hidden column never shifts the position of
		// the columns still to be visited.
		for (int c = tab.cols.length - 1; c >= 0; c--)
			if (!tab.cols[c].visible) cm.removeColumn(cm.getColumn(c));
			// cada título conta para a altura do cabeçalho, não só o da primeira coluna
			else cm.getColumn(c).setHeaderRenderer(j.getTableHeader().getDefaultRenderer());
	}

	boolean editable(int r, int c) { return tab.cols[c].editable; }

	/** Edição do utilizador: valida pelo tipo da coluna, guarda e chama on_update */
	void set_value(int r, int c, String v) {
		String x = tab.dados.elementAt(r)[c];
		// An unchanged value neither marks the data dirty nor calls on_update.
		if (v.equals(x)) return;
		String err = tab.cols[c].type == null ? null : tab.cols[c].type.verifica(v);
		// A rejected value leaves the cell as it was.
		if (err != null) { aviso(err); return; }
		// The value is stored before on_update is called, so the handler already reads it from
		// tab.dados.
		tab.dados.elementAt(r)[c] = v;
		CBData.setDirty();
		tab.on_update(tab.cols[c].name, r, v, x);
		j.repaint();
	}

	/** Mensagem ao utilizador (na consola, sem ecrã) */
	static void aviso(String msg) {
		if (GraphicsEnvironment.isHeadless()) System.err.println(msg);
		else JOptionPane.showMessageDialog(fmeMain.frame, msg, "Aviso", JOptionPane.WARNING_MESSAGE);
	}

	TableColumn column(int idx) {
		TableColumnModel cm = j.getColumnModel();
		// Hidden columns were removed from the view, so view and model indexes differ; in
		// CBTabela_RentAgr, model column 1 is view column 0. A hidden column gives null.
		for (int i = 0; i < cm.getColumnCount(); i++)
			if (cm.getColumn(i).getModelIndex() == idx) return cm.getColumn(i);
		return null;
	}

	TableColumn set_width(int idx, double frac) {
		TableColumn tc = column(idx);
		// Example: width 959 and frac 0.34 give 326 pixels, since the fraction is truncated.
		if (tc != null) tc.setPreferredWidth((int) (width * frac));
		return tc;
	}

	static int align(String a) {
		return "C".equals(a) ? SwingConstants.CENTER : "R".equals(a) ? SwingConstants.RIGHT : SwingConstants.LEFT;
	}

	void set_col_text(int idx, double frac, String align) {
		TableColumn tc = set_width(idx, frac);
		if (tc == null) return;
		DefaultTableCellRenderer r = new DefaultTableCellRenderer();
		r.setHorizontalAlignment(align(align));
		tc.setCellRenderer(r);
		JTextField t = new JTextField();
		t.setHorizontalAlignment(align(align));
		tc.setCellEditor(new DefaultCellEditor(t));
	}

	void set_col_check(int idx, double frac) {
		TableColumn tc = set_width(idx, frac);
		if (tc == null) return;
		tc.setCellRenderer(new TableCellRenderer() {
			// One checkbox is reused to paint every cell of the column.
			JCheckBox cb = new JCheckBox();
			public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int r, int c) {
				cb.setHorizontalAlignment(JLabel.CENTER);
				cb.setSelected("1".equals(v));
				cb.setBackground(s ? t.getSelectionBackground() : t.getBackground());
				return cb;
			}
		});
		JCheckBox cb = new JCheckBox();
		cb.setHorizontalAlignment(JLabel.CENTER);
		tc.setCellEditor(new DefaultCellEditor(cb) {
			public Component getTableCellEditorComponent(JTable t, Object v, boolean s, int r, int c) {
				return super.getTableCellEditorComponent(t, "1".equals(v), s, r, c);
			}
			// A cell holds "1" when checked and "" otherwise.
			public Object getCellEditorValue() { return cb.isSelected() ? "1" : ""; }
		});
	}

	/** Combo com toda a tabela ref (coluna col) */
	SteppedComboBox set_col_comboS(int idx, double frac, String align, CTabela ref, int col, int popup) {
		// set_col_comboS and set_col_comboD build the same unfiltered combo.
		return set_combo(idx, frac, align, ref, col, popup, false);
	}

	/** Combo filtrado pelo método _filter_populate_* da tabela para a linha em edição */
	SteppedComboBox set_col_comboF(int idx, double frac, String align, CTabela ref, int col, int popup) {
		return set_combo(idx, frac, align, ref, col, popup, true);
	}

	/** Combo de uma tabela derivada (locais, sócios) */
	SteppedComboBox set_col_comboD(int idx, double frac, String align, CTabela ref, int col, int popup) {
		return set_combo(idx, frac, align, ref, col, popup, false);
	}

	/** Combo de uma lista fixa */
	SteppedComboBox set_col_comboL(int idx, double frac, String align, String[] lista, int col, int popup) {
		CTabela ref = new CTabela();
		// Empty entries are skipped, because _populateComboBox already adds a blank first item.
		for (int i = 0; i < lista.length; i++) if (lista[i].length() > 0) ref.data_table.addElement(new String[] {lista[i]});
		return set_combo(idx, frac, align, ref, 0, popup, false);
	}

	SteppedComboBox set_combo(int idx, double frac, String align, final CTabela ref, final int col, int popup, final boolean filtro) {
		final SteppedComboBox cbo = new SteppedComboBox();
		cbo.setPopupWidth(popup);
		TableColumn tc = set_width(idx, frac);
		// For a hidden column the combo is still returned, but it is attached to no cell.
		if (tc == null) return cbo;
		DefaultTableCellRenderer r = new DefaultTableCellRenderer();
		r.setHorizontalAlignment(align(align));
		tc.setCellRenderer(r);
		tc.setCellEditor(new DefaultCellEditor(cbo) {
			boolean populating = false;
			public Component getTableCellEditorComponent(JTable t, Object v, boolean s, int row, int c) {
				// DefaultCellEditor ends editing on each combo action, and refilling the combo
				// fires such actions. populating makes stopCellEditing refuse them until the combo
				// holds the right items.
				populating = true;
				ref._populateComboBox(cbo, col, v.toString());
				if (filtro) filtrar(ref.name, cbo, row);
				populating = false;
				return cbo;
			}
			public boolean stopCellEditing() { return !populating && super.stopCellEditing(); }
			// With nothing selected, the cell gets "".
			public Object getCellEditorValue() { return cbo.getSelectedItem() == null ? "" : cbo.getSelectedItem(); }
		});
		return cbo;
	}

	/** Chama o filtro da tabela que corresponde à tabela de referência */
	void filtrar(String ref, SteppedComboBox cbo, int row) {
		// Only these reference names have a filter; any other name leaves the combo with all of
		// ref's rows.
		if (ref.equals("SectAgro")) tab._filter_populate_sectores(cbo, row);
		if (ref.equals("ActivAgro")) tab._filter_populate_actividades(cbo, row);
		if (ref.equals("CertQual")) tab._filter_populate_qualidade(cbo, row);
		if (ref.equals("TipoExp")) tab._filter_populate_tipologia(cbo, row);
		if (ref.equals("Freguesias")) tab._filter_populate_freguesias(cbo, row);
		if (ref.equals("RacaAnim")) tab._filter_populate_racas(cbo, row);
		if (ref.equals("TipoRega")) tab._filter_populate_tipo_rega(cbo, row);
	}
}
