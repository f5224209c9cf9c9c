/*
 * Holds the plots table: each row has a local number picked from a combo fed by loc and an area in
 * hectares, and it starts with ten empty rows. getArea adds up the areas of the rows for one
 * local. If the page is not found, the constructor returns early and the table stays unstarted
 * with no rows.
 */
package fme;

import javax.swing.JComboBox;

/** Prédios rústicos (parcelários): local e área de cada parcela */
class CBTabela_Parcelas extends CBTabela {
	public String getPagina() { return pag; }

	JComboBox cboEstabs = null;
	Frame_Parcelas PAG = null;

	CBTabela_Parcelas(String _pag, String _tag, CTabela loc) {
		pag = _pag;
		tag = _tag;
		if ((PAG = (Frame_Parcelas) fmeFrame.Paginas.getPage(pag)) == null) return;
		started = true;
		cols = new CHTabColModel[2];
		cols[0] = new CHTabColModel("n_estab", "Nº do<br>Local", true, true, true, null);
		cols[1] = new CHTabColModel("area", "Área<br>(ha)", true, true, true, CFLib.VLD_VALOR);
		init_dados(10);
		init_handler(PAG.getJTable_Parcelas());
		PAG.getJTable_Parcelas().setName(tag);
		PAG.getJTable_Parcelas().addKeyListener(new TableKeyListener(this));
		handler.width = PAG.getJScrollPane_Parcelas().getWidth() - 21;
		// The combo for column 0 lists the values in column 0 of loc, and cboEstabs keeps it.
		cboEstabs = handler.set_col_comboD(0, 0.3, "C", loc, 0, 200);
		handler.set_col_text(1, 0.7, "R");
	}

	/** Soma das áreas das parcelas do local n_estab */
	double getArea(String n_estab) {
		double s = 0;
		for (int i = 0; i < dados.size(); i++)
			if (getColValue("n_estab", i).equals(n_estab)) s += _lib.to_double(getColValue("area", i));
		return s;
	}
}
