/*
 * Holds the investment table: a generated row number, a designation, an optional local, the total
 * and eligible amounts, and the month of realisation, starting with sixteen rows. On every cell
 * change, the non-empty rows are renumbered in column 0 and calc passes the totals on through
 * CBData.calc_dados_proj_ind. Deleting or copying a row also calls calc.
 */
package fme;

import javax.swing.JComboBox;

/** Quadro de investimento Agro-Industrial: cada despesa com o montante, o elegível e a data */
class CBTabela_QInv extends CBTabela {
	public String getPagina() { return pag; }

	JComboBox cboEstabs = null;
	Frame_QInv PAG = null;

	CBTabela_QInv() { this("QInv", null); }

	/** Com loc, uma coluna n_estab com os locais de loc */
	CBTabela_QInv(String _pag, CTabela loc) {
		pag = tag = _pag;
		if ((PAG = (Frame_QInv) fmeFrame.Paginas.getPage(pag)) == null) return;
		started = true;
		// e moves every column after design one place right when loc is given, so montante is
		// column 3 with a local and column 2 without.
		int e = loc == null ? 0 : 1;
		cols = new CHTabColModel[5 + e];
		cols[0] = new CHTabColModel("n_ordem", "Nº", true, false, true, null);
		cols[1] = new CHTabColModel("design", "Designação", true, true, true, null);
		if (loc != null) cols[2] = new CHTabColModel("n_estab", "Nº do<br>Local", true, true, true, null);
		cols[2 + e] = new CHTabColModel("montante", "Investimento<br>Total", true, true, true, CFLib.VLD_VALOR_0);
		cols[3 + e] = new CHTabColModel("elegivel", "Investimento<br>Elegível", true, true, true, CFLib.VLD_VALOR_0);
		cols[4 + e] = new CHTabColModel("calendario", "Realização<br>(aaaa-mm)", true, true, true, CFLib.VLD_ANO_MES);
		init_dados(16);
		init_handler(PAG.getJTable_QInv());
		PAG.getJTable_QInv().setName(tag);
		PAG.getJTable_QInv().addKeyListener(new TableKeyListener(this));
		handler.width = PAG.getJScrollPane_QInv().getWidth() - 21;
		handler.set_col_text(0, 0.06, "C");
		// Design loses 0.08 to the local column, so the widths always sum to 0.97
		// (0.06+0.45+0.17+0.17+0.12, or 0.06+0.37+0.08+0.17+0.17+0.12).
		handler.set_col_text(1, 0.45 - 0.08 * e, null);
		if (loc != null) cboEstabs = handler.set_col_comboD(2, 0.08, "C", loc, 0, 200);
		handler.set_col_text(2 + e, 0.17, "R");
		handler.set_col_text(3 + e, 0.17, "R");
		handler.set_col_text(4 + e, 0.12, "C");
	}

	/** Passa os totais ao projecto e ao financiamento */
	void calc() { CBData.calc_dados_proj_ind(); }

	void on_update(String colname, int nRow, String v, String x) {
		numerar();
		calc();
	}

	boolean on_del_row() {
		// calc runs only if a row was really removed, meaning a row was selected and in range.
		if (!super.on_del_row()) return false;
		calc();
		return true;
	}

	boolean on_copy_row() {
		if (!super.on_copy_row()) return false;
		calc();
		return true;
	}
}
