/*
 * Loads key=value lines from the config.txt resource into hconfig. Each parse replaces the table,
 * so a missing resource leaves it empty.
 */
package fme;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/** Lê as linhas chave=valor da configuração (recurso fme/config.txt) */
class CParseConfig {
	static Hashtable<String, String> hconfig = new Hashtable<>();

	static void parse() {
		parse(CParseConfig.class.getResourceAsStream("config.txt"));
	}

	static void parse(InputStream in) {
		hconfig = new Hashtable<>();
		if (in == null) return;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String s;
			while ((s = r.readLine()) != null) {
				int p = s.indexOf('=');
				// The split is at the first "=", so a value may hold more of them. Lines with no
				// key are ignored, and a repeated key keeps its last value.
				if (p > 0) hconfig.put(s.substring(0, p).trim(), s.substring(p + 1).trim());
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
}
