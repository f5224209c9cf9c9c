/*
 * Tests saving to and opening from a zip file, clearing the form, and the map folders that travel
 * with location rows. form() joins the XML printed by each page's handlers into a snapshot. That
 * snapshot must be equal before saving and after opening, or must match an empty form after
 * CBData.clear. preencher fills fields on several pages, including text with XML special
 * characters, lookups and a check box, so the round trip covers them all. Saved zips go to a JUnit
 * temporary folder, and map folders are made under fmeMain.TempFolder in the current entrada
 * subfolder.
 */
package fme;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;


import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Gravar, Abrir, Novo e a cartografia */
class FicheiroTest extends Base {
	@TempDir File tmp;



	/** O que cada página grava */
	static String form() {
		StringBuilder s = new StringBuilder();
		// The order follows fmeFrame.Load and the handlers of each page tag, so two snapshots
		// taken in the same run compare as plain strings.
		for (fmePagina p : fmeFrame.Load) for (XMLDataHandler h : fmeFrame.handlers(p.tag)) s.append(h.xmlPrint());
		return s.toString();
	}

	static void preencher() {
		campo(CBData.DadosGerais, "ano_cand", "2008");
		campo(CBData.ProjAgr, "data_inicio", "2009-01-01");
		campo(CBData.ProjAgr, "data_fim", "2011-12-31");
		// The ampersand and angle brackets must come back unchanged after writing and reading XML.
		edit(CBData.LocalAgr, 0, "descricao", "Vinha & Pomar <A>");
		edit(CBData.LocalAgr, 0, "concelho_d", "Águeda");
		edit(CBData.LocalAgr, 0, "sector_d", "Viticultura");
		edit(CBData.Animais, 0, "grupo_d", "Bovinos");
		edit(CBData.ProdAgr, 0, "n_estab", "1");
		edit(CBData.ProdAgr, 0, "sector_d", "Viticultura");
		edit(CBData.ProdAgr, 0, "activ_d", "Uva para vinho");
		edit(CBData.ProdAgr, 0, "quant_1", "100");
		edit(CBData.SocJovem, 0, "nome", "Ana");
		((javax.swing.JCheckBox) CBData.QualJovem.getByName("individual").c).doClick();
		edit(CBData.QInvAgr, 0, "design", "Tractor");
		edit(CBData.QInvAgr, 0, "montante", "1000");
		edit(CBData.QInvAgr, 0, "calendario", "2009-05");
	}

	@Test
	void gravarEAbrirDaoOMesmoFormularioAnosEPagina() throws Exception {
		preencher();
		fmeFrame.Paginas.show("ProdAgr");
		String antes = form();
		File f = new File(tmp, "x.zip");
		// Saving clears the dirty flag.
		fmeFrame.gravar(f);
		assertFalse(CBData.dirty);
		campo(CBData.ProjAgr, "data_inicio", "2012-01-01"); // outra janela de anos
		fmeFrame.Paginas.show("DadosGerais");
		// Opening must restore the saved dates and with them the year titles, so quant_1 is titled
		// 2009 again despite the 2012 start entered above, and the page shown when saving comes
		// back although DadosGerais is shown now.
		fmeFrame.abrir(f);
		assertEquals("Vinha & Pomar <A>", CBData.LocalAgr.getColValue("descricao", 0));
		// Only the name Águeda was entered; the stored concelho code is looked up from it.
		assertEquals("0101", CBData.LocalAgr.getColValue("concelho", 0));
		assertEquals("100", CBData.ProdAgr.getColValue("quant_1", 0));
		// investimento was never entered; it is derived from the one QInvAgr amount of 1000.
		assertEquals("1000", CBData.ProjAgr.getByName("investimento").v);
		assertTrue(((javax.swing.JCheckBox) CBData.QualJovem.getByName("individual").c).isSelected());
		assertTrue(CBData.SocJovem.PAG.individual);
		assertEquals(antes, form());
		// os códigos das rubricas não são números de linha
		assertEquals(CTabelas.RentAgr.data_table.elementAt(0)[0], CBData.RentAgr.getColValue("rubrica", 0));
		assertEquals(CTabelas.FinancAgr.data_table.elementAt(0)[0], CBData.FinancAgr.getColValue("conta", 0));
		assertEquals("Quantidade<br>2009", CBData.ProdAgr.cols[CBData.ProdAgr.getColIndex("quant_1")].title);
		assertEquals("ProdAgr", CBData.pagina);
		assertEquals("ProdAgr", fmeFrame.Paginas.getTag());
		assertFalse(CBData.dirty);
	}

	@Test
	void novoEsvaziaTodasAsPaginasEADirty() throws Exception {
		String vazio = form();
		preencher();
		// A map folder in the current entrada folder, recorded in geo_dir, must be deleted by
		// clear along with the data.
		File geo = new File(new File(fmeMain.TempFolder, fmeMain.entrada), "geoN");
		geo.mkdirs();
		CBData.LocalAgr.updateValue("geo_dir", 0, geo.getName());
		assertTrue(CBData.dirty);
		CBData.clear();
		// clear must give exactly the snapshot taken before filling, reset the individual flag,
		// and not mark the form dirty.
		assertEquals(vazio, form());
		assertFalse(CBData.SocJovem.PAG.individual);
		assertFalse(CBData.dirty);
		assertFalse(geo.exists());
		// o combo dos locais deixa de oferecer os locais apagados
		assertTrue(CTabelas.EstabAgr.data_table.isEmpty());
	}

	@Test
	void cartografiaViajaNoFicheiroESaiComALinha() throws Exception {
		File geo = new File(new File(fmeMain.TempFolder, fmeMain.entrada), "geo1");
		geo.mkdirs();
		// Each file's content is its own name, so the unpacked copies can be checked by content.
		for (String x : new String[] { "a.dbf", "a.shp", "a.shx" }) Files.writeString(new File(geo, x).toPath(), x);
		edit(CBData.LocalAgr, 0, "descricao", "Vinha");
		CBData.LocalAgr.updateValue("geo_dir", 0, "geo1");
		assertEquals("1", CBData.LocalAgr.getColValue("geo", 0));
		File f = new File(tmp, "g.zip");
		fmeFrame.gravar(f);
		String velha = fmeMain.entrada;
		fmeFrame.abrir(f);
		// Opening moves the session to a new entrada folder, and the zip's map folder is unpacked
		// there under the same name.
		assertNotEquals(velha, fmeMain.entrada);
		File novo = new File(new File(fmeMain.TempFolder, fmeMain.entrada), "geo1");
		assertEquals("a.shp", Files.readString(new File(novo, "a.shp").toPath()));
		assertEquals(3, novo.list().length);
		assertEquals("geo1", CBData.LocalAgr.getColValue("geo_dir", 0));
		assertEquals("1", CBData.LocalAgr.getColValue("geo", 0));
		CBData.LocalAgr.handler.j.setRowSelectionInterval(0, 0);
		// Deleting the row removes its unpacked map folder.
		assertTrue(TableKeyListener.acao(CBData.LocalAgr, "del"));
		assertFalse(novo.exists());
	}

	@Test
	void cabecalhoSemGrupoGravaELeExportadoETVazioPassaA0() throws Exception {
		assertFalse(CBData.Grupo.started);
		File f = new File(tmp, "h.zip");
		// Grupo was never started, so the header is written without it; an empty exportado is read
		// back as "0", while T and T_subst come back unchanged.
		CBData.exportado = "";
		CBData.T = "T123456789-12345678";
		CBData.T_subst = "T000000001-00000001";
		fmeFrame.gravar(f);
		fmeFrame.abrir(f);
		assertEquals("0", CBData.exportado);
		assertEquals("T123456789-12345678", CBData.T);
		assertEquals("T000000001-00000001", CBData.T_subst);
		CBData.exportado = "1";
		fmeFrame.gravar(f);
		fmeFrame.abrir(f);
		assertEquals("1", CBData.exportado);
	}

	@Test
	void zipSemOFormularioERecusado() throws Exception {
		File f = new File(tmp, "v.zip");
		// A zip holding only a map file and no form must make abrir throw.
		try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(f.toPath()))) {
			z.putNextEntry(new ZipEntry("geo1/a.dbf"));
		}
		assertThrows(Exception.class, () -> fmeFrame.abrir(f));
	}
}
