package fme;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Tabela de referência, lida do recurso fme/tabelas/&lt;name&gt;.txt: uma linha por registo,
 * campos separados por ";". Sem ficheiro, a tabela fica sem linhas.
 */
class CTabela {
	String name = "";
	String[] titles = null;
	Vector<String[]> data_table = new Vector<>();
	/** coluna do código e coluna da descrição */
	int cCol = 0, dCol = 1;

	CTabela() {}

	CTabela(String _name) {
		name = _name;
		InputStream in = CTabela.class.getResourceAsStream("tabelas/" + name + ".txt");
		if (in == null) return;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String s;
			while ((s = r.readLine()) != null)
				if (s.length() > 0) data_table.addElement(s.split(";", -1));
		} catch (Exception e) { e.printStackTrace(); }
	}

	/** Valor da coluna to na primeira linha cuja coluna from é value; "" se não existir */
	String lookup(int from, String value, int to) {
		for (int i = 0; i < data_table.size(); i++) {
			String[] row = data_table.elementAt(i);
			if (from < row.length && row[from].equals(value)) return to < row.length ? row[to] : "";
		}
		return "";
	}

	/** Popula o combo com as descrições e selecciona a linha do código code */
	void _populateComboBox(JComboBox combo, String code) {
		combo.removeAllItems();
		combo.addItem("");
		for (int i = 0; i < data_table.size(); i++) {
			String[] row = data_table.elementAt(i);
			combo.addItem(row[dCol]);
			if (row[cCol].equals(code)) combo.setSelectedIndex(i + 1);
		}
	}

	/** Popula o combo com a coluna col e selecciona o valor value */
	void _populateComboBox(JComboBox combo, int col, String value) {
		combo.removeAllItems();
		combo.addItem("");
		for (int i = 0; i < data_table.size(); i++) combo.addItem(data_table.elementAt(i)[col]);
		combo.setSelectedItem(value);
	}

	/** Reconstrói as tabelas derivadas (nada a fazer nas tabelas lidas) */
	void refresh() {}
}
