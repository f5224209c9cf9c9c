package fme;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Operações sobre ficheiros e pastas */
class FileUtil {
	/** Apaga o ficheiro ou a pasta com todo o seu conteúdo */
	static boolean delete(File f) {
		File[] fs = f.listFiles();
		if (fs != null) for (int i = 0; i < fs.length; i++) delete(fs[i]);
		return f.delete();
	}

	static void copyFile(File from, File to) throws IOException {
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
