/*
 * Builds an editable product table whose rows stay aligned, index by index, with two linked
 * tables, CBData.VendasJTur and CBData.CustosJTur. The constructor finds its page, binds the
 * JTable to this object and calls on_update_limites, which rebuilds the column models, a two-row
 * grouped header and the per-column editors for a span of years. Row add, insert and delete are
 * repeated on both linked tables. on_update copies code columns to them, turns typed descriptions
 * into codes, then renumbers through numerar, which writes n_ordem into all three tables. validar
 * checks each non-empty row against a mask of required cells and against the Locais data.
 */
package fme;

import javax.swing.JComboBox;

//**
//**	Produtos dos JT (Turismo)
//**	Ligada às tabelas de Vendas e Custos (mesmas linhas)
//**

class CBTabela_ProdJTur extends CBTabela
	{
	@Override
	public String getPagina () { return pag; }

	JComboBox cboEstabs = null;
	Frame_ProdJovem PAG = null;
	String pag = "ProdJovem";

	/**
	 * Holds anoC - anoB, the number of yearly quantity columns before the final year. validar uses
	 * it to size its quantity scan. It stays -1 until on_update_limites runs.
	 */
	int var = -1;				// Anos/Colunas variáveis


	CBTabela_ProdJTur ()
		{
		tag = "ProdJTur";

		PAG = (Frame_ProdJovem) fmeFrame.Paginas.getPage(pag);
		// When the page is missing, started stays false, so on_update_limites returns at once and
		// no columns or handler are built.
		if (PAG == null) return;
		started = true;

		PAG.getJTable_ProdJTur().tab = this;
		PAG.getJTable_ProdJTur().setName(tag);
		PAG.getJTable_ProdJTur().addKeyListener(new TableKeyListener(this));

		// Inicializar as colunas iniciais,
		// de modo a que o JTable seja redimensionado pelo interface
		// Segundo/Ultimo parâmetros fixos [10 anos]
		int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
		// anoC is the last year of a full MAX_ANO_CRUZ span, so the first layout is built at its
		// widest.
		int anoC = anoB + CBData.MAX_ANO_CRUZ - 1;
		on_update_limites (anoB, anoC);		// P/ dimensionar

		init_dados (10);
		}


	// Para actualizar os intervalos de período
	void on_update_limites (int anoB, int anoC)
		{
		if (!started) return;
		var = anoC - anoB;

		String hp = "Situa\u00e7\u00e3o Inicial";
		String hc = Integer.toString(anoC);

		// The slots take 9 fixed columns, var visible quant_n, quant_c, MAX_ANO_CRUZ-1-var hidden
		// quant_n and qual_c. That is 10 + MAX_ANO_CRUZ columns whatever var is, which is 20 when
		// MAX_ANO_CRUZ is 10.
		cols = new CHTabColModel[20];

		int c = 0;

		cols[c++] = new CHTabColModel ("n_ordem", null, true, false, false, null);			//  0
		cols[c++] = new CHTabColModel ("n_estab", "N\u00ba do<br>Local", true, true, true, null);	//  1
		cols[c++] = new CHTabColModel ("sector", null, true, false, false, null);			//  2
		cols[c++] = new CHTabColModel ("sector_d", "Sector", true, true, true, null);			//  3
		cols[c++] = new CHTabColModel ("activ", null, true, false, false, null);			//  4
		cols[c++] = new CHTabColModel ("activ_d", "Actividade", true, true, true, null);		//  5
		cols[c++] = new CHTabColModel ("quant_p", "Quantidade"+"<br>"+hp, true, true, true, CFLib.VLD_NUM); //  6
		cols[c++] = new CHTabColModel ("unidade", "Unidade", true, true, true, null);			//  7
		cols[c++] = new CHTabColModel ("qual_p", "Certifica\u00e7\u00e3o"+"<br>"+hp, true, true, true, CFLib.VLD_QUAL);	//  8

		// n runs on through both loops, so names stay contiguous. With var 3 the visible columns
		// are quant_1..quant_3 and quant_c, and the hidden ones continue from quant_4. Column
		// positions therefore never move, and qual_c is always the last column.
		int n = 1;
		for (int ano=anoB; ano<anoC; ano++)
			cols[c++] = new CHTabColModel ("quant_"+n++, "Quantidade"+"<br>"+Integer.toString(ano), true, true, true, CFLib.VLD_NUM);
		cols[c++] = new CHTabColModel ("quant_c", "Quantidade"+"<br>"+hc, true, true, true, CFLib.VLD_NUM);
		for (int ano=anoC+1; ano<anoB + CBData.MAX_ANO_CRUZ; ano++)
			cols[c++] = new CHTabColModel ("quant_"+n++, null, false, true, false, null);
		cols[c++] = new CHTabColModel ("qual_c", "Certifica\u00e7\u00e3o"+"<br>"+hc, true, true, true, CFLib.VLD_QUAL);

		ui = new GroupableTableHeaderUI();
		ui.setH (2, PAG.getJTable_ProdJTur());

		// Situação Inicial
		c = 0;
		// Header positions count only the columns that carry a heading, so position 0 is the Local
		// column. The first three span both header rows, and "Situação Inicial" groups the three
		// columns beneath it.
		ui.add_col (c++,0, 1,2, "N\u00ba do<br>Local");
		ui.add_col (c++,0, 1,2, "Sector");
		ui.add_col (c++,0, 1,2, "Actividade");
		ui.add_col (c,0, 3,1, "Situa\u00e7\u00e3o Inicial");
		ui.add_col (c,1, 1,1, "Quantidade"); c++;
		ui.add_col (c,1, 1,1, "Unidade"); c++;
		ui.add_col (c,1, 1,1, "Certifica\u00e7\u00e3o"); c++;

		for (int ano=anoB; ano<anoC; ano++) {
			ui.add_col (c,0, 1,1, Integer.toString(ano));
			ui.add_col (c++,1, 1,1, "Quantidade");
		}
		ui.add_col (c,0, 2,1, Integer.toString(anoC));
		ui.add_col (c++,1, 1,1, "Quantidade");
		ui.add_col (c++,1, 1,1, "Certifica\u00e7\u00e3o");

		PAG.getJTable_ProdJTur().getTableHeader().setUI(ui);


		// Handler e anteriores
		init_handler (PAG.getJTable_ProdJTur());
		handler.width = PAG.getJScrollPane_ProdJTur().getWidth() - 21;

		cboEstabs = handler.set_col_comboD	// Nº do Local
			(1, 0.075, "C", CTabelas.EstJovem, 0, 200);

		handler.set_col_comboF	// Sector
			(3, 0.22, null, CTabelas.SectAgro, 1, 230);

		handler.set_col_comboF	// Actividade
			(5, 0.265, null, CTabelas.ActivAgro, 1, 270);

		handler.set_col_text
			(6, 0.115, "R");	// Quantidade

		handler.set_col_text
			(7, 0.110, "C");	// Unidade

		handler.set_col_text
			(8, 0.105, null);	// Certificação

		// Columns 9 through 9+var receive numeric editors. These are quant_1..quant_var followed
		// by quant_c.
		c = 9;
		for (int ano=anoB; ano<=anoC; ano++)
			handler.set_col_text
				(c++, 0.115, "R");	// Quantidades por ano

		// qual_c sits at index 19 because the column array has a fixed length.
		c = 19;
		handler.set_col_comboF	// Certificação final
			(c++, 0.115, null, CTabelas.CertQual, 0, 220);
		}


	// Listas filtradas
	void _filter_populate_sectores (SteppedComboBox cboFiltered, int row)
		{
		// Sector choices are narrowed to those of the row's Local. With no Local the list is
		// emptied, and the row's current sector is passed along when the combo is filled.
		String local = getColValue ("n_estab", row);
		String sector = getColValue ("sector", row);

		if (local.length() == 0) CTabelas.SectAgroF1.clear_combo ();
		else
			CTabelas.SectAgroF1.set_sector
				(local, null, null, CBData.LocJovem);

		CTabelas.SectAgroF1._populateComboBox (cboFiltered, sector);
		}

	void _filter_populate_actividades (SteppedComboBox cboFiltered, int row)
		{
		String sector = getColValue ("sector", row);
		String activ = getColValue ("activ", row);

		// Activities are narrowed by the row's sector through the VendeLink table. An empty sector
		// empties the list.
		if (sector.length() == 0) CTabelas.ActivAgroF1.clear_combo ();
		else
			CTabelas.ActivAgroF1.set_filter
				(CTabelas.VendeLink, sector);

		CTabelas.ActivAgroF1._populateComboBox (cboFiltered, activ);
		}

	void _filter_populate_qualidade (SteppedComboBox cboFiltered, int row)
		{
		String local = getColValue ("n_estab", row);
		String sector = getColValue ("sector", row);
		String qual = getColValue ("qual_c", row);

		// Certification choices depend on both the Local and the Sector of the row.
		if (local.length() == 0) CTabelas.CertQualF1.clear_combo ();
		else
			CTabelas.CertQualF1.set_qual
				(local, sector, null, null, CBData.LocJovem);

		CTabelas.CertQualF1._populateComboBox (cboFiltered, 0, qual);
		}


	// Numeração automática (na tabela)
	void numerar ()
		{
		// Non-empty rows are numbered 1, 2, 3… in order, and empty rows get "". For example, rows
		// [filled, empty, filled] become "1", "", "2". Only changed values are written and pushed
		// to the linked tables.
		int n = 0;
		for (int i=0; i<dados.size(); i++)
			{
			String velho = dados.elementAt(i)[ordCol];
			String novo = isRowEmpty(i) ? "" : Integer.toString(n=n+1);
			if (!velho.equals(novo))
				{
				dados.elementAt(i)[ordCol] = novo;
				// Mantém a numeração nas tabelas ligadas
				controlar (CBData.VendasJTur, "n_ordem", i, novo);
				controlar (CBData.CustosJTur, "n_ordem", i, novo);
				}
			}
		}


	// Manter linhas nas tabelas Links
	void controlar (CBTabela tab, String name, int i, String v)
		{
		// Adds only one row, so the linked table must be at most one row short of index i. An
		// empty value clears the whole linked row, not just the named cell.
		if (tab.dados.size() <= i) tab.add_row ();
		if (v.length() > 0)
			tab.dados.elementAt(i)[tab.getColIndex(name)] = v;
			else tab.clearRow (i);
		}


	// Manter linhas nas tabelas Links
	boolean on_add_row ()
		{
		// The linked tables change only when the base operation succeeds, which keeps all three
		// row counts equal.
		if (!super.on_add_row()) return false;
		CBData.VendasJTur.add_row();
		// 2a Tabela (Custos)
		CBData.CustosJTur.add_row();
		return true;
		}
	boolean on_ins_row ()
		{
		// The selected index is read once and reused for both linked tables, so all three insert
		// at the same position.
		int n = handler.j.getSelectedRow();
		if (!super.on_ins_row()) return false;
		CBData.VendasJTur.ins_row_at(n);
		// 2a Tabela (Custos)
		CBData.CustosJTur.ins_row_at(n);
		return true;
		}
	boolean on_del_row ()
		{
		int n = handler.j.getSelectedRow();
		if (!super.on_del_row()) return false;
		CBData.VendasJTur.del_row_at(n);
		// 2a Tabela (Custos)
		CBData.CustosJTur.del_row_at(n);

		CBData.set_jqdoc ();
		return true;
		}


	void on_update (String colname, int nRow, String v, String x)
		{
		if (colname.equals("n_estab"))
			{
			// Codigo
			CBData.VendasJTur.setColValue (colname, nRow, v);
			CBData.CustosJTur.setColValue (colname, nRow, v);
			// When the Local changes and the row's sector does not belong to the new Local, the
			// sector description is cleared.
			if (!CTabelaF1.isValidSector
					(v, getColValue("sector",nRow), null, null, CBData.LocJovem))
				updateValue ("sector_d", nRow, "");	// Anula-se o Sector que não existe no Local
			}
		if (colname.equals("sector"))
			{
			// Codigo
			CBData.VendasJTur.setColValue (colname, nRow, v);
			CBData.CustosJTur.setColValue (colname, nRow, v);
			}
		if (colname.equals("sector_d"))
			{
			// Codigo
			CBData.VendasJTur.setColValue (colname, nRow, v);
			CBData.CustosJTur.setColValue (colname, nRow, v);
			// Desc. -> Codigo
			String sector = CTabelas.SectAgro.lookup (1, v, 0);
			if (!sector.equals(getColValue("sector",nRow)))
				{
				updateValue ("sector", nRow, sector);		// Digitou-se uma nova descrição

				if (!CTabelaF1.isValidLink
						(sector, getColValue("activ",nRow), CTabelas.VendeLink))
					updateValue ("activ_d", nRow, "");	// Anula-se Activ.
				}
			}

		if (colname.equals("activ"))
			{
			// Codigo
			CBData.VendasJTur.setColValue (colname, nRow, v);
			CBData.CustosJTur.setColValue (colname, nRow, v);
			}
		if (colname.equals("activ_d"))
			{
			// Codigo
			CBData.VendasJTur.setColValue (colname, nRow, v);
			CBData.CustosJTur.setColValue (colname, nRow, v);
			// Desc. -> Codigo
			String activ = CTabelas.ActivAgro.lookup (1, v, 0);
			if (!activ.equals(getColValue("activ",nRow)))
				updateValue ("activ", nRow, activ);		// Digitou-se uma nova descrição
			}

		// The linked tables keep the final certification under the column name "qual".
		if (colname.equals("qual_c"))
			{
			CBData.VendasJTur.setColValue ("qual", nRow, v);
			CBData.CustosJTur.setColValue ("qual", nRow, v);
			}

		// Renumbering runs after every edit, because an edit can make a row empty or non-empty.
		numerar ();

		CBData.set_jqdoc ();
		}


	CHValid_Grp validar (CHValid_Grp err_list, String err_text)
		{
		if (err_list == null) err_list = new CHValid_Grp (this, err_text);

		if (isEmpty()) return err_list;

		int qi[] = getVarIndex (var, "quant_");
		int n = getColIndex ("n_estab");
		int s = getColIndex ("sector");
		int qp = getColIndex ("qual_p");
		int qc = getColIndex ("qual_c");

		for (int i=0; i<dados.size(); i++)
			{
			if (isRowEmpty(i)) continue;

			String[] row = dados.elementAt(i);

			// Slots 1, 3 and 5 (Local, Sector and Actividade descriptions) are always required.
			// The mask has one character per column, 20 in all.
			StringBuffer mask = new StringBuffer ("-R-R-R--------------");

			// Certificação final obrigatória se o Local/Sector a exige
			if (CTabelaF1.wantQual (row[n], row[s], null, null, CBData.LocJovem))
				mask.setCharAt (qc, 'R');

			TabError[] e = isIncompletAll (i, mask.toString());
			for (int ii=0; e!=null && ii<e.length; ii++)
				err_list.add_msg (new CHValid_Msg (e[ii]));


			// The Local, Sector and final certification of the row must match an existing Locais
			// row.
			if (!CTabelaF1.isValidRow			// Existe a linha em Locais ?
					(row [n], row [s], row [qc], null, null, CBData.LocJovem))
				err_list.add_msg (new CHValid_Msg
					(new TabError (i, n, this), "Linha %L: N\u00e3o existe uma linha correspondente em Locais"));

			// Only j 0, the first yearly quantity, is ever flagged, and only when the initial
			// certification qual_p is filled.
			for (int j=0; j<1+var+1; j++)
				// Primeira quantidade obrigatória se há certificação inicial
				if (row[qi[j]].length() == 0 && j==0 && row[qp].length() != 0)
					{ err_list.add_msg (new CHValid_Msg (new TabError(i, qi[j], this))); }
			}

		return err_list;
		}
	}
