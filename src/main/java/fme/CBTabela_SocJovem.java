/*
 * Keeps the member table of a young-farmer page. Each row holds identity, participation and
 * qualification columns, and only some of them are shown. An edit goes through on_update, which
 * fills the hidden gender code, renumbers the rows and re-derives document flags in analisar.
 * on_change mirrors one row's qualification columns onto the QualJovem page. numerar passes old
 * and new member numbers to the Voluntaria table so its member combo follows the renumbering.
 * validar checks required fields, plausible ages, total and under-40 participation, and unique
 * NIFs.
 */
package fme;

import java.util.Calendar;
import java.util.Date;

class CBTabela_SocJovem 	extends CBTabela
{
  public String getPagina()
  {
    return pag;
  }

  /**
   * Page frame looked up by name in the constructor; when no such page exists the constructor
   * returns at once, leaving this null and started false.
   */
  Frame_SocJovem PAG = null;
  String pag = "SocJovem";

  //--
  CBTabela_SocJovem()
  {
    tag = "SocJovem";
    PAG = (Frame_SocJovem) fmeFrame.Paginas.getPage( pag);
    if( PAG == null) return;

    PAG.CBData_SocJovem = this;
    started = true;

    //-----------------------------------
    cols = new CHTabColModel[21];
    // Column 0, n_socio, is the order column that numerar rewrites. Columns 10 to 20 hold the
    // qualification data that on_change copies and analisar reads, and none of them gets a width
    // below.
    ordCol = 0;
    cols[ 0] = new CHTabColModel( "n_socio",   null,     true, false, false,                     null);
    cols[ 1] = new CHTabColModel( "nome",      "Nome",      true, true,  true,                     null);
    cols[ 2] = new CHTabColModel( "funcao",    "Função",    true, true,  true,                     null);
    cols[ 3] = new CHTabColModel( "genero",    null,     true, false, false,                     null);
    cols[ 4] = new CHTabColModel( "genero_d",  "Género",  true, true,  true,                     null);
    cols[ 5] = new CHTabColModel( "nasceu",    "Data de<br>Nascimento",    true, true, true, CFLib.VLD_DATA);
    cols[ 6] = new CHTabColModel( "nif_soc",   "NIF",       true, true,  true,                     CFLib.VLD_NIF);
    cols[ 7] = new CHTabColModel( "perc",      "% Particip.",    true, true,  true,                CFLib.VLD_PERC);
    cols[ 8] = new CHTabColModel( "movel",     "Telefone", true, true,  true,                     null);
    cols[ 9] = new CHTabColModel( "email",     "E-Mail",    true, true,  true,                     CFLib.VLD_EMAIL);
    cols[10] = new CHTabColModel( "escsec",    "Escolaridade 9º-12º ano",    true, false,  false,   null);
    cols[11] = new CHTabColModel( "escsup",    null,    true, false,  false,                       null);
    cols[12] = new CHTabColModel( "escsna",    null,    true, false,  false,                       null);
    cols[13] = new CHTabColModel( "empagr",    null,    true, false,  false,                       null);
    cols[14] = new CHTabColModel( "expagr",    "Experiência agrícola",    true, false,  false,     null);
    cols[15] = new CHTabColModel( "expinv",    "Experiência na área",    true, false,  false,        null);
    cols[16] = new CHTabColModel( "adequada",     null,     true, false, false,                     null);
    cols[17] = new CHTabColModel( "basica",    null,    true, false,  false,                        null);
    cols[18] = new CHTabColModel( "especif",   null,    true, false,  false,                        null);
    cols[19] = new CHTabColModel( "gestao",    null,    true, false,  false,                        null);
    cols[20] = new CHTabColModel( "pratica",   null,    true, false,  false,                        null);

    //-----------------------------------
    init_dados( 6);
    init_handler( PAG.getJTable_Socios());

    PAG.getJTable_Socios().tab = this;
    PAG.getJTable_Socios().addKeyListener( new TableKeyListener( this));

    // Width available to the columns: the scroll pane's width less 21.
    handler.width = PAG.getJScrollPane_Socios().getWidth() - 21;

    handler.set_col_text( 1, 0.375, null);
    handler.set_col_text( 2, 0.200, null);
    // Gender is picked by its description from the Genero table; on_update turns the chosen text
    // back into the code held in the hidden genero column.
    handler.set_col_comboS( 4, 0.090, null, CTabelas.Genero, 1, 0);
    handler.set_col_text( 5, 0.120, null);
    handler.set_col_text( 6, 0.120, null);
    handler.set_col_text( 7, 0.100, "R");
    handler.set_col_text( 8, 0.120, null);
    handler.set_col_text( 9, 0.260, null);

    PAG.enable_SocJovem();
  }

  /**
   * Runs only after the base delete succeeds, then recomputes the document flags over the
   * remaining rows.
   */
  boolean on_del_row()
  {
    if( ! super.on_del_row())
      return false;

    PAG.enable_SocJovem();
    analisar();
    return true;
  }

  boolean on_ins_row()
  {
    if( ! super.on_ins_row())
      return false;

    PAG.enable_SocJovem();
    return true;
  }

  //-----------------
  void analisar()
  {
    // Does nothing before the constructor finishes, for an individual applicant, or while the DocJ
    // data page is absent from start.
    if( ! started) return;
    if( PAG.individual || ! CBData.DocJ.started)
      return;

    // Each flag starts empty and becomes "1" if any non-empty row meets its test, so every call
    // recomputes all five from scratch. For example, one member with escsup filled and all others
    // blank still sets diploma.
    String diploma = "";
    String certific = "";
    String declcomp = "";
    String declagr = "";
    String declinv = "";

    for( int i=0; i<dados.size(); i++)
    {
      if( isRowEmpty( i)) continue;
      String[] row = dados.elementAt( i);

      if( row[ getColIndex( "escsec")].length() != 0) diploma = "1";
      if( row[ getColIndex( "escsup")].length() != 0) diploma = "1";
      if( row[ getColIndex( "escsna")].length() != 0) diploma = "1";
      if( row[ getColIndex( "empagr")].length() != 0) certific = "1";
      if( row[ getColIndex( "expagr")].equals( "1")) declagr = "1";
      if( row[ getColIndex( "expinv")].equals( "1")) declinv = "1";
      // The test is inverted here: declcomp is set when a member has no value in adequada.
      if( row[ getColIndex( "adequada")].length() == 0) declcomp = "1";
    }

    // All five fields are written on every call, so a flag goes back to empty once no remaining
    // row qualifies.
    CBData.DocJ.getByName( "doc_1121").setStringValue( diploma);
    CBData.DocJ.getByName( "doc_1122").setStringValue( certific);
    CBData.DocJ.getByName( "doc_1125").setStringValue( declagr);
    CBData.DocJ.getByName( "doc_1126").setStringValue( declinv);
    CBData.DocJ.getByName( "doc_1129").setStringValue( declcomp);
  }

  //-----------------
  void numerar()
  {
    // Non-empty rows get consecutive numbers in table order and empty rows get an empty number:
    // rows [A, empty, B] become 1, "", 2. The old numbers are kept alongside so update_key can
    // remap references in the Voluntaria member combo from old to new.
    String[] velho = new String[ dados.size()];
    String[] novo = new String[ dados.size()];

    //--- numera e actualiza referências cruzadas
    int n = 0;
    for( int i=0; i<dados.size(); i++)
    {
      velho[ i] = dados.elementAt( i)[ ordCol];
      novo[ i] = isRowEmpty( i) ? "" : Integer.toString( ++n);
      dados.elementAt( i)[ ordCol] = novo[ i];
    }

    // The SocJovem lookup table is refreshed before the references are remapped.
    CTabelas.SocJovem.refresh();
    update_key( CBData.Voluntaria, CBData.Voluntaria.cboSocios,
                CTabelas.SocJovem, 1, "n_socio", "nome", velho, novo);
  }

  //-----------------
  void on_update( String colname, int nRow, String v, String x)
  {
    // Choosing a gender description also sets the hidden genero code, looked up through the Genero
    // table.
    if( colname.equals( "genero_d"))
    {
      String genero = CTabelas.Genero.lookup( 1, v, 0);
      setColValue( "genero", nRow, genero);
    }
    // A row that this edit leaves empty clears the qualification page through on_change(-1). On
    // every edit, whatever column changed, renumbering runs before analisar.
    if( isRowEmpty( nRow))
      on_change( -1);
    PAG.enable_SocJovem();
    numerar();
    analisar();
  }

  //-----------------
  void on_change( int nRow)
  {
    // Returns quietly while the qualification page is missing or not yet started.
    if( CBData.QualJovem == null || ! CBData.QualJovem.started) return;

    String escsec = "";
    String escsup = "";
    String escsna = "";
    String empagr = "";
    String expagr = "";
    String expinv = "";

    // The dirty flag is saved here and restored after the copy, so mirroring a row onto QualJovem
    // does not by itself mark the data as changed.
    boolean was_dirty = CBData.dirty;

    // nRow -1 means no row: all six values stay empty and the qualification page is cleared.
    if( nRow != -1)
    {
      escsec = getColValue( "escsec", nRow);
      escsup = getColValue( "escsup", nRow);
      escsna = getColValue( "escsna", nRow);
      empagr = getColValue( "empagr", nRow);
      expagr = getColValue( "expagr", nRow);
      expinv = getColValue( "expinv", nRow);
    }

    // copia os dados da linha para a página de qualificações
    CBData.QualJovem.getByName( "escsec").setStringValue( escsec);
    CBData.QualJovem.getByName( "escsup").setStringValue( escsup);
    CBData.QualJovem.getByName( "escsna").setStringValue( escsna);
    CBData.QualJovem.getByName( "empagr").setStringValue( empagr);
    CBData.QualJovem.getByName( "expagr").setStringValue( expagr);
    CBData.QualJovem.getByName( "expinv").setStringValue( expinv);
    // QualJovem.on_change runs only after all six fields are set, so it sees the row as a whole.
    CBData.QualJovem.on_change();
    CBData.dirty = was_dirty;
  }

  //-----------------
  CHValid_Grp validar( CHValid_Grp err_list, String err_text)
  {
    // alocar se não foi passado
    if( err_list == null) err_list = new CHValid_Grp( this, err_text);

    // esta tabela nunca deve estar vazia
    if( isEmpty())
    {
      // An empty table yields only this message, and the per-row checks are skipped.
      err_list.add_msg( new CHValid_Msg( "socios", "Lista vazia"));
      return err_list;
    }

    // Read against column indices, the R positions are 1, 2, 4 to 7, 10, 14 and 15. These are
    // name, role, gender, birth date, NIF, participation, secondary schooling, and agricultural
    // and area experience.
    final String mask = "-RR-RRRR--R---RR-"; // campos obrigatórios
    Calendar nasceu = Calendar.getInstance();
    Calendar hoje = Calendar.getInstance();

    int colExp = getColIndex( "expagr");
    int colInv = getColIndex( "expinv");
    int colNasc = getColIndex( "nasceu");
    int colPerc = getColIndex( "perc");
    double percTotal = 0.0;
    double percJovens = 0.0;

    // agora validar por registos
    for( int i = 0; i < dados.size(); i++)
    {
      if( isRowEmpty( i)) continue;

      TabError[] err = isIncompletAll( i, mask);
      for( int k = 0; err != null && k < err.length; k++)
        err_list.add_msg( new CHValid_Msg( err[ k]));

      // dados de cada linha
      String[] row = dados.elementAt( i);

      Date data = CFType_Data.parse_date( row[ colNasc]);
      // Without a parseable birth date the age stays at Integer.MAX_VALUE. That skips the age
      // check and keeps the row's share out of the under-40 total.
      int idade = Integer.MAX_VALUE;
      if( data != null)
      {
        nasceu.setTime( data);
        // Age is the year difference, lowered by one while this year's birthday is still ahead.
        // Born in June of year Y and checked in March of year Y+24 gives 24; the birthday moved to
        // Y+24 falls after today, so the age becomes 23.
        idade = hoje.get( Calendar.YEAR) - nasceu.get( Calendar.YEAR);

        // get a temporary date with months and days to check BEFORE
        nasceu.add( Calendar.YEAR, idade);
        if( nasceu.after( hoje)) --idade;

        // apenas se a data foi colocada confirmar se a idade é razoável
        if( idade < 18 || idade > 108)
          err_list.add_msg( new CHValid_Msg( new TabError( i,
                    colNasc, this), "A idade deve ser razoável, a partir de 18 anos"));
      }

      // An empty participation counts as 0.
      double perc = row[ colPerc].length() == 0 ? 0.0 : Double.parseDouble( row[ colPerc]);

      if( idade < 40)
        percJovens += perc;

      percTotal += perc;

      if( row[ colExp].equals( "2") && row[ colInv].equals( "1"))
        err_list.add_msg( new CHValid_Msg( new TabError( i,
                  colExp, this), "Experiência na área de instalação implica experiência agrícola"));
    }

    if( _lib.round( percTotal) > 100.0)
      err_list.add_msg( new CHValid_Msg( "perc", "As participações declaradas correspondem a mais de 100% do capital social"));

    // The under-40 share must be strictly more than half. Two members at 50% each, one aged 30 and
    // one aged 45, give exactly 50 and are reported.
    if( _lib.round( percJovens) <= 50.0)
      err_list.add_msg( new CHValid_Msg( "perc", "Não existem sócios gerentes com menos de 40 anos detentores da maioria do capital social"));

    if( ! isUnique( "nif_soc"))
      err_list.add_msg( new CHValid_Msg( "nif_soc", "Não devem existir NIF's repetidos"));

    return err_list;
  }
}
