package fme;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** Validar corre o validar de cada tabela iniciada e lista as mensagens */
class ValidarTest extends Base {

	static final String GEO = "incompleta: Cartografia [GEO] - Preenchimento necessário se a área "
			+ "dos parcelários no quadro Prédios Rústicos é diferente da área na Localização";


	static void local(CBTabela t, int row, String conc, String freg, String sect, String desc, String area) {
		if (conc != null) edit(t, row, "concelho_d", conc);
		if (freg != null) edit(t, row, "freguesia_d", freg);
		edit(t, row, "sector_d", sect);
		edit(t, row, "descricao", desc);
		if (area != null) edit(t, row, "area", area);
	}

	static List<String> msgs(CHValid_Grp g) {
		List<String> r = new ArrayList<>();
		for (CHValid_Msg m : g.msgs) r.add(m.text);
		return r;
	}

	@Test
	void validarListaAsMensagensDosLocaisAgricolas() {
		CBTabela_LocalAgr t = CBData.LocalAgr;
		local(t, 0, "Águeda", "Agadão", "Horticultura", "Horta", "8");
		local(t, 1, "Águeda", "Agadão", "Viticultura", "Vinha", "3.5");
		local(t, 2, null, null, "Olivicultura", "Olival", null); // sem concelho, freguesia, área
		CBTabela p = CBData.ParcelAgr;
		edit(p, 0, "n_estab", "1"); edit(p, 0, "area", "5");
		edit(p, 1, "n_estab", "1"); edit(p, 1, "area", "3"); // 5 + 3 = área do local 1
		edit(p, 2, "n_estab", "2"); edit(p, 2, "area", "3.5");
		// a área do local 2 escrita numa célula ainda em edição: Validar termina a edição
		JTable j = t.handler.j;
		assertTrue(j.editCellAt(1, j.convertColumnIndexToView(t.getColIndex("area"))));
		((JTextField) j.getEditorComponent()).setText("4");

		String pre = "Projecto Agrícola - Estabs: ";
		List<String> l = Arrays.stream(fmeFrame.validacao().split("\n"))
				.filter(s -> s.startsWith(pre)).map(s -> s.substring(pre.length())).collect(Collectors.toList());
		assertFalse(j.isEditing());
		assertEquals(List.of("Linha 2 " + GEO, "Linha 3 incompleta: Concelho", "Linha 3 incompleta: Freguesia",
				"Linha 3 incompleta: Área (ha)"), l);
	}

	@Test
	void mascaraObrigatoriaProibidaLivreELinhaVazia() {
		CBTabela_LocJovem t = CBData.LocJovem;
		// tipo V sem rega: 'R'; tipo A com rega: 'N'; tipo A sem rega e certificação vazia ('-'): nada
		local(t, 0, "Águeda", "Agadão", "Horticultura", "Horta", "1");
		edit(t, 1, "rega_d", "Gota-a-gota");
		local(t, 1, "Águeda", "Agadão", "Bovinos de leite - Frísia", "Vacaria", "2");
		local(t, 2, "Águeda", "Agadão", "Ovinos - Merino", "Redil", "3");
		CBTabela p = CBData.PredJovem;
		for (int i = 0; i < 3; i++) { edit(p, i, "n_estab", "" + (i + 1)); edit(p, i, "area", "" + (i + 1)); }
		assertEquals(List.of("Linha 1 incompleta: Regadio / Sequeiro", "Linha 2: Regadio / Sequeiro não deve ser preenchido"),
				msgs(t.validar(null, "x")));
		// uma linha vazia não tem erros, seja qual for a máscara
		assertNull(t.isIncompletAll(5, "RRRRRRRRRRRRRR"));
	}
}
