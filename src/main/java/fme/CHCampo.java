package fme;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Campo de um registo: o valor v e o componente que o mostra (texto, caixa de verificação com
 * "1" ou "", ou combo cujo valor é o índice da opção, "" na primeira). Uma alteração feita pelo
 * utilizador é validada pelo tipo e chega a on_change do registo.
 */
class CHCampo {
	CBRegisto reg;
	String name;
	String v = "";
	JComponent c;
	CFType type;
	private boolean showing = false;

	CHCampo(CBRegisto _reg, String _name, JComponent _c, CFType _type) {
		reg = _reg;
		name = _name;
		c = _c;
		type = _type;
		if (c instanceof JTextComponent) {
			c.setInputVerifier(new CHCampo_InputVerifier(this));
			c.addFocusListener(new java.awt.event.FocusAdapter() {
				public void focusGained(java.awt.event.FocusEvent e) { CHCampo_InputVerifier.editing = (CHCampo_InputVerifier) c.getInputVerifier(); }
			});
			if (c instanceof javax.swing.JTextField) ((javax.swing.JTextField) c).addActionListener(e -> commit());
		}
		if (c instanceof JCheckBox) ((JCheckBox) c).addActionListener(e -> commit());
		if (c instanceof JComboBox) ((JComboBox<?>) c).addActionListener(e -> { if (!showing) commit(); });
	}

	void setStringValue(String s) {
		v = s == null ? "" : s;
		showing = true;
		if (c instanceof JTextComponent) ((JTextComponent) c).setText(v);
		if (c instanceof JCheckBox) ((JCheckBox) c).setSelected(v.equals("1"));
		if (c instanceof JComboBox) ((JComboBox<?>) c).setSelectedIndex(v.length() == 0 ? 0 : Integer.parseInt(v));
		showing = false;
	}

	double valueAsDouble() { return _lib.to_double(v); }

	/** Valor mostrado pelo componente */
	String text() {
		if (c instanceof JCheckBox) return ((JCheckBox) c).isSelected() ? "1" : "";
		if (c instanceof JComboBox) { int i = ((JComboBox<?>) c).getSelectedIndex(); return i <= 0 ? "" : Integer.toString(i); }
		return c == null ? v : ((JTextComponent) c).getText().trim();
	}

	/** Passa o valor do componente para v: recusado se inválido, com aviso e o valor anterior */
	void commit() {
		String t = text();
		if (t.equals(v)) return;
		String err = type == null ? null : type.verifica(t);
		if (err != null) {
			setStringValue(v);
			CHTabela.aviso(err);
			return;
		}
		v = t;
		CBData.setDirty();
		reg.on_change();
	}
}
