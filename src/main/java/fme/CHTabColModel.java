package fme;

/**
 * Definição de uma coluna de CBTabela. As colunas sem visible ficam no modelo de dados mas não
 * aparecem na JTable; xml indica se a coluna é gravada no ficheiro.
 */
class CHTabColModel {
	String name;
	String title;
	int xml;
	boolean editable;
	boolean visible;
	CFType type;
	/** Coluna fora dos cálculos de linha (autocalc) */
	boolean disable_row_calc = false;

	CHTabColModel(String _name, String _title, boolean _xml, boolean _editable, boolean _visible, CFType _type) {
		this(_name, _title, _xml ? 1 : 0, _editable, _visible, _type);
	}

	CHTabColModel(String _name, String _title, int _xml, boolean _editable, boolean _visible, CFType _type) {
		name = _name;
		title = _title;
		xml = _xml;
		editable = _editable;
		visible = _visible;
		type = _type;
	}
}
