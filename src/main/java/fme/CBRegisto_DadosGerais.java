package fme;

/** Dados gerais do pedido: o ano de candidatura, que fixa os anos de todos os quadros */
class CBRegisto_DadosGerais extends CBRegisto {

	CBRegisto_DadosGerais() {
		pag = tag = "DadosGerais";
		Pagina_Base PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
		add(PAG, "ano_cand", CFLib.VLD_ANO_CAND);
	}

	void on_change() {
		if (getByName("ano_cand").v.length() == 0) return;
		CBData.on_update_proj_agr();
		CBData.on_update_pro_jovem();
		CBData.on_update_proj_ind();
	}
}
