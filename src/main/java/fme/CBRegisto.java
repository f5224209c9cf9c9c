package fme;

import java.util.Vector;

/** Registo do formulário: um conjunto de campos (CHCampo) de uma página */
class CBRegisto extends XMLDataHandler {
	String pag = null;
	Vector<CHCampo> fields = new Vector<>();

	public String getPagina() { return pag; }

	CHCampo getByName(String name) {
		for (int i = 0; i < fields.size(); i++) if (fields.elementAt(i).name.equals(name)) return fields.elementAt(i);
		return null;
	}

	/** Acrescenta o campo name, ligado ao componente com esse nome na página */
	CHCampo add(Pagina_Base page, String name, CFType type) {
		CHCampo f = new CHCampo(this, name, page.campos.get(name), type);
		fields.addElement(f);
		return f;
	}

	/** Copia para os campos os valores que estão nos componentes */
	void extract() {
		for (int i = 0; i < fields.size(); i++) fields.elementAt(i).commit();
	}

	/** Um campo mudou */
	void on_change() {}

	public void clear() {
		for (int i = 0; i < fields.size(); i++) fields.elementAt(i).setStringValue("");
	}

	public String xmlPrint() {
		if (!started) return "";
		StringBuilder s = new StringBuilder("<" + tag + ">\n");
		for (int i = 0; i < fields.size(); i++) {
			CHCampo f = fields.elementAt(i);
			if (f.v.length() > 0) s.append("<" + f.name + ">" + xmlText(f.v) + "</" + f.name + ">\n");
		}
		return s.append("</" + tag + ">\n").toString();
	}

	public void xmlValue(String path, String tag, String v) {
		CHCampo f = getByName(tag);
		if (f == null) return;
		f.setStringValue(v);
		on_change();
	}
}
