package fme;

import java.io.File;

/**
Tabela de locais da Exploração de Jovens, que define a respectiva listagem de colunas 
*/
class CBTabela_LocJovem extends CBTabela
{
//- VARIÁVEIS
	/** Página associada */
	Frame_ExpJovem		PAG = null;
//- MÉTODOS PÚBLICOS
	public String getPagina()	{return pag;}
	
//- VARIÁVEIS
	String pag = "ExpJovem";
	
//- CONSTRUTORES
	CBTabela_LocJovem()
	{
		this.tag = "Estabs";
		// Without the page the constructor stops here: started stays false and no columns or
		// handler are set up.
		if ((PAG = (Frame_ExpJovem)fmeFrame.Paginas.getPage(pag))==null)	return;
		started = true;
	/*
		1- Definição dos Campos de Exploração de Jovens <br> 
		*/
		cols = new CHTabColModel[14];
		// ordCol marks n_estab as the column that numerar rewrites.
		cols[(ordCol = 0)] = new CHTabColModel("n_estab", "Nº do<br>Local", true, false, true, null);
		// Code columns have no header and get no editor below. They are filled from their
		// description columns in on_update.
		cols[1] = new CHTabColModel("concelho", null, true, false, false, null);
		cols[2] = new CHTabColModel("concelho_d", "Concelho", true, true, true, null);
		cols[3] = new CHTabColModel("freguesia", null, true, false,false, null);
		cols[4] = new CHTabColModel("freguesia_d", "Freguesia", 2, true, true, null);
		cols[5] = new CHTabColModel("sector", null, true, false, false, null);
		cols[6] = new CHTabColModel("sector_d", "Sector de<br>Actividade", true, true, true, null);
		cols[7] = new CHTabColModel("descricao", "Designação", true, true, true, null);
		cols[8] = new CHTabColModel("qual", "Certificação", true, true, true, CFLib.VLD_QUAL);
		cols[9] = new CHTabColModel("rega", null, true, false,false,null);
		cols[10] = new CHTabColModel("rega_d", "Regadio /<br>Sequeiro", true, true,true,null);
		cols[11] = new CHTabColModel("geo", "GEO", true, false, true, null);
		cols[12] = new CHTabColModel("geo_dir", "Cartografia [GEO]", true, true, false, null);
		cols[13] = new CHTabColModel("area", "Área<br>(ha)", true, true, true, CFLib.VLD_VALOR);
		this.init_dados(10);
		this.init_handler(PAG.getJTable_PromLocal());
		PAG.getJTable_PromLocal().tab = this;
		PAG.getJTable_PromLocal().setName("LocJovem");
		PAG.getJTable_PromLocal().addKeyListener(new TableKeyListener(this));
		this.handler.width = PAG.getJScrollPane_PromLocal().getWidth()-21;
	/*
		2- Dimensões dos campos de Exploração de Jovens 
		*/
		this.handler.set_col_text(0,0.07, "C");     						// Nº Local
		// Indices here must match the positions in cols; they skip the hidden code columns.
		this.handler.set_col_comboS(2,0.205,null,CTabelas.CConcelhos,1,150);       // Concelho
		this.handler.set_col_comboF(4,0.205,null,CTabelas.Freguesias,1,150);       // Freguesia
		this.handler.set_col_comboS(6,0.263,null,CTabelas.SectJovem,1,400);		// Sector de Actividade
		this.handler.set_col_text(7,0.26,null);								// Designação
		this.handler.set_col_text(8,0.13,null);								// Certificação
        this.handler.set_col_comboF(10,0.11,null,CTabelas.TipoRega,1,0);		// Tipo Rega
		this.handler.set_col_check(11,0.07);								// GEO
		this.handler.set_col_text(13,0.125,"R");							// Área
	}
	
//- MÉTODOS PROTEGIDOS	
	
	/** 
		Método específico da tabela de Exploração de Jovens 
		que popula combo de freguesias na linha especificada
		@param cboFiltered combo a popular
		@param row linha onde o combo se encontra
		*/
	void _filter_populate_freguesias(SteppedComboBox cboFiltered, int row)
	{
		// With no concelho the freguesia list is emptied; otherwise it is filtered on column 2 by
		// the concelho code.
		String freguesia 	= getColValue("freguesia",row);
        String concelho 	= getColValue("concelho",row);
        if (concelho.length() == 0) CTabelas.FreguesiasF1.clear_combo();
        else CTabelas.FreguesiasF1.set_filter(2,concelho);		
        CTabelas.FreguesiasF1._populateComboBox(cboFiltered, freguesia);
	}
	
	/** 
		Popula combo de tipo de rega na linha especificada;
		só há opções se o sector pertencer ao grupo "V"
		@param cboFiltered combo a popular
		@param row linha onde o combo se encontra
		*/
	void _filter_populate_tipo_rega(SteppedComboBox cboFiltered, int row)
	{
		String sector 	= getColValue("sector",row);
        String rega 	= getColValue("rega",row);
        // The sector is tested for emptiness first, so no lookup is done on an empty code. Options
        // appear only for group "V" sectors.
        if (sector.length() != 0 && CTabelas.SectAgro.lookup(0,sector,2).equals("V")) 
        	CTabelas.TipoRegaF1.clear_filter();
        else CTabelas.TipoRegaF1.clear_combo();
        CTabelas.TipoRegaF1._populateComboBox(cboFiltered, rega);
	}
	
	/** Executa operações associadas à definição da Cartografia [GEO] */
	void on_set_geo()
	{
		CBData.on_set_geo(this);
        PAG.enable_PromLocal();
	}
	
	/** Limpa a tabela e a cartografia associada */
	public void clear()			
	{
		// This runs before super.clear(), while the rows and their geo_dir values still exist.
		CBData.clear_geo(this);
		super.clear();
        PAG.enable_PromLocal();
    }
	
	/** Remove a linha seleccionada e a respectiva cartografia */
	boolean on_del_row()
	{	// Guarda valor de Cartografia [GEO] ANTES de remover
		// The geo_dir path is read before super.on_del_row(), because afterwards the selected
		// index no longer refers to the removed row.
		int n_row = handler.j.getSelectedRow();
		int tot_rows = handler.j.getRowCount();
        // With no selection (-1) or an index past the last row, the path is "", so no file is
        // deleted.
        String geo_dir = n_row < tot_rows && n_row != -1 ? getColValue("geo_dir",n_row): "";
        // The cartography file is deleted only if the row removal succeeded.
        if (!super.on_del_row()) 	return false;
        // Remove cartografia correspondente
        if (geo_dir.length() > 0) 
        	fmeMain.delete(fmeMain.entrada + File.separator + geo_dir);
        PAG.enable_PromLocal();
		return true;
	}
	
	/** Insere linha e actualiza a página */
	boolean on_ins_row()
	{
		if (!super.on_ins_row()) 	return false;
        PAG.enable_PromLocal();
		return true;
	}
	
	/** 
		Método principal que providencia as operações de Numeração (reordenação) da tabela,
		actualizando ConfirmBoxes que detêm este campo sob forma de Chaves 
		<hr>
		<b>Chaves à actualizar:</b><br>
		- Predios (Via Estabelecimentos)<br>
		- Construções Por Marcar/Feitas (Via Estabelecimentos)<br>
		- Culturas Permanentes (Via Estabelecimentos)<br>
		- Efectividade de Replantação (Via Estabelecimentos)<br>
		- Animais (Via Estabelecimentos Jovens)<br>
		- Animais Complemento (Via Estabelecimentos Jovens)<br>
		- Quadro de Investimentos (Via Estabelecimentos Jovens)<br>
		- Produção Jovens Agrícola (Via Estabelecimentos Jovens)<br>
		- Produção Jovens Turismo (Via Estabelecimentos Jovens)<br>
		- Vendas Jovens Agrícola (Via Estabelecimentos Jovens)<br>
		- Subsídios Jovens Agrícola (Via Estabelecimentos Jovens)<br>
		- Custos Jovens Agrícola (Via Estabelecimentos Jovens)<br>
		- Vendas Jovens Turismo (Via Estabelecimentos Jovens)<br>
		- Custos Jovens Turismo (Via Estabelecimentos Jovens)<br>
		<hr>
		*/
	void numerar()
	{
		// old_val and new_val are index-aligned by row. update_key uses each old/new pair to
		// rewrite the n_estab keys held by the dependent tables below.
		String[] old_val = new String[dados.size()];
		String[] new_val = new String[dados.size()];
		for(int i=0,j=0; i < dados.size(); i++)
		{
			old_val[i] = dados.elementAt(i)[ordCol];
			// Empty rows get "" and are skipped by the counter, so live rows are numbered 1..n
			// without gaps. For example, rows [filled, empty, filled] get "1", "", "2".
			new_val[i] = isRowEmpty(i) ? "": Integer.toString(++j);
			dados.elementAt(i)[ordCol] = new_val[i];
		}
		// Espalha modificações pelas Chaves
		CTabelas.EstJovem.refresh(); // Recarrega na memória, para que funcione o método update_key
        // Every table that stores this local's number as a key must be listed here. A table left
        // out keeps pointing at numbers that no longer match after renumbering.
        update_key(CBData.PredJovem, CBData.PredJovem.cboEstabs, 	CTabelas.EstJovem, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.ConstrMF, CBData.ConstrMF.cboEstabs, 		CTabelas.EstJovem, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.CultPerm, CBData.CultPerm.cboEstabs, 		CTabelas.EstJovem, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.EfectRep, CBData.EfectRep.cboEstabs, 		CTabelas.EstJovem, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.AniJovem, CBData.AniJovem.cboEstabs, 		CTabelas.EstJovem, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.AniJComp, CBData.AniJComp.cboEstabs, 		CTabelas.EstJovem, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.QIJovem, CBData.QIJovem.cboEstabs, 		CTabelas.EstJovem, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.ProdJAgr, CBData.ProdJAgr.cboEstabs, 		CTabelas.EstJovem, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.ProdJTur, CBData.ProdJTur.cboEstabs, 		CTabelas.EstJovem, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.VendasJAgr, CBData.VendasJAgr.cboEstabs, 	CTabelas.EstJovem, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.SubsidJAgr, CBData.SubsidJAgr.cboEstabs, 	CTabelas.EstJovem, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.CustosJAgr, CBData.CustosJAgr.cboEstabs, 	CTabelas.EstJovem, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.VendasJTur, CBData.VendasJTur.cboEstabs, 	CTabelas.EstJovem, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.CustosJTur, CBData.CustosJTur.cboEstabs, 	CTabelas.EstJovem, 0, "n_estab", null,old_val,new_val);
	// Chama repaint() para efeitos de reorganização de RowHeaders
		handler.j.repaint();
	}
	
//- ON UPDATE EVENTS	
	
	void on_update(String colname, int nRow, String v, String x)
	{	
		if (colname.equals("concelho_d"))      		  // Efectua actualização de CONCELHO
		{
			// The description is mapped back to its code. Freguesia is cleared only when the code
			// really changes, so choosing the same concelho again keeps the freguesia.
			String concelho = 	CTabelas.Concelhos.lookup(1,v,0);
            if (!concelho.equals(getColValue("concelho",nRow)))
            {
				setColValue("concelho",nRow,concelho);
				// Apaga código e descrição da FREGUESIA
				updateValue( "freguesia_d",nRow,"");
			}
		}
		if (colname.equals("freguesia"))        	 // Faz lookup da FREGUESIA
		{
			String freguesia_d = 	CTabelas.Freguesias.lookup(0,v,1);
			setColValue("freguesia_d",nRow,freguesia_d);		
		}
		if (colname.equals("freguesia_d"))        // Efectua actualização de FREGUESIA
		{
			String freguesia = 	
				CTabelas.FreguesiasF1.lookup(1,v,0);
			setColValue("freguesia",nRow,freguesia);		
		}
		if (colname.equals("sector_d"))           // Efectua actualização de SECTOR
		{
			String sector = 		
				CTabelas.SectAgro.lookup(1,v,0);
			String antigo = getColValue("sector",nRow); // Sector Anterior
            if (!sector.equals(antigo))
            {
				setColValue("sector",nRow,sector);
				// Keys and regadio data are touched only when a previous sector existed. Setting
				// the sector for the first time just stores the code.
				if (antigo.length() > 0)
				{	String local = getColValue("n_estab",nRow); // Código de local
					// Se o sector anterior ainda é válido para o local,
					// não altera o sector nas chaves correspondentes
					if (!CTabelaF1.isValidSector(local,antigo,this,null,this))
					{
						// The keys move from the old sector to the new description. If the new
						// sector is not valid for the local either, they are set to "".
						String sector_d = 		
							CTabelas.SectAgro.lookup(0,sector,1);
						// Se o novo sector não for válido para o local,
						// o sector nas chaves fica vazio
						if (!CTabelaF1.isValidSector(local,sector,this,null,this)) 
							sector_d = "";
						// Actualiza o valor do Sector nas Chaves correspondentes
		            	CBData.VendasJAgr.update_sector(local,antigo,sector_d);
		            	CBData.SubsidJAgr.update_sector(local,antigo,sector_d);
		            	CBData.CustosJAgr.update_sector(local,antigo,sector_d);
		            	CBData.VendasJTur.update_sector(local,antigo,sector_d);
		            	CBData.CustosJTur.update_sector(local,antigo,sector_d);
					}
					// Remove dados de Regadio se o sector não pertencer ao grupo "V"
					if(sector.length()==0 || !CTabelas.SectAgro.lookup(0,sector,
							2).equals("V"))
						updateValue("rega_d",nRow,"");
				}
			}
		}
		// The GEO flag is "1" whenever a cartography path exists and "" when the path is emptied.
		if (colname.equals("geo_dir")) 			  // Actualiza indicação de Cartografia [GEO]
			setColValue("geo",nRow,v.length() == 0? "": "1");
		if (colname.equals("rega_d"))         // Efectua actualização de Rega
		{
			String rega = 	
				CTabelas.TipoRega.lookup(1,v,0);
			setColValue("rega",nRow,rega);				
		}		
		// This runs after every column update, so renumbering and key propagation happen on each
		// edit.
		this.numerar(); // Auto-Numera
	}
	/**
	 * Returns the area of the first row whose n_estab matches. It returns 0 when no row matches or
	 * the area is empty. Non-numeric area text makes Double.parseDouble throw
	 * NumberFormatException.
	 */
	double getArea(String n_estab)
		{ 
			// Lê campos da tabela que irão ser utilizados
			int col_code = getColIndex("n_estab");
			int col_area = getColIndex("area");
			for (int i = 0; i < dados.size(); i++)
			{
				String[] row = dados.elementAt(i);
				if (!row[col_code].equals(n_estab)) continue;
				return row[col_area].length() > 0 ? 
							Double.parseDouble(row[col_area]) : 0;
			}
			return 0;
		};	

//- VALIDAÇÃO
	
	/** 
		Valida as linhas da tabela <br>
		<b>Validações:</b><br>
		- Preenchimento dos campos obrigatórios<br>
		- Preenchimento da GEO em função da área<br>
		@param	err_list CHValid_Grp para o qual vai ser inserido o resultado da validação da página
		@param	err_text texto do grupo de erros a criar, se err_list for null
		@return	CHValid_Grp 
		*/
	CHValid_Grp validar(CHValid_Grp err_list, String err_text)
	{	
		// Instancia grupo se ele ainda nao existir
		if (err_list == null)  	
			err_list = new CHValid_Grp(this, err_text);
		// An empty table produces a single "Lista vazia" message and no per-row checks.
		if (isEmpty())                  	// Se a lista estiver vazia
		{	err_list.add_msg(new CHValid_Msg("local","Lista vazia"));
			return err_list;
		}
		int col_code = getColIndex("n_estab");
		int col_sec	 = getColIndex("sector");
		int col_area = getColIndex("area");
		// geo is the flag column derived from geo_dir. A row with a number and an area but no flag
		// must match the Prédios Rústicos area exactly. For example, 12.5 here against 12.5 there
		// passes; 12.5 against 12.0 adds an error on the GEO column.
		int col_GEO	 = getColIndex("geo");
		for (int i = 0; i < this.dados.size(); i++) // para todas as linhas da tabela
    	{
		// Empty rows are neither checked against the mask nor against the area rule.
		if (isRowEmpty(i)) continue ; 				// ignora linha,se ela for "isEmpty"
        // Efectua Validações de Estabalecimento
        String[] row = this.dados.elementAt(i); // Linha Corrente
        // Verifica Campos Obrigatórios de Estabelecimento
		StringBuffer mask = new StringBuffer("--R-R-RR--R--R");
		// The mask has one character per column, 14 in all. 'R' marks concelho_d, freguesia_d,
		// sector_d, descricao, rega_d and area as required. The rega_d slot is relaxed to '-' when
		// no sector is set, and set to 'N' when the sector's column 2 in SectAgro is not "V".
		if (row[col_sec].length() == 0) mask.setCharAt(this.getColIndex("rega_d"),'-'); // Dados específicos regadio
		else if (!CTabelas.SectAgro.lookup(0,row[col_sec],	
					2).equals("V")) mask.setCharAt(this.getColIndex("rega_d"),'N'); // Não preenchimento regadio
		TabError[] e = isIncompletAll(i,mask.toString());
		for (int ii=0; e != null && ii < e.length; ii++)
			err_list.add_msg(new CHValid_Msg(e[ii]));
        // Se a Área do Local for diferente da Área dos Prédios Rústicos,
		//		então tem de ter uma GEO
		if (row[col_GEO].length() == 0 && row[col_code].length() > 0 
				&& row[col_area].length() > 0 && Double.parseDouble(row[col_area])
				!= CBData.PredJovem.getArea(row[col_code]))
			err_list.add_msg(new CHValid_Msg(new TabError(i,col_GEO,this),
					"Linha %L incompleta: Cartografia [GEO] - Preenchimento necessário se a área "+
					"dos parcelários no quadro Prédios Rústicos é diferente da área na Localização"));
		}
		return err_list;
	} // validar		

} // CBTabela_LocJovem
