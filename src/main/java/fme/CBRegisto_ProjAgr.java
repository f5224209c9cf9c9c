package fme;

/** Datas e totais do Projecto Agrícola; as datas fixam os anos dos quadros agrícolas */
class CBRegisto_ProjAgr extends CBRegisto {

	CBRegisto_ProjAgr() { this("ProjAgr"); }

	CBRegisto_ProjAgr(String _pag) {
		pag = tag = _pag;
		Pagina_Base PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
		add(PAG, "data_inicio", CFLib.VLD_DATA);
		add(PAG, "data_fim", CFLib.VLD_DATA);
		add(PAG, "ano_cruz", CFLib.VLD_ANO);
		add(PAG, "investimento", null);
		add(PAG, "elegivel", null);
	}

	void on_change() { CBData.on_update_proj_agr(); }
}
