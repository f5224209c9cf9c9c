package fme;

/** Locais do Projecto Agro-Industrial: linhas [n_estab, descricao] de CBData.LocalInd */
class CEstabInd extends CEstabAgr {
	CEstabInd() { name = "EstabInd"; }

	void refresh() { refresh(CBData.LocalInd, "n_estab", "descricao"); }
}
