package fme;

/** Parte do formulário que este programa não contém: nunca é iniciada e não tem página. */
class CBTabela_CultPerm extends CBTabela {
	javax.swing.JComboBox cboEstabs = null;

	CBTabela_CultPerm() {}
}
