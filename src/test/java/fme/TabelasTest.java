/*
 * Checks the reference tables, the views filtered at start-up or by set_filter, and the combo
 * editors that offer their rows in cells. col collects one column of a table's rows. itens asks
 * the column's cell editor for its component as JTable does when editing starts, then lists its
 * items, so the result includes any filtering done for that row. animal fills an animal row on a
 * location with a fixed pig group and sector and the chosen certification.
 */
package fme;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** Tabelas de referência, vistas filtradas (CTabelaF1) e os combos que as usam */
class TabelasTest extends Base {

	static List<String> col(CTabela t, int c) {
		List<String> l = new ArrayList<>();
		for (String[] r : t.data_table) l.add(r[c]);
		return l;
	}

	/** Itens que o editor da célula oferece, aberto como a JTable o abre */
	static List<Object> itens(CBTabela t, String c, int row) {
		JTable j = t.handler.j;
		// Editors belong to view columns, so the model index is converted before the column is
		// looked up.
		int vc = j.convertColumnIndexToView(t.getColIndex(c));
		JComboBox<?> b = (JComboBox<?>) j.getColumnModel().getColumn(vc).getCellEditor()
				.getTableCellEditorComponent(j, t.getColValue(c, row), true, row, vc);
		List<Object> l = new ArrayList<>();
		for (int i = 0; i < b.getItemCount(); i++) l.add(b.getItemAt(i));
		return l;
	}


	static void animal(int row, String local, String qual) {
		edit(CBData.Animais, row, "n_estab", local);
		edit(CBData.Animais, row, "grupo_d", "Suínos");
		edit(CBData.Animais, row, "sector_d", "Suínos - Alentejano");
		edit(CBData.Animais, row, "qual", qual);
	}

	@Test
	void vistasDoArranquePorListaDeChavesEPorIntervalo() {
		// Column 2 of the sector tables holds a type letter; each view keeps only its own letters,
		// in table order.
		assertEquals(List.of("V", "P"), col(CTabelas.SectLocal, 2).stream().distinct().toList());
		assertEquals(List.of("V", "P", "T"), col(CTabelas.SectJovem, 2).stream().distinct().toList());
		assertEquals(List.of("V", "A"), col(CTabelas.SectResto, 2).stream().distinct().toList());
		// as vistas não tiram linhas à base
		assertEquals(4, col(CTabelas.SectAgro, 2).stream().distinct().count());
		List<String> c = col(CTabelas.CConcelhos, 0);
		assertTrue(c.contains("0101") && c.contains("1312"), c.toString());
		// The filtered concelhos stop at code 2999, while the full table still holds 3103.
		assertTrue(c.stream().allMatch(x -> x.compareTo("2999") <= 0), c.toString());
		assertTrue(col(CTabelas.Concelhos, 0).contains("3103"));
	}

	@Test
	void filtroPorColunaEPorTabelaDeLigacao() {
		// set_filter takes either a column index or a linking table as its first argument, and the
		// view then keeps only the rows that match the key.
		CTabelas.FreguesiasF1.set_filter(2, "0603");
		assertEquals(List.of("060301", "060302", "060303"), col(CTabelas.FreguesiasF1, 0));
		CTabelas.ActivAgroF1.set_filter(CTabelas.VendeLink, "21");
		assertEquals(List.of("906", "907"), col(CTabelas.ActivAgroF1, 0));
		CTabelas.TipoExpF1.set_filter(CTabelas.TipoLink, "12");
		assertEquals(List.of("21", "22"), col(CTabelas.TipoExpF1, 0));
	}

	@Test
	void comboFDaProducaoOfereceSoAsEscolhasDaLinha() {
		edit(CBData.LocalAgr, 0, "sector_d", "Viticultura");
		edit(CBData.LocalAgr, 1, "sector_d", "Viveiros");
		// Location 1 gets certifications MPB, IGP and MPB, and location 2 gets DOP; only location
		// 1's certifications, once each, should be offered below.
		animal(0, "1", "MPB");
		animal(1, "1", "IGP");
		animal(2, "1", "MPB");
		animal(3, "2", "DOP");
		CBTabela p = CBData.ProdAgr;
		edit(p, 0, "n_estab", "1");
		// set_sector: sectores do local 1 nos Locais e nos Animais
		assertEquals(List.of("", "Viticultura", "Suínos - Alentejano"), itens(p, "sector_d", 0));
		// a descrição escolhida no combo chega à célula e a on_update
		JTable j = p.handler.j;
		assertTrue(j.editCellAt(0, j.convertColumnIndexToView(p.getColIndex("sector_d"))));
		((JComboBox<?>) j.getEditorComponent()).setSelectedItem("Suínos - Alentejano");
		assertEquals("60", p.getColValue("sector", 0));
		assertEquals(List.of("", "Carne de suíno"), itens(p, "activ_d", 0));
		// set_qual: certificações do local e sector, sem repetidas
		assertEquals(List.of("", "MPB", "IGP"), itens(p, "qual_c", 0));
	}

	@Test
	void comboDosLocaisSegueANumeracao() {
		edit(CBData.LocalAgr, 0, "descricao", "A");
		edit(CBData.LocalAgr, 1, "descricao", "B");
		assertEquals(List.of("", "1", "2"), itens(CBData.ProdAgr, "n_estab", 0));
		CBData.LocalAgr.handler.j.setRowSelectionInterval(0, 0);
		// After deleting location 1, location B is renumbered 1, and the combo offers that single
		// location.
		assertTrue(TableKeyListener.acao(CBData.LocalAgr, "del"));
		assertEquals(List.of("", "1"), itens(CBData.ProdAgr, "n_estab", 0));
		assertEquals("B", CTabelas.EstabAgr.lookup(0, "1", 1));
	}
}
