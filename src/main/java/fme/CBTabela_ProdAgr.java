/*
 * Builds and maintains the agricultural production grid: the constructor binds it to its page and
 * calls on_update_limites, which lays out the fixed, per-year, cruising-year and hidden reserve
 * columns, the two-band grouped header and the cell editors. The _filter_populate_* methods narrow
 * each row's combo choices from the values already entered in that row. Every add, insert and
 * delete of a row is repeated at the same index in CBData.VendasAgr, SubsidAgr and CustosAgr, and
 * on_update copies key columns into them so the four tables stay aligned row by row. After each
 * edit the rows are renumbered and scanned to set flags in Doc2 and Doc3, and validar checks each
 * row.
 */
package fme;

import javax.swing.JComboBox;

//
// Produção Agrícola
//
class CBTabela_ProdAgr extends CBTabela {
    public String getPagina() { return pag; }

    /**
     * Combo returned by the handler for column 1 (n_estab), kept so the list of locals can be
     * reached later.
     */
    JComboBox cboEstabs = null;
    
    Frame_ProdAgr    PAG = null;
    String pag       = "ProdAgr";       // PÁGINA ASSOCIADA À TABELA
    /**
     * Count of plain year pairs before the cruising year, i.e. anoC - anoB; it stays -1 until
     * on_update_limites runs, and validar uses it to walk var + 2 area/quantity pairs.
     */
    int var = -1;
    
    /**
     * When the page is not found the method returns before started is set, so on_update_limites
     * does nothing and no data is initialised.
     */
    CBTabela_ProdAgr() {
        tag = "ProdAgr";   // NOME DA CASCATA DE DADOS ASSOCIADA À TABELA
        PAG = (Frame_ProdAgr)fmeFrame.Paginas.getPage(pag);
        if (PAG==null) return;
        started = true;
        
        PAG.getJTable_ProdAgr().tab = this;
        PAG.getJTable_ProdAgr().setName(tag);
        
        // Adicionar "key-listener" à JTable (navegação / funções)
        PAG.getJTable_ProdAgr().addKeyListener(new TableKeyListener(this));
        
        // Intervalo de Anos
        int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
        // The range spans MAX_ANO_CRUZ years, so the last year in the range becomes the cruising
        // year.
        int anoC = anoB + CBData.MAX_ANO_CRUZ - 1;
        on_update_limites(anoB, anoC);
        
        // Inicializar dados
        init_dados(10);
    }
    
    /**
     * Rebuilds all column, header and editor definitions for the years anoB..anoC; the years
     * before anoC get a pair each and anoC itself is the cruising year.
     */
    void on_update_limites(int anoB, int anoC) {
        if (!started) return;

        var = anoC - anoB;
        String hp = "Pré-Operação";
        String hc = "Ano Cruzeiro";
        
        // The total is always 13 + 2*var + 2 + 2*reserves + 2; because the reserve loop pads up to
        // anoB + MAX_ANO_CRUZ, the count does not depend on var, and qual_c and destino_c always
        // land at 33 and 34.
        cols = new CHTabColModel[35];
        // Coluna #
        cols[ordCol=0] = new CHTabColModel("n_ordem", null, true, false, false, null);
        // Locais Agrícolas
        cols[1] = new CHTabColModel("n_estab",  "Nº do<br>Local", true, true, true, null);
        cols[2] = new CHTabColModel("sector",   null,  true, false, false, null);
        cols[3] = new CHTabColModel("sector_d", "Sector",    true, true, true, null);
        cols[4] = new CHTabColModel("activ",    null,   true, false, false, null);
        cols[5] = new CHTabColModel("activ_d",  "Actividade",      true, true, true, null);
        cols[6] = new CHTabColModel("tipo",     null,   true, false, false, null);
        cols[7] = new CHTabColModel("tipo_d",   "Tipologia",       true, true, true, null);
        cols[8] = new CHTabColModel("area_cab_p", "Área(ha) ou Cabeças<br>" + hp, true, true, true, CFLib.VLD_VALOR);
        cols[9] = new CHTabColModel("quant_p",  "Quantidade<br>" + hp, true, true, true, CFLib.VLD_NUM);
        cols[10] = new CHTabColModel("unidade",  "Uni\u00ad<br>dade",      true, false, true, null);
        cols[11] = new CHTabColModel("qual_p",  "Certificação<br>" + hp, true, true, true, CFLib.VLD_QUAL);
        cols[12] = new CHTabColModel("destino_p", "Destino<br>" + hp, true, true, true, null);
        // c is the next free column, and n is the suffix shared by the area_cab_ and quant_ names.
        // For example, anoB=2010 and anoC=2013 give area_cab_1..3 / quant_1..3 for 2010-2012 at
        // columns 13-18, followed by the cruising pair at 19-20.
        int c = 13;
        int n = 1;
        int ano = anoB;
        while (ano < anoC) {
            cols[c++] = new CHTabColModel("area_cab_" + n,  "Área(ha) ou Cabeças<br>" + Integer.toString(ano), true, true, true, CFLib.VLD_VALOR);
            cols[c++] = new CHTabColModel("quant_" + n,   "Quantidade<br>" + Integer.toString(ano), true, true, true, CFLib.VLD_NUM);
            n ++;
            ano ++;
        }
        cols[c++] = new CHTabColModel("area_cab_c", "Área(ha) ou Cabeças<br>" + hc, true, true, true, CFLib.VLD_VALOR);
        cols[c++] = new CHTabColModel("quant_c",  "Quantidade<br>" + hc, true, true, true, CFLib.VLD_NUM);
        /*** reservas ***/
        ano ++;
        // At this point ano has already been moved past anoC, so the reserve pairs continue the
        // suffix numbering with no header, padding up to MAX_ANO_CRUZ years in total.
        while (ano < (anoB + CBData.MAX_ANO_CRUZ)) {
            cols[c++] = new CHTabColModel("area_cab_" + n, null, false, true, false, null);
            cols[c++] = new CHTabColModel("quant_" + n,  null, false, true, false, null);
            n ++;
            ano ++;
        }
        
        // These positions must match the fixed indices 33 and 34 used by the handler below.
        cols[c++] = new CHTabColModel("qual_c",   "Certificação<br>" + hc, true, true, true, CFLib.VLD_QUAL);
        cols[c++] = new CHTabColModel("destino_c",   "Destino<br>" + hc, true, true, true, null);
        
        // Header de Grupo de Colunas
        ui = new GroupableTableHeaderUI();
        // Header positions count only the titled columns, so position 0 is n_estab and position 1
        // is sector_d; the hidden code columns and the reserves take no slot.
        ui.setH(13, PAG.getJTable_ProdAgr());
        ui.add_col(0, 0, 1, 13, "Nº do<br>Local");
        ui.add_col(1, 0, 1, 13, "Sector");
        ui.add_col(2, 0, 1, 13, "Actividade");
        ui.add_col(3, 0, 1, 13, "Tipologia");
        // Each group title starts in the band at 0 and spans its subcolumns (5 for Pré-Operação, 2
        // per year, 4 for the cruising year); its subtitles start in the band at 5.
        ui.add_col(4, 0, 5, 5, "Pré-Operação");
        ui.add_col(4, 5, 1, 8, "Área(ha)<br>ou Cabeças");
        ui.add_col(5, 5, 1, 8, "Quantidade");
        ui.add_col(6, 5, 1, 8, "Uni\u00ad<br>dade");
        ui.add_col(7, 5, 1, 8, "Certificação");
        ui.add_col(8, 5, 1, 8, "Destino");
        // Header position 9 is the first year pair, following the nine titled columns before it.
        c = 9;
        ano = anoB;
        while (ano < anoC) {
            ui.add_col(c, 0, 2, 5, Integer.toString(ano));
            ui.add_col(c++, 5, 1, 8, "Área(ha)<br>ou Cabeças");
            ui.add_col(c++, 5, 1, 8, "Quantidade");
            ano ++;
        }
        // Ano Cruzeiro spans four subcolumns because its certification and destination columns sit
        // after the reserves and come right after its pair in the header.
        ui.add_col(c, 0, 4, 5, "Ano Cruzeiro");
        ui.add_col(c++, 5, 1, 8, "Área(ha)<br>ou Cabeças");
        ui.add_col(c++, 5, 1, 8, "Quantidade");
        ui.add_col(c++, 5, 1, 8, "Certificação");
        ui.add_col(c++, 5, 1, 8, "Destino");
        PAG.getJTable_ProdAgr().getTableHeader().setUI(ui);
        
        // HandleJTableH
        init_handler(PAG.getJTable_ProdAgr());
        // Unlike the header, the handler calls below address model column indices (1, 3, 5, 7 are
        // the description columns).
        handler.width = PAG.getJScrollPane_ProdAgr().getWidth() - 21;
        // Definir Células
        String[] destino = {"", "Nac", "Exp", "Auto"};
        
        // The remaining combos are filled per row by the _filter_populate_* methods, so only the
        // lists and widths are fixed here.
        cboEstabs = handler.set_col_comboD(1, 0.075, "C", CTabelas.EstabAgr, 0, 200);
        handler.set_col_comboF(3, 0.220, null, CTabelas.SectAgro, 1, 230);
        handler.set_col_comboF(5, 0.265, null, CTabelas.ActivAgro, 1, 270);
        handler.set_col_comboF(7, 0.175, null, CTabelas.TipoExp, 1, 200);
        handler.set_col_text(8, 0.1, "R");
        handler.set_col_text(9, 0.11, "R");
        handler.set_col_text(10, 0.060, "C");
        handler.set_col_text(11, 0.105, null);
        handler.set_col_comboL(12, 0.075, null, destino, 0, 0);
        c = 13;
        // The loop runs var + 1 times and so covers the cruising pair as well; the reserve columns
        // get no editor.
        for (ano=anoB; ano<=anoC; ano++) {
            handler.set_col_text(c++, 0.1, "R");
            handler.set_col_text(c++, 0.11, "R");
        }
        // The index is fixed rather than taken from c, matching the fixed place of qual_c and
        // destino_c.
        c = 33;
        handler.set_col_comboF(c++, 0.105, null, CTabelas.CertQual, 0, 220);
        handler.set_col_comboL(c++, 0.075, null, destino, 0, 0);
    }

    //
    // Controlar Selecção
    //
    void _filter_populate_sectores(SteppedComboBox cboFiltered, int row) {
        // Sectors are offered only for a row whose local is filled; the choice is narrowed by the
        // local through LocalAgr and Animais.
        String local = getColValue("n_estab", row);
        String sector = getColValue("sector", row);
        if (local.length() == 0) CTabelas.SectAgroF1.clear_combo();
        else {
            CTabelas.SectAgroF1.set_sector(local, CBData.LocalAgr, CBData.Animais, null);
        }
        // The row's current sector code is passed so that it stays selected when it is still in
        // the list.
        CTabelas.SectAgroF1._populateComboBox(cboFiltered, sector);
    }
    
    void _filter_populate_actividades(SteppedComboBox cboFiltered, int row) {
        String sector = getColValue("sector", row);
        String activ = getColValue("activ", row);
        if (sector.length() == 0) CTabelas.ActivAgroF1.clear_combo();
        else {
            // Activities are limited to those that VendeLink ties to the row's sector code; with
            // no sector the list is empty.
            CTabelas.ActivAgroF1.set_filter(CTabelas.VendeLink, sector);
        }
        CTabelas.ActivAgroF1._populateComboBox(cboFiltered, activ);
    }
    
    void _filter_populate_qualidade(SteppedComboBox cboFiltered, int row) {
        String local = getColValue("n_estab", row);
        String sector = getColValue("sector", row);
        String qual = getColValue("qual_c", row);
        // Certifications depend on both the local and the sector; with no local the combo is
        // emptied, and the current qual_c value is passed for preselection.
        if (local.length() == 0) CTabelas.CertQualF1.clear_combo();
        else {
            CTabelas.CertQualF1.set_qual(local, sector, CBData.LocalAgr, CBData.Animais, null);
        }
        // populate combo
        CTabelas.CertQualF1._populateComboBox(cboFiltered, 0, qual);
    }
    
    void _filter_populate_tipologia(SteppedComboBox cboFiltered, int row) {
        String sector = getColValue("sector", row);
        String tipo = getColValue("tipo", row);
        // Typologies follow the sector through TipoLink, in the same way as activities.
        if (sector.length() == 0) CTabelas.TipoExpF1.clear_combo();
        else {
            CTabelas.TipoExpF1.set_filter(CTabelas.TipoLink, sector);
        }
        CTabelas.TipoExpF1._populateComboBox(cboFiltered, tipo);
    }
    
    /**
     * Numbers the non-empty rows 1, 2, 3… in table order and gives empty rows ""; rows [filled,
     * empty, filled] get "1", "", "2". Only changed values are written and pushed to the three
     * dependent tables.
     */
    void numerar() {
        int n = 0;
        for (int i=0; i<dados.size(); i++) {
            String velho = dados.elementAt(i)[ordCol];
            String novo = isRowEmpty(i) ? "" : Integer.toString(++n);
            if (!velho.equals(novo)) {
                dados.elementAt(i)[ordCol] = novo;
                // Actualizar tabelas dependentes
                controlar(CBData.VendasAgr, "n_ordem", i, novo);
                controlar(CBData.SubsidAgr, "n_ordem", i, novo);
                controlar(CBData.CustosAgr, "n_ordem", i, novo);
            }
        }
    }

    /**
     * Writes the order number into row i of a dependent table, or clears that row when the number
     * is empty. A single row is appended when the table is too short.
     */
    void controlar(CBTabela tab, String name, int i, String v) {
        if (tab.dados.size() <= i)
            tab.add_row();
        if (v.length() > 0)
            tab.dados.elementAt(i)[tab.getColIndex(name)] = v;
        else
            tab.clearRow(i);
    }
    
    /**
     * The base add must succeed first; then the dependent tables each gain a row so the indices
     * stay paired.
     */
    boolean on_add_row() {
        if (!super.on_add_row()) return false;
        
        // Inserir linhas correspondentes em Vnd, Sub, Cst
        CBData.VendasAgr.add_row();
        CBData.SubsidAgr.add_row();
        CBData.CustosAgr.add_row();
        return true;
    }
    
    boolean on_ins_row() {
        // The selected row is read before the base call, so the dependent tables are changed at
        // the same index as this table.
        int n = handler.j.getSelectedRow();
        if (!super.on_ins_row()) return false;
        
        // Inserir linha correspondente em Vnd, Sub, Cst
        CBData.VendasAgr.ins_row_at(n);
        CBData.SubsidAgr.ins_row_at(n);
        CBData.CustosAgr.ins_row_at(n);
        return true;
    }
    
    boolean on_del_row() {
        int n = handler.j.getSelectedRow();
        if (!super.on_del_row()) return false;
        
        // Remover linha correspondente em Vnd, Sub, Cst
        CBData.VendasAgr.del_row_at(n);
        CBData.SubsidAgr.del_row_at(n);
        CBData.CustosAgr.del_row_at(n);
        
        // A deleted row may have been the only one setting a Doc2/Doc3 flag, so the flags are
        // recomputed.
        analisar();
        return true;
    }
    
    /**
     * Recomputes every flag from all rows as "1" or "", so a flag drops back to "" once no row
     * matches any more.
     */
    void analisar() {
        String bov_leite = "";
        String qual_mpb = "";
        String qual_igp = "";
        String qual_dop = "";
        String qual_etg = "";
        String viveir = "";
        String vinha = "";
        String vrega = "";
        int idxQuantP = getColIndex("quant_p");
        int idxSector = getColIndex("sector");
        int idxActiv = getColIndex("activ");
        int idxQualC = getColIndex("qual_c");
        int idxTipo = getColIndex("tipo");
        for (int i=0; i<dados.size(); i++) {
            String[] row = dados.elementAt(i);
            // The dairy-type flag needs a pre-operation quantity as well as the sector and
            // activity codes; the vine flags differ only in that vrega also needs typology "11".
            if ((row[idxSector].equals("21") || row[idxSector].equals("22")) && row[idxActiv].equals("906") && row[idxQuantP].length() > 0)
                bov_leite = "1";
            if (row[idxSector].equals("12") && (row[idxActiv].equals("163") || row[idxActiv].equals("164")))
                viveir = "1";
            if (row[idxSector].equals("11") && (row[idxActiv].equals("156") || row[idxActiv].equals("157")))
                vinha = "1";
            if (row[idxSector].equals("11") && (row[idxActiv].equals("156") || row[idxActiv].equals("157")) && row[idxTipo].equals("11"))
                vrega = "1";
            // Commas are added on both sides so that a code matches only as a whole
            // comma-separated item: "MPB,DOP" becomes ",MPB,DOP," and sets both qual_mpb and
            // qual_dop.
            String qual = "," + row[idxQualC] + ",";
            if (qual.indexOf(",MPB,") != -1) qual_mpb = "1";
            if (qual.indexOf(",IGP,") != -1) qual_igp = "1";
            if (qual.indexOf(",DOP,") != -1) qual_dop = "1";
            if (qual.indexOf(",ETG,") != -1) qual_etg = "1";
        }
        // Actualizar Doc_2 / Doc_3
        if (CBData.Doc2.started) {
            // Fields are written only when the target document is started; each Doc3 certification
            // flag goes into two fields.
            CBData.Doc2.getByName("doc_2291").setStringValue(bov_leite);
            CBData.Doc2.getByName("doc_2531").setStringValue(viveir);
            CBData.Doc2.getByName("doc_2271").setStringValue(vinha);
            CBData.Doc2.getByName("doc_2272").setStringValue(vrega);
        }
        if (CBData.Doc3.started) {
            CBData.Doc3.getByName("doc_3211").setStringValue(qual_mpb);
            CBData.Doc3.getByName("doc_3212").setStringValue(qual_mpb);
            CBData.Doc3.getByName("doc_3231").setStringValue(qual_igp);
            CBData.Doc3.getByName("doc_3232").setStringValue(qual_igp);
            CBData.Doc3.getByName("doc_3251").setStringValue(qual_dop);
            CBData.Doc3.getByName("doc_3252").setStringValue(qual_dop);
            CBData.Doc3.getByName("doc_3271").setStringValue(qual_etg);
            CBData.Doc3.getByName("doc_3272").setStringValue(qual_etg);
        }
    }
    
    /**
     * Copies changes in key columns into the same row of the dependent tables, resolves
     * description combos to their codes and clears child choices that no longer fit. It then
     * renumbers and reanalyses on every update.
     */
    void on_update(String colname, int nRow, String v, String x) {
        //
        // alinhar, em funcao das alterações,
        // as tabelas dependentes do estatuto actual
        //
        if (colname.equals("n_estab")) {
            // Tabelas Dependentes
            CBData.VendasAgr.setColValue(colname, nRow, v);
            CBData.SubsidAgr.setColValue(colname, nRow, v);
            CBData.CustosAgr.setColValue(colname, nRow, v);
            // When the new local no longer permits the row's sector, sector_d is cleared, and its
            // own update then resets the sector code.
            if (!CTabelaF1.isValidSector(v, getColValue("sector", nRow), CBData.LocalAgr, CBData.Animais, null))
                updateValue("sector_d", nRow, "");
        }
        if (colname.equals("sector")) {
            // Tabelas Dependentes
            CBData.VendasAgr.setColValue(colname, nRow, v);
            CBData.SubsidAgr.setColValue(colname, nRow, v);
            CBData.CustosAgr.setColValue(colname, nRow, v);
        }
        if (colname.equals("sector_d")) {
            // Tabelas Dependentes
            CBData.VendasAgr.setColValue(colname, nRow, v);
            CBData.SubsidAgr.setColValue(colname, nRow, v);
            CBData.CustosAgr.setColValue(colname, nRow, v);
            // Update sector
            String sector = CTabelas.SectAgro.lookup(1, v, 0);
            // The chosen description is mapped back to its sector code; activity and typology are
            // cleared only when the code really changed and the old child is not linked to the new
            // sector.
            if (!sector.equals(getColValue("sector", nRow))) {
                updateValue("sector", nRow, sector);
                // Remover "pai" nas filhas de sector
                if (!CTabelaF1.isValidLink(sector, getColValue("activ", nRow), CTabelas.VendeLink))
                    updateValue("activ_d", nRow, "");
                if (!CTabelaF1.isValidLink(sector, getColValue("tipo", nRow), CTabelas.TipoLink))
                    updateValue("tipo_d", nRow, "");
            }
        }
        if (colname.equals("activ")) {
            // Tabelas Dependentes
            CBData.VendasAgr.setColValue(colname, nRow, v);
            CBData.SubsidAgr.setColValue(colname, nRow, v);
            CBData.CustosAgr.setColValue(colname, nRow, v);
        }
        if (colname.equals("activ_d")) {
            // Actividade
            CBData.VendasAgr.setColValue(colname, nRow, v);
            CBData.SubsidAgr.setColValue(colname, nRow, v);
            CBData.CustosAgr.setColValue(colname, nRow, v);
            String activ = CTabelas.ActivAgro.lookup(1, v, 0);
            // The unit is taken from the activity table's third column for the new code, and is
            // set before the activ column is updated.
            if (!activ.equals(getColValue("activ", nRow))) {
                // Update unidade
                String unid = CTabelas.ActivAgro.lookup(0, activ, 2);
                setColValue("unidade", nRow, unid);
                // Update activ
                updateValue("activ", nRow, activ);
            }
        }
        // The dependent tables keep the cruising certification under the column name "qual".
        if (colname.equals("qual_c")) {
            // Tabelas Dependentes
            CBData.VendasAgr.setColValue("qual", nRow, v);
            CBData.SubsidAgr.setColValue("qual", nRow, v);
            CBData.CustosAgr.setColValue("qual", nRow, v);
        }
        if (colname.equals("tipo_d")) {
            // The typology code is always rewritten from the description, even when it is
            // unchanged.
            String tipo = CTabelas.TipoExp.lookup(1, v, 0);
            setColValue("tipo", nRow, tipo);
        }
        // Runs after every column change, since blanking or filling a row changes the numbering
        // and the flags.
        numerar();
        analisar();
    }
    
    /**
     * Collects this table's errors into err_list, creating it when null. An empty table yields a
     * single "Lista vazia" message and no row checks.
     */
    CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
        if (err_list == null) err_list = new CHValid_Grp(this, err_text);
        if (isEmpty()) {
            err_list.add_msg(new CHValid_Msg("Produção", "Lista vazia" ));
            return err_list;
        }
        int[] ai = getVarIndex(var, "area_cab_");
        int[] qi = getVarIndex(var, "quant_");
        int idxEstab = getColIndex("n_estab");
        int idxSector = getColIndex("sector");
        int qp = getColIndex("qual_p");
        int dp = getColIndex("destino_p");
        int qc = getColIndex("qual_c");
        int dc = getColIndex("destino_c");
        for (int i=0; i<dados.size(); i++) {
            if (isRowEmpty(i)) continue;
            String[] row = dados.elementAt(i);
            // The mask has one character per column; 'R' at 1, 3, 5 and 7 makes local, sector,
            // activity and typology required, and qual_c becomes required only when wantQual says
            // this local and sector need certification.
            StringBuffer mask = new StringBuffer("-R-R-R-R---------------------------");
            if (CTabelaF1.wantQual(row[idxEstab], row[idxSector], CBData.LocalAgr, CBData.Animais, null))
                mask.setCharAt(qc, 'R');
            TabError[] e = isIncompletAll(i, mask.toString());
            for (int ii=0; e!=null && ii<e.length; ii++)
                err_list.add_msg(new CHValid_Msg(e[ii]));
            // Confirmar Local por preencher / coerencia SECTOR
            if (!CTabelaF1.isValidRow(row[idxEstab], row[idxSector], row[qc], CBData.LocalAgr, CBData.Animais, null))
                err_list.add_msg(new CHValid_Msg(new TabError(i, idxEstab, this), "Linha %L: Não existe uma linha correspondente em Locais ou Animais"));
            // j = 0 is the pre-operation pair, 1..var are the years and var + 1 is the cruising
            // pair, as shown by the qp/dp and dc checks.
            for (int j=0; j<(1+var+1); j++) {
                // When both values of a pair are empty, that is an error only at pre-operation
                // with certification or destination filled, or at the cruising year with
                // destination filled.
                if (row[ai[j]].length() == 0 && row[qi[j]].length() == 0) {
                    if (j == 0 && (row[qp].length() != 0 || row[dp].length() != 0))
                        err_list.add_msg(new CHValid_Msg(new TabError(i, qi[j], "Área ou Cabeças / Quantidade Pré-Operação")));
                    else {
                        if (j == (1+var) && row[dc].length() != 0)
                            err_list.add_msg(new CHValid_Msg(new TabError(i, ai[j], "Área ou Cabeças / Quantidade Ano Cruzeiro")));
                    }
                }
                else {
                    // A half-filled pair flags the missing cell; for example, area filled with
                    // quantity empty reports the quant_ column.
                    if (row[ai[j]].length() == 0) err_list.add_msg(new CHValid_Msg(new TabError(i,  ai[j], this)));
                    if (row[qi[j]].length() == 0) err_list.add_msg(new CHValid_Msg(new TabError(i,  qi[j], this)));
                }
            }
        }
        return err_list;
    }

} // END Produção Agrícola
