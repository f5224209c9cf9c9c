package fme;

/**
 * Qualificações do sócio seleccionado em SocJovem e a caixa "individual" da página; uma
 * alteração volta à linha desse sócio e actualiza os documentos.
 */
class CBRegisto_QualJovem extends CBRegisto {
	Frame_SocJovem PAG = null;

	CBRegisto_QualJovem() {
		pag = "SocJovem";
		tag = "QualJovem";
		if ((PAG = (Frame_SocJovem) fmeFrame.Paginas.getPage(pag)) == null) return;
		started = true;
		String[] nomes = { "escsec", "escsup", "escsna", "empagr", "expagr", "expinv" };
		for (int i = 0; i < nomes.length; i++) add(PAG, nomes[i], null);
		add(PAG, "individual", null);
	}

	void on_change() {
		int n = PAG.getJTable_Socios().getSelectedRow();
		if (n >= 0 && CBData.SocJovem.started)
			for (int i = 0; i < fields.size(); i++) CBData.SocJovem.setColValue(fields.elementAt(i).name, n, fields.elementAt(i).v);
		CBData.SocJovem.analisar();
	}
}
