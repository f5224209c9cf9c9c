package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * Cabeçalho em grelha: a altura divide-se em h unidades e cada título ocupa colspan colunas
 * visíveis a partir de col e rowspan unidades a partir de row.
 */
class GroupableTableHeaderUI extends BasicTableHeaderUI {
	int h = 1;
	Vector<int[]> cells = new Vector<>();
	Vector<String> titles = new Vector<>();
	JLabel label = new JLabel("", JLabel.CENTER);

	void setH(int units, JTable table) { h = units; }

	void add_col(int col, int row, int colspan, int rowspan, String title) {
		cells.addElement(new int[] {col, row, colspan, rowspan});
		titles.addElement(title);
	}

	JLabel label(String title) {
		label.setText("<html><center>" + title);
		label.setFont(header.getFont());
		label.setOpaque(true);
		label.setBackground(header.getBackground());
		label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return label;
	}

	/** Altura de uma unidade: a que chega para o título mais alto */
	int unit() {
		int u = 1;
		for (int i = 0; i < cells.size(); i++)
			u = Math.max(u, (label(titles.elementAt(i)).getPreferredSize().height + cells.elementAt(i)[3] - 1) / cells.elementAt(i)[3]);
		return u;
	}

	public Dimension getPreferredSize(JComponent c) {
		return new Dimension(header.getColumnModel().getTotalColumnWidth(), unit() * h);
	}

	public void paint(Graphics g, JComponent c) {
		int n = header.getColumnModel().getColumnCount();
		int u = unit();
		for (int i = 0; i < cells.size(); i++) {
			int[] cell = cells.elementAt(i);
			if (cell[0] >= n) continue;
			Rectangle r = header.getHeaderRect(cell[0]);
			for (int k = cell[0] + 1; k < cell[0] + cell[2] && k < n; k++) r.width += header.getHeaderRect(k).width;
			rendererPane.paintComponent(g, label(titles.elementAt(i)), header, r.x, cell[1] * u, r.width, cell[3] * u, true);
		}
		rendererPane.removeAll();
	}
}
