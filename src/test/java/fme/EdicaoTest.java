/*
 * Exercises table editing along the paths a user takes: cells are edited through Base.edit, and
 * row actions run through TableKeyListener.acao on the selected row. It checks cascades between
 * tables, such as location numbers passed to plots, production and sales, and production rows
 * mirrored into sales, subsidies and costs. It also checks that dependent codes are cleared when a
 * parent choice changes, and that a value refused by the column type leaves the cell as it was.
 */
package fme;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Edição das tabelas: cascatas, acções sobre linhas, numeração e linhas espelhadas */
class EdicaoTest extends Base {


	/**
	 * Row actions apply to the selected row, so the row is selected first, and the action must
	 * report success or the test fails with the action name.
	 */
	static void acao(CBTabela t, int row, String a) {
		t.handler.j.setRowSelectionInterval(row, row);
		assertTrue(TableKeyListener.acao(t, a), a);
	}

	static String v(CBTabela t, int row, String col) { return t.getColValue(col, row); }

	@Test
	void apagarLocalRenumeraEPropagaAsChaves() {
		for (int i = 0; i < 3; i++) edit(CBData.LocalAgr, i, "descricao", "Local " + i);
		edit(CBData.ParcelAgr, 0, "n_estab", "3");
		edit(CBData.ProdAgr, 0, "n_estab", "3");
		// Deleting location 2 of 3 renumbers location 3 to 2, and each table that referred to 3
		// follows, including VendasAgr, which this test never edits.
		acao(CBData.LocalAgr, 1, "del");
		assertEquals("1", v(CBData.LocalAgr, 0, "n_estab"));
		assertEquals("2", v(CBData.LocalAgr, 1, "n_estab"));
		assertEquals("2", v(CBData.ParcelAgr, 0, "n_estab"));
		assertEquals("2", v(CBData.ProdAgr, 0, "n_estab"));
		assertEquals("2", v(CBData.VendasAgr, 0, "n_estab"));
	}

	@Test
	void animaisGrupoLimpaRacaERacaVerificaActividade() {
		CBTabela a = CBData.Animais;
		edit(a, 0, "grupo_d", "Bovinos");
		edit(a, 0, "sector_d", "Bovinos de leite - Frísia");
		edit(a, 0, "activ_d", "Vacas leiteiras");
		assertEquals("905", v(a, 0, "activ"));
		edit(a, 0, "sector_d", "Bovinos de carne - Mertolenga"); // 905 não é ligada a 23
		assertEquals("23", v(a, 0, "sector"));
		assertEquals("", v(a, 0, "activ"));
		// A new group clears the sector chosen under the old one, both its description and its
		// code.
		edit(a, 0, "grupo_d", "Suínos");
		assertEquals("6", v(a, 0, "grupo"));
		assertEquals("", v(a, 0, "sector_d"));
		assertEquals("", v(a, 0, "sector"));
	}

	@Test
	void producaoEspelhadaEmVendasSubsidCustos() {
		CBTabela p = CBData.ProdAgr;
		CBTabela[] dep = { CBData.VendasAgr, CBData.SubsidAgr, CBData.CustosAgr };
		edit(CBData.LocalAgr, 0, "sector_d", "Viticultura");
		edit(p, 0, "n_estab", "1");
		edit(p, 0, "sector_d", "Viticultura");
		edit(p, 0, "activ_d", "Uva para vinho");
		edit(p, 0, "qual_c", "DOP");
		assertEquals("t", v(p, 0, "unidade"));
		// 'ins' on row 0 puts a new row there and 'add' adds another; the mirrored tables must
		// follow all three actions and end with the same row count and key values as production.
		acao(p, 0, "ins");
		acao(p, 0, "add");
		acao(p, 0, "del"); // apaga a linha inserida
		for (CBTabela d : dep) {
			assertEquals(p.dados.size(), d.dados.size(), d.tag);
			assertEquals("1", v(d, 0, "n_estab"), d.tag);
			assertEquals("11", v(d, 0, "sector"), d.tag);
			assertEquals("156", v(d, 0, "activ"), d.tag);
			assertEquals("DOP", v(d, 0, "qual"), d.tag);
		}
	}

	@Test
	void updateKeyLimpaLocalApagadoEIgnoraTabelaNaoIniciada() {
		for (int i = 0; i < 2; i++) edit(CBData.LocalAgr, i, "descricao", "Local " + i);
		edit(CBData.ProdAgr, 0, "n_estab", "2");
		edit(CBData.ProdAgr, 1, "n_estab", "1");
		acao(CBData.LocalAgr, 1, "del");
		// The production row that pointed to the deleted location loses its key instead of being
		// renumbered, while the row on location 1 keeps it.
		assertEquals("", v(CBData.ProdAgr, 0, "n_estab"));
		assertEquals("1", v(CBData.ProdAgr, 1, "n_estab"));
		String[] um = { "1" };
		// This update_key call on LocalInd must complete without throwing.
		assertDoesNotThrow(() -> CBData.LocalAgr.update_key(CBData.LocalInd, null, CTabelas.EstabAgr, 0, "n_estab", null, um, um));
	}

	@Test
	void mudarSectorSoMoveProducaoQuandoOAntigoDeixaDeValer() {
		CBTabela a = CBData.Animais, p = CBData.ProdAgr;
		edit(p, 0, "n_estab", "1");
		edit(p, 0, "sector_d", "Bovinos de leite - Frísia");
		for (int i = 0; i < 2; i++) {
			edit(a, i, "n_estab", "1");
			edit(a, i, "grupo_d", "Bovinos");
			edit(a, i, "sector_d", "Bovinos de leite - Frísia");
		}
		edit(a, 1, "sector_d", "Bovinos de leite - Holstein"); // a linha 0 ainda tem 21
		assertEquals("21", v(p, 0, "sector"));
		edit(a, 0, "sector_d", "Bovinos de leite - Holstein"); // 21 deixa de valer no local 1
		// Production and its mirror in sales move to sector 22 only once no animal row on location
		// 1 still has 21.
		assertEquals("22", v(p, 0, "sector"));
		assertEquals("22", v(CBData.VendasAgr, 0, "sector"));
	}

	@Test
	void valorRecusadoPeloTipoFicaInalterado() {
		edit(CBData.LocalAgr, 0, "area", "5");
		// "abc" is refused by the area column, so the earlier 5 stays.
		edit(CBData.LocalAgr, 0, "area", "abc");
		assertEquals("5", v(CBData.LocalAgr, 0, "area"));
	}
}
