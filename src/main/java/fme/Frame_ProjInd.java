/*
 * Agro-industrial project page: a heading over the shared project date and total fields.
 */
package fme;

/** Página do Projecto Agro-Industrial */
class Frame_ProjInd extends Pagina_Base {

	Frame_ProjInd(String tag) {
		super(tag, 1000, 200);
		label("<b>Projecto Agro-Industrial", 20, 10, 400, 22);
		campos_projecto(50);
	}
}
