package fme;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Ficheiros de cartografia: shapefile (dbf, shp, shx, sbn, sbx) e desenho (dwg, dxf, dgn) */
class GeoFileFilter extends FileFilter {
	static final String[] EXT = { "dbf", "shp", "shx", "sbn", "sbx", "dwg", "dxf", "dgn" };

	public boolean accept(File f) {
		if (f.isDirectory()) return true;
		String n = f.getName().toLowerCase();
		for (int i = 0; i < EXT.length; i++) if (n.endsWith("." + EXT[i])) return true;
		return false;
	}

	public String getDescription() { return "Cartografia (*.dbf, *.shp, *.shx, *.sbn, *.sbx, *.dwg, *.dxf, *.dgn)"; }
}
