package fme;

/**
 * Custos agrícolas por local, sector e actividade: as colunas, os combos, as cascatas e a validação de
 * CBTabela_SubsidAgr, na sua tabela da página e com os totais na rubrica "61".
 */
class CBTabela_CustosAgr extends CBTabela_SubsidAgr
{
  CBTabela_CustosAgr( String pag, String tag, CTabela loc,
                      CBTabela veg, CBTabela ani, CBTabela tur,
                      CBTabela_RentAgr tab)
  {
    super( pag, tag, loc, veg, ani, tur, tab);
  }

  void registar() { PAG.CBData_CustosAgr = this; }
  CHJTable getJTable() { return PAG.getJTable_CustosAgr(); }
  javax.swing.JScrollPane getJScrollPane() { return PAG.getJScrollPane_CustosAgr(); }
  String rubrica() { return "61"; }
}
