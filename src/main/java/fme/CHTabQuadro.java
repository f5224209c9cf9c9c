package fme;

/**
 * Handler de um quadro de rubricas fixas: linhas que o utilizador não edita (row_editable) e
 * linhas calculadas por fórmula (row_autocalc).
 */
class CHTabQuadro extends CHTabela {
	boolean[] row_editable = null;
	String[] row_autocalc = null;

	/** Todas as linhas de dados editáveis e sem fórmula */
	void start_rows() {
		row_editable = new boolean[tab.df_nlines];
		java.util.Arrays.fill(row_editable, true);
		row_autocalc = new String[tab.df_nlines];
	}

	/** Linhas da tabela de referência: editável se a coluna 2 é "S", fórmula na coluna 3 se não "*" */
	void start_rows(CTabela ref) {
		start_rows();
		for (int r = 0; r < row_editable.length && r < ref.data_table.size(); r++) {
			String[] row = ref.data_table.elementAt(r);
			row_editable[r] = row[2].equals("S");
			if (!row[3].equals("*")) row_autocalc[r] = row[3];
		}
	}

	boolean editable(int r, int c) {
		return super.editable(r, c) && (row_editable == null || r >= row_editable.length || row_editable[r]);
	}
}
