/*
 * Holds the operating account as a quadro of fixed rubrics from a reference table. It has one
 * value column for pre-operation, one for each year up to the cruise year, and one for the cruise
 * year. Other tables push values in through on_update_rentab, and every change reruns autocalc so
 * the formula rows follow.
 */
package fme;

/**
 * Conta de exploração: rubricas da tabela de referência, valores por período (pré-operação, anos,
 * cruzeiro), recebidos de outras tabelas por on_update_rentab; as rubricas com fórmula são
 * calculadas.
 */
class CBTabela_RentAgr extends CBTabela {
	public String getPagina() { return pag; }

	Frame_RentAgr2 PAG = null;
	CTabela ref = null;
	int var = -1;

	CBTabela_RentAgr(String _pag, String _tag, CTabela _ref) {
		pag = _pag;
		tag = _tag;
		ref = _ref;
		// Without its page the table stays unstarted, and on_update_limites then does nothing.
		if ((PAG = (Frame_RentAgr2) fmeFrame.Paginas.getPage(pag)) == null) return;
		started = true;
		PAG.getJTable_RentAgr().setName(tag);
		keyCol = 0;
		df_nlines = ref.data_table.size();
		int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
		on_update_limites(anoB, anoB + CBData.MAX_ANO_CRUZ - 1);
		init_rubricas(ref);
	}

	void on_update_limites(int anoB, int anoC) {
		if (!started) return;
		// Example: anoB 2007 and anoC 2010 give var 3, so the columns are val_p, then val_1 to
		// val_3 headed 2007 to 2009, then val_c, then hidden val_4 onward; the filled columns
		// number 3 + MAX_ANO_CRUZ.
		var = anoC - anoB;
		String hp = CBData.no_ambito("J") ? "Situação<br>Inicial" : "Pré<br>Operação";
		String hc = CBData.no_ambito("J") ? Integer.toString(anoC) : "Ano<br>Cruzeiro";
		cols = new CHTabColModel[13];
		cols[0] = new CHTabColModel("rubrica", null, true, false, false, null);
		cols[1] = new CHTabColModel("rubrica_d", "Rubricas", false, false, true, null);
		cols[2] = new CHTabColModel("val_p", hp, true, true, true, CFLib.VLD_VALOR_S);
		int col = 3, n = 1, ano;
		for (ano = anoB; ano < anoC; ano++)
			cols[col++] = new CHTabColModel("val_" + n++, Integer.toString(ano), true, true, true, CFLib.VLD_VALOR_S);
		cols[col++] = new CHTabColModel("val_c", hc, true, true, true, CFLib.VLD_VALOR_S);
		for (ano++; ano < anoB + CBData.MAX_ANO_CRUZ; ano++)
			cols[col++] = new CHTabColModel("val_" + n++, null, false, true, false, null);
		cols[0].disable_row_calc = cols[1].disable_row_calc = true;

		init_handler(new CHTabQuadro(), PAG.getJTable_RentAgr());
		handler.width = PAG.getJScrollPane_RentAgr().getWidth() - 21;
		handler.set_col_text(1, 0.34, null);
		// Columns 2 to 3 + var are val_p, the var years and val_c; the hidden columns get no
		// width.
		for (col = 2; col <= 3 + var; col++) handler.set_col_text(col, 0.11, "R");
		((CHTabQuadro) handler).start_rows(ref);
	}

	/** Guarda os valores val (pré-operação, anos, cruzeiro) na rubrica rub */
	void on_update_rentab(String rub, double[] val) {
		int[] vi = getVarIndex(val.length - 2, "val_");
		int i = linha(rub);
		// A zero is stored as an empty cell. A negative row index from linha writes nothing, but
		// autocalc still runs.
		for (int j = 0; i >= 0 && j < vi.length; j++) dados.elementAt(i)[vi[j]] = val[j] == 0 ? "" : _lib.to_string(val[j]);
		autocalc();
	}

	void on_update(String colname, int nRow, String v, String x) { autocalc(); }
}
