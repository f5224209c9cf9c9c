package fme;

/**
 * Vendas agrícolas por local, sector e actividade: as colunas, os combos, as cascatas e a validação de
 * CBTabela_SubsidAgr, na sua tabela da página e com os totais na rubrica "11".
 */
class CBTabela_VendasAgr extends CBTabela_SubsidAgr
{
  CBTabela_VendasAgr( String pag, String tag, CTabela loc,
                      CBTabela veg, CBTabela ani, CBTabela tur,
                      CBTabela_RentAgr tab)
  {
    super( pag, tag, loc, veg, ani, tur, tab);
  }

  void registar() { PAG.CBData_VendasAgr = this; }
  CHJTable getJTable() { return PAG.getJTable_VendasAgr(); }
  javax.swing.JScrollPane getJScrollPane() { return PAG.getJScrollPane_VendasAgr(); }
  String rubrica() { return "11"; }
}
