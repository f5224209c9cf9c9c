package fme;

/**
 * Tipo de um campo ou coluna: valida o texto introduzido. Um valor vazio é sempre aceite; um valor
 * inválido é recusado com a mensagem msg.
 */
class CFType {
	String msg;

	CFType(String _msg) { msg = _msg; }

	/** Verdadeiro se o valor não vazio v é aceite */
	boolean valido(String v) { return true; }

	/** null se v é aceite; senão a mensagem de erro */
	String verifica(String v) {
		return v == null || v.length() == 0 || valido(v) ? null : msg;
	}

	/** Número de v, ou NaN se v não for numérico */
	static double num(String v) {
		try { return Double.parseDouble(v); } catch (NumberFormatException e) { return Double.NaN; }
	}
}
