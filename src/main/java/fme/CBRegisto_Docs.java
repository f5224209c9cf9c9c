package fme;

/** Lista de documentos a entregar: um campo "doc_"+código por linha da tabela de referência */
class CBRegisto_Docs extends CBRegisto {

	CBRegisto_Docs(String _pag, String _tag, CTabela ref) {
		pag = _pag;
		tag = _tag;
		Pagina_Base PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
		for (int i = 0; i < ref.data_table.size(); i++) {
			String[] row = ref.data_table.elementAt(i);
			PAG.check("doc_" + row[0], row[0] + " - " + row[1], 20, 40 + i * 26, 900);
			add(PAG, "doc_" + row[0], null);
		}
	}
}
