package fme;

/** Locais do Projecto Agrícola: linhas [n_estab, descricao] de CBData.LocalAgr */
class CEstabAgr extends CTabela {
	CEstabAgr() { name = "EstabAgr"; }

	void refresh() { refresh(CBData.LocalAgr, "n_estab", "descricao"); }

	/** Reconstrói as linhas a partir das linhas numeradas da tabela tab */
	void refresh(CBTabela tab, String key, String desc) {
		data_table = new java.util.Vector<>();
		if (tab == null || !tab.started) return;
		for (int i = 0; i < tab.dados.size(); i++) {
			String n = tab.getColValue(key, i);
			if (n.length() > 0) data_table.addElement(new String[] {n, tab.getColValue(desc, i)});
		}
	}
}
