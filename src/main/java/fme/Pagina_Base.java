package fme;

import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** Base das páginas do formulário: disposição absoluta (setBounds) e os campos por nome */
class Pagina_Base extends JPanel {
	String tag;
	/** componentes dos campos dos registos, pelo nome do campo */
	Hashtable<String, JComponent> campos = new Hashtable<>();

	Pagina_Base(String _tag, int w, int h) {
		tag = _tag;
		setLayout(null);
		setPreferredSize(new Dimension(w, h));
	}

	JLabel label(String text, int x, int y, int w, int h) {
		JLabel l = new JLabel("<html>" + text);
		l.setBounds(x, y, w, h);
		add(l);
		return l;
	}

	/** Campo de texto name, com o rótulo text à esquerda */
	JTextField campo(String name, String text, int x, int y, int lw, int w, boolean editable) {
		label(text, x, y, lw, 22);
		JTextField t = new JTextField();
		t.setBounds(x + lw, y, w, 22);
		t.setEditable(editable);
		add(t);
		campos.put(name, t);
		return t;
	}

	JCheckBox check(String name, String text, int x, int y, int w) {
		JCheckBox c = new JCheckBox("<html>" + text);
		c.setBounds(x, y, w, 22);
		add(c);
		if (name != null) campos.put(name, c);
		return c;
	}

	/** Tabela com o título text por cima, dentro do painel de deslocamento devolvido */
	JScrollPane tabela(CHJTable j, String text, int x, int y, int w, int h) {
		if (text != null) label("<b>" + text, x, y - 24, w, 22);
		JScrollPane s = new JScrollPane(j);
		s.setBounds(x, y, w, h);
		add(s);
		return s;
	}

	JButton botao(String text, int x, int y, int w, Runnable r) {
		JButton b = new JButton(text);
		b.setBounds(x, y, w, 24);
		b.addActionListener(e -> r.run());
		add(b);
		return b;
	}

	/** Campos das datas e totais de um projecto (ProjAgr, ProjInd) */
	void campos_projecto(int y) {
		campo("data_inicio", "Data de início (aaaa-mm-dd)", 20, y, 215, 100, true);
		campo("data_fim", "Data de fim (aaaa-mm-dd)", 370, y, 215, 100, true);
		campo("ano_cruz", "Ano cruzeiro", 720, y, 120, 60, true);
		campo("investimento", "Investimento total", 20, y + 30, 215, 100, false);
		campo("elegivel", "Investimento elegível", 370, y + 30, 215, 100, false);
	}

	/** Limpa as tabelas e os registos desta página */
	void clear_page() {
		for (XMLDataHandler h : fmeFrame.handlers(tag))
			if (h instanceof CBTabela t) t.clear(); else ((CBRegisto) h).clear();
	}
}
