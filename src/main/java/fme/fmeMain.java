package fme;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Arranque: configuração, páginas, tabelas de referência, dados do formulário e a janela */
public class fmeMain {
	/** pasta temporária do programa */
	static File TempFolder;
	/** pasta deste formulário dentro de TempFolder (cartografia) */
	static String entrada;
	/** última pasta de cartografia escolhida */
	static File GeoDir = null;
	static JFrame frame = null;
	static CBData data;

	public static void main(String[] args) throws Exception {
		init();
		SwingUtilities.invokeLater(() -> {
			frame = new fmeFrame();
			frame.setVisible(true);
		});
	}

	/** Tudo o que o programa monta antes de mostrar a janela */
	static void init() throws Exception {
		TempFolder = Files.createTempDirectory("fme").toFile();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> FileUtil.delete(TempFolder)));
		nova_entrada();
		CParseConfig.parse();
		CBData.hconfig();
		fmeFrame.Paginas = new fmePaginas();
		new CTabelas();
		data = new CBData();
	}

	/** Nova pasta deste formulário em TempFolder */
	static void nova_entrada() throws Exception {
		entrada = Files.createTempDirectory(TempFolder.toPath(), "e").toFile().getName();
	}

	/** Apaga o ficheiro ou pasta path, relativo a TempFolder */
	static void delete(String path) {
		FileUtil.delete(new File(TempFolder, path));
	}
}
