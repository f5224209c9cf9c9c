package fme;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Data no formato aaaa-mm-dd */
class CFType_Data extends CFType {
	CFType_Data() { super("Data inválida: use o formato aaaa-mm-dd"); }

	boolean valido(String v) { return parse_date(v) != null; }

	/** A data de s (aaaa-mm-dd), ou null se s não for uma data válida */
	static Date parse_date(String s) {
		if (s == null || !s.matches("\\d{4}-\\d{2}-\\d{2}")) return null;
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		try { return f.parse(s); } catch (Exception e) { return null; }
	}
}
