/*
 * Checks that the candidature year and project dates set the year columns of the production,
 * financing and cost variation tables. It also checks that investment tables pass their totals to
 * project fields and financing rows. Each test sets fields through campo and then reads column
 * titles, visibility and computed cells. All tables are static CBData objects, so values written
 * in one step carry into the next within a test.
 */
package fme;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** Janelas de anos e totais do investimento no financiamento */
class AnosTest extends Base {


	/**
	 * Title of the named column, read from the column descriptor rather than the Swing header.
	 */
	static String titulo(CBTabela t, String col) { return t.cols[t.getColIndex(col)].title; }

	/**
	 * Candidature year 2008, with an agricultural project from 2009 to 2011 and cruise year 2014.
	 */
	static void projAgr() {
		campo(CBData.DadosGerais, "ano_cand", "2008");
		campo(CBData.ProjAgr, "data_inicio", "2009-01-01");
		campo(CBData.ProjAgr, "data_fim", "2011-12-31");
		campo(CBData.ProjAgr, "ano_cruz", "2014");
	}

	@Test
	void anoCandEDatasDoProjAgrFixamOsAnos() {
		campo(CBData.DadosGerais, "ano_cand", "2012");
		assertEquals("Quantidade<br>2012", titulo(CBData.ProdAgr, "quant_1"));
		assertEquals("2012", titulo(CBData.FinaJovem, "val_1"));
		// Once ProjAgr dates are set, ProdAgr counts five years from the start year 2009 (2009 to
		// 2013) plus a cruise-year column. FinancAgr shows only 2009 to 2011, and FinaJovem
		// follows ano_cand 2008.
		projAgr();
		assertEquals("Quantidade<br>2009", titulo(CBData.ProdAgr, "quant_1"));
		assertEquals("Quantidade<br>2013", titulo(CBData.ProdAgr, "quant_5"));
		assertNull(titulo(CBData.ProdAgr, "quant_6"));
		assertEquals("Quantidade<br>Ano Cruzeiro", titulo(CBData.ProdAgr, "quant_c"));
		assertEquals("2009", titulo(CBData.FinancAgr, "val_1"));
		assertEquals("2011", titulo(CBData.FinancAgr, "val_3"));
		assertFalse(CBData.FinancAgr.cols[CBData.FinancAgr.getColIndex("val_4")].visible);
		assertEquals("2008", titulo(CBData.FinaJovem, "val_1"));
	}

	@Test
	void qinvAgrPassaTotaisAoProjectoEAoFinanciamento() {
		projAgr();
		// Writes go straight to the table model. Row 0 has 1000 in column 3 dated 2009-05, and row
		// 1 has 500 with 400 eligible dated 2010-02.
		javax.swing.table.TableModel m = CBData.QInvAgr.handler.model;
		m.setValueAt("1000", 0, 3);
		m.setValueAt("2009-05", 0, 5);
		m.setValueAt("500", 1, 3);
		m.setValueAt("400", 1, 4);
		m.setValueAt("2010-02", 1, 5);
		assertEquals("1500", CBData.ProjAgr.getByName("investimento").v);
		assertEquals("400", CBData.ProjAgr.getByName("elegivel").v);
		CBTabela_Financ f = CBData.FinancAgr;
		// In the financing rows, column 2 is the first project year (2009) and column 3 the next,
		// so each amount lands by the year of its date.
		String[] inv = f.dados.elementAt(f.investimento), el = f.dados.elementAt(f.elegivel);
		assertEquals("1000", inv[2]);
		assertEquals("500", inv[3]);
		assertEquals("1500", inv[f.getColIndex("total")]);
		assertEquals("0", el[2]);
		assertEquals("400", el[3]);
		// Copying row 1 adds another 500 dated 2010, which raises the total to 2000 and the 2010
		// cell to 1000.
		EdicaoTest.acao(CBData.QInvAgr, 1, "copy");
		assertEquals("2000", CBData.ProjAgr.getByName("investimento").v);
		assertEquals("1000", inv[3]);
	}

	@Test
	void qiJovemNaColunaDoAnoDoFinaJovem() {
		// FinaJovem has no eligible row (index -1) and five year columns from 2009, so val_5 is
		// 2013. The 1000 in column 4, dated 2009-03, lands in its first year column.
		campo(CBData.DadosGerais, "ano_cand", "2009");
		CBData.QIJovem.handler.model.setValueAt("1000", 0, 4);
		CBData.QIJovem.handler.model.setValueAt("2009-03", 0, 12);
		CBTabela_Financ f = CBData.FinaJovem;
		assertEquals(-1, f.elegivel);
		assertEquals("2013", titulo(f, "val_5"));
		String[] inv = f.dados.elementAt(f.investimento);
		assertEquals("1000", inv[2]);
		assertEquals("1000", inv[f.getColIndex("total")]);
	}

	@Test
	void projIndLimitaOsAnos() {
		// Sets the year directly on the field instead of through campo.
		CBData.DadosGerais.getByName("ano_cand").setStringValue("2008");
		CBTabela_VariaCust v = CBData.VariaCust;
		CBTabela_Financ f = CBData.FinancInd;
		// exemplo dos comentários: inicio 2009, sem termo -> anoI 2009, anoF 2010, anoB 2009, anoC 2012
		campo(CBData.ProjInd, "data_inicio", "2009-01-01");
		assertEquals(2009, f.ano_inicio);
		assertEquals(2010, f.ano_fim);
		assertEquals(2009, CBData.anoInd);
		assertEquals(3, v.var);
		assertEquals("ano_c", v.cols[5].name);
		// limites superiores: fim 2016 -> 2014, anoB fica no início, cruzeiro 2025 -> 2018
		campo(CBData.ProjInd, "data_fim", "2016-06-30");
		campo(CBData.ProjInd, "ano_cruz", "2025");
		assertEquals(2014, f.ano_fim);
		assertEquals("2014", titulo(f, "val_6"));
		assertEquals(2009, CBData.anoInd);
		assertEquals(9, v.var);
		// limites inferiores: fim antes do início, cruzeiro antes de anoB
		campo(CBData.ProjInd, "data_fim", "2008-12-31");
		campo(CBData.ProjInd, "ano_cruz", "2005");
		assertEquals(2009, f.ano_fim);
		// With the end clamped to the start year only one financing year remains, so val_2 is
		// hidden.
		assertFalse(f.cols[f.getColIndex("val_2")].visible);
		assertEquals(2009, CBData.anoInd);
		assertEquals(0, v.var);
	}

	@Test
	void cabecalhoDoTurismoSobreAsSuasColunas() {
		campo(CBData.DadosGerais, "ano_cand", "2009");
		CBTabela t = CBData.ProdJTur;
		for (int i = 0; i < t.ui.cells.size(); i++) {
			int[] c = t.ui.cells.elementAt(i);
			if (c[1] == 1) assertTrue(t.handler.j.getColumnName(c[0]).contains(t.ui.titles.elementAt(i)), t.ui.titles.elementAt(i));
		}
	}

	@Test
	void validadoresRecusamValoresInvalidos() {
		campo(CBData.DadosGerais, "ano_cand", "2009");
		// 1990 is refused, so the field value, its text box and the FinaJovem title all keep 2009.
		campo(CBData.DadosGerais, "ano_cand", "1990");
		CHCampo a = CBData.DadosGerais.getByName("ano_cand");
		assertEquals("2009", a.v);
		assertEquals("2009", ((JTextField) a.c).getText());
		assertEquals("2009", titulo(CBData.FinaJovem, "val_1"));
		// The NIF and quality-code validators return null for a valid value and a message
		// otherwise.
		assertNull(CFLib.VLD_NIF.verifica("123456789"));
		assertNotNull(CFLib.VLD_NIF.verifica("123456780"));
		assertNull(CFLib.VLD_NIF.verifica("500000000")); // resto 1: controlo 0
		assertNull(CFLib.VLD_QUAL.verifica("MPB,DOP"));
		assertNotNull(CFLib.VLD_QUAL.verifica("MPB,XYZ"));
	}
}
