/*
 * Maintains the livestock grid per local, by group, race, activity and certification, with average
 * and end-of-year counts for a starting period, each year to a cruise year, and hidden years
 * filling the range. Setup follows the same steps as CBTabela_AniComp: the constructor binds the
 * page, and on_update_limites builds columns, header and editors. on_update keeps code columns in
 * step with descriptions, and pushes a race change that makes the old code invalid at a local to
 * the dependent tables in CBData. After every edit and successful deletion, analisar sets flag
 * fields of CBData.Doc2 from the groups and races present, and validar reports incomplete rows.
 */
package fme;

import javax.swing.JComboBox;


class CBTabela_Animais extends CBTabela
{

   public String getPagina() { return(pag); }

   JComboBox         cboEstabs  = null;
   Frame_Animais     PAG    = null;
   CTabela           loc    = null;
   String            pag    = null;
   /**
    * Count of visible year pairs between the starting and cruise pairs (anoC - anoB); validar
    * checks var+2 pairs.
    */
   int               var    = -1;


   CBTabela_Animais(String _pag, String _tag, CTabela _loc)

     {

       pag  = _pag;
       tag  = _tag;
       loc  = _loc;

       // With no registered page, started stays false and on_update_limites does nothing.
       PAG = (Frame_Animais)fmeFrame.Paginas.getPage(pag);
       if(PAG==null) return;

       PAG.CBData_Animais = this;

       started = true;


       PAG.getJTable_Animais().tab = this;
       PAG.getJTable_Animais().setName(tag);
       PAG.getJTable_Animais().addKeyListener(new TableKeyListener(this));


       // The first range covers all MAX_ANO_CRUZ years, so var starts at MAX_ANO_CRUZ - 1.
       int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
       int anoC = anoB + CBData.MAX_ANO_CRUZ - 1;

       on_update_limites(anoB,anoC);
       init_dados(10);

     }

   void on_update_limites(int anoB, int anoC)
     {
       int ano,n,c;

       if(!started) return;

       var = anoC-anoB;

       String hp = CBData.no_ambito("J") ? "Situa\u00e7\u00e3o<br>Inicial" : "Pr\u00e9<br>Opera\u00e7\u00e3o";
       String hc = CBData.no_ambito("J") ? Integer.toString(anoC) : "Ano<br>Cruzeiro";

       // colunas fixas, anos visiveis e anos ocultos ate completar 10 anos
       cols = new CHTabColModel[30];

       // Ten fixed columns, of which 1, 3 and 5 are untitled code columns filled from the
       // descriptions next to them. The year pairs add 20 more for a ten-year span, filling the
       // array of 30.
       cols[0] = new CHTabColModel("n_estab","N\u00ba do<br>Local",true,true,true,null);
       cols[1] = new CHTabColModel("grupo",null,true,false,false,null);
       cols[2] = new CHTabColModel("grupo_d","Grupo",true,true,true,null);
       cols[3] = new CHTabColModel("sector",null,true,false,false,null);
       cols[4] = new CHTabColModel("sector_d","Ra\u00e7a",true,true,true,null);
       cols[5] = new CHTabColModel("activ",null,true,false,false,null);
       cols[6] = new CHTabColModel("activ_d","Tipo de Animal",true,true,true,null);
       cols[7] = new CHTabColModel("qual","Certifica\u00e7\u00e3o",true,true,true,CFLib.VLD_QUAL);
       cols[8] = new CHTabColModel("med_p","Efectivo<br>M\u00e9dio "+hp,true,true,true,CFLib.VLD_NUM);
       cols[9] = new CHTabColModel("fim_p","Efectivo<br>Fim de "+hp,true,true,true,CFLib.VLD_NUM);

       // Same numbering as the purchases grid: med_1 and fim_1 onward for visible years, med_c and
       // fim_c for anoC, then numbering continues for the hidden years. The ano++ below skips
       // anoC, which the cruise pair already covers.
       n = 1;
       c = 10;
       for(ano=anoB; ano < anoC; ano++) {
          cols[c++] = new CHTabColModel("med_"+n,"Efectivo<br>M\u00e9dio "+Integer.toString(ano),true,true,true,CFLib.VLD_NUM);
          cols[c++] = new CHTabColModel("fim_"+n,"Efectivo<br>Fim de "+Integer.toString(ano),true,true,true,CFLib.VLD_NUM);
          n++;
          }
       cols[c++] = new CHTabColModel("med_c","Efectivo<br>M\u00e9dio "+hc,true,true,true,CFLib.VLD_NUM);
       cols[c++] = new CHTabColModel("fim_c","Efectivo<br>Fim de "+hc,true,true,true,CFLib.VLD_NUM);

       ano++;
       for(; ano < anoB + CBData.MAX_ANO_CRUZ; ano++) {
          cols[c++] = new CHTabColModel("med_"+n,null,false,true,false,null);
          cols[c++] = new CHTabColModel("fim_"+n,null,false,true,false,null);
          n++;
          }


       ui = new GroupableTableHeaderUI();
       ui.setH(2,PAG.getJTable_Animais());

       // Header positions skip the hidden code columns, so the five fixed titles occupy positions
       // 0 to 4 while the model uses 0, 2, 4, 6 and 7.
       ui.add_col(0,0,1,2,"N\u00ba do<br>Local");
       ui.add_col(1,0,1,2,"Grupo");
       ui.add_col(2,0,1,2,"Ra\u00e7a");
       ui.add_col(3,0,1,2,"Tipo de Animal");
       ui.add_col(4,0,1,2,"Certifica\u00e7\u00e3o");

       ui.add_col(5,0,2,1,CBData.no_ambito("J") ? "Situa\u00e7\u00e3o Inicial" : "Pr\u00e9-Opera\u00e7\u00e3o");
       ui.add_col(5,1,1,1,"M\u00e9dia");
       ui.add_col(6,1,1,1,"Fim do Ano");
       c = 7;

       for(ano=anoB; ano < anoC; ano++) {
           ui.add_col(c,0,2,1,Integer.toString(ano));
           ui.add_col(c++,1,1,1,"M\u00e9dia");
           ui.add_col(c++,1,1,1,"Fim do Ano");
           }
       ui.add_col(c,0,2,1,CBData.no_ambito("J") ? Integer.toString(anoC) : "Ano Cruzeiro");
       ui.add_col(c++,1,1,1,"M\u00e9dia");
       ui.add_col(c++,1,1,1,"Fim do Ano");


       PAG.getJTable_Animais().getTableHeader().setUI(ui);


       init_handler(PAG.getJTable_Animais());

       handler.width = PAG.getJScrollPane_Animais().getWidth() - 21;

       // Editors use model indices: the local combo comes from loc, race and activity combos are
       // filtered per row, and certification at 7 is a plain text cell.
       cboEstabs = handler.set_col_comboD(0,0.075,"C",loc,0,200);

       handler.set_col_comboS(2,0.17,null,CTabelas.GrupoAnim,1,110);

       handler.set_col_comboF(4,0.19,null,CTabelas.RacaAnim,1,130);

       handler.set_col_comboF(6,0.23,null,CTabelas.ActivAgro,1,180);

       handler.set_col_text(7,0.12,null);

       handler.set_col_text(8,0.11,"R");
       handler.set_col_text(9,0.11,"R");

       c = 10;
       // Includes anoC, so the cruise pair gets the same text setup as the visible years.
       for(ano=anoB; ano <= anoC; ano++) {
          handler.set_col_text(c++,0.11,"R");
          handler.set_col_text(c++,0.11,"R");
          }


     }
   /**
    * Races are filtered by the row's group through column 2 of RacaAnimF1; with no group chosen
    * the list is cleared.
    */
   void _filter_populate_racas(SteppedComboBox cboFiltered,int row)
     { 
       String grupo = getColValue("grupo",row);
       String sector = getColValue("sector",row);

       if(grupo.length() == 0)
         CTabelas.RacaAnimF1.clear_combo();
       else
         CTabelas.RacaAnimF1.set_filter(2,grupo);
	     
       CTabelas.RacaAnimF1._populateComboBox(cboFiltered,sector);      
     }

   /**
    * Offers activities linked to the race code under ExisteLink, while the purchases grid filters
    * with CompraLink.
    */
   void _filter_populate_actividades(SteppedComboBox cboFiltered,int row)
     { 
       String sector = getColValue("sector",row);
       String activ = getColValue("activ",row);
         
       if(sector.length() == 0)
         CTabelas.ActivAgroF1.clear_combo();
       else
         CTabelas.ActivAgroF1.set_filter(CTabelas.ExisteLink,sector);
   
       CTabelas.ActivAgroF1._populateComboBox(cboFiltered,activ);      
     }


   /**
    * Recomputing the flags after a successful delete lets a flag drop once its last matching row
    * is gone.
    */
   boolean on_del_row() {

     if(!super.on_del_row()) return(false);

     analisar();

     return(true);

   }

   void analisar()
     {
       // Skips until Doc2 has started, since the flags are written into its fields.
       if(!CBData.Doc2.started) return;

       // Each flag is 1 when some row matches and empty otherwise. They are rebuilt from all rows
       // on each call, so they clear again when no row matches.
       String suinos = ""; // 2331
       String equinos = ""; // 2371
       String varios = ""; // 2411
       String apicult = ""; // 2491

       int g = getColIndex("grupo");
       int r = getColIndex("sector");

       for(int i=0;i<dados.size(); i++)
	 {
          String [] row = dados.elementAt(i);
  	     // Codes are compared as exact strings. suinos depends on the group alone, while the other
  	     // flags need group 9 together with specific race codes.
  	     if(row[g].equals("6")) suinos = "1";
	     if(row[g].equals("9"))  {
		if(row[r].equals("70")) equinos = "1";
		if(row[r].equals("74") || row[r].equals("76") || 
                   row[r].equals("84") || row[r].equals("66") || 
                   row[r].equals("75") || row[r].equals("68")) varios = "1";
		if(row[r].equals("62")) apicult = "1";
		}
	 }

       // One flag feeds three fields, and every field is overwritten on each call.
       CBData.Doc2.getByName("doc_2331").setStringValue(suinos);
       CBData.Doc2.getByName("doc_2332").setStringValue(suinos);
       CBData.Doc2.getByName("doc_2333").setStringValue(suinos);
       CBData.Doc2.getByName("doc_2371").setStringValue(equinos);
       CBData.Doc2.getByName("doc_2411").setStringValue(varios);
       CBData.Doc2.getByName("doc_2491").setStringValue(apicult);

     }

   /**
    * x is not read here. Handles one edited column of row nRow, then always reruns analisar.
    */
   void on_update(String colname,int nRow,String v, String x)
     {

       String antigo,activ,sector,grupo;

       // A different group blanks the chosen race through sector_d; picking the same group again
       // changes nothing.
       if(colname.equals("grupo_d"))
         {
          grupo = CTabelas.GrupoAnim.lookup(1,v,0);
          if(!grupo.equals(getColValue("grupo",nRow))) {
            setColValue("grupo",nRow,grupo);
            updateValue("sector_d",nRow,"");
            }
          }

       if(colname.equals("sector_d"))
         {

          // Maps the description to a code through columns 1 and 0 of RacaAnim, while antigo keeps
          // the previous code for the propagation below.
          sector = CTabelas.RacaAnim.lookup(1,v,0);
          antigo = getColValue("sector",nRow);

          if(!sector.equals(antigo)) {

              setColValue("sector",nRow,sector);
              if(!CTabelaF1.isValidLink(sector,getColValue("activ",nRow),CTabelas.ExisteLink))
                updateValue("activ_d",nRow,"");

              // Only a replaced race is propagated; a first choice on an empty row is not.
              if(antigo.length()>0)
		 {
		  // verificar local 
	          String local = getColValue("n_estab",nRow);
		  // Runs after setColValue, so the check sees this table with the row already changed.
		  // Dependent tables are told only when antigo is no longer valid at the local.
		  if(!CTabelaF1.isValidSector(local,antigo,null,this,null)) {
		     
                     // descricao do novo sector, vazia se o sector nao for valido no local
                     String sector_d = CTabelas.SectAgro.lookup(0,sector,1);

                     // The new description comes from column 1 of SectAgro, looked up by code in
                     // column 0, and is emptied when the new code is not valid at the local.
                     if(!CTabelaF1.isValidSector(local,sector,null,this,null)) sector_d = "";

                     // propagar a alteracao do sector as tabelas dependentes
                     CBData.AniComp.update_sector(local,antigo,sector_d);

                     // Each dependent table receives the local, the old code and the new
                     // description, including an empty one.
                     CBData.ProdAgr.update_sector(local,antigo,sector_d);
  	             CBData.VendasGest.update_sector(local,antigo,sector_d);
	             CBData.SubsidGest.update_sector(local,antigo,sector_d);       
	             CBData.CustosGest.update_sector(local,antigo,sector_d);

                     CBData.AniJComp.update_sector(local,antigo,sector_d);
                     CBData.ProdJAgr.update_sector(local,antigo,sector_d);
		     }
		  }
              }
          }

       if(colname.equals("activ_d"))
         {
          activ  =  CTabelas.ActivAgro.lookup(1,v,0);
          setColValue("activ",nRow,activ);
          }

        analisar();

     }
   /**
    * Handles err_list the same way as the purchases grid: it is created when null and returned
    * extended.
    */
   CHValid_Grp validar(CHValid_Grp err_list,String err_text)
     {
        if(err_list==null) err_list = new CHValid_Grp(this,err_text);

        int [] mi = getVarIndex(var,"med_");
        int [] fi = getVarIndex(var,"fim_");
	// Requires n_estab, grupo_d, sector_d and activ_d (model columns 0, 2, 4, 6); certification is
	// never required here.
	String mask = "R-R-R-R-";
        for(int i=0;i<dados.size(); i++)
	  {
            if(isRowEmpty(i)) continue;

              TabError [] e = isIncompletAll(i,mask);
              for(int ii=0;e!=null && ii<e.length;ii++) err_list.add_msg(new CHValid_Msg(e[ii]));

              String [] row = dados.elementAt(i);

              // cada linha precisa de pelo menos um par media / fim do ano completo
              boolean one_at_least = false;
              // Walks var+2 med/fim pairs. Blank pairs are skipped, and a half-filled pair flags
              // its missing cell. A row with no filled pair gets one error on the first average
              // column.
              for(int j=0;j<1+var+1;j++)
                {
                  if( row[mi[j]].length()==0 && row[fi[j]].length()==0) continue;
                  one_at_least = true;
		  if(row[mi[j]].length()==0)
	  	   err_list.add_msg(new CHValid_Msg(new TabError(i,mi[j],this)));
                  if(row[fi[j]].length()==0)
	   	   err_list.add_msg(new CHValid_Msg(new TabError(i,fi[j],this)));
                }
            
              if(!one_at_least) err_list.add_msg(new CHValid_Msg(new TabError(i,mi[0],"Um par M\u00e9dia / Fim do Ano")));

          }

	return(err_list);
     }

   }
