package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Teclas das acções sobre linhas: Ctrl+Insert acrescenta uma linha no fim, Insert insere uma
 * linha antes da seleccionada, Ctrl+Delete apaga a seleccionada, Ctrl+Seta acima sobe-a e Ctrl+D
 * copia-a para a linha seguinte.
 */
class TableKeyListener extends KeyAdapter {
	CBTabela tab;

	TableKeyListener(CBTabela _tab) { tab = _tab; }

	public void keyPressed(KeyEvent e) {
		int k = e.getKeyCode();
		boolean ctrl = e.isControlDown();
		String a = k == KeyEvent.VK_INSERT ? (ctrl ? "add" : "ins")
				: ctrl && k == KeyEvent.VK_DELETE ? "del"
				: ctrl && k == KeyEvent.VK_UP ? "up"
				: ctrl && k == KeyEvent.VK_D ? "copy" : null;
		if (a == null) return;
		e.consume();
		acao(tab, a);
	}

	/** Executa a acção a sobre a linha seleccionada; renumera as tabelas de número gerado */
	static boolean acao(CBTabela tab, String a) {
		tab.stop_editing();
		boolean feito = a.equals("add") ? tab.on_add_row()
				: a.equals("ins") ? tab.on_ins_row()
				: a.equals("del") ? tab.on_del_row()
				: a.equals("up") ? tab.on_up_row() : tab.on_copy_row();
		if (!feito) return false;
		if (tab.numerada()) tab.numerar();
		CBData.setDirty();
		tab.repaint();
		return true;
	}
}
