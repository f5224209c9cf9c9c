package fme;

/** Tipos de validação dos campos e colunas do formulário */
class CFLib {
	/** Ano de candidatura, entre ano_inicial e ano_final (lidos da configuração) */
	static class AnoCand extends CFType {
		int ano_inicial = 2007;
		int ano_final = 2013;

		AnoCand() { super("Ano de candidatura inválido"); }

		boolean valido(String v) {
			if (!v.matches("\\d{4}")) return false;
			int a = Integer.parseInt(v);
			return a >= ano_inicial && a <= ano_final;
		}

		String verifica(String v) {
			return super.verifica(v) == null ? null : "O ano de candidatura deve estar entre " + ano_inicial + " e " + ano_final;
		}
	}

	static final AnoCand VLD_ANO_CAND = new AnoCand();

	/** Valor positivo */
	static final CFType VLD_VALOR = new CFType("Valor inválido: indique um número positivo") {
		boolean valido(String v) { return num(v) > 0; }
	};
	/** Valor positivo ou zero */
	static final CFType VLD_VALOR_0 = new CFType("Valor inválido: indique um número positivo ou zero") {
		boolean valido(String v) { return num(v) >= 0; }
	};
	/** Valor com sinal */
	static final CFType VLD_VALOR_S = new CFType("Valor inválido: indique um número") {
		boolean valido(String v) { return !Double.isNaN(num(v)); }
	};
	/** Quantidade: número positivo ou zero */
	static final CFType VLD_NUM = new CFType("Quantidade inválida: indique um número positivo ou zero") {
		boolean valido(String v) { return num(v) >= 0; }
	};
	/** Percentagem entre 0 e 100 */
	static final CFType VLD_PERC = new CFType("Percentagem inválida: indique um valor entre 0 e 100") {
		boolean valido(String v) { return num(v) >= 0 && num(v) <= 100; }
	};
	static final CFType VLD_DATA = new CFType_Data();
	/** Ano, aaaa */
	static final CFType VLD_ANO = new CFType("Ano inválido: use o formato aaaa") {
		boolean valido(String v) { return v.matches("\\d{4}"); }
	};
	/** Ano e mês, aaaa-mm */
	static final CFType VLD_ANO_MES = new CFType("Data inválida: use o formato aaaa-mm") {
		boolean valido(String v) { return v.matches("\\d{4}-(0[1-9]|1[0-2])"); }
	};
	static final CFType VLD_EMAIL = new CFType("Endereço de correio electrónico inválido") {
		boolean valido(String v) { return v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }
	};
	/** NIF: nove algarismos, o último de controlo (módulo 11) */
	static final CFType VLD_NIF = new CFType("NIF inválido") {
		boolean valido(String v) {
			if (!v.matches("\\d{9}")) return false;
			int s = 0;
			for (int i = 0; i < 8; i++) s += (v.charAt(i) - '0') * (9 - i);
			int c = 11 - s % 11;
			return (c >= 10 ? 0 : c) == v.charAt(8) - '0';
		}
	};
	/** Lista de códigos de certificação (CTabelas.CertQual) separados por vírgulas */
	static final CFType VLD_QUAL = new CFType("Certificação inválida: indique códigos da tabela de certificações, separados por vírgulas") {
		boolean valido(String v) {
			String[] q = v.split(",", -1);
			for (int i = 0; i < q.length; i++)
				if (CTabelas.CertQual.lookup(0, q[i], 0).length() == 0) return false;
			return true;
		}
	};
}
