/*
 * Backs the agricultural production table on the ProdJovem page. It builds a grid of fixed
 * identification columns, an initial situation, one area/quantity pair per year up to a final
 * "cruzeiro" year, and final certification and destination columns, then attaches cell editors, a
 * grouped header and row validation. Row additions, insertions and deletions, and edits of the
 * local, sector, activity or final certification, are copied into the sibling tables
 * CBData.VendasJAgr, SubsidJAgr and CustosJAgr, keeping their rows aligned with this one. The
 * sector, activity and certification combos are refilled per row from that row's local and sector.
 * After every cell update the rows are renumbered and CBData.set_jqdoc is called.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_ProdJAgr extends CBTabela {
   public String getPagina() { return pag; }

   /**
    * Editor combo of the local-number column, replaced by set_col_comboD each time the columns are
    * rebuilt.
    */
   JComboBox cboEstabs = null;
   Frame_ProdJovem PAG = null;
   String pag = "ProdJovem";
   /**
    * Final year (anoC), used only in the validation message for the final year's pair.
    */
   int cruzeiro = -1;
   /**
    * Number of intermediate years. For example, anoC = anoB + 2 gives 2, so validation walks 2 + 2
    * = 4 area/quantity pairs.
    */
   int nAnos    = -1;

   CBTabela_ProdJAgr() {
      tag = "ProdJAgr";
      PAG = ((Frame_ProdJovem)fmeFrame.Paginas.getPage(pag));
      // Without the page the constructor returns before started is set, so any later
      // on_update_limites call returns at once.
      if (PAG == null) return;
      started = true;
      PAG.getJTable_ProdJAgr().tab = this;
      PAG.getJTable_ProdJAgr().setName(tag);
      PAG.getJTable_ProdJAgr().addKeyListener(new TableKeyListener(this));

      int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
      // The first range covers MAX_ANO_CRUZ years, so nAnos starts at MAX_ANO_CRUZ - 1 and no year
      // column is hidden.
      int anoC = anoB + CBData.MAX_ANO_CRUZ - 1;
      on_update_limites(anoB, anoC);
      init_dados(10);
   }

   /**
    * Rebuilds the column model, the grouped header and the editors for the range anoB..anoC. The
    * column count stays 33 whatever the range; years after anoC become hidden columns with no
    * label.
    */
   void on_update_limites(int anoB, int anoC) {
      if (!started) return;
      nAnos = anoC - anoB;
      cruzeiro = anoC;
      
      String hp = "Sit.Inicial";
      String hc = Integer.toString(anoC);

      // 33 slots hold 11 fixed columns, MAX_ANO_CRUZ area/quantity pairs and qual_c/destino_c.
      // That fits only when MAX_ANO_CRUZ is 10, and the index 31 used for qual_c further down
      // relies on the same count.
      this.cols = new CHTabColModel [33];

      ordCol = 0; 
      this.cols[ 0] = new CHTabColModel("n_ordem"   , null         , true , false, false, null);
      this.cols[ 1] = new CHTabColModel("n_estab"   , "Nº do<br>Local"  , true , true, true, null);
      this.cols[ 2] = new CHTabColModel("sector"    , null         , true , false, false, null);
      this.cols[ 3] = new CHTabColModel("sector_d"  , "Sector"     , true , true, true, null);
      this.cols[ 4] = new CHTabColModel("activ"     , null         , true , false, false, null);
      this.cols[ 5] = new CHTabColModel("activ_d"   , "Actividade" , true , true, true, null);
      this.cols[ 6] = new CHTabColModel("area_cab_p", "Área(ha) ou Cabeças<br>" + hp, true , true , true, CFLib.VLD_VALOR);
      this.cols[ 7] = new CHTabColModel("quant_p"   ,           "Quantidade<br>" + hp, true , true , true, CFLib.VLD_NUM);
      this.cols[ 8] = new CHTabColModel("unidade"   , "Uni\u00ad<br>dade"    , true , false, true, null);
      this.cols[ 9] = new CHTabColModel("qual_p"    , "Certificação<br>"+ hp, true , true, true, CFLib.VLD_QUAL);
      this.cols[10] = new CHTabColModel("destino_p" , "Destino<br>"    + hp, true , true, true, null);

      // c is the next model index and n the numeric suffix of area_cab_n/quant_n; the initial and
      // final years use the suffixes _p and _c instead.
      int c = 11, n = 1;
      int ano;
      for (ano = anoB; ano < anoC; ano++) {
         this.cols[c++] = new CHTabColModel("area_cab_" + Integer.toString(n), "Área(ha) ou Cabeças<br>" + Integer.toString(ano), true , true , true, CFLib.VLD_VALOR);
         this.cols[c++] = new CHTabColModel(    "quant_" + Integer.toString(n),           "Quantidade<br>" + Integer.toString(ano), true , true , true, CFLib.VLD_NUM);
         n++;
      }
      this.cols[c++] = new CHTabColModel("area_cab_c", "Área(ha) ou Cabeças<br>" + hc, true , true , true, CFLib.VLD_VALOR);
      this.cols[c++] = new CHTabColModel("quant_c"   ,           "Quantidade<br>" + hc, true , true , true, CFLib.VLD_NUM);

      ano++;          // ano c não entra
      // The remaining pairs are hidden and unlabelled, and they continue the numbering from n
      // because the final-year pair took no number. With anoC = anoB + 2: area_cab_1, area_cab_2
      // and area_cab_c are shown, and area_cab_3 to area_cab_9 are hidden.
      for (; ano < anoB + CBData.MAX_ANO_CRUZ; ano++) {
         this.cols[c++] = new CHTabColModel("area_cab_" + Integer.toString(n), null, false , true , false, null);
         this.cols[c++] = new CHTabColModel(    "quant_" + Integer.toString(n), null, false , true , false, null);
         n++;
      }
      this.cols[c++] = new CHTabColModel("qual_c"    , "Certificação<br>" + hc, true , true, true, CFLib.VLD_QUAL);
      this.cols[c++] = new CHTabColModel("destino_c" , "Destino<br>"  + hc, true , true, true, null);

      // The header is 13 high: the identification titles span all of it, while each group title
      // takes the top 5 and its sub-columns the lower 8. Header indices count only visible
      // columns, so they differ from the model indices used in cols and handler.
      ui = new GroupableTableHeaderUI();
      ui.setH (13, PAG.getJTable_ProdJAgr());
      ui.add_col(0, 0, 1, 13, "Nº do<br>Local");
      ui.add_col(1, 0, 1, 13, "Sector");
      ui.add_col(2, 0, 1, 13, "Actividade");

      ui.add_col(3, 0, 5,  5, "Situação Inicial");
      ui.add_col(3, 5, 1,  8,   "Área(ha)<br>ou Cabeças");
      ui.add_col(4, 5, 1,  8,   "Quantidade");
      ui.add_col(5, 5, 1,  8,   "Uni\u00ad<br>dade");
      ui.add_col(6, 5, 1,  8,   "Certificação");
      ui.add_col(7, 5, 1,  8,   "Destino");

      c = 8;
      for (ano = anoB; ano < anoC; ano++) {
         ui.add_col(c, 0, 2, 5, Integer.toString(ano));
         ui.add_col(c++, 5, 1, 8, "Área(ha)<br>ou Cabeças");
         ui.add_col(c++, 5, 1, 8, "Quantidade");
      }
      // The final year spans 4 sub-columns because certification and destination sit under it.
      ui.add_col(c, 0, 4, 5, Integer.toString(anoC));
      ui.add_col(c++, 5, 1, 8, "Área(ha)<br>ou Cabeças");
      ui.add_col(c++, 5, 1, 8, "Quantidade");
      ui.add_col(c++, 5, 1, 8, "Certificação");
      ui.add_col(c++, 5, 1, 8, "Destino");

      PAG.getJTable_ProdJAgr().getTableHeader().setUI(ui);

      init_handler(PAG.getJTable_ProdJAgr());
      handler.width = PAG.getJScrollPane_ProdJAgr().getWidth() - 21;
      // Choices for both destination columns; the first entry is empty.
      String [] destino = {"", "Nac", "Exp", "Auto"};

      // The handler uses model indices, so 1, 3 and 5 are n_estab, sector_d and activ_d.
      this.cboEstabs = handler.set_col_comboD(1, 0.075, "C", CTabelas.EstJovem, 0, 200);
      handler.set_col_comboF( 3, 0.22, null, CTabelas.SectAgro, 1, 230);
      handler.set_col_comboF( 5, 0.26, null, CTabelas.ActivAgro, 1, 270);

      handler.set_col_text (6, 0.1,   "R");
      handler.set_col_text (7, 0.11,  "R");
      handler.set_col_text (8, 0.06,  "C");

      handler.set_col_text ( 9, 0.105, null);
      handler.set_col_comboL(10, 0.075, null, destino, 0, 0);

      // Editors for the nAnos intermediate pairs plus the final pair, starting at index 11. Hidden
      // pairs get no editor.
      c = 11; 
      for (ano = anoB; ano <= anoC; ano++) {
         handler.set_col_text(c++, 0.10,  "R");
         handler.set_col_text(c++, 0.11,  "R");
      }
      // qual_c and destino_c always sit at 31 and 32, after all ten pairs, hidden ones included.
      c = 31; 
      handler.set_col_comboF(c++, 0.105, null, CTabelas.CertQual, 0, 220); 
      handler.set_col_comboL(c++, 0.075, null, destino, 0, 0); 

   }

   /**
    * Restricts the sector choices to those matching the row's local in LocJovem/AniJovem. An empty
    * local empties the combo, and the row's current sector code is passed along.
    */
   void _filter_populate_sectores(SteppedComboBox cboFiltered, int row) {
      String local  = getColValue("n_estab", row);
      String sector = getColValue("sector", row);
      if (local.length() == 0) CTabelas.SectAgroF1.clear_combo();
      else                     CTabelas.SectAgroF1.set_sector(local, CBData.LocJovem, CBData.AniJovem, null);
      CTabelas.SectAgroF1._populateComboBox(cboFiltered, sector);
   }

   /**
    * Activities are filtered by the row's sector through VendeLink; with no sector the combo is
    * emptied.
    */
   void _filter_populate_actividades(SteppedComboBox cboFiltered, int row) {
      String sector = getColValue("sector", row);
      String activ  = getColValue("activ", row);
      if (sector.length() == 0) CTabelas.ActivAgroF1.clear_combo();
      else                      CTabelas.ActivAgroF1.set_filter (CTabelas.VendeLink, sector);
      CTabelas.ActivAgroF1._populateComboBox(cboFiltered, activ);
   }

   /**
    * Certification choices depend on both the local and the sector of the row, and are cleared
    * when the local is empty.
    */
   void _filter_populate_qualidade(SteppedComboBox cboFiltered, int row) {
      String local  = getColValue("n_estab", row);
      String sector = getColValue("sector", row);
      String qual   = getColValue("qual_c", row);
      if (local.length() == 0) CTabelas.CertQualF1.clear_combo();
      else                     CTabelas.CertQualF1.set_qual(local, sector, CBData.LocJovem, CBData.AniJovem, null);
      CTabelas.CertQualF1._populateComboBox(cboFiltered, 0, qual);
   }

   /**
    * Numbers the non-empty rows 1, 2, 3… in ordCol and gives empty rows "". Rows [filled, empty,
    * filled] get "1", "", "2". Only changed rows are copied to the three sibling tables.
    */
   void numerar() {
      String velho, novo;
      int n = 0;

      for (int i = 0; i < dados.size(); i++) {
         velho = dados.elementAt(i)[ordCol];
         novo = isRowEmpty(i) ? "" : Integer.toString(++n);
         if (!velho.equals(novo)) {
            dados.elementAt(i)[ordCol] = novo;
            controlar(CBData.VendasJAgr, "n_ordem", i, novo);
            controlar(CBData.SubsidJAgr, "n_ordem", i, novo);
            controlar(CBData.CustosJAgr, "n_ordem", i, novo);
         }
      }
   }

   /**
    * Adds one row when tab has no row i yet. A non-empty v is written into the named column; an
    * empty v clears the whole row i of tab, so emptying a row here empties its siblings.
    */
   void controlar(CBTabela tab, String name, int i, String v) {
      if (tab.dados.size() <= i) tab.add_row();

      if (v.length() > 0)  tab.dados.elementAt(i)[tab.getColIndex(name)] = v;
      else                 tab.clearRow(i);
   }

   boolean on_add_row() {
      if (!super.on_add_row()) return false;

      // Each sibling gets one row appended only after this table accepted the new row, which keeps
      // the row counts equal.
      CBData.VendasJAgr.add_row();
      CBData.SubsidJAgr.add_row();
      CBData.CustosJAgr.add_row();

      return true;
   }

   boolean on_ins_row() {
      // The selection is read before super runs, so the sibling tables insert at the index chosen
      // when the command was issued.
      int n = handler.j.getSelectedRow();

      if (!super.on_ins_row()) return false;

      CBData.VendasJAgr.ins_row_at(n);
      CBData.SubsidJAgr.ins_row_at(n);
      CBData.CustosJAgr.ins_row_at(n);

      return true;
   }

   boolean on_del_row() {
      // Same capture as for insertion, so the siblings delete the same row index.
      int n = handler.j.getSelectedRow();

      if (!super.on_del_row()) return false;

      CBData.VendasJAgr.del_row_at(n);
      CBData.SubsidJAgr.del_row_at(n);
      CBData.CustosJAgr.del_row_at(n);

      CBData.set_jqdoc();
      return true;
   }

   /**
    * Copies identification edits into the sibling tables and fixes dependent columns. A sector
    * description is turned into its code with SectAgro, and an activity description into its code
    * and unit with ActivAgro.
    */
   void on_update(String colname, int nRow, String v, String x) {
      if (colname.equals("n_estab")) {
         CBData.VendasJAgr.setColValue(colname, nRow, v);
         CBData.SubsidJAgr.setColValue(colname, nRow, v);
         CBData.CustosJAgr.setColValue(colname, nRow, v);

         // A new local can make the current sector invalid; clearing sector_d then removes the
         // sector chosen for the old local.
         if (!CTabelaF1.isValidSector(v, getColValue("sector", nRow),
                                         CBData.LocJovem, CBData.AniJovem, null))
            updateValue("sector_d", nRow, "");
      }

      if (colname.equals("sector")) {
         CBData.VendasJAgr.setColValue(colname, nRow, v);
         CBData.SubsidJAgr.setColValue(colname, nRow, v);
         CBData.CustosJAgr.setColValue(colname, nRow, v);
      }

      if (colname.equals("sector_d")) {
         CBData.VendasJAgr.setColValue(colname, nRow, v);
         CBData.SubsidJAgr.setColValue(colname, nRow, v);
         CBData.CustosJAgr.setColValue(colname, nRow, v);

         String sector = CTabelas.SectAgro.lookup(1, v, 0);
         // The activity check runs only when the sector code really changed, so an activity linked
         // to the old sector is cleared.
         if (!sector.equals(getColValue("sector", nRow))) {
            updateValue("sector", nRow, sector);
            if (!CTabelaF1.isValidLink(sector, getColValue("activ", nRow), CTabelas.VendeLink))
               updateValue("activ_d", nRow, "");
         }
      }

      if (colname.equals("activ")) {
         CBData.VendasJAgr.setColValue(colname, nRow, v);
         CBData.SubsidJAgr.setColValue(colname, nRow, v);
         CBData.CustosJAgr.setColValue(colname, nRow, v);
      }

      if (colname.equals("activ_d")) {
         CBData.VendasJAgr.setColValue(colname, nRow, v);
         CBData.SubsidJAgr.setColValue(colname, nRow, v);
         CBData.CustosJAgr.setColValue(colname, nRow, v);

         String activ = CTabelas.ActivAgro.lookup(1, v, 0);
         if (!activ.equals(getColValue("activ", nRow))) {
            // The unit comes from ActivAgro for the new activity code and fills the read-only
            // unidade column.
            String unid = CTabelas.ActivAgro.lookup(0, activ, 2);
            setColValue("unidade", nRow, unid);
            updateValue("activ", nRow, activ);
         }
      }

      if (colname.equals("qual_c")) {
         // The siblings store the final certification under the column name "qual", not "qual_c".
         CBData.VendasJAgr.setColValue("qual", nRow, v);
         CBData.SubsidJAgr.setColValue("qual", nRow, v);
         CBData.CustosJAgr.setColValue("qual", nRow, v);
      }
      // Runs after every update, so a row that just became empty or non-empty is renumbered right
      // away.
      this.numerar();
      CBData.set_jqdoc();
   }

   /**
    * Creates the group when none is passed in. An empty table yields only the "Lista vazia"
    * message.
    */
   CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
      if (err_list == null) err_list = new CHValid_Grp(this, err_text);
      if (isEmpty()) {
         err_list.add_msg(new CHValid_Msg("quadro", "Lista vazia"));
         return err_list;
      }

      // The loop reads nAnos + 2 indices from each array: index 0 is the initial situation and the
      // last is the final year, as its messages show.
      int [] ai = getVarIndex(nAnos, "area_cab_");
      int [] qi = getVarIndex(nAnos, "quant_");
      int    n  = getColIndex("n_estab");
      int    s  = getColIndex("sector");
      int    qp = getColIndex("qual_p");
      int    dp = getColIndex("destino_p");
      int    qc = getColIndex("qual_c");
      int    dc = getColIndex("destino_c");
      TabError [] e;

      for (int i = 0; i < dados.size(); i++) {
         if (isRowEmpty(i)) continue;
         String [] row = dados.elementAt(i);

         // check empty cells and build mask
         StringBuffer mask = new StringBuffer("-R-R-R---------------------------");
         // Each mask character matches a column index. 'R' at 1, 3 and 5 makes n_estab, sector_d
         // and activ_d required, and qual_c becomes required only when wantQual says the local and
         // sector need a certification.
         if (CTabelaF1.wantQual(row[n], row[s], CBData.LocJovem, CBData.AniJovem, null))
            mask.setCharAt(qc, 'R');
         e = isIncompletAll(i, mask.toString());
         for (int ii = 0; e != null && ii < e.length; ii++)
            err_list.add_msg(new CHValid_Msg(e[ii]));

         if (!CTabelaF1.isValidRow(row[n], row[s],
                                   row[qc], CBData.LocJovem, CBData.AniJovem, null))
            err_list.add_msg(new CHValid_Msg(new TabError(i, n, this),
                                             "Linha %L: Não existe uma linha correspondente em Locais ou Animais"));

         for (int j = 0; j < 1+nAnos+1; j++) {
            // A fully blank pair is an error only at the initial situation, when its certification
            // or destination is filled, or at the final year, when destino_c is filled.
            // Intermediate years may stay blank.
            if (row[ai[j]].length() == 0 && row[qi[j]].length() == 0) {
               if      (j == 0 && (row[qp].length()!=0 || row[dp].length()!=0))
                  err_list.add_msg(new CHValid_Msg(new TabError(i, qi[j], "Área ou Cabeças / Quantidade Situação Inicial")));
               else if (j == 1+nAnos && row[dc].length()!=0)
                  err_list.add_msg(new CHValid_Msg(new TabError(i, ai[j], "Área ou Cabeças / Quantidade " + Integer.toString(cruzeiro))));
            }
            else {
               // A half-filled pair reports the blank cell. For example, area "5" with no quantity
               // flags the quantity cell.
               if (row[ai[j]].length() == 0) err_list.add_msg(new CHValid_Msg(new TabError(i, ai[j], this)));
               if (row[qi[j]].length() == 0) err_list.add_msg(new CHValid_Msg(new TabError(i, qi[j], this)));
            }
         }
      }
      return err_list;
   }

}
