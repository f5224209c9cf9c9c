package fme;

import java.util.Vector;

/** Grupo das mensagens de validação de uma tabela ou registo */
class CHValid_Grp {
	Object owner;
	String text;
	Vector<CHValid_Msg> msgs = new Vector<>();

	CHValid_Grp(Object _owner, String _text) {
		owner = _owner;
		text = _text;
	}

	void add_msg(CHValid_Msg m) { msgs.addElement(m); }
}
