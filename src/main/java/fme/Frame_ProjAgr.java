package fme;

/** Página do Projecto Agrícola: datas, totais e locais */
class Frame_ProjAgr extends Frame_ExpJovem {

	Frame_ProjAgr(String tag) {
		super(tag, 100);
		label("<b>Projecto Agrícola", 20, 10, 400, 22);
		campos_projecto(40);
	}
}
