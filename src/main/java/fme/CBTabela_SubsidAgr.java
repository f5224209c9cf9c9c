/*
 * Holds one table of agricultural income rows on a Frame_RentAgr1 page. Each row is tied to a
 * site, sector, activity and certification and carries a value per year. on_update_limites builds
 * the column set from the candidacy's first year up to the cruise year. The sector, activity and
 * certification lists are filtered by the row's site and by the veg, ani and tur tables passed in.
 * Every edit, deletion, copy or move ends in totais, which pushes yearly totals under the rubric
 * code to the shared CBTabela_RentAgr, either directly or through the table held in par.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_SubsidAgr extends CBTabela
{
  public String getPagina()
  {
    return pag;
  }

  CBTabela_RentAgr tab = null;
  JComboBox        cboEstabs = null;
  Frame_RentAgr1 PAG = null;
  CBTabela         veg = null;
  CBTabela         ani = null;
  CBTabela         tur = null;
  CBTabela_SubsidAgr par = null;
  CTabela          loc = null;
  String           pag = null;
  int              var = -1;

  /**
   * Stores the tables it depends on. Then, only if the page exists, it registers itself, marks
   * itself started (on_update_limites returns early otherwise), and builds the columns before the
   * rows.
   */
  CBTabela_SubsidAgr( String pag, String tag, CTabela loc,
                      CBTabela veg, CBTabela ani, CBTabela tur,
                      CBTabela_RentAgr tab)
  {
    this.pag = pag;
    this.tag = tag;
    this.loc = loc;
    this.veg = veg;
    this.ani = ani;
    this.tur = tur;
    this.tab = tab;

    //----------------------------
    PAG = (Frame_RentAgr1) fmeFrame.Paginas.getPage( pag);
    if( PAG == null) return;

    //----------------------------
    registar();
    started = true;
    getJTable().tab = this;
    getJTable().setName( tag);
    getJTable().addKeyListener( new TableKeyListener( this));
    int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
    // The year range covers MAX_ANO_CRUZ years starting at the candidacy's first year, so anoC is
    // the last of them.
    int anoC = anoB + CBData.MAX_ANO_CRUZ - 1;
    on_update_limites( anoB, anoC);

    //----------------------------
    init_dados( 10);
  }

  // A tabela da página, a sua rubrica da conta de exploração e o seu registo na página; as
  // tabelas de vendas e de custos têm as suas.
  void registar() { PAG.CBData_SubsidAgr = this; }
  CHJTable getJTable() { return PAG.getJTable_SubsidAgr(); }
  javax.swing.JScrollPane getJScrollPane() { return PAG.getJScrollPane_SubsidAgr(); }
  String rubrica() { return "12"; }

  //--
  void on_update_limites( int anoB, int anoC)
  {
    if( ! started) return;
    // var counts the years before the cruise year and is passed on to getValAgr and chkValorAgr.
    var = anoC - anoB;
    // In the J scope the first value column is headed as the initial situation and the last one
    // with the cruise year itself; otherwise they read as pre-operation and cruise year.
    String hp = CBData.no_ambito( "J") ? "Situação<br>Inicial" : "Pré<br>Operação";
    String hc = CBData.no_ambito( "J") ? Integer.toString( anoC) : "Ano<br>Cruzeiro";

    //------------------
    cols = new CHTabColModel[18];
    ordCol = 0;
    cols[ 0] = new CHTabColModel( "n_ordem",   null,     true, true,   false,                     null);
    //--
    cols[ 1] = new CHTabColModel( "n_estab",   "N\u00ba do<br>Local",  true, PAG.livre,  true,   null);
    //--
    cols[ 2] = new CHTabColModel( "sector",    null,      true, false,  false,                     null);
    // Site, sector, activity and certification are editable only on a livre page. The hidden
    // sector and activ columns hold the codes behind the chosen descriptions.
    cols[ 3] = new CHTabColModel( "sector_d",  "Sector",    true, PAG.livre,  true,                     null);
    //--
    cols[ 4] = new CHTabColModel( "activ",     null,      true, false,  false,                     null);
    cols[ 5] = new CHTabColModel( "activ_d",   "Actividade",  true, PAG.livre,  true,                     null);
    //--
    cols[ 6] = new CHTabColModel( "qual",      "Certificação",   true, PAG.livre, true,        CFLib.VLD_QUAL);
    //--
    cols[ 7] = new CHTabColModel( "val_p",     hp,   true, true,  true,                     CFLib.VLD_VALOR_0);
    // Each year before anoC gets a val_n column headed by its year, then val_c covers anoC, then
    // hidden val_n columns fill the remaining years. n is not advanced for val_c, so with anoC =
    // B+2 the columns are val_1 (B), val_2 (B+1), val_c (B+2), then hidden val_3 onward.
    int col = 8;
    int n = 1;
    int ano;
    for( ano=anoB; ano<anoC; ano++)
    {
      cols[ col++] = new CHTabColModel( "val_"+n, Integer.toString( ano), true, true,  true, CFLib.VLD_VALOR_0);
      n++;
    }
    cols[ col++] = new CHTabColModel( "val_c", hc,   true, true,  true,                     CFLib.VLD_VALOR_0);
    // Steps past anoC, where the first loop stopped.
    ano++;
    for( ; ano<anoB + CBData.MAX_ANO_CRUZ; ano++)
    {
      cols[ col++] = new CHTabColModel( "val_"+n, null, false, true, false, null);
      n++;
    }

    //------------------
    init_handler( getJTable());

    handler.width = getJScrollPane().getWidth() - 21;

    // Only the site combo is kept in cboEstabs, with its choices taken from loc; it is dropped
    // again further down when the page is not livre.
    cboEstabs = handler.set_col_comboD( 1, 0.075, "C", loc,                 0, 200);
    handler.set_col_comboF( 3, 0.210, null, CTabelas.SectAgro, 1, 230);
    handler.set_col_comboF( 5, 0.255, null, CTabelas.ActivAgro, 1, 270);

    handler.set_col_comboF( 6, 0.105, null, CTabelas.CertQual, 0, 220);

    handler.set_col_text( 7, 0.120, "R");
    col = 8;
    // Widths are set only for the visible year columns, anoB through anoC, which is var+1 columns
    // starting at index 8.
    for( ano=anoB; ano<=anoC; ano++)
      handler.set_col_text( col++,  0.120, "R");

    //------------------
    if( ! PAG.livre)
    {
      cboEstabs = null;
    }
  }

  void _filter_populate_sectores( SteppedComboBox cboFiltered, int row)
  {
    // With no site chosen the sector list is emptied. Otherwise it is limited to the sectors
    // allowed for that site given the veg, ani and tur tables, and the current sector is passed
    // along when filling the combo.
    String local = getColValue( "n_estab", row);
    String sector = getColValue( "sector", row);

    // sectores possíveis
    if( local.length() == 0)
      CTabelas.SectAgroF1. clear_combo();
    else
      CTabelas.SectAgroF1.set_sector( local, veg, ani, tur);

    CTabelas.SectAgroF1._populateComboBox( cboFiltered, sector);
  }

  void _filter_populate_actividades( SteppedComboBox cboFiltered, int row)
  {
    String sector = getColValue( "sector", row);
    String activ = getColValue( "activ",  row);

    // Activities are narrowed by the VendeLink pairs for the row's sector, or emptied when no
    // sector is set.
    if( sector.length() == 0)
      CTabelas.ActivAgroF1.clear_combo();
    else
      CTabelas.ActivAgroF1.set_filter( CTabelas.VendeLink, sector);

    CTabelas.ActivAgroF1._populateComboBox( cboFiltered, activ);
  }

  void _filter_populate_qualidade( SteppedComboBox cboFiltered, int row)
  {
    String local = getColValue( "n_estab", row);
    String sector = getColValue( "sector", row);
    String qual = getColValue( "qual", row);

    // certificações possíveis
    if( local.length() == 0)
      CTabelas.CertQualF1. clear_combo();
    else
      CTabelas.CertQualF1.set_qual( local, sector, veg, ani, tur);

    CTabelas.CertQualF1._populateComboBox( cboFiltered, 0, qual);
  }

  void on_update( String colname, int nRow, String v, String x)
  {
    // A new site clears the sector description when the current sector is not valid for it.
    if( colname.equals( "n_estab"))
    {
      if( ! CTabelaF1. isValidSector( v, getColValue( "sector", nRow), veg, ani, tur))
        updateValue( "sector_d", nRow, "");
    }

    if( colname.equals( "sector_d"))
    {
      String sector = CTabelas.SectAgro.lookup( 1, v, 0);
      // Only a real change of sector updates the code, and clears the activity if it is not linked
      // to the new sector. Choosing the same sector again keeps the activity.
      if( ! sector.equals( getColValue( "sector", nRow)))
      {
        setColValue( "sector", nRow, sector);
        if( ! CTabelaF1.isValidLink( sector, getColValue( "activ", nRow), CTabelas.VendeLink))
          updateValue( "activ_d", nRow, "");
      }
    }

    if( colname.equals( "activ_d"))
    {
      String activ = CTabelas.ActivAgro.lookup( 1, v, 0);
      if( ! activ.equals( getColValue( "activ", nRow)))
        setColValue( "activ", nRow, activ);
    }

    // Totals are recomputed after a change to any column, not just the value columns.
    totais();
  }

  // A tabela sem turismo passa à conta de exploração, na rubrica da tabela ("12" nos subsídios),
  // os seus totais somados aos do par (o turismo do jovem); a de turismo passa-os pelo par.
  void totais()
  {
    if( tur == null)
      tab.on_update_rentab( rubrica(), getValAgr( par, var));
    else if( par != null)
      par.totais();

    if( PAG.livre)
      numerar();
  }

  // Uma linha apagada (pelas teclas ou pela produção), copiada ou subida muda os totais e a
  // numeração.
  void del_row_at( int n) { super.del_row_at( n); totais(); }
  boolean on_copy_row() { if( ! super.on_copy_row()) return false; totais(); return true; }
  boolean on_up_row() { if( ! super.on_up_row()) return false; totais(); return true; }

  //--
  CHValid_Grp validar( CHValid_Grp err_list, String err_text)
  {
    // alocar se não foi passado
    if( err_list == null) err_list = new CHValid_Grp( this, err_text);

    chkValorAgr( err_list, false, PAG.livre, var, veg, ani, tur);
    return err_list;
  }
}
