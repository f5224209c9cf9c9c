/*
 * Keeps a 13-column investment table. Typed descriptions are resolved to codes, and each row can
 * hold a cartography file path in geo_dir. The constructor builds the columns and editors and
 * binds the page's JTable to this object. Edits and row changes refresh the page through
 * PAG.enable_QIJovem and recompute totals through CBData.calc_dados_pro_jovem. Deleting a row also
 * deletes its cartography file under fmeMain.entrada. validar checks required cells and, for some
 * rows, requires cartography.
 */
package fme;

import java.io.File;

import javax.swing.JComboBox;

//**
//**	Quadro Inv - JT
//**

class CBTabela_QIJovem extends CBTabela
	{
	@Override
	public String getPagina () { return pag; }

	JComboBox cboEstabs = null;
	Frame_QIJovem PAG = null;
	String pag = "QIJovem";


	CBTabela_QIJovem ()
		{
		tag = "QIJovem";

		PAG = (Frame_QIJovem) fmeFrame.Paginas.getPage(pag);
		// Without the page, started stays false and no columns or handler are set up.
		if (PAG == null) return;
		started = true;

		int c = 0;
		cols = new CHTabColModel[13];

		cols[c++] = new CHTabColModel ("n_ordem", "N\u00ba no<br>Dossier", true, false, true, null);	//  0
		cols[c++] = new CHTabColModel ("design", "Designa\u00e7\u00e3o", true, true, true, null);	//  1
		cols[c++] = new CHTabColModel ("rubinv", null, true, false, false, null);			//  2
		cols[c++] = new CHTabColModel ("rubinv_d", "Opera\u00e7\u00e3o<br>a Realizar", true, true, true, null);	//  3
		cols[c++] = new CHTabColModel ("montante", "Investimento<br>Total", true, true, true, CFLib.VLD_VALOR_0);	//  4
		cols[c++] = new CHTabColModel ("residual", "Valor<br>Residual", true, true, true, CFLib.VLD_VALOR_0);	//  5
		cols[c++] = new CHTabColModel ("n_estab", "N\u00ba do<br>Local", true, true, true, null);	//  6
		cols[c++] = new CHTabColModel ("geo", "GEO", true, false, true, null);				//  7
		cols[c++] = new CHTabColModel ("geo_dir", "Cartografia [GEO]", true, true, false, null);	//  8
		cols[c++] = new CHTabColModel ("unidade", null, true, true, false, null);			//  9
		cols[c++] = new CHTabColModel ("unidade_d", "Unidade", true, true, true, null);				// 10
		cols[c++] = new CHTabColModel ("quantidade", "Quant.", true, true, true, CFLib.VLD_VALOR);	// 11
		cols[c++] = new CHTabColModel ("calendario", "Realiza\u00e7\u00e3o<br>(aaaa-mm)", true, true, true, CFLib.VLD_ANO_MES);	// 12

		init_dados (16);


		// Handler e anteriores
		init_handler (PAG.getJTable_QIJovem());
		PAG.getJTable_QIJovem().tab = this;
		PAG.getJTable_QIJovem().setName(tag);
		PAG.getJTable_QIJovem().addKeyListener(new TableKeyListener(this));

		handler.width = PAG.getJScrollPane_QIJovem().getWidth() - 21;

		handler.set_col_text
			(0, 0.065, "C");	// Nº no Dossier

		// Designação
		handler.set_col_text
			(1, 0.280, null);

		handler.set_col_comboS
			(3, 0.272, null, CTabelas.DespJovem, 1, 680);	// Operação a Realizar

		handler.set_col_text
			(4, 0.155, "R");	// Investimento Total

		handler.set_col_text
			(5, 0.155, "R");	// Valor Residual

		cboEstabs = handler.set_col_comboD	// Nº do Local
			(6, 0.075, "C", CTabelas.EstJovem, 0, 200);

		handler.set_col_check
			(7, 0.070);	// GEO

		handler.set_col_comboS	// Unidades
			(10, 0.140, null, CTabelas.UniExp, 1, 120);

		handler.set_col_text
			(11, 0.120, "R");	// Quantidade

		handler.set_col_text
			(12, 0.100, "C");	// Realização
		}


	void on_set_geo ()
		{
		CBData.on_set_geo (this);
		PAG.enable_QIJovem ();
		}


	public void clear ()
		{
		// clear_geo runs before super.clear(), while the rows still hold their geo_dir values.
		CBData.clear_geo (this);
		super.clear();

		PAG.enable_QIJovem ();
		}


	boolean on_del_row ()
		{
		int n = handler.j.getSelectedRow();
		int m = handler.j.getRowCount();

		// geo_dir is read before the base delete removes the row. With no selection (-1), or an
		// index at or past the row count, it becomes "" and no file is deleted.
		String geo_dir = n >= m || n == -1 ? "" : getColValue ("geo_dir", n);

		if (!super.on_del_row()) return false;

		// Apagar a cartografia da linha removida
		if (geo_dir.length() > 0)
			fmeMain.delete (fmeMain.entrada + File.separator + geo_dir);

		PAG.enable_QIJovem ();

		CBData.calc_dados_pro_jovem ();
		return true;
		}
	boolean on_ins_row ()
		{
		if (!super.on_ins_row()) return false;

		PAG.enable_QIJovem ();

		return true;
		}
	boolean on_up_row ()
		{
		if (!super.on_up_row()) return false;

		PAG.enable_QIJovem ();
		return true;
		}
	boolean on_copy_row ()
		{
		int n = handler.j.getSelectedRow();
		if (!super.on_copy_row()) return false;

		// The copy is taken to sit just below the original, at n + 1. Its geo_dir is emptied so
		// that deleting either row cannot remove a file the other still refers to.
		n++;

		updateValue ("geo_dir", n, "");		// A linha copiada fica sem cartografia
		CBData.calc_dados_pro_jovem ();

		return true;
		}


	void on_update (String colname, int nRow, String v, String x)
		{
		if (colname.equals("rubinv_d"))
			{
			String rubinv = CTabelas.DespJovem.lookup (1, v, 0);
			setColValue ("rubinv", nRow, rubinv);
			}
		if (colname.equals("unidade_d"))
			{
			String unidade = CTabelas.UniExp.lookup (1, v, 0);
			setColValue ("unidade", nRow, unidade);
			}

		// Preencher GEO
		if (colname.equals("geo_dir"))
			setColValue ("geo", nRow, v.length() == 0 ? "":"1");

		numerar ();
		CBData.calc_dados_pro_jovem ();
		}


	CHValid_Grp validar (CHValid_Grp err_list, String err_text)
		{
		if (err_list == null) err_list = new CHValid_Grp (this, err_text);

		if (isEmpty()) return err_list;

		int r = getColIndex ("rubinv");
		int n = getColIndex ("n_estab");
		int u = getColIndex ("unidade");
		int d = getColIndex ("unidade_d");
		int q = getColIndex ("quantidade");
		int g = getColIndex ("geo_dir");

		// The mask requires Designação, Operação, Investimento Total, Local, Unidade, Quantidade
		// and Realização (positions 1, 3, 4, 6, 10, 11, 12).
		String mask = "-R-RR-R---RRR";
		for (int i=0; i<dados.size(); i++)
			{
			if (isRowEmpty(i)) continue;

			TabError[] e = isIncompletAll (i, mask);
			for (int ii=0; e!=null && ii<e.length; ii++)
				err_list.add_msg (new CHValid_Msg (e[ii]));

			String[] row = dados.elementAt(i);

			// Cartografia obrigatória se a área (ha) não coincide com a do Local
			if (row[g].length() == 0 &&
					CTabelas.DespAgr.lookup (0, row[r], 3).equals("D") &&
					(row[n].length() == 0 || row[q].length() == 0 || !row[u].equals("041") ||
					Double.parseDouble(row[q]) != CBData.LocJovem.getArea(row[n])))
				err_list.add_msg (new CHValid_Msg (new TabError (i, d, this), "Linha %L incompleta: Cartografia [GEO] - Preenchimento necess\u00e1rio se a \u00e1rea, em hectares, \u00e9 diferente da indicada na Localiza\u00e7\u00e3o [N\u00ba do Local]"));
			}
		return err_list;
		}
	}
