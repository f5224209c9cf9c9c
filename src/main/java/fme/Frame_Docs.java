package fme;

/** Página de uma lista de documentos; as caixas de verificação são as do registo CBRegisto_Docs */
class Frame_Docs extends Pagina_Base {

	Frame_Docs(String tag) {
		super(tag, 1000, 420);
		label("<b>Documentos a apresentar", 20, 10, 400, 22);
	}
}
