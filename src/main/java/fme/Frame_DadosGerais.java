package fme;

/** Página dos dados gerais do pedido */
class Frame_DadosGerais extends Pagina_Base {

	Frame_DadosGerais(String tag) {
		super(tag, 1000, 200);
		label("<b>Dados Gerais", 20, 10, 400, 22);
		campo("ano_cand", "Ano de candidatura", 20, 50, 200, 60, true);
	}
}
