package fme;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

/** Página dos sócios do jovem agricultor e das qualificações do sócio seleccionado */
class Frame_SocJovem extends Pagina_Base {
	CBTabela_SocJovem CBData_SocJovem = null;
	/** o promotor é um empresário em nome individual: não há sócios a analisar */
	boolean individual = false;
	private CHJTable jTable_Socios = new CHJTable();
	private JScrollPane jScrollPane_Socios;
	private JComponent[] qual;

	Frame_SocJovem(String tag) {
		super(tag, 1000, 560);
		// campo do registo QualJovem: segue também o valor lido do ficheiro ou limpo pelo Novo
		JCheckBox ind = check("individual", "Empresário em nome individual", 10, 10, 400);
		ind.addItemListener(e -> individual = ind.isSelected());
		jScrollPane_Socios = tabela(jTable_Socios, "Sócios", 10, 70, 980, 220);
		label("<b>Qualificações do sócio seleccionado", 10, 300, 400, 22);
		qual = new JComponent[] {
			check("escsec", "Escolaridade 9º-12º ano", 20, 330, 400),
			check("escsup", "Curso superior", 20, 360, 400),
			check("escsna", "Curso de nível não superior na área agrícola", 20, 390, 400),
			check("empagr", "Formação de empresário agrícola", 20, 420, 400),
			sim_nao("expagr", "Experiência agrícola", 460),
			sim_nao("expinv", "Experiência na área de instalação", 490) };
		jTable_Socios.getSelectionModel().addListSelectionListener(e -> {
			if (e.getValueIsAdjusting() || CBData_SocJovem == null) return;
			CBData_SocJovem.on_change(jTable_Socios.getSelectedRow());
			enable_SocJovem();
		});
	}

	/** Combo Sim / Não: valor "1" ou "2" */
	JComboBox<String> sim_nao(String name, String text, int y) {
		label(text, 20, y, 300, 22);
		JComboBox<String> c = new JComboBox<>(new String[] {"", "Sim", "Não"});
		c.setBounds(320, y, 100, 22);
		add(c);
		campos.put(name, c);
		return c;
	}

	CHJTable getJTable_Socios() { return jTable_Socios; }

	JScrollPane getJScrollPane_Socios() { return jScrollPane_Socios; }

	/** As qualificações só se editam com um sócio preenchido seleccionado */
	void enable_SocJovem() {
		int n = jTable_Socios.getSelectedRow();
		boolean on = n >= 0 && CBData_SocJovem != null && !CBData_SocJovem.isRowEmpty(n);
		for (int i = 0; i < qual.length; i++) qual[i].setEnabled(on);
	}
}
