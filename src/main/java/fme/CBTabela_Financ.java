package fme;

/**
 * Plano de financiamento: rubricas da tabela de referência, um valor por ano do investimento (a
 * partir da coluna 2) e o total. As linhas de investimento e elegível recebem os totais do quadro
 * de investimento (CBData.calc_dados_*); as linhas com fórmula são calculadas.
 */
class CBTabela_Financ extends CBTabela {
	public String getPagina() { return pag; }

	Frame_Financ PAG = null;
	CTabela ref = null;
	int ano_inicio = 0, ano_fim = -1;
	/** linhas que recebem o investimento total e o elegível; -1 se não existem */
	int investimento = -1, elegivel = -1;

	CBTabela_Financ(String _pag, String _tag, CTabela _ref) {
		pag = _pag;
		tag = _tag;
		ref = _ref;
		if ((PAG = (Frame_Financ) fmeFrame.Paginas.getPage(pag)) == null) return;
		started = true;
		PAG.getJTable_Financ().setName(pag);
		keyCol = 0;
		df_nlines = ref.data_table.size();
		int anoI = CFLib.VLD_ANO_CAND.ano_inicial;
		on_update_limites(anoI, anoI + CBData.MAX_ANO_INV - 1);
		init_rubricas(ref);
		investimento = linha("01");
		elegivel = linha("02");
	}

	void on_update_limites(int anoI, int anoF) {
		if (!started) return;
		ano_inicio = anoI;
		ano_fim = anoF;
		cols = new CHTabColModel[3 + CBData.MAX_ANO_INV];
		cols[0] = new CHTabColModel("conta", null, true, false, false, null);
		cols[1] = new CHTabColModel("conta_d", "Fontes de Financiamento", false, false, true, null);
		for (int n = 1; n <= CBData.MAX_ANO_INV; n++)
			cols[n + 1] = anoI + n - 1 <= anoF
				? new CHTabColModel("val_" + n, Integer.toString(anoI + n - 1), true, true, true, CFLib.VLD_VALOR_0)
				: new CHTabColModel("val_" + n, null, false, true, false, null);
		cols[cols.length - 1] = new CHTabColModel("total", "Total", false, false, true, null);
		cols[0].disable_row_calc = cols[1].disable_row_calc = true;

		init_handler(new CHTabQuadro(), PAG.getJTable_Financ());
		handler.width = PAG.getJScrollPane_Financ().getWidth() - 21;
		handler.set_col_text(1, 0.34, null);
		for (int c = 2; c < cols.length; c++) handler.set_col_text(c, 0.11, "R");
		((CHTabQuadro) handler).start_rows(ref);
		if (dados != null) on_update("val_", -1, null, null);
	}

	/** Recalcula os totais das linhas e as fórmulas, e os documentos das fontes de financiamento */
	void on_update(String colname, int nRow, String v, String x) {
		int t = cols.length - 1;
		for (int i = 0; i < dados.size(); i++) {
			String[] row = dados.elementAt(i);
			double s = 0;
			for (int c = 2; c < 2 + ano_fim - ano_inicio + 1; c++) s += _lib.to_double(row[c]);
			row[t] = s == 0 ? "" : _lib.to_string(s);
		}
		autocalc();
		CBData.set_findoc();
	}
}
