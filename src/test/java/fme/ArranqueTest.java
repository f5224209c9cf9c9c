/*
 * Checks the state left by the single headless start-up in Base: which tables are started, the
 * year titles and visible columns of the production table, and how CBData.hconfig turns the parsed
 * configuration into the candidacy year range, the scope and the reconfig flag.
 */
package fme;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** O programa montado como fmeMain o junta (sem ecrã) */
class ArranqueTest extends Base {

	@Test
	void tabelasDoPrimeiroCommitIniciadasComAsColunasDosAnos() {
		CBTabela[] t = { CBData.LocalAgr, CBData.LocJovem, CBData.Animais, CBData.AniComp, CBData.ProdAgr, CBData.ProdJAgr,
				CBData.ProdJTur, CBData.SubsidAgr, CBData.VariaCust, CBData.SocJovem, CBData.QIJovem };
		for (CBTabela x : t) assertTrue(x.started, x.tag);
		// anos de on_update_limites: var anos seguidos e o cruzeiro; os anos de reserva ficam ocultos
		CBTabela_ProdAgr p = CBData.ProdAgr;
		// The first quantity title has the 14-character prefix "Quantidade<br>" before the year,
		// so substring(14) gives the first year; column quant_<var> must then be titled with that
		// year plus var minus one.
		int ano = Integer.parseInt(p.cols[p.getColIndex("quant_1")].title.substring(14));
		assertEquals("Quantidade<br>" + (ano + p.var - 1), p.cols[p.getColIndex("quant_" + p.var)].title);
		assertEquals("Quantidade<br>Ano Cruzeiro", p.cols[p.getColIndex("quant_c")].title);
		assertEquals(35, p.handler.j.getModel().getColumnCount());
		// Of the 35 model columns, 4 plus two for each of the 9 - var unused year slots stay out
		// of the view; with var 4 that leaves 35 - 4 - 10 = 21.
		assertEquals(35 - 4 - 2 * (9 - p.var), p.handler.j.getColumnCount());
		assertEquals(10, CBData.LocalAgr.dados.size());
		assertEquals(CTabelas.VariaCust.data_table.size(), CBData.VariaCust.dados.size());
		assertFalse(CBData.Doc1.started);
		assertEquals(28, fmeFrame.Load.size());
	}

	@Test
	void hconfigLeAnosAmbitoEReconfig() {
		String cfg = "ano_cand_inicial=2009\nano_cand_final=2011\ngrupo=A\nparam=J\nreconfig=s\n";
		CParseConfig.parse(new ByteArrayInputStream(cfg.getBytes(StandardCharsets.UTF_8)));
		try {
			CBData.hconfig();
			assertEquals(2009, CFLib.VLD_ANO_CAND.ano_inicial);
			assertEquals(2011, CFLib.VLD_ANO_CAND.ano_final);
			assertEquals("TAJ", CBData.ambito);
			// Lowercase 's' leaves reconfig false, while uppercase 'S' put straight into the
			// parsed map turns it on.
			assertFalse(CBData.reconfig);
			CParseConfig.hconfig.put("reconfig", "S");
			CBData.hconfig();
			assertTrue(CBData.reconfig);
		} finally {
			// Parsing again without the custom stream and rereading restores the shared
			// configuration for the other tests, even when an assertion above fails.
			CParseConfig.parse();
			CBData.hconfig();
		}
	}
}
