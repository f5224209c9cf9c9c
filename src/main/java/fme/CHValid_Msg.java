package fme;

/** Mensagem de validação: de uma célula (TabError) ou de um campo */
class CHValid_Msg {
	String campo = null;
	TabError err = null;
	String text;

	CHValid_Msg(TabError e) { this(e, e.text); }

	CHValid_Msg(TabError e, String _text) {
		err = e;
		text = _text.replace("%L", Integer.toString(e.row + 1));
	}

	CHValid_Msg(String _campo, String _text) {
		campo = _campo;
		text = _text;
	}

	public String toString() { return text; }
}
