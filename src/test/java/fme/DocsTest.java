/*
 * Checks that edits to data tables and to the young farmer's partners set or clear document flags
 * on the Doc2 and DocJ pages, and checks the partner validation messages. Each test edits through
 * Base.edit, so validation and on_update run as for a user. It then reads each flag as the value
 * of the field named doc_ plus the code, where "1" is marked and "" unmarked. socio fills one
 * partner row and msgs collects the texts that SocJovem.validar reports.
 */
package fme;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

/** Listas de documentos marcadas pelos dados e sócios do jovem com as qualificações */
class DocsTest extends Base {


	static String doc(CBRegisto r, String code) { return r.getByName("doc_" + code).v; }

	@Test
	void animalSuinoMarcaOsTresDocumentosEApagarALinhaLimpa() {
		CBTabela_Animais a = CBData.Animais;
		edit(a, 0, "grupo_d", CTabelas.GrupoAnim.lookup(0, "6", 1));
		for (String c : new String[] {"2331", "2332", "2333"}) assertEquals("1", doc(CBData.Doc2, c), c);
		// The delete action works on the selected row, so row 0 is selected first; deleting it
		// must clear the flags that row had set.
		a.handler.j.setRowSelectionInterval(0, 0);
		assertTrue(TableKeyListener.acao(a, "del"));
		assertEquals("", doc(CBData.Doc2, "2331"));
		assertEquals("", doc(CBData.Doc2, "2333"));
	}

	@Test
	void socioSeleccionadoMostraQualificacoesEEscolaridadeMarcaDoc1121() {
		CBTabela_SocJovem s = CBData.SocJovem;
		CHCampo escsec = CBData.QualJovem.getByName("escsec");
		JCheckBox box = (JCheckBox) escsec.c;
		edit(s, 0, "nome", "Ana");
		edit(s, 1, "nome", "Rui");
		// Clearing first makes selecting row 0 a real selection change, after which the box shows
		// and edits that partner's qualifications.
		s.handler.j.clearSelection();
		s.handler.j.setRowSelectionInterval(0, 0);
		assertTrue(box.isEnabled());
		box.setSelected(true);
		// Setting the box alone stores nothing; commit writes the field into the selected
		// partner's escsec column, which row 0 then holds and row 1 does not.
		escsec.commit();
		assertEquals("1", s.getColValue("escsec", 0));
		assertEquals("", s.getColValue("escsec", 1));
		assertEquals("1", doc(CBData.DocJ, "1121"));
		// outro sócio: as suas qualificações (vazias); de volta ao primeiro: as dele
		s.handler.j.setRowSelectionInterval(1, 1);
		assertFalse(box.isSelected());
		s.handler.j.setRowSelectionInterval(0, 0);
		assertEquals("1", escsec.v);
		assertTrue(box.isSelected());
		// uma linha vazia não deixa editar as qualificações
		s.handler.j.setRowSelectionInterval(2, 2);
		assertFalse(box.isEnabled());
	}

	@Test
	void certificacoesDoJovemMarcamDocJ() {
		// qual_c takes a comma-separated list; each certification in it marks its own document and
		// an unlisted one stays unmarked.
		edit(CBData.ProdJAgr, 0, "qual_c", "MPB,DOP");
		assertEquals("1", doc(CBData.DocJ, "3212"));
		assertEquals("1", doc(CBData.DocJ, "3252"));
		assertEquals("", doc(CBData.DocJ, "3232"));
	}

	@Test
	void leiteDeVacaComQuantidadePreOperacaoMarcaDoc2291() {
		CBTabela p = CBData.ProdAgr;
		edit(p, 0, "sector_d", CTabelas.SectAgro.lookup(0, "21", 1));
		edit(p, 0, "activ_d", CTabelas.ActivAgro.lookup(0, "906", 1));
		// Sector and activity alone leave the document unmarked; a quantity in quant_p is needed
		// too.
		assertEquals("", doc(CBData.Doc2, "2291"));
		edit(p, 0, "quant_p", "1000");
		assertEquals("1", doc(CBData.Doc2, "2291"));
	}

	@Test
	void vinhaMarcaDoc2271() {
		CBTabela p = CBData.ProdAgr;
		edit(p, 0, "sector_d", CTabelas.SectAgro.lookup(0, "11", 1));
		edit(p, 0, "activ_d", CTabelas.ActivAgro.lookup(0, "156", 1));
		assertEquals("1", doc(CBData.Doc2, "2271"));
		assertEquals("", doc(CBData.Doc2, "2272"));
	}

	@Test
	void emprestimoBancarioNoFinanciamentoMarcaDoc2031() {
		CBTabela f = CBData.FinancAgr;
		int r = 0;
		while (!f.getColValue("conta", r).equals("0401")) r++;
		// Column 2 is written straight on the model; a nonzero amount marks the document and 0
		// clears it again.
		f.handler.model.setValueAt("5000", r, 2);
		assertEquals("1", doc(CBData.Doc2, "2031"));
		f.handler.model.setValueAt("0", r, 2);
		assertEquals("", doc(CBData.Doc2, "2031"));
	}

	static void socio(int row, LocalDate nasceu, String nif, String perc) {
		CBTabela s = CBData.SocJovem;
		edit(s, row, "nome", "S" + row);
		edit(s, row, "nasceu", nasceu.toString());
		edit(s, row, "nif_soc", nif);
		edit(s, row, "perc", perc);
	}

	static List<String> msgs() {
		List<String> l = new ArrayList<>();
		for (CHValid_Msg m : CBData.SocJovem.validar(null, "Sócios").msgs) l.add(m.text);
		return l;
	}

	@Test
	void validarIdadeCapitalAcimaDe100ENifRepetido() {
		LocalDate hoje = LocalDate.now();
		// This partner is still 17, the capital shares add to 60 + 50 = 110%, and both partners
		// share a NIF; exactly one age message is expected and no majority message.
		socio(0, hoje.minusYears(18).plusDays(1), "123456789", "60"); // faz 18 anos amanhã
		socio(1, LocalDate.of(1970, 1, 1), "123456789", "50");
		List<String> m = msgs();
		assertEquals(1, m.stream().filter(t -> t.contains("a partir de 18 anos")).count(), m.toString());
		assertTrue(m.stream().anyMatch(t -> t.contains("mais de 100%")), m.toString());
		assertTrue(m.stream().anyMatch(t -> t.contains("NIF's repetidos")), m.toString());
		assertFalse(m.stream().anyMatch(t -> t.contains("maioria")), m.toString());
	}

	@Test
	void validarMaioriaDosSociosComMenosDe40Anos() {
		LocalDate hoje = LocalDate.now();
		// At exactly 40 this partner no longer counts as under 40, so only 50% of the capital is
		// held by younger partners and the majority message appears; a birth one day later makes
		// him 39 and clears it.
		socio(0, hoje.minusYears(40), "123456789", "50"); // faz 40 anos hoje: já não conta
		socio(1, hoje.minusYears(18), "100000002", "50");
		List<String> m = msgs();
		assertTrue(m.stream().anyMatch(t -> t.contains("maioria")), m.toString());
		assertFalse(m.stream().anyMatch(t -> t.contains("18 anos") || t.contains("100%") || t.contains("NIF")), m.toString());
		edit(CBData.SocJovem, 0, "nasceu", hoje.minusYears(40).plusDays(1).toString());
		assertFalse(msgs().stream().anyMatch(t -> t.contains("maioria")));
	}
}
