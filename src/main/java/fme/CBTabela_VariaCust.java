/*
 * Keeps a fixed list of cost-variation rows, with one value column per year up to the cruise year.
 * Each row's code, description, editability and autocalculation rule come from
 * CTabelas.VariaCust.data_table. on_update_limites rebuilds the columns and a fresh CHTabQuadro
 * handler for the year range, then reapplies the row flags. on_update_rentab lets another table
 * write yearly differences into the row for a given rubric, after which autocalc recomputes the
 * calculated rows.
 */
package fme;

class CBTabela_VariaCust 	extends CBTabela
{
  public String getPagina()
  {
    return pag;
  }

  Frame_VariaCust PAG = null;
  String pag = "VariaCust";

  //--
  int var = -1;

  CBTabela_VariaCust()
  {
    tag = "Custos";

    //----------------------------
    PAG = (Frame_VariaCust) fmeFrame.Paginas.getPage( pag);
    if( PAG == null) return;

    //----------------------------
    started = true;
    PAG.getJTable_VariaCust().tab = this;
    PAG.getJTable_VariaCust().addKeyListener( new TableKeyListener( this));
    int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
    int anoC = anoB + CBData.MAX_ANO_CRUZ - 1;
    on_update_limites( anoB, anoC);

    //----------------------------
    init_dados( CTabelas.VariaCust.data_table.size());

    //------------------
    ((CHTabQuadro) handler).start_rows();
    // Column 0, the rubric code, is the key. Each row copies code and description from data_table,
    // is locked unless column 2 there is "S", and takes column 3 as its autocalc rule unless that
    // is "*".
    keyCol = 0;
    for( int i=0; i<df_nlines; i++)
    {
      String[] row = CTabelas.VariaCust.data_table.elementAt( i);
      dados.elementAt( i)[ 0] = row[ 0];
      dados.elementAt( i)[ 1] = row[ 1];
      if( ! row[ 2].equals( "S"))
        ((CHTabQuadro) handler).row_editable[ i] = false;
      if( ! row[ 3].equals( "*"))
        ((CHTabQuadro) handler).row_autocalc[ i] = row[ 3];
    }
    PAG.setComponentSize( df_nlines);// may get ANY number of rows!
  }

  //--
  void on_update_limites( int anoB, int anoC)
  {
    // Returns until the constructor has set started.
    if( ! started) return;
    var = anoC - anoB;
    cols = new CHTabColModel[13];
    cols[ 0] = new CHTabColModel( "rubrica",   null,     true, false, false,                     null);
    cols[ 1] = new CHTabColModel( "rubrica_d", "Rubricas",   false, false, true,                     null);
    int col = 2;
    int n = 1;
    int ano;
    for( ano=anoB; ano<anoC; ano++)
    {
      cols[ col++] = new CHTabColModel( "ano_"+n, "Ano +"+n, true, true, true, CFLib.VLD_VALOR_S);
      n++;
    }
    cols[ col++] = new CHTabColModel( "ano_c", "Ano<br>Cruzeiro", true, true, true,  CFLib.VLD_VALOR_S);
    ano++;
    for( ; ano<anoB + CBData.MAX_ANO_CRUZ; ano++)
    {
      cols[ col++] = new CHTabColModel( "ano_"+n, null, false, true, false, null);
      n++;
    }
    // With two leading columns and ten year columns, n_ordem always lands at index 12.
    ordCol = col;
    cols[ col++] = new CHTabColModel( "n_ordem", null, true, false, false, null);

    //------------------
    init_handler( new CHTabQuadro(),
                  PAG.getJTable_VariaCust());

    handler.width = PAG.getJScrollPane_VariaCust().getWidth();
    handler.set_col_text( 1,  0.395, null);
    col = 2;
    for( ano=anoB; ano<=anoC; ano++)
      handler.set_col_text( col++,  0.120, "R");

    // The code, description and order columns are excluded from row calculations, which leaves
    // only the year columns.
    cols[ 0].disable_row_calc = true;
    cols[ 1].disable_row_calc = true;
    col = ordCol;
    cols[ col++].disable_row_calc = true;

    //------------------
    if( df_nlines == 0)
      return;
    ((CHTabQuadro) handler).start_rows();
    for( int r=0; r<df_nlines; r++)
    {
      String[] row = CTabelas.VariaCust.data_table.elementAt( r);
      if( ! row[ 2].equals( "S"))
        ((CHTabQuadro) handler).row_editable[ r] = false;
      if( ! row[ 3].equals( "*"))
        ((CHTabQuadro) handler).row_autocalc[ r] = row[ 3];
    }
  }

  //--
  void on_update( String colname, int nRow, String v, String x)
  {
    // Every edit recalculates the autocalc rows and then renumbers.
    autocalc();
    numerar();
  }

  //--
  void on_update_rentab( String rub, double[] val)
  {
    // Writes into the first row whose rubric code equals rub the differences val[j] - val[0] for j
    // = 1 to var+1, into columns 2 to var+2 (ano_1 through ano_c). With var 2 and val {100, 120,
    // 130, 150}, ano_1, ano_2 and ano_c become 20, 30 and 50. val needs at least var+2 entries,
    // and with no matching row nothing changes.
    int r = getColIndex( "rubrica");
    for( int i=0; i<dados.size(); i++)
    {
      String[] row = dados.elementAt( i);
      if( ! row[ r].equals( rub)) continue;
      for( int j=1; j<(1+var+1); j++)
        dados.elementAt( i)[ j+1] = _lib.to_string( val[ j] - val[ 0]);
      autocalc();
      return;
    }
  }

  //--
  CHValid_Grp validar( CHValid_Grp err_list, String err_text)
  {
    // alocar se não foi passado
    if( err_list == null) err_list = new CHValid_Grp( this, err_text);

    return err_list;
  }
}
