package fme;

import java.math.BigDecimal;

/** Conversões numéricas comuns às tabelas */
class _lib {
	/** Valor com até duas casas decimais, sem zeros à direita: 1500 ou 12.5 */
	static String to_string(double v) {
		return BigDecimal.valueOf(round(v)).stripTrailingZeros().toPlainString();
	}

	/** Valor numérico do texto, 0 se vazio ou inválido */
	static double to_double(String s) {
		try { return s == null || s.length() == 0 ? 0 : Double.parseDouble(s); }
		catch (NumberFormatException e) { return 0; }
	}

	/** Arredonda a duas casas decimais */
	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}
}
