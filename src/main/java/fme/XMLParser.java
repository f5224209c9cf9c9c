package fme;

import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Lê o ficheiro do formulário: &lt;AgroInd&gt;, o &lt;Header&gt; (para CBData) e um elemento por
 * página com os elementos das suas tabelas e registos. Cada elemento de uma página vai para o
 * handler de CBData com essa página e esse tag; cada valor dentro dele chega ao seu xmlValue.
 */
class XMLParser extends DefaultHandler {
	CBData data;
	Vector<String> path = new Vector<>();
	XMLDataHandler cur = null;
	StringBuilder text = new StringBuilder();

	XMLParser(CBData _data) { data = _data; }

	void parse(InputStream in) throws Exception {
		path.clear();
		cur = null;
		SAXParserFactory.newInstance().newSAXParser().parse(in, this);
	}

	/** O handler de CBData, iniciado, da página pagina com o tag tag */
	static XMLDataHandler handler(String pagina, String tag) {
		for (XMLDataHandler h : fmeFrame.handlers(pagina)) if (tag.equals(h.tag)) return h;
		return null;
	}

	public void startElement(String uri, String local, String qName, Attributes a) {
		path.addElement(qName);
		text.setLength(0);
		if (path.size() == 3 && !path.elementAt(1).equals("Header")) cur = handler(path.elementAt(1), qName);
	}

	public void characters(char[] ch, int start, int length) { text.append(ch, start, length); }

	public void endElement(String uri, String local, String qName) {
		String p = String.join("/", path);
		if (path.size() == 3 && path.elementAt(1).equals("Header")) data.xmlValue(p, qName, text.toString());
		if (path.size() > 3 && cur != null) cur.xmlValue(p, qName, text.toString());
		if (path.size() == 3) cur = null;
		path.removeElementAt(path.size() - 1);
		text.setLength(0);
	}
}
