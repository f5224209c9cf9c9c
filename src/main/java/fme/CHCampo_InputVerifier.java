package fme;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/** Valida o campo de texto quando perde o foco; editing é o campo em edição */
class CHCampo_InputVerifier extends InputVerifier {
	static CHCampo_InputVerifier editing = null;
	CHCampo campo;

	CHCampo_InputVerifier(CHCampo _campo) { campo = _campo; }

	public boolean verify(JComponent input) {
		campo.commit();
		return true;
	}

	/** Desiste da edição: o componente volta a mostrar o valor do campo */
	void cancel_editing() {
		campo.setStringValue(campo.v);
		editing = null;
	}
}
