/*
 * Provides a filtered view over another CTabela. The view shares the base's titles and column
 * settings, and one of the set_ methods replaces its own data_table with a chosen subset of the
 * base rows. Each set_ call rebuilds data_table from base.data_table, so filters never stack, and
 * the base Vector is never edited. Static helpers check a place, sector and qual combination
 * against one of three CBTabela row sets (veg, ani, tur), picked by the sector's type from column
 * nTipo of CTabelas.SectAgro. Filtered rows are the same String[] objects as in the base, not
 * copies.
 */
package fme;

import java.util.Vector;

class CTabelaF1 extends CTabela {
	/**
	 * Source of every filter; its data_table is read but never modified here.
	 */
	CTabela base;
	CTabelaF1(CTabela _base) {
		// Default name is the base name plus "F1", so a base named "Concelhos" gives
		// "ConcelhosF1".
		this(_base, _base.name+"F1");
	}	
	CTabelaF1(CTabela _base, String _name) {
		base=_base;
		name=_name;
		titles=base.titles;
		// Starts out holding the base's own Vector, so until a filter runs the view shows every
		// base row.
		data_table=base.data_table;
		cCol=base.cCol; dCol=base.dCol;
	}	
	public void clear_filter() {
		// Restores the shared base Vector rather than a copy.
		data_table = base.data_table;
	}
	/**
	 * Leaves the view with no rows; a later set_ call refills it from the base.
	 */
	public void clear_combo() {
		data_table = new Vector<>();
	}
	/**
	 * Keeps rows whose column nfCol equals key exactly; like every set_ method it always returns
	 * true.
	 */
	public boolean set_filter(int nfCol, String key) {
		data_table = new Vector<>();
		for (int i=0;i<base.data_table.size(); ++i) {
			String item[] = base.data_table.elementAt(i); 
			if (item[nfCol].equals(key)) data_table.addElement(item);
		};
		return true;
	}
	/**
	 * Keeps rows matching any key; the break stops a row being added twice when key holds
	 * duplicates.
	 */
	public boolean set_filter(int nfCol, String[] key) {
		data_table = new Vector<>();
		for (int i=0;i<base.data_table.size(); ++i) {
			String item[] = base.data_table.elementAt(i); 
			for (int j=0;j<key.length; ++j)
				if (item[nfCol].equals(key[j])) {
					data_table.addElement(item);
					break;
				};
		};
		return true;
	}
	/**
	 * Treats rel as a table of pairs and keeps base rows whose code in cCol appears as link[1] of
	 * some rel row with link[0] equal to key. For rel rows {"A","10"},{"B","20"} and key "A", only
	 * base rows with code "10" stay.
	 */
	public boolean set_filter(CTabela rel, String key) {
		data_table = new Vector<>();
		for (int i=0;i<base.data_table.size(); ++i) {
			String item[] = base.data_table.elementAt(i); 
			for (int j=0;j<rel.data_table.size(); ++j) {
				String link[] = rel.data_table.elementAt(j);
				if ( link[0].equals(key) && 
						link[1].equals(item[cCol])) { 
					data_table.addElement(item);
					break;
				}
			}
		}; 
		return true;
	}
	/**
	 * Keeps codes in an inclusive range by String.compareTo, which is lexicographic. With
	 * "0000".."2999", "0150" and "2999" pass and "3000" fails, but the shorter "299" also passes
	 * since it sorts before "2999".
	 */
	public boolean set_range(String first, String last) {
		data_table = new Vector<>();
		for (int i=0;i<base.data_table.size(); ++i) {
			String item[] = base.data_table.elementAt(i); 
			if ((item[cCol].compareTo(first)>=0)&&(item[cCol].compareTo(last)<=0))
				data_table.addElement(item);
		}
		return true;
	}
	// column of SectAgro holding the sector type (V, A, T, ...)
	private static int nTipo = 2;
	/**
	 * True when a row of the table chosen by the sector's type has n_estab equal to local and
	 * sector equal to sector. Empty local or sector, a type other than V, A or T, or a null table
	 * for that type all give false.
	 */
	static boolean isValidSector(String local, String sector, CBTabela veg, CBTabela ani, CBTabela tur) {
		if ((local.length()==0)||(sector.length()==0)) return false;
		String tipo = CTabelas.SectAgro.lookup(0, sector, nTipo);
		if (tipo.equals("V") && (veg != null)) {
			int n=veg.getColIndex("n_estab");
			int s=veg.getColIndex("sector");
			for (int j=0; j<veg.dados.size(); ++j) {
				String[] row = veg.dados.elementAt(j);
	
				if (row[n].equals(local) && row[s].equals(sector)) return true;
			}
			return false;
		} else if (tipo.equals("A") && (ani != null)) {
			int n=ani.getColIndex("n_estab");
			int s=ani.getColIndex("sector");
			for (int j=0; j<ani.dados.size(); ++j) {
				String[] row = ani.dados.elementAt(j);
				if (row[n].equals(local) && row[s].equals(sector)) return true;
			}
			return false;
		} else if (tipo.equals("T") && (tur != null)) {
			int n=tur.getColIndex("n_estab");
			int s=tur.getColIndex("sector");
			for (int j=0; j<tur.dados.size(); ++j) {
				String[] row = tur.dados.elementAt(j);
				if (row[n].equals(local) && row[s].equals(sector)) return true;
			}
			return false;
		} else return false;
	}
	/**
	 * An empty key is valid only with an empty val, so ("","") is true and ("","10") false.
	 * Otherwise rel must hold the exact pair (key, val).
	 */
	static boolean isValidLink(String key, String val, CTabela rel) {
		if (key.length()==0) if (val.length()==0) return true;
							else return false;
		for (int j=0;j<rel.data_table.size(); ++j) {
			String link[] = rel.data_table.elementAt(j);
			if (link[0].equals(key) && 
					link[1].equals(val)) {
				return true;
			}
		}
		return false;
	} 
	/**
	 * Returns false when local or sector is empty, or when some matching row has an empty qual. It
	 * returns true in every other case, including no matching row, an unknown type or a null
	 * table.
	 */
	static boolean wantQual(String local, String sector, 
					CBTabela veg, CBTabela ani, CBTabela tur) {
		if ((local.length()==0)||(sector.length()==0)) return false;
		String tipo = CTabelas.SectAgro.lookup(0, sector, nTipo);
		if (tipo.equals("V") && (veg != null)) {
			int n=veg.getColIndex("n_estab");
			int s=veg.getColIndex("sector");
			int q=veg.getColIndex("qual");
			for (int i=0; i<veg.dados.size(); ++i) {
				String[] row = veg.dados.elementAt(i);
				if (row[n].equals(local) && 
					row[s].equals(sector) &&
					(row[q].length()==0))
					return false;
			}
			return true;
		} else if (tipo.equals("A") && (ani != null)) {
			int n=ani.getColIndex("n_estab");
			int s=ani.getColIndex("sector");
			int q=ani.getColIndex("qual");
			for (int i=0; i<ani.dados.size(); ++i) {
				String[] row = ani.dados.elementAt(i);
				if (row[n].equals(local) && 
					row[s].equals(sector) &&
					(row[q].length()==0))
					return false;
			}
			return true;
		} else if (tipo.equals("T") && (tur != null)) {
			int n=tur.getColIndex("n_estab");
			int s=tur.getColIndex("sector");
			int q=tur.getColIndex("qual");
			for (int i=0; i<tur.dados.size(); ++i) {
				String[] row = tur.dados.elementAt(i);
				if (row[n].equals(local) && 
					row[s].equals(sector) &&
					(row[q].length()==0))
					return false;
			}
			return true;
		} else return true;
	}
	/**
	 * Works like isValidSector but also requires the row's qual column to equal qual.
	 */
	static boolean isValidRow(String local, String sector, String qual, 
					CBTabela veg, CBTabela ani, CBTabela tur) {
		if ((local.length()==0)||(sector.length()==0)) return false;
		String tipo = CTabelas.SectAgro.lookup(0, sector, nTipo);
		if (tipo.equals("V") && (veg != null)) {
			int n=veg.getColIndex("n_estab");
			int s=veg.getColIndex("sector");
			int q=veg.getColIndex("qual");
			for (int i=0; i<veg.dados.size(); ++i) {
				String[] row = veg.dados.elementAt(i);
				if (row[n].equals(local) && 
						row[s].equals(sector) &&
						row[q].equals(qual))
					return true;
			}
			return false;
		} else if (tipo.equals("A") && (ani != null)) {
			int n=ani.getColIndex("n_estab");
			int s=ani.getColIndex("sector");
			int q=ani.getColIndex("qual");
			for (int i=0; i<ani.dados.size(); ++i) {
				String[] row = ani.dados.elementAt(i);
				if (row[n].equals(local) && 
					row[s].equals(sector) &&
					row[q].equals(qual))
					return true;
			}
			return false;
		} else if (tipo.equals("T") && (tur != null)) {
			int n=tur.getColIndex("n_estab");
			int s=tur.getColIndex("sector");
			int q=tur.getColIndex("qual");
			for (int i=0; i<tur.dados.size(); ++i) {
				String[] row = tur.dados.elementAt(i);
				if (row[n].equals(local) && 
					row[s].equals(sector) &&
					row[q].equals(qual))
					return true;
			}
			return false;
		} else return false;
	}
	/**
	 * Keeps base rows whose code in cCol passes isValidSector for the given local and tables.
	 */
	public boolean set_sector(String local, CBTabela veg, CBTabela ani, CBTabela tur) {
		data_table = new Vector<>();
		
		for (int i=0;i<base.data_table.size(); ++i) {
			String item[] = base.data_table.elementAt(i); 
			if ( isValidSector(local, item[cCol], veg, ani, tur)) data_table.addElement(item);
		}; 
		return true;
	}
	
	/**
	 * Builds a new one-column table of distinct non-empty qual values, in first-seen order,
	 * instead of a subset of base rows. Unlike the static checks, it does not reject an empty
	 * local or sector up front.
	 */
	public boolean set_qual(String local, String sector,  CBTabela veg, CBTabela ani, CBTabela tur) {
		data_table = new Vector<>();
		String tipo = CTabelas.SectAgro.lookup(0, sector, nTipo);
		if (tipo.equals("V") && (veg != null)) {
			int n=veg.getColIndex("n_estab");
			int s=veg.getColIndex("sector");
			int q=veg.getColIndex("qual");
			for (int i=0; i<veg.dados.size(); ++i) {
				String[] row = veg.dados.elementAt(i);
				if ((row[q].length()>0) &&
						row[n].equals(local) && 
						row[s].equals(sector)) {
					// The linear scan reaches data_table.size() only when the value is absent, and
					// only then is it appended. Quals "X","Y","X" yield rows {"X"} and {"Y"}.
					int j = 0;
					while ((j < data_table.size()) && 
							!(data_table.elementAt(j)[0].equals(row[q]))) ++j; 
					if (j==data_table.size()) 
						data_table.addElement(new String[] {row[q]});
				}
			}
		} else if (tipo.equals("A") && (ani != null)) {
			int n=ani.getColIndex("n_estab");
			int s=ani.getColIndex("sector");
			int q=ani.getColIndex("qual");
			for (int i=0; i<ani.dados.size(); ++i) {
				String[] row = ani.dados.elementAt(i);
				if ((row[q].length()>0) &&
					row[n].equals(local) && 
					row[s].equals(sector)) {
					
					int j = 0;
					while ((j < data_table.size()) && 
							!(data_table.elementAt(j)[0].equals(row[q]))) ++j; 
					if (j==data_table.size()) 
						data_table.addElement(new String[] {row[q]});
				}
			}
		} else if (tipo.equals("T") && (tur != null)) {
			int n=tur.getColIndex("n_estab");
			int s=tur.getColIndex("sector");
			int q=tur.getColIndex("qual");
			for (int i=0; i<tur.dados.size(); ++i) {
				String[] row = tur.dados.elementAt(i);
				if ((row[q].length()>0) &&
					row[n].equals(local) && 
					row[s].equals(sector)) {
					
					int j = 0;
					while ((j < data_table.size()) && 
							!(data_table.elementAt(j)[0].equals(row[q]))) ++j; 
					
					if (j==data_table.size()) 
						data_table.addElement(new String[] {row[q]});
				}
			}
		}
		return true;
	}
}
