/*
 * Checks how the operating tables feed the heading summaries: subsidies go to 12, sales to 11,
 * costs to 61, and animal purchases to 67 or 68. Subtotals such as 19 and 69 and the result in 99
 * follow from them. Before each test the candidacy year 2010 is committed through the ano_cand
 * text field, because the year columns depend on it. rub finds a row by the heading code in column
 * 0 and returns the wanted column, or null when no row has that code.
 */
package fme;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vendas, subsídios, custos, compras de animais e variação de custos no quadro de rubricas */
class RentabTest extends Base {

	/** Ano de candidatura 2010: janela agrícola 2010..2014 (var 4), industrial 2011..2014 (var 3) */
	@BeforeEach
	void ano() {
		// Setting the text and then committing runs the field's validation and update, as a user
		// typing the year would.
		CHCampo ano = CBData.DadosGerais.getByName("ano_cand");
		((javax.swing.JTextField) ano.c).setText("2010");
		ano.commit();
	}


	static String rub(CBTabela t, String code, String col) {
		for (int i = 0; i < t.dados.size(); i++)
			if (t.dados.elementAt(i)[0].equals(code)) return t.getColValue(col, i);
		return null;
	}

	@Test
	void subsidiosVaoParaRubrica12DoAnoESeguemNosTotais() {
		CBTabela_SubsidAgr s = CBData.SubsidAgr;
		edit(s, 0, "val_2", "100");
		edit(s, 1, "val_2", "50");
		edit(s, 0, "val_c", "7");
		CBTabela_RentAgr r = CBData.RentAgr;
		// Both subsidy rows add into heading 12 for the same year, 100 + 50 = 150, which carries
		// into 19 and 99; the val_c column sums apart and gets 7.
		assertEquals("150", rub(r, "12", "val_2"));
		assertEquals("7", rub(r, "12", "val_c"));
		assertEquals("150", rub(r, "19", "val_2"));
		assertEquals("150", rub(r, "99", "val_2"));
		// RentAgr1 segue a produção: sem numeração livre
		assertEquals("", s.getColValue("n_ordem", 0));
	}

	@Test
	void vendasEm11CustosEm61EResultadoSubtrai() {
		edit(CBData.VendasAgr, 0, "val_1", "1000");
		edit(CBData.CustosAgr, 0, "val_1", "400");
		CBTabela_RentAgr r = CBData.RentAgr;
		assertEquals("1000", rub(r, "11", "val_1"));
		assertEquals("400", rub(r, "61", "val_1"));
		assertEquals("400", rub(r, "69", "val_1"));
		// Heading 99 is sales minus costs: 1000 - 400 = 600.
		assertEquals("600", rub(r, "99", "val_1"));
	}

	@Test
	void vendasDoTurismoDoJovemSomamSeAsDaAgriculturaEm11() {
		edit(CBData.VendasJTur, 0, "val_p", "900");
		edit(CBData.VendasJAgr, 0, "val_p", "400");
		CBTabela_RentAgr r = CBData.RentJovem;
		// In RentJovem, heading 11 adds tourism and farm sales, 900 + 400 = 1300; changing tourism
		// to 100 gives 500, so the total is recomputed rather than added to.
		assertEquals("1300", rub(r, "11", "val_p"));
		edit(CBData.VendasJTur, 0, "val_p", "100");
		assertEquals("500", rub(r, "11", "val_p"));
		assertEquals("500", rub(r, "19", "val_p"));
		assertEquals("500", rub(r, "99", "val_p"));
	}

	@Test
	void apagarECopiarLinhasDaGestaoRefazemARubricaEANumeracao() {
		CBTabela_VendasAgr s = CBData.VendasGest;
		edit(s, 0, "val_1", "300");
		edit(s, 1, "val_1", "400");
		// Deleting row 0 leaves 400 and renumbers the remaining row to 1; copying it adds a second
		// 400, total 800, numbered 2.
		EdicaoTest.acao(s, 0, "del");
		assertEquals("400", rub(CBData.RentGest, "11", "val_1"));
		assertEquals("1", s.getColValue("n_ordem", 0));
		EdicaoTest.acao(s, 0, "copy");
		assertEquals("800", rub(CBData.RentGest, "11", "val_1"));
		assertEquals("2", s.getColValue("n_ordem", 1));
	}

	@Test
	void compraDeAnimaisVaiPara67Ou68PelaClasse() {
		CBTabela_AniComp a = CBData.AniComp;
		edit(a, 0, "activ_d", "Novilhas reprodutoras"); // 901, classe R
		edit(a, 0, "quant_1", "2");
		edit(a, 0, "preco_1", "300");
		edit(a, 1, "activ_d", "Vitelos para engorda"); // 902, classe N
		edit(a, 1, "quant_c", "3");
		edit(a, 1, "preco_c", "10");
		CBTabela_RentAgr r = CBData.RentAgr;
		// The first animal gives 2 × 300 = 600 in heading 67 for year 1; the second gives 3 × 10 =
		// 30 in 68 for val_c; 69 totals each column.
		assertEquals("600", rub(r, "67", "val_1"));
		// Heading 68 for year 1 is compared as a number, not as text.
		assertEquals(0, _lib.to_double(rub(r, "68", "val_1")));
		assertEquals("30", rub(r, "68", "val_c"));
		assertEquals("600", rub(r, "69", "val_1"));
		assertEquals("30", rub(r, "69", "val_c"));
	}

	@Test
	void variaCustSomaTermosEGuardaDiferencasDaBase() {
		CBTabela_VariaCust v = CBData.VariaCust;
		edit(v, 0, "ano_1", "10"); // 61
		edit(v, 1, "ano_1", "5");  // 62
		assertEquals("15", rub(v, "69", "ano_1"));
		edit(v, 6, "ano_1", "20"); // 71
		// Row 6 holds heading 71, and 79 is 71 minus the total in 69: 20 - 15 = 5.
		assertEquals("5", rub(v, "79", "ano_1")); // 71-69

		// The five amounts are stored as differences from the first: 110 - 100 = 10 in ano_1, 160
		// - 100 = 60 in ano_3 and 200 - 100 = 100 in ano_c. Heading 69 becomes 10 + 5 + 10 = 25,
		// and 79 becomes 20 - 25 = -5.
		v.on_update_rentab("63", new double[] {100, 110, 130, 160, 200});
		assertEquals("10", rub(v, "63", "ano_1"));
		assertEquals("60", rub(v, "63", "ano_3"));
		assertEquals("100", rub(v, "63", "ano_c"));
		assertEquals("25", rub(v, "69", "ano_1"));
		assertEquals("-5", rub(v, "79", "ano_1"));
	}

	@Test
	void gestaoLivreNumeraAsLinhasEEmpurraParaRentGest() {
		CBTabela_SubsidAgr s = CBData.SubsidGest;
		edit(s, 0, "val_1", "100");
		edit(s, 2, "val_1", "50");
		// Only rows that hold values get a sequence number, so row 2 gets 2 and the empty row 1
		// gets none.
		assertEquals("1", s.getColValue("n_ordem", 0));
		assertEquals("", s.getColValue("n_ordem", 1));
		assertEquals("2", s.getColValue("n_ordem", 2));
		// Sector is editable in the free management table but not in SubsidAgr, whose rows follow
		// production.
		assertTrue(s.handler.model.isCellEditable(0, s.getColIndex("sector_d")));
		assertFalse(CBData.SubsidAgr.handler.model.isCellEditable(0, CBData.SubsidAgr.getColIndex("sector_d")));
		assertEquals("150", rub(CBData.RentGest, "12", "val_1"));
	}

	@Test
	void linhaNaoEditavelDoQuadroRecusaEdicao() {
		CBTabela_RentAgr r = CBData.RentAgr;
		int c = r.getColIndex("val_1");
		assertFalse(r.handler.model.isCellEditable(0, c)); // 11: N
		assertFalse(r.handler.j.editCellAt(3, c));          // 19: fórmula
		assertTrue(r.handler.model.isCellEditable(2, c));   // 13: S
		// Heading 13 is editable, and the 40 entered reaches subtotal 19.
		edit(r, 2, "val_1", "40");
		assertEquals("40", rub(r, "19", "val_1"));
		CBTabela_VariaCust v = CBData.VariaCust;
		assertFalse(v.handler.model.isCellEditable(5, v.getColIndex("ano_1"))); // 69
	}
}
