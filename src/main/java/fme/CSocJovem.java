package fme;

/** Sócios do Jovem Agricultor: linhas [n_socio, nome] de CBData.SocJovem */
class CSocJovem extends CEstabAgr {
	CSocJovem() { name = "SocJovem"; }

	void refresh() { refresh(CBData.SocJovem, "n_socio", "nome"); }
}
