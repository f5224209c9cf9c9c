package fme;

import javax.swing.JScrollPane;

/**
 * Página das vendas, subsídios e custos. Só na página de gestão (RentGest1) as linhas são
 * livres; nas outras seguem as linhas da produção.
 */
class Frame_RentAgr1 extends Pagina_Base {
	boolean livre;
	CBTabela_VendasAgr CBData_VendasAgr = null;
	CBTabela_SubsidAgr CBData_SubsidAgr = null;
	CBTabela_CustosAgr CBData_CustosAgr = null;
	private CHJTable jTable_VendasAgr = new CHJTable();
	private JScrollPane jScrollPane_VendasAgr;
	private CHJTable jTable_SubsidAgr = new CHJTable();
	private JScrollPane jScrollPane_SubsidAgr;
	private CHJTable jTable_CustosAgr = new CHJTable();
	private JScrollPane jScrollPane_CustosAgr;

	Frame_RentAgr1(String tag) {
		super(tag, 1000, 760);
		livre = tag.equals("RentGest1");
		jScrollPane_VendasAgr = tabela(jTable_VendasAgr, "Vendas", 10, 40, 980, 200);
		// o turismo do jovem (RentJTur) não tem subsídios
		boolean subsid = !tag.equals("RentJTur");
		if (subsid) jScrollPane_SubsidAgr = tabela(jTable_SubsidAgr, "Subsídios", 10, 290, 980, 200);
		jScrollPane_CustosAgr = tabela(jTable_CustosAgr, "Custos", 10, subsid ? 540 : 290, 980, 200);
	}

	CHJTable getJTable_VendasAgr() { return jTable_VendasAgr; }

	JScrollPane getJScrollPane_VendasAgr() { return jScrollPane_VendasAgr; }

	CHJTable getJTable_SubsidAgr() { return jTable_SubsidAgr; }

	JScrollPane getJScrollPane_SubsidAgr() { return jScrollPane_SubsidAgr; }

	CHJTable getJTable_CustosAgr() { return jTable_CustosAgr; }

	JScrollPane getJScrollPane_CustosAgr() { return jScrollPane_CustosAgr; }
}
