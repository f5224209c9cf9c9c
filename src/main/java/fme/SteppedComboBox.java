package fme;

import java.awt.Dimension;

import javax.swing.JComboBox;

/** Combo cuja lista pode ser mais larga do que o próprio combo */
class SteppedComboBox extends JComboBox<Object> {
	int popupWidth = 0;
	private boolean layingOut = false;

	void setPopupWidth(int w) { popupWidth = w; }

	public void doLayout() {
		try { layingOut = true; super.doLayout(); } finally { layingOut = false; }
	}

	/** A lista de opções toma a largura devolvida aqui fora do layout */
	public Dimension getSize() {
		Dimension d = super.getSize();
		if (!layingOut && popupWidth > d.width) d.width = popupWidth;
		return d;
	}
}
