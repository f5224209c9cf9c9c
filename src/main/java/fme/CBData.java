/*
 * Holds the application's shared state as static fields: configuration and header values, plus one
 * instance of each record and table. The constructor builds those instances and must run before
 * any static method here touches them. hconfig reloads the configuration from CParseConfig and
 * derives the scope string used by no_ambito. Several helpers use reflection to pass extract,
 * after_open or stop_editing to each static field holding a record or table. Other methods turn
 * project dates into year ranges for the tables, refill the financing rows from the investment
 * tables, set document flags, and keep cartography files for table rows in a per-entry temporary
 * folder.
 */
package fme;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

//==============================================================================
class CBData extends XMLDataHandler {
//==============================================================================

static final String SERVER = "atende.example"; 
/**
 * Default relative path for atend; hconfig resets atend to this before applying any "atend"
 * configuration value.
 */
static final String ATEND = "atend-cand/atend.php"; 

/**
 * Regular expression for a T identifier: the letter T, nine digits, a hyphen and eight digits, for
 * example "T123456789-12345678".
 */
static final String T_FMT = "T\\d{9}-\\d{8}";

/**
 * Form version; compara_vs compares vs, built from it, with the version read from a file.
 */
static final String VSN = "1.02";
static final String VSD = "2008-07-23";
/**
 * Version label written into the XML header by xmlPrint, built as VSN, " de ", then VSD.
 */
static final String vs = VSN+" de "+VSD;
/**
 * Starts equal to vs, so opening a file with no vs tag raises no version warning in compara_vs.
 */
static String vs_lida = vs;
/**
 * "0" is the neutral value: clear resets it to "0", and after_open turns an empty value read from
 * a file back into "0".
 */
static String exportado = "0";
static String T_subst = "";
static String T = "";

static String pagina = "";
static String medida = "";
static String grupo = "";
static String param = "";
/**
 * Stays null until hconfig sets it to "T"+grupo+param, so no_ambito needs hconfig to have run
 * first.
 */
static String ambito = null;
static String agrupamento = null;
static String componente = null;
static String extensao = "zip";
static String isolada = "zip";

/**
 * Server address and path in use: each call to hconfig resets them to SERVER and ATEND, then
 * applies any configured override.
 */
static String server = SERVER;
static String atend = ATEND;
static String aviso = null;
static String cfg_grupo = null;
static String cfg_param = null;
/**
 * True only when the configuration value "reconfig" is exactly "S".
 */
static boolean reconfig = false;

/**
 * Set by setDirty and cleared by clear and after_open, so a freshly loaded or cleared form counts
 * as unmodified.
 */
static boolean dirty = false;
static public void setDirty() { dirty = true; }
static public void resetDirty() { dirty = false; }

/**
 * True from before_open until after_open, that is, while a file is being read.
 */
static boolean reading_xml = false;

/**
 * Created at the end of the constructor and bound to that instance, whose xmlValue receives the
 * header values.
 */
static XMLParser xml_parser;

// Todos os registos:
public static CBRegisto_Params		Params;
/**
 * Grupo's started flag decides whether xmlPrint and xmlValue handle exportado, T_subst and T, and
 * its page is the one clearCand leaves alone.
 */
public static CBTabela_Grupo		Grupo;
public static CBGrupo_Header		GHead;

public static CBRegisto_DadosGerais	DadosGerais;
public static CBRegisto_Promotor	Promotor;
public static CBTabela_PromCae		PromCae;
public static CBRegisto_ParamProj	ParamProj;
public static CBTabela_Socios		Socios;
public static CBTabela_Part		Part;
public static CBRegisto_AutoFin		AutoFin;
public static CBTabela_SocJovem		SocJovem;
public static CBRegisto_QualJovem	QualJovem;
public static CBRegisto_PlanoForm	PlanoForm;
public static CBTabela_Voluntaria	Voluntaria;
public static CBTabela_QIJovem		QIJovem;
public static CBTabela_Analise	Analise;
public static CBRegisto_InfComp	AnaText;
public static CBRegisto_ProjInd		ProjInd;
public static CBTabela_ProjCae		ProjCae;
public static CBTabela_LocalInd		LocalInd;
public static CBRegisto_ProjAgr		ProjAgr;
public static CBTabela_LocalAgr		LocalAgr;
public static CBTabela_Parcelas		ParcelAgr;
public static CBTabela_Parcelas		PredJovem;
public static CBRegisto_ExpJovem	ExpJovem;
public static CBTabela_LocJovem		LocJovem;
public static CBTabela_MaoJovem		MaoJovem;
public static CBRegisto_XmlPath		Eleg;
public static CBRegisto_ElegProm	ElegProm;
public static CBRegisto_ElegProj	ElegProj;
public static CBRegisto_ElegNorm	ElegNorm;
public static CBRegisto_Texto_1		EvolEmp;
public static CBRegisto_Texto_1		ProdMerc;
public static CBRegisto_Texto_1		FundJovem;
public static CBRegisto_Texto_2		ImplInd_1;
public static CBRegisto_Texto_2		ImplInd_2;
public static CBRegisto_Texto_2		ImplInd_3;
public static CBRegisto_Texto_2		ImplExp_1;
public static CBRegisto_Texto_2		ImplExp_2;
public static CBRegisto_Texto_2		ImplExp_3;
public static CBRegisto_Contas		ContasInd;
public static CBRegisto_Contas		ContasAgr;
public static CBRegisto_Contas		ContJovem;
public static CBTabela_Financ		FinancInd;
public static CBTabela_Balanco		Balanco;
public static CBTabela_DemoRes		DemoRes;
public static CBTabela_Financ		FinancAgr;
public static CBTabela_Financ		FinaJovem;
public static CBTabela_QInv		QInv;
public static CBRegisto_Rentab		Rentab;
public static CBTabela_VendasProd	VendasProd;
public static CBTabela_PrestServ	PrestServ;
public static CBTabela_CMPC		CMPC;
public static CBRegisto_Variacoes	Variacoes;
public static CBTabela_VariaProv	VariaProv;
public static CBTabela_VariaCust	VariaCust;
public static CBTabela_ConstrMF		ConstrMF;
public static CBTabela_CultPerm		CultPerm;
public static CBTabela_MaqEquip		MaqEquip;
public static CBTabela_EfectRep		EfectRep;
public static CBTabela_QInvAgr		QInvAgr;
public static CBTabela_Formacao		Formacao;
public static CBRegisto_Agricultor	Agricultor;
public static CBTabela_Animais		AniJovem;
public static CBTabela_AniComp		AniJComp;
public static CBTabela_AniAlim		AniJAlim;
public static CBTabela_Animais		Animais;
public static CBTabela_AniComp		AniComp;
public static CBTabela_RentAgr		RentAgr;
public static CBTabela_ProdAgr		ProdAgr;
public static CBTabela_VendasAgr	VendasAgr;
public static CBTabela_SubsidAgr	SubsidAgr;
public static CBTabela_CustosAgr	CustosAgr;
public static CBTabela_MaoDeObra	MaoDeObra;
public static CBRegisto_RentText	RentText;
public static CBTabela_RentAgr		RentJovem;
public static CBTabela_ProdJAgr		ProdJAgr;
public static CBTabela_ProdJTur		ProdJTur;
public static CBTabela_VendasAgr	VendasJAgr;
public static CBTabela_SubsidAgr	SubsidJAgr;
public static CBTabela_CustosAgr	CustosJAgr;
public static CBTabela_VendasAgr	VendasJTur;
public static CBTabela_CustosAgr	CustosJTur;
public static CBTabela_RentAgr		RentGest;
public static CBTabela_VendasAgr	VendasGest;
public static CBTabela_SubsidAgr	SubsidGest;
public static CBTabela_CustosAgr	CustosGest;
public static CBTabela_MaoDeObra	MaoDeGest;
public static CBRegisto_RentText	RentGTxt;
public static CBRegisto_InfResto	InfResto;
public static CBRegisto_InfQInv		InfQInv;
public static CBRegisto_InfProd		InfProd;
public static CBTabela_RestoAgr		RestoAgr;
public static CBTabela_PTrabalho	PTrabalho;
public static CBTabela_ComAgro		ComAgro;
public static CBTabela_Vendas		Vendas;
public static CBRegisto_Docs		Doc1;
public static CBRegisto_Docs		Doc2;
public static CBRegisto_Docs		Doc3;
public static CBRegisto_Docs		DocJ;

//################################################################
// 		Inicialização:

public CBData() {
  // Root XML tag for this handler.
  tag = "AgroInd";
  Params = new CBRegisto_Params();
  GHead = new CBGrupo_Header();
  Grupo = new CBTabela_Grupo();
  FundJovem = new CBRegisto_Texto_1("FundJovem", "FundJovem");
  ImplInd_1 = new CBRegisto_Texto_2("ImplInd_1", "ImplInd1");
  ImplInd_2 = new CBRegisto_Texto_2("ImplInd_2", "ImplInd2");
  ImplInd_3 = new CBRegisto_Texto_2("ImplInd_3", "ImplInd3");
  ImplExp_1 = new CBRegisto_Texto_2("ImplExp_1", "ImplExp1");
  ImplExp_2 = new CBRegisto_Texto_2("ImplExp_2", "ImplExp2");
  ImplExp_3 = new CBRegisto_Texto_2("ImplExp_3", "ImplExp3");
  ProdMerc = new CBRegisto_Texto_1("ProdMerc", "ProdMerc");
  EvolEmp = new CBRegisto_Texto_1("EvolEmp", "EvolEmp");
  Eleg = new CBRegisto_XmlPath("Eleg");
  ElegProm = new CBRegisto_ElegProm();
  ElegProj = new CBRegisto_ElegProj();
  ElegNorm = new CBRegisto_ElegNorm();
  DadosGerais = new CBRegisto_DadosGerais();
  Promotor = new CBRegisto_Promotor();
  PromCae = new CBTabela_PromCae();
  ParamProj = new CBRegisto_ParamProj();
  Socios = new CBTabela_Socios();
  Part = new CBTabela_Part();
  AutoFin = new CBRegisto_AutoFin();
  SocJovem = new CBTabela_SocJovem();
  QualJovem = new CBRegisto_QualJovem();
  PlanoForm = new CBRegisto_PlanoForm();
  Voluntaria = new CBTabela_Voluntaria();
  Analise = new CBTabela_Analise();
  AnaText = new CBRegisto_InfComp();
  QIJovem = new CBTabela_QIJovem();
  DemoRes = new CBTabela_DemoRes();
  Balanco = new CBTabela_Balanco();
  PTrabalho = new CBTabela_PTrabalho();
  ComAgro = new CBTabela_ComAgro();
  Vendas = new CBTabela_Vendas();
  ProjInd = new CBRegisto_ProjInd();
  ProjCae = new CBTabela_ProjCae();
  ProjAgr = new CBRegisto_ProjAgr();
  ExpJovem = new CBRegisto_ExpJovem();
  ContasInd = new CBRegisto_Contas("FinancInd", "Contas");
  ContasAgr = new CBRegisto_Contas("FinancAgr", "ContasAgr");
  ContJovem = new CBRegisto_Contas("FinaJovem", "FundFF");
  // The three financing tables share the "Financ" name and differ only by source and CTabelas
  // list; the on_update_proj_* methods each drive one of them.
  FinancInd = new CBTabela_Financ("FinancInd", "Financ", CTabelas.FinancInd);
  FinancAgr = new CBTabela_Financ("FinancAgr", "Financ", CTabelas.FinancAgr);
  FinaJovem = new CBTabela_Financ("FinaJovem", "Financ", CTabelas.FinaJovem);
  QInv = new CBTabela_QInv();
  VendasProd = new CBTabela_VendasProd();
  PrestServ = new CBTabela_PrestServ();
  CMPC = new CBTabela_CMPC();
  Rentab = new CBRegisto_Rentab();
  ProjCae = new CBTabela_ProjCae();
  LocalInd = new CBTabela_LocalInd();
  LocalAgr = new CBTabela_LocalAgr();
  LocJovem = new CBTabela_LocJovem();
  MaoJovem = new CBTabela_MaoJovem();
  ParcelAgr = new CBTabela_Parcelas("Exploracao", "Parcelas", CTabelas.EstabAgr);
  PredJovem = new CBTabela_Parcelas("PredJovem", "PredJovem", CTabelas.EstJovem);
  ProdAgr = new CBTabela_ProdAgr();
  // RentAgr is built before the animal, sales, subsidy and cost tables because they take it as a
  // constructor argument.
  RentAgr = new CBTabela_RentAgr("RentAgr2", "RentAgr", CTabelas.RentAgr);
  Animais = new CBTabela_Animais("Animais", "Animais", CTabelas.EstabAgr);
  // AniComp receives the Animais and RentAgr instances made just above, so this order has to stay.
  AniComp = new CBTabela_AniComp("Animais", "AniComp", CTabelas.EstabAgr, Animais, RentAgr);
  // The farm sales, subsidy and cost tables take LocalAgr (built earlier), Animais and RentAgr,
  // with null in the sixth slot; the tourism tables below swap this pattern.
  VendasAgr = new CBTabela_VendasAgr("RentAgr1", "VendasAgr", CTabelas.EstabAgr, LocalAgr, Animais, null, RentAgr);
  SubsidAgr = new CBTabela_SubsidAgr("RentAgr1", "SubsidAgr", CTabelas.EstabAgr, LocalAgr, Animais, null, RentAgr);
  CustosAgr = new CBTabela_CustosAgr("RentAgr1", "CustosAgr", CTabelas.EstabAgr, LocalAgr, Animais, null, RentAgr);
  MaoDeObra = new CBTabela_MaoDeObra("RentAgr1", "MaoDeObra");
  RentText = new CBRegisto_RentText("RentAgr2", "RentText");
  ProdJAgr = new CBTabela_ProdJAgr();
  ProdJTur = new CBTabela_ProdJTur();
  // RentJovem and AniJovem come before the tables that take them as arguments.
  RentJovem = new CBTabela_RentAgr("RentJovem", "RentJovem", CTabelas.RentJovem);
  AniJovem = new CBTabela_Animais("AniJovem", "AniJovem", CTabelas.EstJovem);
  AniJComp = new CBTabela_AniComp("AniJovem", "AniJComp", CTabelas.EstJovem, AniJovem, RentJovem);
  AniJAlim = new CBTabela_AniAlim("AniJovem", "AniJAlim", CTabelas.AniAlim, RentJovem);
  VendasJAgr = new CBTabela_VendasAgr("RentJAgr", "VendasJAgr", CTabelas.EstJovem, LocJovem, AniJovem, null, RentJovem);
  SubsidJAgr = new CBTabela_SubsidAgr("RentJAgr", "SubsidJAgr", CTabelas.EstJovem, LocJovem, AniJovem, null, RentJovem);
  CustosJAgr = new CBTabela_CustosAgr("RentJAgr", "CustosJAgr", CTabelas.EstJovem, LocJovem, AniJovem, null, RentJovem);
  // The tourism tables pass null for the land and animal tables and LocJovem in the sixth slot
  // instead.
  VendasJTur = new CBTabela_VendasAgr("RentJTur", "VendasJTur", CTabelas.EstJovem, null, null, LocJovem, RentJovem);
  CustosJTur = new CBTabela_CustosAgr("RentJTur", "CustosJTur", CTabelas.EstJovem, null, null, LocJovem, RentJovem);
  // vendas e custos do turismo somam-se aos da agricultura na conta de exploração do jovem
  VendasJAgr.par = VendasJTur; VendasJTur.par = VendasJAgr;
  // Each pair points at the other through par, so VendasJAgr/VendasJTur and CustosJAgr/CustosJTur
  // reference one another.
  CustosJAgr.par = CustosJTur; CustosJTur.par = CustosJAgr;
  // RentGest is created before VendasGest, SubsidGest and CustosGest, which receive it.
  RentGest = new CBTabela_RentAgr("RentGest2", "RentGest", CTabelas.RentGest);
  VendasGest = new CBTabela_VendasAgr("RentGest1", "VendasGest", CTabelas.EstabAgr, LocalAgr, Animais, null, RentGest);
  SubsidGest = new CBTabela_SubsidAgr("RentGest1", "SubsidGest", CTabelas.EstabAgr, LocalAgr, Animais, null, RentGest);
  CustosGest = new CBTabela_CustosAgr("RentGest1", "CustosGest", CTabelas.EstabAgr, LocalAgr, Animais, null, RentGest);
  MaoDeGest = new CBTabela_MaoDeObra("RentGest1", "MaoDeGest");
  RentGTxt = new CBRegisto_RentText("RentGest2", "RentGTxt");
  InfResto = new CBRegisto_InfResto();
  InfQInv = new CBRegisto_InfQInv();
  InfProd = new CBRegisto_InfProd();
  RestoAgr = new CBTabela_RestoAgr();
  Variacoes = new CBRegisto_Variacoes();
  VariaProv = new CBTabela_VariaProv();
  VariaCust = new CBTabela_VariaCust();
  ConstrMF = new CBTabela_ConstrMF();
  CultPerm = new CBTabela_CultPerm();
  MaqEquip = new CBTabela_MaqEquip();
  EfectRep = new CBTabela_EfectRep();
  QInvAgr = new CBTabela_QInvAgr();
  Formacao = new CBTabela_Formacao();
  Agricultor = new CBRegisto_Agricultor();
  Doc1 = new CBRegisto_Docs("Doc1", "Doc1", CTabelas.Doc1);
  Doc2 = new CBRegisto_Docs("Doc2", "Doc2", CTabelas.Doc2);
  Doc3 = new CBRegisto_Docs("Doc3", "Doc3", CTabelas.Doc3);
  DocJ = new CBRegisto_Docs("DocJ", "DocJ", CTabelas.DocJ);
  // Built last, once every record and table exists, and given this instance as its handler.
  xml_parser = new XMLParser(this);
}

/**
 * Resets every configurable static to its default, then overrides each one that has a non-null
 * entry in CParseConfig.hconfig, so keys missing from the latest configuration do not keep older
 * values.
 */
static void hconfig() {
  // Default range of candidacy years, used unless "ano_cand_inicial" or "ano_cand_final" is
  // configured.
  CFLib.VLD_ANO_CAND.ano_inicial = 2007;
  CFLib.VLD_ANO_CAND.ano_final = 2013;
  agrupamento = null;
  componente = null;
  extensao = "zip";
  isolada = "zip";
  medida = "";
  ambito = "";
  grupo = "";
  param = "";
  server = SERVER;
  atend = ATEND;
  aviso = null;
  cfg_grupo = null;
  cfg_param = null;
  reconfig = false;
  // A value that is not a whole number makes Integer.parseInt throw NumberFormatException, and
  // hconfig stops at that point.
  if (CParseConfig.hconfig.get("ano_cand_inicial")!=null)
    CFLib.VLD_ANO_CAND.ano_inicial = Integer.parseInt(CParseConfig.hconfig.get("ano_cand_inicial"));
  
  if (CParseConfig.hconfig.get("ano_cand_final")!=null)
    CFLib.VLD_ANO_CAND.ano_final = Integer.parseInt(CParseConfig.hconfig.get("ano_cand_final"));
  
  if (CParseConfig.hconfig.get("agrupamento")!=null)
    agrupamento = CParseConfig.hconfig.get("agrupamento");
  
  if (CParseConfig.hconfig.get("componente")!=null)
    componente = CParseConfig.hconfig.get("componente");
  
  if (CParseConfig.hconfig.get("extensao")!=null)
    extensao = CParseConfig.hconfig.get("extensao");
  
  if (CParseConfig.hconfig.get("isolada")!=null)
    isolada = CParseConfig.hconfig.get("isolada");
  
  if (CParseConfig.hconfig.get("medida")!=null)
    medida = CParseConfig.hconfig.get("medida");
  
  if (CParseConfig.hconfig.get("aviso")!=null)
    aviso = CParseConfig.hconfig.get("aviso");
  
  if (CParseConfig.hconfig.get("server")!=null)
    server = CParseConfig.hconfig.get("server");
  
  if (CParseConfig.hconfig.get("atend")!=null)
    atend = CParseConfig.hconfig.get("atend");
  
  if (CParseConfig.hconfig.get("cfg_grupo")!=null)
    cfg_grupo = CParseConfig.hconfig.get("cfg_grupo");
  
  if (CParseConfig.hconfig.get("cfg_param")!=null)
    cfg_param = CParseConfig.hconfig.get("cfg_param");
  
  if (CParseConfig.hconfig.get("grupo")!=null)
    grupo = CParseConfig.hconfig.get("grupo");
  
  if (CParseConfig.hconfig.get("param")!=null)
    param = CParseConfig.hconfig.get("param");
  
  // Scope string whose characters no_ambito searches; for example, grupo "A" and param "B" give
  // "TAB".
  ambito = "T"+grupo+param;
  
  // Any value other than "S", such as "s" or "N", leaves reconfig false.
  if (CParseConfig.hconfig.get("reconfig")!=null) 
    reconfig = CParseConfig.hconfig.get("reconfig").equals("S");
  
}

/**
 * Reads every static field of CBData by reflection and calls extract on each value that is a
 * CBRegisto; non-record fields and null values are skipped.
 */
static void extract() {
  Field[] fld = CBData.class.getDeclaredFields();
  for (int i=0; i<fld.length; i++){
    try {
      // Field.get(null) needs a static field; any exception per field is ignored, so one failing
      // field does not stop the others.
      Object sf= fld[i].get(null); // null porque é por classe não por objecto
      if (sf instanceof CBRegisto)
        ((CBRegisto)sf).extract();
    } catch (Exception e) {}
  }

}

//################################################################
// Funções de "interface":


static void clearCand() {
  // Clears all pages except the Grupo page.
  clear(false);
}

static void clear() {
  // Clears every loaded page, the Grupo page included.
  clear(true);
}
    
static void clear(boolean all) {
  // Header values return to their empty state before the pages are cleared.
  exportado = "0";
  T_subst = "";
  T = "";
  // Ends any table edit first, so no table is still in edit mode while its page is cleared.
  stop_editing();
  for (int i=0; i<fmeFrame.Load.size(); i++) {
    fmePagina f = fmeFrame.Load.elementAt(i);
    // With all false, only the page whose frame is Grupo.PAG is kept.
    if (all || f.frame!=Grupo.PAG) {
      f.frame.clear_page();
	}
  }
  // A cleared form starts out unmodified.
  resetDirty();
}

static void before_open() {
  // Marks the start of reading a file; after_open clears the flag.
  reading_xml = true;
}

static void after_open() {
  reading_xml = false;
  // Warns when the file comes from a later version, before the tables run their own after_open.
  compara_vs();
  // An empty exportado from the file is stored as "0", the same value clear sets.
  if (exportado.equals(""))
    exportado = "0";
  // Gives each static field holding a CBTabela its after_open call, using the same reflection
  // pattern as extract.
  Field[] fld = CBData.class.getDeclaredFields();
  for (int i=0; i<fld.length; i++){
    try {
      Object sf= fld[i].get(null); // null porque é por classe não por objecto
      if (sf instanceof CBTabela)
        ((CBTabela)sf).after_open();
    } catch (Exception e) {}
  }
  // Values just loaded do not count as unsaved changes.
  resetDirty();
}

static void compara_vs() {
  // String.compareTo compares character by character, so for example vs_lida "1.03" against "1.02"
  // is greater and shows the warning, while an equal or lower value shows nothing.
  if (vs_lida.compareTo(vs)>0) {
    String msg = "O ficheiro de pedido de apoio que abriu é de uma versão posterior ("
               +vs_lida+") à do formulário ("+vs+").\nPoderão ocorrer alguns problemas!";
    JOptionPane.showMessageDialog(null, msg, "Aviso", JOptionPane.WARNING_MESSAGE);
  }
}

//################################################################
public String xmlPrint() {
  // Builds the Header element by concatenation; the page tag comes from fmeFrame.Paginas.
  String xml = "\n<Header>\n";
  xml += "<vs>"+vs+"</vs>\n";
  xml += "<medida>"+medida+"</medida>\n";
  xml += "<componente>"+componente+"</componente>\n";
  xml += "<pagina>"+fmeFrame.Paginas.getTag()+"</pagina>\n";
  
  // exportado, T_subst and T are written only while Grupo has not started, matching the same check
  // in xmlValue.
  if(!Grupo.started) {
    xml += "<exportado>"+exportado+"</exportado>\n";
    xml += "<T_subst>"+T_subst+"</T_subst>\n";
    xml += "<T>"+T+"</T>\n";
  }
  xml += "</Header>\n";
  return xml;
}

public void xmlValue(String path, String tag, String v) {
  // Called with each parsed header value; the tag alone selects the target, and the path is not
  // used.
  if (tag.equals("vs")) {
    vs_lida = v;
  }
  if (tag.equals("medida")) {
    medida = v;
  }
  if (tag.equals("pagina")) {
    pagina = v;
  }
  // While Grupo has started, these three tags in a file are ignored, leaving the current values
  // unchanged.
  if (!Grupo.started) {
    if (tag.equals("exportado"))
      exportado=v;
    if (tag.equals("T_subst"))
      T_subst=v;
    if (tag.equals("T"))
      T=v;
  }
}

/**
 * Stops editing in each static CBTabela field, then cancels any field edit CHCampo_InputVerifier
 * still tracks.
 */
static void stop_editing() {
  Field[] fld = CBData.class.getDeclaredFields();
  for (int i=0; i<fld.length; i++) {
    try {
	  Object bf = fld[i].get(null);
      if (bf instanceof CBTabela)
        ((CBTabela)bf).stop_editing();
    } catch (Exception e) {}
  }
  // Runs after the table loop, so a field edit that stayed open is cancelled, not committed.
  if (CHCampo_InputVerifier.editing!=null) {
    CHCampo_InputVerifier.editing.cancel_editing();
  }
}
//################################################################
// Auxiliares:

// retorna verdadeiro se algum dos caracteres de ref existir no âmbito actual
static boolean no_ambito(String ref) {
  // Returns true on the first character of ref found in ambito; for example, with ambito "TAB",
  // ref "XB" gives true and "XY" gives false; an empty ref gives false.
  for(int i=0; i<ref.length(); i++)
    if (ambito.indexOf(ref.charAt(i))>=0)
      return true;
  return false;
}

// força actualização dos anos envolvidos nos quadros:

static int anoInd = -1;
/**
 * Like anoInd, starts at -1 and holds the clamped start year after on_update_proj_agr runs.
 */
static int anoAgr = -1;
  
/**
 * Example: start 2010 allows cruise years up to 2019; a later value is pulled back to 2019.
 */
final static int MAX_ANO_CRUZ = 10; // ano inicial a ano cruzeiro
final static int MIN_ANO_CRUZ = 1;  // ano inicial a ano cruzeiro
/**
 * Example: start 2010 allows end years up to 2015.
 */
final static int MAX_ANO_INV = 6;  // ano inicial a ano final do investimento
final static int MIN_ANO_INV = 1;  // ano inicial a ano final do investimento

/**
 * The start year may be at most two years after the analysis year.
 */
final static int MAX_DR_DIF = 2;  // exercício de análise a início do projecto
final static int MAX_DR_CRUZ = 12;

/**
 * Turns the project's dates into year ranges for the industry tables, clamps them to the limits
 * above, passes them to each table, then refreshes the derived financing rows.
 */
static void on_update_proj_ind() {	
  if (!ProjInd.started) return;
  String inicio = ProjInd.getByName("data_inicio").v; 
  // Only the first four characters are kept as the year, for example "2010-03" becomes "2010";
  // shorter text is treated as unset below.
  if (inicio.length()>=4) inicio = inicio.substring(0, 4);

  String termo = ProjInd.getByName("data_fim").v; 
  if (termo.length()>=4) termo = termo.substring(0, 4);

  String cruz = ProjInd.getByName("ano_cruz").v; // pode não ter ainda sido preenchido
  
  String balf  = ""; 
  boolean inter = false; // bal_intercalar
  // Without AutoFin, the balance year defaults to the year before the start year, or "" if there
  // is no start year.
  if (!AutoFin.started) {
    balf  = inicio.length()==4 ? Integer.toString(Integer.parseInt(inicio)- 1) : ""; 
  }
  else {
    // Interim balance is on only when the field is exactly "1".
    inter = AutoFin.getByName("bal_intercalar").v.equals("1");
    balf  = AutoFin.getByName("balanco").v; 
  }
  
  // Candidacy year, the fallback when no start year is given.
  int anoK = (int) DadosGerais.getByName("ano_cand").valueAsDouble();
  int anoI = inicio.length()==4 ? Integer.parseInt(inicio) : anoK;
  int anoF = termo.length()==4  ? Integer.parseInt(termo)  : anoI+1;
  // Analysis year is the year after the balance year; for example, balance 2008 gives anoA 2009. A
  // four-character value that is not digits makes parseInt throw.
  int anoA = balf.length()==4   ? Integer.parseInt(balf)+1 : anoK;
  // anoB is the project start year. Example: anoK=2008, inicio 2009, no termo, no AutoFin:
  // anoI=2009, anoF=2010, anoA=2009, anoB=2009, anoC=2012.
  int anoB = anoI;
  int anoC = cruz.length()==4  ? Integer.parseInt(cruz)  : anoB+3;

  // Overrides the analysis year for this one combination of start and candidacy years only.
  if (anoI==2007 && anoK==2008) anoA = 2008; // A=2008 fixo para este caso
  
  // Keeps anoB within anoA..anoA+2. Example: anoA=2009, anoI=2014 gives anoB=2011.
  if (anoB<anoA)                anoB = anoA;   // Início Projecto >= Exercício de Analise
  if (anoB-anoA>MAX_DR_DIF)     anoB = anoA + MAX_DR_DIF; // Início Projecto <= Exercício de Analise + 2

  // The cruise clamp uses anoB after it has been adjusted, so example anoB 2011 with cruise 2025
  // gives anoC 2020.
  if (anoC-anoB>=MAX_ANO_CRUZ)  anoC = anoB + MAX_ANO_CRUZ - 1;   // Cruzeiro < Início Projecto + 10
  // The end year is clamped relative to anoI, not anoB; for example, anoI 2010 and termo 2020 give
  // anoF 2015.
  if (anoF-anoI>=MAX_ANO_INV)   anoF = anoI + MAX_ANO_INV - 1; // Fim Projecto < Inicio Projecto + 6
  // Because MIN_ANO_CRUZ is 1, a cruise year before the start becomes the start year itself; the
  // same holds for the end year below.
  if (anoC<anoB)                anoC = anoB + MIN_ANO_CRUZ - 1;  // Cruzeiro >= Início Projecto
  if (anoF<anoI)                anoF = anoI + MIN_ANO_INV - 1;  // Fim Projecto >= Início Projecto

  // Stores the clamped start year in anoInd.
  anoInd = anoB;
  
  // Financing uses the unclamped start year anoI and the end year; the balance uses the analysis
  // year, and the operating tables use anoB to anoC.
  FinancInd.on_update_limites(anoI, anoF);

  Balanco.on_update_limites(anoA, inter);
  DemoRes.on_update_limites(anoA, inter, anoC);
  
  VendasProd.on_update_limites(anoB, anoC);
  PrestServ.on_update_limites(anoB, anoC);
  CMPC.on_update_limites(anoB, anoC);
  VariaProv.on_update_limites(anoB, anoC);
  VariaCust.on_update_limites(anoB, anoC);

  // Runs after the on_update_limites calls, so it reads FinancInd's year range and rows as they
  // stand after them.
  calc_dados_proj_ind();
}

static void calc_dados_proj_ind() {
  // Project totals: the sum of QInv's montante and elegivel columns, or 0 while QInv has not
  // started.
  double total = 0;
  if (QInv.started) total += QInv.getSum("montante");
  ProjInd.getByName("investimento").setStringValue(_lib.to_string(total));

  double eleg = 0;
  if (QInv.started) eleg += QInv.getSum("elegivel");
  ProjInd.getByName("elegivel").setStringValue(_lib.to_string(eleg));
  
  // Year ano_inicio goes to column 2 and each later year one column further; for example, 2009 to
  // 2011 fill columns 2, 3 and 4.
  for (int ano=FinancInd.ano_inicio, c=2; ano<=FinancInd.ano_fim; ano++, c++) {
    // A negative row index means the table has no such row, so that column is skipped.
    if (FinancInd.investimento>=0) {
      total = 0;
      if (QInv.started) total += QInv.getSum("montante", Integer.toString(ano));
      FinancInd.dados.elementAt(FinancInd.investimento)[c] = _lib.to_string(total);
    }
    if (FinancInd.elegivel>=0) {
      eleg = 0;
      if (QInv.started) eleg += QInv.getSum("elegivel", Integer.toString(ano));
      FinancInd.dados.elementAt(FinancInd.elegivel)[c] = _lib.to_string(eleg);
    }
  }
  // Asks FinancInd to recompute from the rows just written.
  FinancInd.on_update("val_", -1, null, null);
}

/**
 * Does the same for the farm project, but without an analysis year or balance: the start year is
 * both anoI and anoB.
 */
static void on_update_proj_agr() {	
  if (!ProjAgr.started) return;
  String inicio = ProjAgr.getByName("data_inicio").v; 
  if (inicio.length()>=4) inicio = inicio.substring(0, 4);

  String termo = ProjAgr.getByName("data_fim").v; 
  if (termo.length()>=4) termo = termo.substring(0, 4);

  String cruz = ProjAgr.getByName("ano_cruz").v; // pode não ter ainda sido preenchido

  int anoK = (int) DadosGerais.getByName("ano_cand").valueAsDouble();
  int anoI = inicio.length()==4 ? Integer.parseInt(inicio) : anoK;
  // Defaults with no dates: for example, candidacy 2010 gives start 2010, end 2013 and cruise
  // 2014.
  int anoF = termo.length()==4  ? Integer.parseInt(termo)  : anoI+3;
  int anoB = anoI; // Agricultura é assim
  int anoC = cruz.length()==4   ? Integer.parseInt(cruz)   : anoI+4;

  if (anoC-anoB>=MAX_ANO_CRUZ)  anoC = anoB + MAX_ANO_CRUZ - 1;   // Cruzeiro < Início Projecto + 10
  if (anoF-anoI>=MAX_ANO_INV)   anoF = anoI + MAX_ANO_INV - 1; // Fim Projecto < Inicio Projecto + 6
  if (anoC<anoB)                anoC = anoB + MIN_ANO_CRUZ - 1;  // Cruzeiro >= Início Projecto
  if (anoF<anoI)                anoF = anoI + MIN_ANO_INV - 1;  // Fim Projecto >= Início Projecto

  // Clamped start year, kept in anoAgr.
  anoAgr = anoB; 
  
  // The farm and management result tables share the same anoB..anoC range.
  FinancAgr.on_update_limites(anoI, anoF);
  
  Animais.on_update_limites(anoB, anoC);
  AniComp.on_update_limites(anoB, anoC);
  
  ProdAgr.on_update_limites(anoB, anoC);

  VendasAgr.on_update_limites(anoB, anoC);
  SubsidAgr.on_update_limites(anoB, anoC);
  CustosAgr.on_update_limites(anoB, anoC);
  MaoDeObra.on_update_limites(anoB, anoC);
  RentAgr.on_update_limites(anoB, anoC);

  VendasGest.on_update_limites(anoB, anoC);
  SubsidGest.on_update_limites(anoB, anoC);
  CustosGest.on_update_limites(anoB, anoC);
  MaoDeGest.on_update_limites(anoB, anoC);
  RentGest.on_update_limites(anoB, anoC);
  
  // Refills FinancAgr's derived rows after the limits are set, in the same order as the industry
  // path.
  calc_dados_proj_agr();
}
    
/**
 * Same computation as calc_dados_proj_ind, using QInvAgr, ProjAgr and FinancAgr.
 */
static void calc_dados_proj_agr() {
  double total = 0;
  if (QInvAgr.started) total += QInvAgr.getSum("montante");
  ProjAgr.getByName("investimento").setStringValue(_lib.to_string(total));

  double eleg = 0;
  if (QInvAgr.started) eleg += QInvAgr.getSum("elegivel");
  ProjAgr.getByName("elegivel").setStringValue(_lib.to_string(eleg));

  for (int ano=FinancAgr.ano_inicio, c=2; ano<=FinancAgr.ano_fim; ano++, c++) {
    if (FinancAgr.investimento>=0) {
      total = 0;
      if (QInvAgr.started) total += QInvAgr.getSum("montante", Integer.toString(ano));
      FinancAgr.dados.elementAt(FinancAgr.investimento)[c] = _lib.to_string(total);
    }
    if (FinancAgr.elegivel>=0) {
      eleg = 0;
      if (QInvAgr.started) eleg += QInvAgr.getSum("elegivel", Integer.toString(ano));
      FinancAgr.dados.elementAt(FinancAgr.elegivel)[c] = _lib.to_string(eleg);
    }
  }
  FinancAgr.on_update("val_", -1, null, null);
}
    
/**
 * For the young-farmer module the window is fixed to the candidacy year plus four; for example,
 * candidacy 2010 gives 2010 to 2014 for both financing and operating tables.
 */
static void on_update_pro_jovem() {	
  // Nothing happens until LocJovem has started.
  if (!LocJovem.started) return;

  int anoK = (int) DadosGerais.getByName("ano_cand").valueAsDouble();
  int anoI = anoK;
  int anoF = anoK+4;
  int anoB = anoK;
  int anoC = anoK+4;

  // With these fixed offsets of 4, none of the clamps changes a value, since 4 is below both 6 and
  // 10.
  if (anoC-anoB>=MAX_ANO_CRUZ)  anoC = anoB + MAX_ANO_CRUZ - 1;   // Cruzeiro < Início Projecto + 10
  if (anoF-anoI>=MAX_ANO_INV)   anoF = anoI + MAX_ANO_INV - 1; // Fim Projecto < Inicio Projecto + 6
  if (anoC<anoB)                anoC = anoB + MIN_ANO_CRUZ - 1;  // Cruzeiro >= Início Projecto
  if (anoF<anoI)                anoF = anoI + MIN_ANO_INV - 1;  // Fim Projecto >= Início Projecto

  FinaJovem.on_update_limites(anoI, anoF);

  MaoJovem.on_update_limites(anoB, anoC);

  AniJovem.on_update_limites(anoB, anoC);
  AniJComp.on_update_limites(anoB, anoC);
  AniJAlim.on_update_limites(anoB, anoC);
  
  RentJovem.on_update_limites(anoB, anoC);
  ProdJAgr.on_update_limites(anoB, anoC);
  ProdJTur.on_update_limites(anoB, anoC);
  VendasJAgr.on_update_limites(anoB, anoC);
  SubsidJAgr.on_update_limites(anoB, anoC);
  CustosJAgr.on_update_limites(anoB, anoC);
  VendasJTur.on_update_limites(anoB, anoC);
  CustosJTur.on_update_limites(anoB, anoC);
    
  // Refreshes FinaJovem's derived rows after the ranges are set.
  calc_dados_pro_jovem();
}
    
/**
 * Fills only the per-year investment and eligible rows of FinaJovem from QIJovem; unlike the other
 * two paths, no project total is written.
 */
static void calc_dados_pro_jovem() {
  for (int ano=FinaJovem.ano_inicio, c=2; ano<=FinaJovem.ano_fim; ano++, c++) {
    if (FinaJovem.investimento>=0) {
      double total = 0;
      if (QIJovem.started) total += QIJovem.getSum("montante", Integer.toString(ano));
      FinaJovem.dados.elementAt(FinaJovem.investimento)[c] = _lib.to_string(total);
    }
    if (FinaJovem.elegivel>=0) {
      double eleg = 0;
      if (QIJovem.started) eleg += QIJovem.getSum("elegivel", Integer.toString(ano));
      FinaJovem.dados.elementAt(FinaJovem.elegivel)[c] = _lib.to_string(eleg);
    }
  }
  FinaJovem.on_update("val_", -1, null, null);
}

/**
 * Each flag becomes "1" if any started financing table has a row with a nonzero total and the
 * matching account code, and stays "" otherwise; flags found in one table are not reset by
 * another.
 */
static void set_findoc() {
  String instCred = "";
  String socAcc = "";
  String outros = "";

  if (FinancInd.started) {
    int c = FinancInd.getColIndex("conta");
    int t = FinancInd.getColIndex("total");
    for (int i=0; i<FinancInd.dados.size(); i++) {
      String row[] = FinancInd.dados.elementAt(i);
      // Rows with a total of 0 are skipped, so a code counts only when it carries an amount.
      if (_lib.to_double(row[t])==0) continue;
      if (row[c].equals("0401")) instCred = "1";
      if (row[c].equals("0403")) socAcc = "1";
      if (row[c].equals("0499")) outros = "1";
    }
  }
  if (FinancAgr.started) {
    int c = FinancAgr.getColIndex("conta");
    int t = FinancAgr.getColIndex("total");
    for (int i=0; i<FinancAgr.dados.size(); i++) {
      String row[] = FinancAgr.dados.elementAt(i);
      if (_lib.to_double(row[t])==0) continue;
      if (row[c].equals("0401")) instCred = "1";
      if (row[c].equals("0403")) socAcc = "1";
      if (row[c].equals("0499")) outros = "1";
    }
  }
  if (FinaJovem.started) {
    int c = FinaJovem.getColIndex("conta");
    int t = FinaJovem.getColIndex("total");
    for (int i=0; i<FinaJovem.dados.size(); i++) {
      String row[] = FinaJovem.dados.elementAt(i);
      if (_lib.to_double(row[t])==0) continue;
      if (row[c].equals("0401")) instCred = "1";
      if (row[c].equals("0403")) socAcc = "1";
      if (row[c].equals("0499")) outros = "1";
    }
  }
  // Flags are written only to the document records that have started; DocJ receives two of the
  // three.
  if (Doc2.started) {
    Doc2.getByName("doc_2031").setStringValue(instCred);
    Doc2.getByName("doc_2032").setStringValue(socAcc);
    Doc2.getByName("doc_2033").setStringValue(outros);
  }
  if (DocJ.started) {
    DocJ.getByName("doc_2031").setStringValue(instCred);
    DocJ.getByName("doc_2033").setStringValue(outros);
  }
}

/**
 * Sets one flag per quality code found in the qual_c column of ProdJAgr or ProdJTur, "1" if any
 * row lists it, "" otherwise.
 */
static void set_jqdoc() {
  String qual_mpb = "";
  String qual_igp = "";
  String qual_dop = "";
  String qual_etg = "";

  int q = ProdJAgr.getColIndex("qual_c");
  for (int i=0; i<ProdJAgr.dados.size(); i++) {
    // Wrapping the cell in commas makes each search match a whole comma-separated entry; for
    // example, "MPB,DOP" becomes ",MPB,DOP," and matches ",MPB," and ",DOP," but not ",IGP,".
    String qual = ","+ProdJAgr.dados.elementAt(i)[q]+",";

    if (qual.indexOf(",MPB,")!=-1) qual_mpb = "1";
    if (qual.indexOf(",IGP,")!=-1) qual_igp = "1";
    if (qual.indexOf(",DOP,")!=-1) qual_dop = "1";
    if (qual.indexOf(",ETG,")!=-1) qual_etg = "1";

  }
  q = ProdJTur.getColIndex("qual_c");
  for (int i=0; i<ProdJTur.dados.size(); i++) {
    String qual = ","+ProdJTur.dados.elementAt(i)[q]+",";

    if (qual.indexOf(",MPB,")!=-1) qual_mpb = "1";
    if (qual.indexOf(",IGP,")!=-1) qual_igp = "1";
    if (qual.indexOf(",DOP,")!=-1) qual_dop = "1";
    if (qual.indexOf(",ETG,")!=-1) qual_etg = "1";

  }
  // Flags are written only when DocJ has started; otherwise the result is discarded.
  if (DocJ.started) {
    DocJ.getByName("doc_3212").setStringValue(qual_mpb);
    DocJ.getByName("doc_3232").setStringValue(qual_igp);
    DocJ.getByName("doc_3252").setStringValue(qual_dop);
    DocJ.getByName("doc_3272").setStringValue(qual_etg);
  }
}

/**
 * Works on the selected row of tab: if its geo column is "1" it offers to delete the row's
 * cartography folder, otherwise it asks for a set of files and copies them into a new folder whose
 * name is stored in geo_dir.
 */
static void on_set_geo(final CBTabela tab) {
  
  final int n = tab.handler.j.getSelectedRow();
  final int m = tab.handler.j.getRowCount();
  // No selected row, or a row index past the end, shows a message and stops.
  if (n == -1 || n >= m) {
    JOptionPane.showMessageDialog(null, "Não seleccionou nenhuma linha na tabela!", "Cartografia", JOptionPane.INFORMATION_MESSAGE);
    return;
  }

  try {
    
    // One folder per entry, below the temporary folder, holds the cartography subfolders of every
    // row.
    File folder = new File(fmeMain.TempFolder.getCanonicalPath()+File.separator+fmeMain.entrada); // uma para tudo
    
    String geo_dir = tab.getColValue("geo_dir", n);
    
    // Only the exact value "1" takes the removal path.
    if (tab.getColValue("geo", n).equals("1")) {

      String msg = "Esta entrada tem os seguintes ficheiros:\n";
      if (geo_dir.length()>0) {
        
        File dir = geo_folder(folder, geo_dir);
        // A geo_dir that resolves outside folder gives null, and the list of files is then empty.
        File fs[] = dir!=null ? dir.listFiles() : new File[0];
        for (int i=0; i<fs.length; i++)
          msg += "-  "+fs[i].getName()+"\n";
        
      }
      msg += "Pretende removê-los?";
      Object[] yes_no = {"   Sim   ", "   Não   "};
      // The default button is "Não"; only choosing "Sim" (index 0) continues, and closing the
      // dialog returns -1, which also stops.
      if (JOptionPane.showOptionDialog(null, msg,
        "Confirmação",
        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
        null, yes_no, yes_no[1]) != 0) return; // [0]->sim
        
      if (geo_dir.length()>0) {
        File old = geo_folder(folder, geo_dir);
        // Deletes only a folder that geo_folder accepted as lying inside folder.
        if (old!=null) FileUtil.delete(old);
      }
  
      // Only geo_dir is cleared here; the row's geo value is not changed.
      tab.updateValue("geo_dir", n, "");
      tab.handler.j.repaint();    
  
    }
    else {

      // The chooser opens in the last folder used; it is updated below after a valid selection.
      JFileChooser fc = new JFileChooser(fmeMain.GeoDir);
      fc.setDialogTitle("Seleccione com Ctrl TODOS os ficheiros relacionados");
      fc.addChoosableFileFilter(new GeoFileFilter());
      fc.setMultiSelectionEnabled(true);
  
      if (fc.showOpenDialog(fmeMain.frame) != JFileChooser.APPROVE_OPTION) return;

      // Each extension's index is its bit in v: dbf=1, shp=2, shx=4, sbn=8, sbx=16, dwg=32,
      // dxf=64, dgn=128.
      String valid[] = { "dbf", "shp", "shx", "sbn", "sbx", "dwg", "dxf", "dgn" };
    
      File source[] = fc.getSelectedFiles();
      
      // v guarda um bit por cada tipo de ficheiro seleccionado
      int i;
      int v=0;
      for (i=0; i<source.length; i++) {
        if (source[i].exists()) {
          int p = source[i].getName().lastIndexOf('.');
          // A missing file, a name without a dot or an unknown extension breaks out early, leaving
          // i below source.length, which the check below rejects.
          if (p==-1) break;
          String ext = source[i].getName().substring(p+1).toLowerCase();
          int j;
          for (j=0; j<valid.length && !ext.equals(valid[j]); j++) ;
          if (j==valid.length) break;
          v |= (int) Math.pow(2, j);
        }
        else
          break;
      }
      
      // The number of files must equal the number of distinct types, so a repeated type fails.
      // Accepted sets: dbf+shp+shx (3 files, 7), those plus sbn+sbx (5, 31), or dbf with one of
      // dwg (33), dxf (65) or dgn (129).
      if (i<source.length ||
          !((i==3 && v==7) || (i==5 && v==31) || (i==2 && v==33) || (i==2 && v==65) || (i==2 && v==129)))
      {
        JOptionPane.showMessageDialog(null, "Por favor seleccione com Ctrl TODOS os ficheiros\nrelacionados, dos tipos esperados. Obrigado.", "Cartografia", JOptionPane.ERROR_MESSAGE);
        return;
      }
      
      // Remembers the selection's folder for the next chooser.
      fmeMain.GeoDir = source[0].getParentFile();
  
      // Domiciliação ficheiro temporário:
          
      if (!folder.exists()) folder.mkdir();
  
      // Verificar se JÁ EXISTIAM ficheiros (remover):
      if (geo_dir.length()>0) {
        // Any earlier folder of this row is deleted and geo_dir cleared before the new copy, so a
        // failure later leaves the row with no folder rather than a stale one.
        File old = geo_folder(folder, geo_dir);
        if (old!=null) FileUtil.delete(old);
        tab.updateValue("geo_dir", n, "");
      }
  
      // Copiar todos os ficheiros seleccionados para uma pasta nova:
      File dir = File.createTempFile("geo", "", folder);
      // createTempFile reserves a unique name as a file; deleting it and making a directory with
      // that name gives a new unique folder, and either step failing goes to the error dialog.
      if (!dir.delete()) throw new IOException();
      if (!dir.mkdir()) throw new IOException();
  
      // Files keep their own names inside the new folder.
      for (i=0; i<source.length; i++)
        FileUtil.copyFile(source[i], new File(dir.getCanonicalPath()+File.separator+source[i].getName()));
  
      // Only the folder name is stored; later calls resolve it against the entry folder through
      // geo_folder.
      tab.updateValue("geo_dir", n, dir.getName());
      tab.handler.j.repaint();
    
    }

  }
  catch (Exception e) {
    // Any I/O or other failure is printed and reported in one generic dialog; steps already done
    // stay done.
    e.printStackTrace();
    JOptionPane.showMessageDialog(null, "Ocorreu um erro ao tratar os ficheiros de cartografia.", "Cartografia", JOptionPane.ERROR_MESSAGE);
  }
  
}

/**
 * Deletes the cartography folder of each row in tab that has a geo_dir, without changing the table
 * values.
 */
static void clear_geo(CBTabela tab) {
  // Without a temporary folder or entry name there is no folder to resolve, so nothing is deleted.
  if (fmeMain.TempFolder==null) return;
  if (fmeMain.entrada==null) return;
  
  try {
    File folder = new File(fmeMain.TempFolder.getCanonicalPath()+File.separator+fmeMain.entrada); // uma para tudo
    for (int n=0; n<tab.dados.size(); n++) {
      String geo_dir = tab.getColValue("geo_dir", n);
      if (geo_dir.length()>0) {
        File old = geo_folder(folder, geo_dir);
        if (old!=null) FileUtil.delete(old);
      }
    }
  }
  catch (Exception e) { e.printStackTrace(); }
}

// pasta de cartografia dentro de folder, ou null se geo_dir indicar outro local
private static File geo_folder(File folder, String geo_dir) throws IOException {
  // Both paths are canonical, so ".." segments and links are resolved before the check.
  String base = folder.getCanonicalPath();
  File dir = new File(base+File.separator+geo_dir).getCanonicalFile();
  // The separator on the prefix stops a sibling such as "/t/E2" from passing as inside "/t/E". For
  // example, with base "/t/E", geo_dir "geo1" gives "/t/E/geo1", which is returned, while "../F"
  // gives "/t/F" and the result is null.
  String prefix = base.endsWith(File.separator) ? base : base+File.separator;
  return dir.getPath().startsWith(prefix) ? dir : null;
}
  
} // eof
