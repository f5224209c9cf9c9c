package fme;

/** Locais da Exploração de Jovens: linhas [n_estab, descricao] de CBData.LocJovem */
class CEstJovem extends CEstabAgr {
	CEstJovem() { name = "EstJovem"; }

	void refresh() { refresh(CBData.LocJovem, "n_estab", "descricao"); }
}
