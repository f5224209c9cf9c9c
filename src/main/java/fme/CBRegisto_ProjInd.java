package fme;

/** Datas e totais do Projecto Agro-Industrial, com os campos do Projecto Agrícola */
class CBRegisto_ProjInd extends CBRegisto_ProjAgr {

	CBRegisto_ProjInd() { super("ProjInd"); }

	void on_change() { CBData.on_update_proj_ind(); }
}
