package fme;

/**
 * Base de tudo o que é gravado no ficheiro do pedido: cada tabela e cada registo escreve o seu
 * elemento (xmlPrint) e recebe de volta os valores lidos (xmlValue).
 */
abstract class XMLDataHandler {
	/** Nome do elemento XML */
	String tag = "";
	/** Iniciado: a sua página existe */
	boolean started = false;

	/** Página onde o elemento é mostrado (os tags repetem-se entre páginas) */
	public String getPagina() { return null; }

	public abstract String xmlPrint();

	/** Recebe o valor v do elemento tag, cujo caminho completo é path */
	public abstract void xmlValue(String path, String tag, String v);

	/** Texto com os caracteres reservados do XML substituídos */
	static String xmlText(String v) {
		return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
