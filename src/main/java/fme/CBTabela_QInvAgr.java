package fme;

/** Quadro de investimento do Projecto Agrícola, com o local de cada despesa */
class CBTabela_QInvAgr extends CBTabela_QInv {

	CBTabela_QInvAgr() { super("QInvAgr", CTabelas.EstabAgr); }

	void calc() { CBData.calc_dados_proj_agr(); }
}
