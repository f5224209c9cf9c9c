package fme;

import java.io.File;

/**
Tabela de locais do Projecto Agrícola, que define a respectiva listagem de colunas 
*/
class CBTabela_LocalAgr extends CBTabela
{
//- VARIÁVEIS
	/** Página associada */
	Frame_ProjAgr		PAG = null;
//- MÉTODOS PÚBLICOS 
	public String getPagina()	{return pag;}
	
//- VARIÁVEIS
	String pag = "ProjAgr";
	
//- CONSTRUTORES
	CBTabela_LocalAgr()
	{
		this.tag = "Estabs";
		// Without the page nothing else is built and started stays false.
		if ((PAG = (Frame_ProjAgr)fmeFrame.Paginas.getPage(pag))==null)	return;
		started = true;
	/*
		1- Definição dos Campos de Exploração Agrícola <br> 
		*/
		cols = new CHTabColModel[21];
		// ordCol marks n_estab as the column numerar rewrites.
		cols[(ordCol = 0)] = new CHTabColModel("n_estab", "Nº do<br>Local", true, false, true, null);
		cols[1] = new CHTabColModel("descricao", "Descrição do Produto", true, true, true, null);   
		// Code columns have no header or editor. on_update fills them from the description
		// columns.
		cols[2] = new CHTabColModel("concelho", null, true, false, false, null);
		cols[3] = new CHTabColModel("concelho_d", "Concelho", true, true, true, null);              
		cols[4] = new CHTabColModel("freguesia", null, true, false,false, null);
		cols[5] = new CHTabColModel("freguesia_d", "Freguesia", 2, true, true, null);  
		cols[6] = new CHTabColModel("sector", null, true, false, false, null);
		cols[7] = new CHTabColModel("sector_d", "Sector de<br>Actividade", true, true, true, null);  
		cols[8] = new CHTabColModel("qual", "Certificação", true, true, true, CFLib.VLD_QUAL); 
		cols[9] = new CHTabColModel("geo", "GEO", true, false, true, null);
		cols[10] = new CHTabColModel("geo_dir", "Cartografia [GEO]", true, true, false, null); 
		cols[11] = new CHTabColModel("area", "Área<br>(ha)", true, true, true, CFLib.VLD_VALOR);
		cols[12] = new CHTabColModel("regadio_colectivo","Regadio<br>colectivo", true,true,true,null);
		cols[13] = new CHTabColModel("perimetro_emparcela",
						"Perímetro<br>emparce\u00ad<br>lamento", true, true,true, null); 
		cols[14] = new CHTabColModel("reserva_ecologica","Reserva<br>ecológica", true, true, true, null);
		cols[15] = new CHTabColModel("reserva_agricola","Reserva<br>agrícola", true, true, true, null);
		cols[16] = new CHTabColModel("area_protegida","Área<br>protegida", true, true, true, null);
		cols[17] = new CHTabColModel("zona_conservacao","Zona de<br>conser\u00ad<br>vação", true, true, true, null);
		cols[18] = new CHTabColModel("zona_proteccao","Zona de<br>protecção", true, true, true, null);
		cols[19] = new CHTabColModel("zona_vulneravel","Zona<br>vulne\u00ad<br>rável", true, true, true, null);
		cols[20] = new CHTabColModel("fauna_selvagem","Fauna<br>selvagem", true, true, true, null);
		this.init_dados(10); 
		this.init_handler(PAG.getJTable_PromLocal());
		PAG.getJTable_PromLocal().tab = this;
		PAG.getJTable_PromLocal().setName("LocalAgr");
		PAG.getJTable_PromLocal().addKeyListener(new TableKeyListener(this));
		this.handler.width = PAG.getJScrollPane_PromLocal().getWidth()-21;
	/*
		2- Dimensões dos campos de Exploração Agrícola 
		*/
		this.handler.set_col_text(0,0.07, "C");     						// Nº Local
		this.handler.set_col_text(1,0.26, null);     						// Descrição do Produto
		// Indices must match positions in cols; hidden code columns are skipped.
		this.handler.set_col_comboS(3,0.205,null,CTabelas.CConcelhos,1,150); // Concelho
		this.handler.set_col_comboF(5,0.205,null,CTabelas.Freguesias,1,150); // Freguesia
		this.handler.set_col_comboS(7,0.263,null,CTabelas.SectLocal,1,230);	// Sector de Actividade
		this.handler.set_col_text(8,0.13,null);								// Certificação
		this.handler.set_col_check(9,0.070);								// GEO
		this.handler.set_col_text(11,0.125,"R");							// Área
		this.handler.set_col_check(12,0.097);								// Regadio colectivo
		this.handler.set_col_check(13,0.097);								// Localização em Perímetro de Emparcelamento
		this.handler.set_col_check(14,0.097);								// Existência de Reservas Ecológicas
		this.handler.set_col_check(15,0.097);								// Existência de Reservas Agrícolas
		this.handler.set_col_check(16,0.097);								// Se pertence a área protegida
		this.handler.set_col_check(17,0.097);								// Se está em zona de conservação
		this.handler.set_col_check(18,0.097);								// Se está em zona de protecção
		this.handler.set_col_check(19,0.097);								// Existe zona vulnerável no perímetro
		this.handler.set_col_check(20,0.097);								// Fauna selvagem
	}
	
//- MÉTODOS PROTEGIDOS	
	
	/** 
		Método específico da tabela de Exploração de Agrícola 
		que popula combo de freguesias na linha especificada
		@param cboFiltered combo a popular
		@param row linha onde o combo se encontra
		*/
	void _filter_populate_freguesias(SteppedComboBox cboFiltered, int row)
	{
		// The freguesia combo stays empty until a concelho code exists. After that it is filtered
		// on column 2.
		String freguesia 	= getColValue("freguesia",row);
        String concelho 	= getColValue("concelho",row);
        // Só filtra por concelho se este não for vazio
        if (concelho.length() == 0) CTabelas.FreguesiasF1.clear_combo();
        else CTabelas.FreguesiasF1.set_filter(2,concelho);		
        CTabelas.FreguesiasF1._populateComboBox(cboFiltered, freguesia);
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
		// This runs before super.clear(), while geo_dir values are still in the rows.
		CBData.clear_geo(this); 
		super.clear();
        PAG.enable_PromLocal();
	}
	
    /** Remove a linha seleccionada e a respectiva cartografia */
	boolean on_del_row()
	{	// Guarda valor de Cartografia [GEO] ANTES de remover
		// The geo_dir path is captured before super.on_del_row() removes the row, since the index
		// then refers to another row or none.
		int n_row = handler.j.getSelectedRow();
		int tot_rows = handler.j.getRowCount();
        // With no selection (-1) or an out-of-range index the path is "", and nothing is deleted.
        String geo_dir = n_row < tot_rows && n_row != -1 ? getColValue("geo_dir",n_row): "";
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
	
//- NUMERAçÃO
	
	/** 
		Método que providencia as operações de Numeração (reordenação) da tabela,
		actualizando ConfirmBoxes que detêm este campo sob forma de Chaves 
		<hr>
		<b>Chaves à actualizar:</b><br>
		- Parcelários Agrícola<br>
		- Animais<br>
		- Animais Complemento<br>
		- Quadro de Investimentos Agrícola<br>
		- Produção Agrícola<br>
		- Vendas Agrícola<br>
		- Subsídios Agrícola<br>
		- Custos Agrícola<br>
		- Vendas Gestão<br>
		- Subsídios Gestão<br>
		- Custos Gestão<br>
		<hr>
		*/
	void numerar()
	{
		// old_val and new_val are index-aligned by row. They let update_key replace each old local
		// number with its new one in the dependent tables.
		String[] old_val = new String[dados.size()]; 
		String[] new_val = new String[dados.size()]; 
		for(int i=0,j=0; i < dados.size(); i++)
		{
			old_val[i] = dados.elementAt(i)[ordCol];
			// Empty rows get "" and do not advance the counter. For example, [filled, empty,
			// filled] becomes "1", "", "2", so numbering has no gaps.
			new_val[i] = isRowEmpty(i) ? "": Integer.toString(++j);
			dados.elementAt(i)[ordCol] = new_val[i];
		}
		CTabelas.EstabAgr.refresh(); // Recarrega na memória, para que funcione o método update_key
        // Each table keyed by this local's number must appear here, or its keys drift after
        // renumbering.
        update_key(CBData.ParcelAgr, CBData.ParcelAgr.cboEstabs, 	CTabelas.EstabAgr, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.Animais, CBData.Animais.cboEstabs, 		CTabelas.EstabAgr, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.AniComp, CBData.AniComp.cboEstabs, 		CTabelas.EstabAgr, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.QInvAgr, CBData.QInvAgr.cboEstabs, 		CTabelas.EstabAgr, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.ProdAgr, CBData.ProdAgr.cboEstabs, 		CTabelas.EstabAgr, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.VendasAgr, CBData.VendasAgr.cboEstabs, 	CTabelas.EstabAgr, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.SubsidAgr, CBData.SubsidAgr.cboEstabs, 	CTabelas.EstabAgr, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.CustosAgr, CBData.CustosAgr.cboEstabs, 	CTabelas.EstabAgr, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.VendasGest, CBData.VendasGest.cboEstabs, 	CTabelas.EstabAgr, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.SubsidGest, CBData.SubsidGest.cboEstabs, 	CTabelas.EstabAgr, 0, "n_estab", null,old_val,new_val);
        update_key(CBData.CustosGest, CBData.CustosGest.cboEstabs, 	CTabelas.EstabAgr, 0, "n_estab", null,old_val,new_val);
	// Chama repaint() para efeitos de reorganização de RowHeaders
		handler.j.repaint();
	}
	
//- ON UPDATE EVENTS	
	
	void on_update(String colname, int nRow, String v, String x)
	{	
		if (colname.equals("concelho_d"))      		  // Efectua actualização de CONCELHO
		{
			String concelho = 	CTabelas.Concelhos.lookup(1,v,0);
            // Both freguesia columns are cleared only when the concelho code actually changes.
            if (!concelho.equals(getColValue("concelho",nRow)))
            {
				setColValue("concelho",nRow,concelho);
				// Apaga código e descrição da FREGUESIA
				setColValue( "freguesia_d",nRow,"");
				setColValue( "freguesia",nRow,"");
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
				// Keys are updated only when replacing an existing sector. A first assignment just
				// stores the code.
				if (antigo.length() > 0)
				{	String local = getColValue("n_estab",nRow); // Código de local
					// Se o sector anterior ainda é válido para o local,
					// não altera o sector nas chaves correspondentes
					if (!CTabelaF1.isValidSector(local,antigo,CBData.LocalAgr,null,null))
					{
						// The keys change from the old sector to the new description. If the new
						// one is not valid for the local either, they are cleared to "".
						String sector_d = 		
							CTabelas.SectAgro.lookup(0,sector,1);
						// Se o novo sector não for válido para o local,
						// o sector nas chaves fica vazio
						if (!CTabelaF1.isValidSector(local,sector,CBData.LocalAgr,null,null)) 
							sector_d = "";
						// Actualiza o valor do Sector nas Chaves correspondentes
		            	CBData.ProdAgr.update_sector(local,antigo,sector_d);
		            	CBData.VendasAgr.update_sector(local,antigo,sector_d);
		            	CBData.SubsidAgr.update_sector(local,antigo,sector_d);
		            	CBData.CustosAgr.update_sector(local,antigo,sector_d);
		            	CBData.VendasGest.update_sector(local,antigo,sector_d);
		            	CBData.SubsidGest.update_sector(local,antigo,sector_d);
		            	CBData.CustosGest.update_sector(local,antigo,sector_d);
					}
				}
			}
		}
		// The GEO flag follows the path: "1" when set, "" when emptied.
		if (colname.equals("geo_dir")) 			  // Actualiza indicação de Cartografia [GEO]
			setColValue("geo",nRow,v.length() == 0? "": "1");
		// This runs after every column update, so each edit renumbers and propagates keys.
		this.numerar(); // Auto-Numera
	} 
	
	/**
	 * Returns the area of the first row with this n_estab. It returns 0 if there is no match or
	 * the area is empty. Non-numeric text makes Double.parseDouble throw NumberFormatException.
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
	}	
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
		// An empty table yields a single "Lista vazia" message and no row checks.
		if (isEmpty())                  	// Se a lista estiver vazia
		{	err_list.add_msg(new CHValid_Msg("local","Lista vazia"));
			return err_list;
		}
		int col_code = getColIndex("n_estab");
		int col_area = getColIndex("area");
		// geo is the flag column set from geo_dir. A row with a number and an area but no flag
		// must equal the parcelários area exactly. For example, 8.0 against 8.0 passes; 8.0
		// against 7.5 adds an error on GEO.
		int col_GEO	 = getColIndex("geo");
        // Define máscara de campos obrigatórios de Local
		String mask = "-R-R-R-R---R";
		// Every row, empty or not, is checked against the mask here.
		for (int i = 0; i < this.dados.size(); i++) // para todas as linhas da tabela
    	{
		// Efectua Validações de Estabalecimento Agrícola
        TabError[] e = isIncompletAll(i,mask);
		for (int ii=0; e != null && ii < e.length; ii++)
			err_list.add_msg(new CHValid_Msg(e[ii]));
        String[] row = this.dados.elementAt(i); // Linha Corrente
        // Se a Área do Local for diferente da Área dos parcelários,
		//		então tem de ter uma GEO
		if (row[col_GEO].length() == 0 && row[col_code].length() > 0 
				&& row[col_area].length() > 0 && Double.parseDouble(row[col_area])
				!= CBData.ParcelAgr.getArea(row[col_code]))
			err_list.add_msg(new CHValid_Msg(new TabError(i,col_GEO,this),
					"Linha %L incompleta: Cartografia [GEO] - Preenchimento necessário se a área "+
					"dos parcelários no quadro Prédios Rústicos é diferente da área na Localização"));
		}
		return err_list;
	} // validar		

} // CBTabela_LocalAgr
