/*
 * Main window that builds the File menu and runs new, open, save, validate and exit over the form
 * data held in CBData. Page order comes from the static Load list that fmePaginas fills, and
 * handlers() finds each page's data objects by scanning CBData's static fields by reflection.
 * Saving writes one XML document, with an AgroInd root, the header and one element per page, into
 * a zip together with the current entry's cartography folders. Opening reverses this into a fresh
 * temp entry and replays the XML through CBData's parser. Paginas must exist before the
 * constructor runs, since it is added to the content pane.
 */
package fme;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

/** Janela principal: as páginas e o menu Novo, Abrir, Gravar, Validar, Sair */
class fmeFrame extends JFrame {
	/**
	 * Tab pane of all pages, set by fmeMain.init before the window is built.
	 */
	static fmePaginas Paginas;
	/**
	 * Loaded pages in tab order; saving and validation walk it, and tab index i corresponds to
	 * element i.
	 */
	static Vector<fmePagina> Load = new Vector<>();
	/**
	 * Name of the zip entry that holds the form XML; opening fails if it is absent.
	 */
	static final String XML = "fme.xml";

	fmeFrame() {
		super("Formulário de Pedido de Apoio - versão " + CBData.vs);
		// Closing the window is routed to sair, so unsaved changes are confirmed before exit.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) { sair(); }
		});
		JMenuBar mb = new JMenuBar();
		JMenu m = new JMenu("Ficheiro");
		item(m, "Novo", this::novo);
		item(m, "Abrir...", this::abrir);
		item(m, "Gravar...", this::gravar);
		m.addSeparator();
		item(m, "Validar", this::validar);
		m.addSeparator();
		item(m, "Sair", this::sair);
		mb.add(m);
		setJMenuBar(mb);
		getContentPane().add(Paginas, BorderLayout.CENTER);
		setSize(1280, 800);
	}

	static void item(JMenu m, String text, Runnable r) {
		JMenuItem i = new JMenuItem(text);
		i.addActionListener(e -> r.run());
		m.add(i);
	}

	/** Verdadeiro se não há alterações por gravar ou o utilizador aceita perdê-las */
	boolean pode_perder() {
		// Option 0 is Sim. The default button is Não, and closing the dialog returns a value other
		// than 0, so neither discards changes.
		Object[] sim_nao = {"   Sim   ", "   Não   "};
		return !CBData.dirty || JOptionPane.showOptionDialog(this,
				"Existem alterações que não foram gravadas.\nPretende continuar e perdê-las?",
				"Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, sim_nao, sim_nao[1]) == 0;
	}

	void novo() {
		if (pode_perder()) CBData.clear();
	}

	JFileChooser chooser() {
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new FileNameExtensionFilter("Pedido de apoio (*." + CBData.extensao + ")", CBData.extensao));
		return fc;
	}

	void abrir() {
		if (!pode_perder()) return;
		JFileChooser fc = chooser();
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
		try { abrir(fc.getSelectedFile()); }
		catch (Exception e) { CHTabela.aviso("Não foi possível abrir o ficheiro:\n" + e); }
	}

	void gravar() {
		JFileChooser fc = chooser();
		if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
		File f = fc.getSelectedFile();
		// Appends the form extension when it is missing, so pedido becomes pedido plus the dot and
		// extension; a name that already ends with it is kept.
		if (!f.getName().endsWith("." + CBData.extensao)) f = new File(f.getPath() + "." + CBData.extensao);
		try { gravar(f); }
		catch (Exception e) { CHTabela.aviso("Não foi possível gravar o ficheiro:\n" + e); }
	}

	void validar() {
		String msg = validacao();
		// Empty text from validacao means no table reported any message.
		JTextArea t = new JTextArea(msg.length() == 0 ? "O formulário não tem erros." : msg, 25, 80);
		t.setEditable(false);
		JOptionPane.showMessageDialog(this, new JScrollPane(t), "Validação", JOptionPane.INFORMATION_MESSAGE);
	}

	void sair() {
		if (pode_perder()) System.exit(0);
	}

	/** Os handlers iniciados de CBData na página pagina: registos primeiro, depois tabelas */
	static Vector<XMLDataHandler> handlers(String pagina) {
		// Two separate lists make registers come before tables in the result, whatever the
		// declaration order of CBData's fields.
		Vector<XMLDataHandler> r = new Vector<>(), t = new Vector<>();
		Field[] fld = CBData.class.getDeclaredFields();
		for (int i = 0; i < fld.length; i++) {
			try {
				// Only fields holding a started handler whose page matches are taken. get(null)
				// throws for instance fields, and that exception is ignored, so those fields are
				// skipped.
				if (fld[i].get(null) instanceof XMLDataHandler h && h.started && pagina.equals(h.getPagina()))
					(h instanceof CBTabela ? t : r).add(h);
			} catch (Exception e) {}
		}
		r.addAll(t);
		return r;
	}

	/** As mensagens de validar de todas as tabelas iniciadas, por página e tabela */
	static String validacao() {
		// Pending cell edits are committed first so validation sees the typed values.
		CBData.stop_editing();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < Load.size(); i++) {
			fmePagina p = Load.elementAt(i);
			Vector<XMLDataHandler> hs = handlers(p.tag);
			for (int k = 0; k < hs.size(); k++) {
				if (!(hs.elementAt(k) instanceof CBTabela)) continue;
				CBTabela tab = (CBTabela) hs.elementAt(k);
				// Each table is validated under a group text made of the page title and the table
				// tag, and every message becomes one output line.
				CHValid_Grp g = tab.validar(null, p.titulo + " - " + tab.tag);
				for (int m = 0; m < g.msgs.size(); m++) s.append(g.text).append(": ").append(g.msgs.elementAt(m)).append('\n');
			}
		}
		return s.toString();
	}

	/** Grava o formulário e a sua cartografia no ficheiro zip f */
	static void gravar(File f) throws Exception {
		CBData.extract();
		// Pending cell edits are committed before printing so the XML holds what is on screen.
		CBData.stop_editing();
		// The output is the root AgroInd, then the header from the CBData instance, then one
		// element per loaded page in tab order, wrapping that page's registers and then its
		// tables.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<AgroInd>");
		xml.append(fmeMain.data.xmlPrint());
		for (int i = 0; i < Load.size(); i++) {
			String tag = Load.elementAt(i).tag;
			xml.append("<" + tag + ">\n");
			Vector<XMLDataHandler> hs = handlers(tag);
			for (int k = 0; k < hs.size(); k++) xml.append(hs.elementAt(k).xmlPrint());
			xml.append("</" + tag + ">\n");
		}
		xml.append("</AgroInd>\n");
		// The zip is closed by try-with-resources even on failure. Only a complete write reaches
		// resetDirty, so a failed save leaves the changes marked unsaved.
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
			z.putNextEntry(new ZipEntry(XML));
			z.write(xml.toString().getBytes(StandardCharsets.UTF_8));
			// Files one level below each subfolder of the current entry are stored as
			// subfolder/name. listFiles returns null for a missing folder or a plain file, and the
			// loop conditions treat that as empty.
			File[] geo = new File(fmeMain.TempFolder, fmeMain.entrada).listFiles();
			for (int i = 0; geo != null && i < geo.length; i++) {
				File[] fs = geo[i].listFiles();
				for (int k = 0; fs != null && k < fs.length; k++) {
					z.putNextEntry(new ZipEntry(geo[i].getName() + "/" + fs[k].getName()));
					z.write(Files.readAllBytes(fs[k].toPath()));
				}
			}
		}
		CBData.resetDirty();
	}

	/** Abre o ficheiro zip f numa nova entrada e mostra a página que estava gravada */
	static void abrir(File f) throws Exception {
		// The form is cleared and a fresh temp entry is created before extraction, so cartography
		// from the previous form does not mix into this one.
		CBData.clear();
		fmeMain.nova_entrada();
		File dir = new File(fmeMain.TempFolder, fmeMain.entrada);
		byte[] xml = null;
		try (ZipInputStream z = new ZipInputStream(new FileInputStream(f))) {
			for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
				// The XML entry is kept in memory; every other entry is written under the new
				// entry folder, with its parent folders created first.
				if (e.getName().equals(XML)) { xml = z.readAllBytes(); continue; }
				File out = new File(dir, e.getName());
				out.getParentFile().mkdirs();
				Files.write(out.toPath(), z.readAllBytes());
			}
		}
		// A zip without the XML entry is rejected after its other entries have already been
		// extracted.
		if (xml == null) throw new Exception("o ficheiro não contém " + XML);
		// pagina is emptied before parsing; if nothing sets it, show finds no matching tag and the
		// selection stays.
		CBData.pagina = "";
		CBData.before_open();
		// after_open runs in finally so it follows before_open even when parsing throws, and the
		// exception still reaches the caller.
		try (InputStream in = new java.io.ByteArrayInputStream(xml)) { CBData.xml_parser.parse(in); }
		finally { CBData.after_open(); }
		// os totais e os anos seguem tudo o que foi lido
		CBData.DadosGerais.on_change();
		Paginas.show(CBData.pagina);
	}
}
