/*
 * Builds every form page in a fixed order, one left-side tab each, with each panel wrapped in a
 * scroll pane. add registers each page in fmeFrame.Load at the same moment as its tab, so a tab
 * index is also an index into Load; getTag, show and getPage rely on that. Several panel classes
 * are reused under different tags, and the tag decides which data each copy shows and saves.
 */
package fme;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/** As páginas do formulário, num separador cada; getTag() é a página mostrada */
class fmePaginas extends JTabbedPane {

	fmePaginas() {
		super(JTabbedPane.LEFT, JTabbedPane.SCROLL_TAB_LAYOUT);
		// Load is cleared so building the tabs again does not leave stale entries ahead of the new
		// ones.
		fmeFrame.Load.clear();
		add("Dados Gerais", new Frame_DadosGerais("DadosGerais"));
		add("Projecto Agrícola", new Frame_ProjAgr("ProjAgr"));
		add("Prédios Rústicos", new Frame_Parcelas("Exploracao"));
		add("Animais", new Frame_Animais("Animais"));
		add("Produção Agrícola", new Frame_ProdAgr("ProdAgr"));
		add("Vendas, Subsídios, Custos", new Frame_RentAgr1("RentAgr1"));
		add("Rentabilidade", new Frame_RentAgr2("RentAgr2"));
		add("Gestão: Vendas, Subsídios, Custos", new Frame_RentAgr1("RentGest1"));
		add("Gestão: Rentabilidade", new Frame_RentAgr2("RentGest2"));
		add("Investimento Agrícola", new Frame_QInv("QInvAgr"));
		add("Financiamento Agrícola", new Frame_Financ("FinancAgr"));
		add("Documentos (2)", new Frame_Docs("Doc2"));
		add("Documentos (3)", new Frame_Docs("Doc3"));
		add("Exploração do Jovem", new Frame_ExpJovem("ExpJovem"));
		add("Prédios do Jovem", new Frame_Parcelas("PredJovem"));
		add("Animais do Jovem", new Frame_Animais("AniJovem"));
		add("Produção do Jovem", new Frame_ProdJovem("ProdJovem"));
		add("Jovem: Rentab. Agrícola", new Frame_RentAgr1("RentJAgr"));
		add("Jovem: Rentab. Turismo", new Frame_RentAgr1("RentJTur"));
		add("Jovem: Rentabilidade", new Frame_RentAgr2("RentJovem"));
		add("Investimento do Jovem", new Frame_QIJovem("QIJovem"));
		add("Financiamento do Jovem", new Frame_Financ("FinaJovem"));
		add("Sócios do Jovem", new Frame_SocJovem("SocJovem"));
		add("Documentos do Jovem", new Frame_Docs("DocJ"));
		add("Projecto Agro-Industrial", new Frame_ProjInd("ProjInd"));
		add("Variação de Custos", new Frame_VariaCust("VariaCust"));
		add("Investimento Agro-Industrial", new Frame_QInv("QInv"));
		add("Financiamento Agro-Industrial", new Frame_Financ("FinancInd"));
	}

	void add(String titulo, Pagina_Base p) {
		// Load and the tab list grow together; a tab added any other way would shift getTag's
		// lookup by index.
		fmeFrame.Load.addElement(new fmePagina(p.tag, titulo, p));
		addTab(titulo, new JScrollPane(p));
	}

	/**
	 * Returns the panel of the first page whose tag equals name, or null.
	 */
	Pagina_Base getPage(String name) {
		for (int i = 0; i < fmeFrame.Load.size(); i++)
			if (fmeFrame.Load.elementAt(i).tag.equals(name)) return fmeFrame.Load.elementAt(i).frame;
		return null;
	}

	String getTag() {
		int i = getSelectedIndex();
		// No selection gives an empty tag rather than an index error.
		return i < 0 ? "" : fmeFrame.Load.elementAt(i).tag;
	}

	/** Mostra a página name, se existir */
	void show(String name) {
		// Every entry is compared; with a duplicated tag the last match is selected, and an
		// unknown name leaves the selection unchanged.
		for (int i = 0; i < fmeFrame.Load.size(); i++)
			if (fmeFrame.Load.elementAt(i).tag.equals(name)) setSelectedIndex(i);
	}
}
