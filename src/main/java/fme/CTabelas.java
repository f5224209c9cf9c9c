/*
 * Holds the program's lookup tables as static fields, each built with its name, along with
 * CTabelaF1 views over several of them and four further objects. Static fields initialise in
 * declaration order, so each base table exists before any view built from it. Creating an instance
 * applies fixed filters to four views. Those filters copy whatever rows the bases hold at that
 * moment, so the constructor only yields filled views after the base tables have their data.
 */
package fme;

public class CTabelas {
	// General Tables
	static CTabela	Distritos	=	new CTabela("Distritos");
	static CTabela	Concelhos	=	new CTabela("Concelhos");
	static CTabela	Cae		=	new CTabela("Cae");
	static CTabela	Iva		=	new CTabela("Iva");
	static CTabela	Pais		=	new CTabela("Pais");
	
	static CTabela DespInd		=	new CTabela("DespInd");
	static CTabela TipoProj		=	new CTabela("TipoProj");
	static CTabela TipoPart		=	new CTabela("TipoPart");
	static CTabela ImpCustos	= 	new CTabela("ImpCustos");
	static CTabela AreasFunc	=	new CTabela("AreasFunc");
	static CTabela NiveisQual	=	new CTabela("NiveisQual");
	static CTabela UniInd		=	new CTabela("UniInd");
	static CTabela UniMerc		=	new CTabela("UniMerc");
	static CTabela UniVend		=	new CTabela("UniVend");
	static CTabela UniServ		=	new CTabela("UniServ");
	static CTabela UniCMPC		=	new CTabela("UniCMPC");
	static CTabela Tipologia	=	new CTabela("Tipologia");
	static CTabela Natureza		=	new CTabela("Natureza");

	static CTabela Sectores		=	new CTabela("Sectores");
	static CTabela NUTS_II		=	new CTabela("NUTS_II");
	static CTabela NUTS_III		=	new CTabela("NUTS_III");
	static CTabela Freguesias	=	new CTabela("Freguesias");
	static CTabela Exploracao	=	new CTabela("Exploracao");
	static CTabela FormJSect	=	new CTabela("FormJSect");
	static CTabela FormJCont	=	new CTabela("FormJCont");
	static CTabela FormSect		= 	new CTabela("FormSect");
	static CTabela FormCont		=	new CTabela("FormCont");
	static CTabela TipoRega		=	new CTabela("TipoRega");
	static CTabela TipoLink		=	new CTabela("TipoLink");
	static CTabela TipoExp		=	new CTabela("TipoExp");
	static CTabela DespAgr		=	new CTabela("DespAgr");
	static CTabela RentAgr		=	new CTabela("RentAgr");

	static CTabela RentGest		=	new CTabela("RentGest");
	static CTabela RentJovem	=	new CTabela("RentJovem");
	static CTabela ActivAgro	=	new CTabela("ActivAgro");
	static CTabela RacaAnim		=	new CTabela("RacaAnim");
	static CTabela ExisteLink	=	new CTabela("ExisteLink");
	static CTabela CompraLink	=	new CTabela("CompraLink");
	static CTabela VendeLink	=	new CTabela("VendeLink");
	static CTabela CertQual		=	new CTabela("CertQual");
	static CTabela SectAgro		=	new CTabela("SectAgro");
	static CTabela UniExp		=	new CTabela("UniExp");
	static CTabela Analise		=	new CTabela("Analise");

	static CTabela Componentes	=	new CTabela("Componentes");
	static CTabela DespJovem	=	new CTabela("DespJovem");
	static CTabela GenAnim		=	new CTabela("GenAnim");
	static CTabela Genero   	= 	new CTabela("Genero");
	static CTabela AniAlim   	= 	new CTabela("AniAlim");
	static CTabela ElegProm   	= 	new CTabela("ElegProm");
	static CTabela ElegProj   	= 	new CTabela("ElegProj");
	static CTabela ElegNorm   	= 	new CTabela("ElegNorm");
	static CTabela CaracJur   	= 	new CTabela("CaracJur");
	static CTabela GrupoAnim   	= 	new CTabela("GrupoAnim");
	static CTabela GenEsp   	= 	new CTabela("GenEsp");
	static CTabela VariaProv 	= 	new CTabela("VariaProv");
	static CTabela VariaCust	= 	new CTabela("VariaCust");
	static CTabela FinancInd 	= 	new CTabela("FinancInd");
	static CTabela FinancAgr	= 	new CTabela("FinancAgr");
	static CTabela FinaJovem   	= 	new CTabela("FinaJovem");
	static CTabela Balanco   	= 	new CTabela("Balanco");
	static CTabela ComAgro	 	= 	new CTabela("ComAgro");
	static CTabela DemoRes	 	= 	new CTabela("DemoRes");
	static CTabela Doc1	 	= 	new CTabela("Doc1");
	static CTabela Doc2	 	= 	new CTabela("Doc2");
	static CTabela Doc3	 	= 	new CTabela("Doc3");
	static CTabela DocJ	 	= 	new CTabela("DocJ");
	
	/**
	 * Each of these views starts by showing all base rows and takes the base name plus "F1".
	 */
	static CTabelaF1 CaracJurF1 = new CTabelaF1(CTabelas.CaracJur);
	static CTabelaF1 ConcelhosF1	=	new CTabelaF1(CTabelas.Concelhos);
	static CTabelaF1 FreguesiasF1	=	new CTabelaF1(CTabelas.Freguesias);
	static CTabelaF1 RacaAnimF1	=	new CTabelaF1(CTabelas.RacaAnim);
	static CTabelaF1 ActivAgroF1	=	new CTabelaF1(CTabelas.ActivAgro);
	static CTabelaF1 CertQualF1	=	new CTabelaF1(CTabelas.CertQual);
	static CTabelaF1 TipoRegaF1	=	new CTabelaF1(CTabelas.TipoRega);			
	static CTabelaF1 TipoExpF1	=	new CTabelaF1(CTabelas.TipoExp);
	static CTabelaF1 GenEspF1	=	new CTabelaF1(CTabelas.GenEsp);
	static CTabelaF1 SectAgroF1	=	new CTabelaF1(CTabelas.SectAgro);
	static CTabelaF1 ExploracaoF1	=	new CTabelaF1(CTabelas.Exploracao);
	/**
	 * Three separately named views over the same SectAgro base. Because each holds its own
	 * data_table, they can show different subsets at once while sharing the row arrays.
	 */
	static CTabelaF1 SectLocal	=	new CTabelaF1(CTabelas.SectAgro, "SectLocal"); 
	static CTabelaF1 SectJovem	=	new CTabelaF1(CTabelas.SectAgro, "SectJovem"); 
	static CTabelaF1 SectResto	=	new CTabelaF1(CTabelas.SectAgro, "SectResto"); 					
	/**
	 * A second view over Concelhos, kept apart from ConcelhosF1 so its fixed range does not clash
	 * with filters set on that view.
	 */
	static CTabelaF1 CConcelhos	=	new CTabelaF1(CTabelas.Concelhos, "CConcelhos");
	
	static CEstabInd EstabInd = new CEstabInd();
	static CEstabAgr EstabAgr = new CEstabAgr();
	static CEstJovem EstJovem = new CEstJovem();
	static CSocJovem SocJovem = new CSocJovem();
	/**
	 * Each call rebuilds the four filtered views from the current base rows, so calling it again
	 * gives the same views as long as the bases are unchanged.
	 */
	public CTabelas() {
		// Column 2 of SectAgro holds the sector type, as noted in CTabelaF1; SectResto keeps types
		// V and A.
		SectResto.set_filter(2, new String[] {"V","A"});			
		// SectJovem keeps types V, P and T.
		SectJovem.set_filter(2, new String[] {"V","P","T"});
		SectLocal.set_filter(2, new String[] {"V","P"});
		// Inclusive lexicographic range on the code column cCol: a code "1105" is kept and "3101"
		// dropped.
		CConcelhos.set_range("0000", "2999");
	}
}
