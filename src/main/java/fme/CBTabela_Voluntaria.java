package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBTabela_Voluntaria extends CBTabela {
	javax.swing.JComboBox cboSocios = null;

	CBTabela_Voluntaria() {}
}
