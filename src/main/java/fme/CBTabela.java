package fme;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Tabela do formulário: colunas (cols), linhas de dados (dados, um String[] por linha com uma
 * posição por coluna) e o handler que a mostra numa CHJTable.
 */
class CBTabela extends XMLDataHandler {
	String pag = null;
	CHTabColModel[] cols = new CHTabColModel[0];
	Vector<String[]> dados = null;
	CHTabela handler = null;
	GroupableTableHeaderUI ui = null;
	/** coluna numerada por numerar */
	int ordCol = 0;
	/** coluna dos códigos das linhas usados nas fórmulas (autocalc) */
	int keyCol = -1;
	/** número de linhas iniciais */
	int df_nlines = 0;
	/** linha onde vão os valores lidos do ficheiro */
	int xml_row = 0;

	public String getPagina() { return pag; }

//- DADOS

	void init_dados(int n) {
		df_nlines = n;
		dados = new Vector<>();
		for (int i = 0; i < n; i++) add_row();
		if (handler != null) handler.model.fireTableDataChanged();
	}

	/** Uma linha por rubrica de ref, com o código e a descrição nas colunas 0 e 1 */
	void init_rubricas(CTabela ref) {
		init_dados(ref.data_table.size());
		for (int i = 0; i < df_nlines; i++) {
			dados.elementAt(i)[0] = ref.data_table.elementAt(i)[0];
			dados.elementAt(i)[1] = ref.data_table.elementAt(i)[1];
		}
	}

	/** A linha cujo código (keyCol) é code; -1 se não existe */
	int linha(String code) {
		for (int i = 0; i < dados.size(); i++) if (dados.elementAt(i)[keyCol].equals(code)) return i;
		return -1;
	}

	String[] new_row() {
		String[] row = new String[cols.length];
		Arrays.fill(row, "");
		return row;
	}

	void init_handler(CHJTable j) { init_handler(new CHTabela(), j); }

	void init_handler(CHTabela h, CHJTable j) {
		handler = h;
		h.start(this, j);
	}

	int getColIndex(String name) {
		for (int c = 0; c < cols.length; c++) if (cols[c] != null && cols[c].name.equals(name)) return c;
		return -1;
	}

	String getColValue(String name, int row) {
		int c = getColIndex(name);
		return c < 0 || dados == null || row < 0 || row >= dados.size() ? "" : dados.elementAt(row)[c];
	}

	/** Guarda o valor, sem cascata */
	void setColValue(String name, int row, String v) {
		int c = getColIndex(name);
		if (!started || c < 0 || row < 0 || row >= dados.size()) return;
		dados.elementAt(row)[c] = v;
	}

	/** Guarda o valor e executa a cascata de on_update */
	void updateValue(String name, int row, String v) {
		String x = getColValue(name, row);
		setColValue(name, row, v);
		on_update(name, row, v, x);
		repaint();
	}

	void repaint() {
		if (handler != null) handler.j.repaint();
	}

	boolean isRowEmpty(int i) {
		String[] row = dados.elementAt(i);
		for (int c = 0; c < row.length; c++) if (c != ordCol && row[c].length() > 0) return false;
		return true;
	}

	boolean isEmpty() {
		for (int i = 0; i < dados.size(); i++) if (!isRowEmpty(i)) return false;
		return true;
	}

	void clearRow(int i) { Arrays.fill(dados.elementAt(i), ""); }

	void add_row() { dados.addElement(new_row()); changed(); }

	void ins_row_at(int n) {
		if (n < 0 || n > dados.size()) return;
		dados.insertElementAt(new_row(), n);
		changed();
	}

	void del_row_at(int n) {
		if (n < 0 || n >= dados.size()) return;
		dados.removeElementAt(n);
		changed();
	}

	void changed() {
		if (handler != null) handler.model.fireTableDataChanged();
	}

//- ACÇÕES SOBRE LINHAS (linha seleccionada de handler.j)

	int selected() { return handler == null ? -1 : handler.j.getSelectedRow(); }

	void select(int n) {
		if (n >= 0 && n < dados.size()) handler.j.setRowSelectionInterval(n, n);
	}

	boolean on_add_row() {
		add_row();
		select(dados.size() - 1);
		return true;
	}

	boolean on_ins_row() {
		int n = selected();
		if (n < 0) return false;
		ins_row_at(n);
		select(n);
		return true;
	}

	boolean on_del_row() {
		int n = selected();
		if (n < 0 || n >= dados.size()) return false;
		del_row_at(n);
		select(Math.min(n, dados.size() - 1));
		return true;
	}

	boolean on_up_row() {
		int n = selected();
		if (n < 1 || n >= dados.size()) return false;
		dados.insertElementAt(dados.remove(n), n - 1);
		changed();
		select(n - 1);
		return true;
	}

	boolean on_copy_row() {
		int n = selected();
		if (n < 0 || n >= dados.size()) return false;
		dados.insertElementAt(dados.elementAt(n).clone(), n + 1);
		changed();
		select(n + 1);
		return true;
	}

	/** Numera as linhas não vazias de 1 a n na coluna ordCol; as vazias ficam sem número */
	void numerar() {
		for (int i = 0, n = 0; i < dados.size(); i++)
			dados.elementAt(i)[ordCol] = isRowEmpty(i) ? "" : Integer.toString(++n);
		repaint();
	}

	/** Verdadeiro se ordCol é um número gerado (não editável, e não o código de uma rubrica) */
	boolean numerada() { return cols.length > ordCol && !cols[ordCol].editable && !cols[ordCol].disable_row_calc; }

//- EVENTOS

	/** Uma célula mudou de x para v */
	void on_update(String colname, int nRow, String v, String x) {}

	/** Janela de anos das colunas (nada a fazer numa tabela sem anos) */
	void on_update_limites(int anoB, int anoC) {}

	void on_set_geo() {}

	void _filter_populate_sectores(SteppedComboBox cbo, int row) {}
	void _filter_populate_actividades(SteppedComboBox cbo, int row) {}
	void _filter_populate_qualidade(SteppedComboBox cbo, int row) {}
	void _filter_populate_tipologia(SteppedComboBox cbo, int row) {}
	void _filter_populate_freguesias(SteppedComboBox cbo, int row) {}
	void _filter_populate_racas(SteppedComboBox cbo, int row) {}
	void _filter_populate_tipo_rega(SteppedComboBox cbo, int row) {}

	/** Muda, nas linhas do local, o sector antigo para a descrição sector_d (com cascata) */
	void update_sector(String local, String antigo, String sector_d) {
		if (!started) return;
		int n = getColIndex("n_estab"), s = getColIndex("sector");
		for (int i = 0; i < dados.size(); i++) {
			String[] row = dados.elementAt(i);
			if (row[n].equals(local) && row[s].equals(antigo)) updateValue("sector_d", i, sector_d);
		}
	}

	/**
	 * Reescreve a chave key de tab de cada valor antigo (velho) para o novo (novo); uma chave que
	 * já não existe fica vazia. Actualiza a coluna desc, se indicada, com a coluna dcol de ref, e
	 * repopula o combo cbo.
	 */
	void update_key(CBTabela tab, JComboBox cbo, CTabela ref, int dcol, String key, String desc,
			String[] velho, String[] novo) {
		if (tab == null || !tab.started) return;
		int k = tab.getColIndex(key);
		int d = desc == null ? -1 : tab.getColIndex(desc);
		for (int i = 0; i < tab.dados.size(); i++) {
			String[] row = tab.dados.elementAt(i);
			if (row[k].length() == 0) continue;
			String v = "";
			for (int j = 0; j < velho.length; j++) if (velho[j].equals(row[k])) v = novo[j];
			row[k] = v;
			if (d >= 0) row[d] = ref.lookup(0, v, dcol);
		}
		if (cbo != null) ref._populateComboBox(cbo, dcol, "");
		tab.repaint();
	}

//- CÁLCULOS

	/** Índices das colunas prefix p, 1..var, c */
	int[] getVarIndex(int var, String prefix) {
		int[] r = new int[var + 2];
		r[0] = getColIndex(prefix + "p");
		for (int j = 1; j <= var; j++) r[j] = getColIndex(prefix + j);
		r[var + 1] = getColIndex(prefix + "c");
		return r;
	}

	double getSum(String col) { return getSum(col, ""); }

	/** Soma da coluna nas linhas cujo calendario começa por ano */
	double getSum(String col, String ano) {
		int c = getColIndex(col), k = getColIndex("calendario");
		double s = 0;
		for (int i = 0; i < dados.size(); i++) {
			String[] row = dados.elementAt(i);
			if (ano.length() == 0 || k >= 0 && row[k].startsWith(ano)) s += _lib.to_double(row[c]);
		}
		return s;
	}

	/** Recalcula as linhas com fórmula (códigos de keyCol somados ou subtraídos) */
	void autocalc() {
		if (!(handler instanceof CHTabQuadro) || ((CHTabQuadro) handler).row_autocalc == null) return;
		String[] f = ((CHTabQuadro) handler).row_autocalc;
		for (int r = 0; r < f.length && r < dados.size(); r++) {
			if (f[r] == null) continue;
			String[] termos = f[r].split("(?=[+-])");
			for (int c = 0; c < cols.length; c++) {
				if (cols[c].disable_row_calc) continue;
				double s = 0;
				boolean algum = false;
				for (int t = 0; t < termos.length; t++) {
					String code = termos[t].replaceFirst("^[+-]", "");
					for (int i = 0; i < dados.size(); i++) {
						String[] row = dados.elementAt(i);
						if (!row[keyCol].equals(code) || row[c].length() == 0) continue;
						s += termos[t].startsWith("-") ? -_lib.to_double(row[c]) : _lib.to_double(row[c]);
						algum = true;
					}
				}
				dados.elementAt(r)[c] = algum ? _lib.to_string(s) : "";
			}
		}
		repaint();
	}

	/** Totais dos períodos p, 1..var, c das colunas val_ desta tabela, somados aos de x se x não é null */
	double[] getValAgr(CBTabela x, int var) {
		double[] val = new double[var + 2];
		for (CBTabela t : x == null ? new CBTabela[] {this} : new CBTabela[] {this, x}) {
			int[] vi = t.getVarIndex(var, "val_");
			for (int i = 0; i < t.dados.size(); i++)
				for (int j = 0; j < vi.length; j++) val[j] += _lib.to_double(t.dados.elementAt(i)[vi[j]]);
		}
		return val;
	}

	/** Por período, a soma de quantidade x preço das linhas cuja actividade é da classe indicada */
	double[] getValAniComp(int var, String classe) {
		int[] qi = getVarIndex(var, "quant_"), pi = getVarIndex(var, "preco_");
		int a = getColIndex("activ");
		double[] val = new double[var + 2];
		for (int i = 0; i < dados.size(); i++) {
			String[] row = dados.elementAt(i);
			if (!CTabelas.ActivAgro.lookup(0, row[a], 3).equals(classe)) continue;
			for (int j = 0; j < qi.length; j++)
				val[j] += _lib.to_double(row[qi[j]]) * _lib.to_double(row[pi[j]]);
		}
		return val;
	}

	/**
	 * Validação das linhas de Vendas, Subsídios e Custos: em modo livre o local, o sector e a
	 * actividade são obrigatórios e têm de corresponder a uma linha de localização.
	 */
	void chkValorAgr(CHValid_Grp err_list, boolean vazia, boolean livre, int var,
			CBTabela veg, CBTabela ani, CBTabela tur) {
		if (vazia && isEmpty()) err_list.add_msg(new CHValid_Msg("quadro", "Lista vazia"));
		int[] vi = getVarIndex(var, "val_");
		int n = getColIndex("n_estab"), s = getColIndex("sector"), q = getColIndex("qual");
		for (int i = 0; i < dados.size(); i++) {
			if (isRowEmpty(i)) continue;
			String[] row = dados.elementAt(i);
			if (livre) {
				TabError[] e = isIncompletAll(i, "-R-R-R");
				for (int k = 0; e != null && k < e.length; k++) err_list.add_msg(new CHValid_Msg(e[k]));
				if (!CTabelaF1.isValidRow(row[n], row[s], row[q], veg, ani, tur))
					err_list.add_msg(new CHValid_Msg(new TabError(i, n, this), "Linha %L: Não existe uma linha correspondente em Locais ou Animais"));
			}
			for (int j = 0; j < vi.length; j++)
				if (Double.isNaN(CFType.num(row[vi[j]])) && row[vi[j]].length() > 0)
					err_list.add_msg(new CHValid_Msg(new TabError(i, vi[j], this), "Linha %L: valor não numérico"));
		}
	}

//- VALIDAÇÃO

	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		return err_list == null ? new CHValid_Grp(this, err_text) : err_list;
	}

	/**
	 * Erros da linha segundo a máscara (um carácter por coluna): 'R' obrigatória, 'N' deve ficar
	 * vazia, '-' livre. Uma linha vazia não tem erros. Devolve null se não houver erros.
	 */
	TabError[] isIncompletAll(int i, String mask) {
		if (isRowEmpty(i)) return null;
		String[] row = dados.elementAt(i);
		Vector<TabError> e = new Vector<>();
		for (int c = 0; c < mask.length() && c < cols.length; c++) {
			if (mask.charAt(c) == 'R' && row[c].length() == 0) e.addElement(new TabError(i, c, this));
			if (mask.charAt(c) == 'N' && row[c].length() > 0) {
				TabError t = new TabError(i, c, this);
				t.text = "Linha %L: " + TabError.titulo(this, c) + " não deve ser preenchido";
				e.addElement(t);
			}
		}
		return e.isEmpty() ? null : e.toArray(new TabError[0]);
	}

	/** Verdadeiro se nenhum valor não vazio da coluna se repete */
	boolean isUnique(String col) {
		int c = getColIndex(col);
		java.util.HashSet<String> vs = new java.util.HashSet<>();
		for (int i = 0; i < dados.size(); i++) {
			String v = dados.elementAt(i)[c];
			if (v.length() > 0 && !vs.add(v)) return false;
		}
		return true;
	}

//- CICLO DE VIDA

	void stop_editing() {
		if (handler != null && handler.j.isEditing()) handler.j.getCellEditor().stopCellEditing();
	}

	/** Apaga os dados; num quadro ficam as colunas das rubricas (disable_row_calc) */
	public void clear() {
		if (!started) return;
		xml_row = 0;
		if (handler instanceof CHTabQuadro) {
			for (int i = 0; i < dados.size(); i++)
				for (int c = 0; c < cols.length; c++) if (!cols[c].disable_row_calc) dados.elementAt(i)[c] = "";
			changed();
		} else init_dados(df_nlines);
		// as listas derivadas (locais, sócios) deixam de ter as linhas apagadas
		if (numerada()) numerar();
	}

	void after_open() {
		if (started && numerada()) numerar();
	}

//- XML

	public String xmlPrint() {
		if (!started) return "";
		StringBuilder s = new StringBuilder("<" + tag + ">\n");
		for (int i = 0; i < dados.size(); i++) {
			s.append("<Reg>");
			String[] row = dados.elementAt(i);
			for (int c = 0; c < cols.length; c++)
				if (cols[c].xml != 0 && row[c].length() > 0)
					s.append("<" + cols[c].name + ">" + xmlText(row[c]) + "</" + cols[c].name + ">");
			s.append("</Reg>\n");
		}
		return s.append("</" + tag + ">\n").toString();
	}

	public void xmlValue(String path, String tag, String v) {
		if (tag.equals("Reg")) { xml_row++; changed(); return; }
		int c = getColIndex(tag);
		if (c < 0) return;
		while (dados.size() <= xml_row) add_row();
		dados.elementAt(xml_row)[c] = v;
	}
}
