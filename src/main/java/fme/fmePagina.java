package fme;

/** Uma página carregada: o seu nome (tag), o título e o painel */
class fmePagina {
	String tag;
	String titulo;
	Pagina_Base frame;

	fmePagina(String _tag, String _titulo, Pagina_Base _frame) {
		tag = _tag;
		titulo = _titulo;
		frame = _frame;
	}
}
