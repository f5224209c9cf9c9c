package fme;

/** Erro numa célula: linha, coluna e o texto, onde "%L" é a linha a contar de 1 */
class TabError {
	int row, col;
	String text;

	/** Célula obrigatória por preencher, descrita pelo título da coluna */
	TabError(int _row, int _col, CBTabela _tab) {
		this(_row, _col, titulo(_tab, _col));
	}

	/** Célula por preencher, descrita por what */
	TabError(int _row, int _col, String what) {
		row = _row;
		col = _col;
		text = "Linha %L incompleta: " + what;
	}

	/** Título da coluna, em texto simples */
	static String titulo(CBTabela tab, int col) {
		String t = tab.cols[col].title;
		if (t == null) t = tab.cols[col].name;
		return t.replace("<br>", " ").replace("\u00ad ", "").replaceAll("<[^>]*>", "");
	}
}
