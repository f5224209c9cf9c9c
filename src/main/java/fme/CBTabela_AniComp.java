/*
 * Maintains an editable grid of purchased animals per local, keyed by local, sector, activity and
 * certification. Each row holds a quantity/price pair for a starting period, one pair per year up
 * to a cruise year, and hidden pairs for the remaining years. The constructor binds the grid to
 * its Frame_Animais page and builds columns through on_update_limites, which can run again when
 * the year range changes. Edits go through on_update, which keeps code columns in step with their
 * descriptions and then pushes two totals into the CBTabela_RentAgr table through rentab. The
 * filter methods narrow combo choices per row against the animals table held in ani, and validar
 * reports incomplete or unmatched rows.
 */
package fme;

import javax.swing.JComboBox;


class CBTabela_AniComp extends CBTabela
{

   public String getPagina() { return(pag); }

   /**
    * Receives the totals computed in rentab, so it must be non-null before any edit, delete or
    * copy reaches rentab.
    */
   CBTabela_RentAgr  tab  = null;
   JComboBox         cboEstabs  = null;
   Frame_Animais     PAG    = null;
   CBTabela          ani    = null;
   CTabela           loc    = null;
   String            pag    = null;
   /**
    * Number of visible year pairs between the starting pair and the cruise pair, set to anoC-anoB.
    * For example, anoB 2020 and anoC 2023 give var 3, so validar checks five pairs.
    */
   int               var    = -1;


   CBTabela_AniComp(String _pag, String _tag, CTabela _loc, CBTabela _ani, CBTabela_RentAgr _tab)

     {

       pag  = _pag;
       tag  = _tag;
       loc  = _loc;
       ani  = _ani;
       tab  = _tab;

       // When no page is registered under pag, construction stops here and started stays false, so
       // on_update_limites later returns without building columns.
       PAG = (Frame_Animais)fmeFrame.Paginas.getPage(pag);
       if(PAG==null) return;

       PAG.CBData_AniComp = this;

       started = true;


       PAG.getJTable_AniComp().tab = this;
       PAG.getJTable_AniComp().setName(tag);
       PAG.getJTable_AniComp().addKeyListener(new TableKeyListener(this));


       // The first range spans all MAX_ANO_CRUZ years, so var starts at MAX_ANO_CRUZ - 1 and no
       // year pair is hidden.
       int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
       int anoC = anoB + CBData.MAX_ANO_CRUZ - 1;

       on_update_limites(anoB,anoC);
       init_dados(10);

     }

   void on_update_limites(int anoB, int anoC)
     {
       int ano,n,c;

       // Columns and header use PAG, which is only usable once the constructor has passed its page
       // check.
       if(!started) return;

       var = anoC-anoB;

       String hp = CBData.no_ambito("J") ? "Sit.<br>Inicial"    : "Pr\u00e9<br>Opera\u00e7\u00e3o";
       String hc = CBData.no_ambito("J") ? Integer.toString(anoC) : "Ano<br>Cruzeiro";

       // colunas fixas, anos visiveis e anos ocultos ate completar 10 anos
       cols = new CHTabColModel[28];

       // Columns 1 and 3 are untitled code columns, filled in on_update from the descriptions in
       // columns 2 and 4.
       cols[0] = new CHTabColModel("n_estab","N\u00ba do<br>Local",true,true,true,null);
       cols[1] = new CHTabColModel("sector",null,true,false,false,null);
       cols[2] = new CHTabColModel("sector_d","Grupo / Ra\u00e7a",true,true,true,null);
       cols[3] = new CHTabColModel("activ",null,true,false,false,null);
       cols[4] = new CHTabColModel("activ_d","Tipo de Animal",true,true,true,null);
       cols[5] = new CHTabColModel("qual","Certifica\u00e7\u00e3o",true,true,true,CFLib.VLD_QUAL);
       cols[6] = new CHTabColModel("quant_p","Quantidade "+hp,true,true,true,CFLib.VLD_NUM);
       cols[7] = new CHTabColModel("preco_p","Pre\u00e7o "+hp,true,true,true,CFLib.VLD_VALOR);

       // n numbers the year pairs from 1, and c is the next free model column. With anoB 2020,
       // anoC 2023 and a ten-year span, the result is quant_1..quant_3 for 2020..2022, quant_c for
       // 2023, and hidden quant_4..quant_9 for 2024..2029: 8 fixed columns plus 20, matching the
       // array of 28.
       n = 1;
       c = 8;
       for(ano=anoB; ano < anoC; ano++) {
          cols[c++] = new CHTabColModel("quant_"+n,"Quantidade "+Integer.toString(ano),true,true,true,CFLib.VLD_NUM);
          cols[c++] = new CHTabColModel("preco_"+n,"Pre\u00e7o "+Integer.toString(ano),true,true,true,CFLib.VLD_VALOR);
          n++;
          }
       cols[c++] = new CHTabColModel("quant_c","Quantidade "+hc,true,true,true,CFLib.VLD_NUM);
       cols[c++] = new CHTabColModel("preco_c","Pre\u00e7o "+hc,true,true,true,CFLib.VLD_VALOR);

       // After the visible loop ano equals anoC, whose pair is the cruise pair just added, so it
       // is skipped. When anoC equals anoB the first loop never runs and ano is still anoB here,
       // which gives the same result.
       ano++;
       for(; ano < anoB + CBData.MAX_ANO_CRUZ; ano++) {
          cols[c++] = new CHTabColModel("quant_"+n,null,false,true,false,null);
          cols[c++] = new CHTabColModel("preco_"+n,null,false,true,false,null);
          n++;
          }


       ui = new GroupableTableHeaderUI();
       ui.setH(2,PAG.getJTable_AniComp());

       // Header positions count only displayed columns, so the hidden code columns are skipped and
       // Certificação at header position 3 sits over model column 5.
       ui.add_col(0,0,1,2,"N\u00ba do<br>Local");
       ui.add_col(1,0,1,2,"Grupo / Ra\u00e7a");
       ui.add_col(2,0,1,2,"Tipo de Animal");
       ui.add_col(3,0,1,2,"Certifica\u00e7\u00e3o");

       ui.add_col(4,0,2,1,CBData.no_ambito("J") ? "Situa\u00e7\u00e3o Inicial" : "Pr\u00e9-Opera\u00e7\u00e3o");
       ui.add_col(4,1,1,1,"Quantidade");
       ui.add_col(5,1,1,1,"Pre\u00e7o");
       c = 6;

       // Each year gets a top cell over its two sub-cells, matching the visible pairs in cols;
       // hidden pairs get no header.
       for(ano=anoB; ano < anoC; ano++) {
           ui.add_col(c,0,2,1,Integer.toString(ano));
           ui.add_col(c++,1,1,1,"Quantidade");
           ui.add_col(c++,1,1,1,"Pre\u00e7o");
           }
       ui.add_col(c,0,2,1,CBData.no_ambito("J") ? Integer.toString(anoC) : "Ano Cruzeiro");
       ui.add_col(c++,1,1,1,"Quantidade");
       ui.add_col(c++,1,1,1,"Pre\u00e7o");


       PAG.getJTable_AniComp().getTableHeader().setUI(ui);


       init_handler(PAG.getJTable_AniComp());

       // The set_col_ calls below take model column indices, unlike the header positions above.
       handler.width = PAG.getJScrollPane_AniComp().getWidth() - 21;

       cboEstabs = handler.set_col_comboD(0,0.075,"C",loc,0,200);

       handler.set_col_comboF(2,0.36,null,CTabelas.SectAgro,1,230);

       handler.set_col_comboF(4,0.23,null,CTabelas.ActivAgro,1,270);

       handler.set_col_comboF(5,0.12,null,CTabelas.CertQual,0,220);

       handler.set_col_text(6,0.11,"R"); 
       handler.set_col_text(7,0.11,"R");

       // Runs from anoB to anoC inclusive, one pair more than the visible-year loop, so the cruise
       // pair is set up as well; hidden pairs are not.
       c = 8;
       for(ano=anoB; ano <= anoC; ano++) {
          handler.set_col_text(c++,0.11,"R");
          handler.set_col_text(c++,0.11,"R");
          }


     }
   /**
    * With no local chosen the sector list is cleared; otherwise SectAgroF1 restricts it to sectors
    * allowed for that local against ani, and the row's current sector code is passed when
    * populating.
    */
   void _filter_populate_sectores(SteppedComboBox cboFiltered,int row)
     { 
       String local = getColValue("n_estab",row);
       String sector = getColValue("sector",row);

       if(local.length() == 0)
         CTabelas.SectAgroF1.clear_combo();
       else
         CTabelas.SectAgroF1.set_sector(local,null,ani,null);

       CTabelas.SectAgroF1._populateComboBox(cboFiltered,sector);      
     }
   /**
    * Without a sector the list is emptied; otherwise only activities linked to the sector under
    * CompraLink are offered.
    */
   void _filter_populate_actividades(SteppedComboBox cboFiltered,int row)
     { 
       String sector = getColValue("sector",row);
       String activ = getColValue("activ",row);
         
       if(sector.length() == 0)
         CTabelas.ActivAgroF1.clear_combo();
       else
         CTabelas.ActivAgroF1.set_filter(CTabelas.CompraLink,sector);
   
       CTabelas.ActivAgroF1._populateComboBox(cboFiltered,activ);      
     }
   /**
    * Certification choices depend on the row's local and sector checked against ani; an empty
    * local clears the list.
    */
   void _filter_populate_qualidade(SteppedComboBox cboFiltered,int row)
     { 
       String local = getColValue("n_estab",row);
       String sector = getColValue("sector",row);
       String qual = getColValue("qual",row);

       if(local.length() == 0)
         CTabelas.CertQualF1.clear_combo();
       else
         CTabelas.CertQualF1.set_qual(local,sector,null,ani,null);

       CTabelas.CertQualF1._populateComboBox(cboFiltered,0,qual);      
     }

   /**
    * x is not read here. Reacts to one edited column of row nRow, then recomputes the totals
    * whichever column changed.
    */
   void on_update(String colname,int nRow,String v, String x)
     {
       String activ,sector;

       // A new local can make the row's sector invalid against ani, in which case the sector
       // description is blanked through updateValue.
       if(colname.equals("n_estab")) {
         if(!CTabelaF1.isValidSector(v,getColValue("sector",nRow),null,ani,null))
	   updateValue("sector_d",nRow,"");
         }

       if(colname.equals("sector_d"))
         {
          // Maps the description v to a code by looking it up in column 1 of SectAgro and
          // returning column 0. The activity is rechecked only when the code really changes, and
          // blanked when no CompraLink joins it to the new sector.
          sector = CTabelas.SectAgro.lookup(1,v,0);
          if(!sector.equals(getColValue("sector",nRow))) {
            setColValue("sector",nRow,sector);
            if(!CTabelaF1.isValidLink(sector,getColValue("activ",nRow),CTabelas.CompraLink))
              updateValue("activ_d",nRow,"");
            }
          }

       if(colname.equals("activ_d"))
         {
          // Unlike the sector case, the activity code is written on every edit without comparing.
          activ  =  CTabelas.ActivAgro.lookup(1,v,0);
          setColValue("activ",nRow,activ);
          }

	rentab();

     }

   /**
    * Sends two aggregates over var to tab under the keys 67 and 68, asking getValAniComp for R and
    * N respectively.
    */
   void rentab()
     {
	tab.on_update_rentab("67",getValAniComp(var,"R"));
	tab.on_update_rentab("68",getValAniComp(var,"N"));
     }

   // Uma linha apagada ou copiada muda as compras.
   boolean on_del_row() { if(!super.on_del_row()) return(false); rentab(); return(true); }
   boolean on_copy_row() { if(!super.on_copy_row()) return(false); rentab(); return(true); }
   /**
    * Errors are appended to err_list, which is created only when null and then returned, so a list
    * passed in is extended rather than replaced.
    */
   CHValid_Grp validar(CHValid_Grp err_list,String err_text)
     {
        if(err_list==null) err_list = new CHValid_Grp(this,err_text);

        int [] qi = getVarIndex(var,"quant_");
        int [] pi = getVarIndex(var,"preco_");
	int n   = getColIndex("n_estab");
	int s   = getColIndex("sector");
	int q   = getColIndex("qual");
        for(int i=0;i<dados.size(); i++)
	  {
            if(isRowEmpty(i)) continue;

            String [] row = dados.elementAt(i);

            // Holds one character per leading column, with R marking a required cell: n_estab at
            // 0, sector_d at 2 and activ_d at 4. Certification at index 5 becomes required only
            // when wantQual says so for the row, turning the mask into R-R-RR.
            StringBuffer mask = new StringBuffer("R-R-R-");
	    if(CTabelaF1.wantQual(row[n],row[s],null,ani,null)) mask.setCharAt(q,'R');
            TabError [] e = isIncompletAll(i,mask.toString());
            for(int ii=0;e!=null && ii<e.length;ii++) err_list.add_msg(new CHValid_Msg(e[ii]));

	    // Local, sector and certification must match a row of the animals table ani; the error is
	    // pinned to the local column.
	    if(!CTabelaF1.isValidRow(row[n],row[s],row[q],null,ani,null))
	 	  err_list.add_msg(new CHValid_Msg(new TabError(i,n,this),"Linha %L: N\u00e3o existe uma linha correspondente no quadro de Animais"));

	    // cada linha precisa de pelo menos um par quantidade / preco completo
	    boolean one_at_least = false;
            // Walks var+2 pairs in the order getVarIndex returns them. A fully blank pair is
            // ignored, and a half-filled one flags its empty cell. A row with no filled pair gets
            // a single error on the first quantity column.
            for(int j=0;j<1+var+1;j++)
              {
               if( row[qi[j]].length()==0 && row[pi[j]].length()==0) continue;
               one_at_least = true;
               if(row[qi[j]].length()==0)   err_list.add_msg(new CHValid_Msg(new TabError(i,qi[j],this)));
               if(row[pi[j]].length()==0)   err_list.add_msg(new CHValid_Msg(new TabError(i,pi[j],this)));
              }
            
            if(!one_at_least) err_list.add_msg(new CHValid_Msg(new TabError(i,qi[0],"Um par Quantidade / Pre\u00e7o")));

          }

	return(err_list);
     }

   }
