/*
 * Gathers the client's fixed values as public static final fields: combo-box contents, mission and
 * instrument codes, cache key prefixes, help targets, resource paths, menu and dialog texts,
 * formats and panel layouts. Nothing is computed on request. Every field is set once, in textual
 * order, when the class is first initialised, so a field built from another non-literal field
 * depends on that order. Several arrays are paired by position, such as the mission codes and
 * their display labels, and edits must keep them aligned. The arrays, lists, formats and layouts
 * are single mutable objects shared by every caller.
 */
package esac.archive.epsa.cl.ui.helper;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.geometry.coordinatesystems.Angle;
import esac.archive.epsa.common.model.DownloadType;

import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * Every member is static, so callers read the values through the class name and need no instance.
 */
public class Constants {

	public static final String ORIGIN = "UI";
	public static final String ARCHIVE_NAME = "PSA";
	public static final String EPSA_LOGGER = "esac.archive";
	public static final double RATIO = 1.168;
	
	/**
	 * Each is boxed with new Integer, which always creates a distinct object. Compare these with
	 * equals or by unboxing, because == against another Integer holding 1000 compares references
	 * and gives false.
	 */
	public static final Integer MAXIMUM_COUNTER_VIEW = new Integer(1000);
	public static final Integer MINIMUM_COUNTER_VIEW = new Integer(1);
	
	/**
	 * The same "All" string also heads MISSIONS and MISSIONS_TO_SHOW, so the default combo and the
	 * mission combo share their first entry.
	 */
	public static final String DEF_COMBO_VALUE = "All";
	/**
	 * final fixes only the array reference, so any caller can still reassign an element of these
	 * public arrays and every other reader would see the change. Treat their contents as
	 * read-only.
	 */
	public static final String[] DEF_COMBO = { DEF_COMBO_VALUE };
	public static final String[] ASCENDING_COMBO = { "Ascending",
			"Descending" };

	public static final String GUEST_USER = "guest";
	/**
	 * Equal to the first entry of ASCENDING_COMBO, so comparing a selected item with it by equals
	 * tells ascending from descending.
	 */
	public static final String ASCENDING = "Ascending";
	public static final String SERIALIZING_SEP = ",";

	/**
	 * Held as a float of 1e9, which float represents exactly. A long byte count compared with it
	 * is widened to float, and counts above 2^24 can round to the nearest representable value. The
	 * 1.0 in QUERY_LIMIT_EXCEEDED_MSG is a separate literal, so changing this limit leaves that
	 * message unchanged.
	 */
	public static final float QUERY_SIZE_LIMIT = 1000000000; // bytes = 1.0 GB 
	public static final String TAR_COMPRESSION_TYPE = "TAR";
	
	/**
	 * Arrays.asList returns a fixed-size list backed by the array. set is allowed and is seen by
	 * every user of this shared list, while add and remove throw UnsupportedOperationException.
	 * The entries are DownloadType strings, with the dataset type first and ALL last.
	 */
	public static final List<String> DATASET_DOWNLOAD_DEF_COMBO = Arrays
			.asList(new String[] { DownloadType.DATASET.getType(),
					DownloadType.DOCUMENTATION.getType(),
					DownloadType.SOFTWARE.getType(),
					DownloadType.ALL.getType() });

	/**
	 * Same layout as DATASET_DOWNLOAD_DEF_COMBO except that the first entry is the product type.
	 * The last three entries are the same in both lists.
	 */
	public static final List<String> PRODUCT_DOWNLOAD_DEF_COMBO = Arrays
			.asList(new String[] { DownloadType.PRODUCT.getType(),
					DownloadType.DOCUMENTATION.getType(),
					DownloadType.SOFTWARE.getType(),
					DownloadType.ALL.getType()  });

	/**
	 * Uses the enum constant names, so each entry converts back to a unit with Angle.Unit.valueOf.
	 * Renaming a constant in Angle.Unit changes these strings as well.
	 */
	public static final String[] RADIUS_UNIT_COMBO = { 
		Angle.Unit.ARCMINUTES.name(),
		Angle.Unit.ARCSECONDS.name(),
		Angle.Unit.DEGREES.name() };
	/**
	 * Equal to the first entry of RADIUS_UNIT_COMBO, so the default unit is the first one listed.
	 */
	public static final String DEFAULT_RADIUS_UNIT = Angle.Unit.ARCMINUTES.name();

	/**
	 * Negative, so it lies outside every index an array or list can have.
	 */
	public static final int INI_SESSION_VALUE = -1;
	public static final Integer DEFAULT_PAGE_SIZE = new Integer(25);
	public static final Integer DEFAULT_PAGE_NUMBER = new Integer(1);
	/**
	 * Built from DEFAULT_PAGE_NUMBER and DEFAULT_PAGE_SIZE, which are Integer objects rather than
	 * compile-time constants. They must stay declared above this line: static fields initialise in
	 * textual order, and declared below they would still be null when this constructor runs. One
	 * PaginationQB instance, page 1 with 25 rows, is shared by every reader of DEF_PAGINATION.
	 */
	public static final PaginationQB DEF_PAGINATION = new PaginationQB(
			Constants.DEFAULT_PAGE_NUMBER, Constants.DEFAULT_PAGE_SIZE);

	/*
	 * Target Archive comboBox data values and display labels
	 */
	public static final String MARS_EXPRESS = "MARS EXPRESS";
	public static final String MARS_EXPRESS_TO_SHOW = "Mars Express";
	public static final String GIOTTO = "GIOTTO";
	public static final String GIOTTO_TO_SHOW = "Giotto";
	public static final String HUBBLE = "HST";
	public static final String HUBBLE_TO_SHOW = "Hubble";
	public static final String SMART1 = "SMALL MISSIONS FOR ADVANCED RESEARCH AND TECHNOLOGY";
	public static final String SMART1_TO_SHOW = "Smart1";
	public static final String EARTH = "EARTH";
	public static final String EARTH_TO_SHOW = "Earth";
	public static final String HUYGENS = "CASSINI-HUYGENS";
	public static final String HUYGENS_TO_SHOW = "Huygens";
	public static final String ROSETTA = "INTERNATIONAL ROSETTA MISSION";
	public static final String ROSETTA_TO_SHOW = "Rosetta";
	public static final String VENUS_EXPRESS = "VENUS EXPRESS";
	public static final String VENUS_EXPRESS_TO_SHOW = "Venus Express";
	
	/**
	 * MISSIONS and MISSIONS_TO_SHOW are parallel: index i of one is the label for index i of the
	 * other. For example, index 3 holds HST in MISSIONS and Hubble in MISSIONS_TO_SHOW. Adding,
	 * removing or reordering a mission must happen at the same position in both arrays, or values
	 * and labels fall out of step.
	 */
	public static final String[] MISSIONS = { 
		DEF_COMBO_VALUE, 
		MARS_EXPRESS, 
		EARTH,  
		HUBBLE, 
		SMART1, 
		GIOTTO, 
		HUYGENS, 
		ROSETTA,
		VENUS_EXPRESS
		};
	public static final String[] MISSIONS_TO_SHOW = { 
		DEF_COMBO_VALUE, 
		MARS_EXPRESS_TO_SHOW, 
		EARTH_TO_SHOW, 
		HUBBLE_TO_SHOW, 
		SMART1_TO_SHOW, 
		GIOTTO_TO_SHOW, 
		HUYGENS_TO_SHOW, 
		ROSETTA_TO_SHOW, 
		VENUS_EXPRESS_TO_SHOW 
		};

	public static final String MARS_BODY = "Mars";

	/*
	 * Instrument names
	 */
	public static final String INST_ASPERA = "ASPERA-3";
	public static final String INST_HRSC = "HRSC";
	public static final String INST_MARS = "MRS";
	public static final String INST_MARSIS = "MARSIS";
	public static final String INST_OMEGA = "OMEGA";
	public static final String INST_OSINAC = "OSINAC";
	public static final String INST_OSIWAC = "OSIWAC";
	public static final String INST_SPICAM = "SPICAM";
	public static final String INST_SREM = "SREM";
	public static final String INST_SPICE = "SPICE";

	public static final String INST_ALICE = "ALICE";
	public static final String INST_CONSERT = "CONSERT";
	public static final String INST_COSIMA = "COSIMA";
	public static final String INST_GIADA = "GIADA";
	public static final String INST_MIDAS = "MIDAS";
	public static final String INST_MIRO = "MIRO";
	public static final String INST_ROSINA = "ROSINA";
	public static final String INST_RPCICA = "RPCICA";
	public static final String INST_RPCIES = "RPCIES";
	public static final String INST_RPCLAP = "RPCLAP";
	public static final String INST_RPCMAG = "RPCMAG";
	public static final String INST_RPCMIP = "RPCMIP";
	public static final String INST_RSI = "RSI";
	public static final String INST_VIRTIS = "VIRTIS";

	public static final String GROUP_INST_OSIRIS = "OSIRIS";
	public static final String GROUP_INST_RPC = "RPC";
	public static final String GROUP_ORBITER = "ORBITER";
	public static final String GROUP_LANDER = "LANDER";

	/**
	 * Some instrument values repeat across groups: INST_VEX_VIRTIS equals INST_VIRTIS and
	 * INST_VEX_MAG equals INST_MAG. A bare instrument string therefore cannot tell these apart,
	 * and the mission has to be known alongside it. INST_VEX_ASPERA is ASPERA, which differs from
	 * INST_ASPERA's ASPERA-3. INST_SPICE is a single value, while the help targets split it into
	 * mars.spice, rosetta.spice and vex.spice.
	 */
	public static final String INST_VEX_ASPERA = "ASPERA";
	public static final String INST_VEX_MAG = "MAG";
	public static final String INST_SPICAV = "SPICAV";
	public static final String INST_SPICAV_SOIR = "SPICAV_SOIR";
	public static final String INST_VERA = "VERA";
	public static final String INST_VEX_VIRTIS = "VIRTIS";
	public static final String INST_VMC = "VMC";

	public static final String INST_ACP = "ACP";
	public static final String INST_DISR = "DISR";
	public static final String INST_DWE = "DWE";
	public static final String INST_DTWG = "DTWG";
	public static final String INST_GCMS = "GCMS";
	public static final String INST_HASI = "HASI";
	public static final String INST_HK = "HK";
	public static final String INST_SSP = "SSP";

	public static final String INST_DID = "DID";
	public static final String INST_GRE = "GRE";
	public static final String INST_HMC = "HMC";
	public static final String INST_IMS = "IMS";
	public static final String INST_MAG = "MAG";
	public static final String INST_OPE = "OPE";
	public static final String INST_PIA = "PIA";

	public static final String INST_AMIE = "AMIE";
	public static final String INST_DCIXS = "D-CIXS";
	public static final String INST_EPDP = "EPDP";
	public static final String INST_RSIS = "RSIS";
	public static final String INST_SIR = "SIR";
	public static final String INST_SPEDE = "SPEDE";
	public static final String INST_XSM = "XSM";

	
	/**
	 * These two are declared as Object although they hold strings, so they cannot be passed where
	 * a String is required without a cast or toString. The String-typed prefixes below can. Every
	 * cache prefix here ends in an underscore.
	 */
	public static final Object CACHE_EXPOSURE_POSTCARDS_RETRIEVAL = "postCardsExposure_";
	public static final Object CACHE_PRODUCT_POSTCARDS_RETRIEVAL = "postCardsProduct_";
	public static final String CACHE_PRODUCT_DETAILS = "productDetails_";
	public static final String CACHE_EARTH_INST_LIST = "earthInstrumentList_";
	public static final String CACHE_COMBO_DATA_MISSION = "comboData_";
	public static final String CACHE_INST_ID_LIST = "instrumentIdList_";
	public static final String CACHE_CATALOG_LIST = "catalogList_";
	public static final String CACHE_REPOSITORY_FILE = "repositoryFile_";
	public static final String CACHE_PRODUCT_REPOSITORY_FILE = "productRepositoryFile_";
	/**
	 * The value reads enhancedDataset_ while the field name says extended. Only the value matters
	 * to any key built from it.
	 */
	public static final String CACHE_EXTENDED_DATASET = "enhancedDataset_";

	/**
	 * Plural, mixed-case labels. DATASET and PRODUCT at the end of the class are upper-case
	 * singular strings, so equals between the two sets is false.
	 */
	public static final String TYPE_DATASETS = "Datasets";
	public static final String TYPE_PRODUCTS = "Products";
	public static final String TYPE_DATASET_CATALOGS = "Dataset Catalogues";
	public static final String TYPE_PRODUCT_LABEL_FILES = "Product Label Files";

	/* Samp Constants */
	public static final String SAMP_ICON_PROPERTY = "samp.icon";
	public static final String SAMP_DOC_PROPERTY = "samp.documentation.url";
	/**
	 * Strings from the SAMP messaging protocol. table.load.votable takes the url, table-id and
	 * name parameters. SAMP_IMAGE_LOAD_FITS, declared among the popup menu texts further down, is
	 * the matching message type for FITS images and pairs with image-id.
	 */
	public static final String SAMP_TABLE_LOAD_VOTABLE = "table.load.votable";
	public static final String SAMP_URL_PARAM = "url";
	public static final String SAMP_TABLE_ID_PARAM = "table-id";
	public static final String SAMP_NAME_PARAM = "name";
	public static final String SAMP_IMAGE_ID_PARAM = "image-id";

	/**
	 * A boxed Double that is unboxed automatically in arithmetic. The code states no unit, so any
	 * calculation must agree with the units of its other operands.
	 */
	public static final Double MARS_RADIUS = 3396.2;
	public static final Double VENUS_RADIUS = 6051.8;

	/* Producer/Consumer variables */
	public static final int PRODUCER_CONSUMER_PAGE_SIZE = 100;
	/**
	 * MAX_SIZE_QUEUE is three times PRODUCER_CONSUMER_PAGE_SIZE (300 = 3 × 100), and changing
	 * either value alters that ratio.
	 */
	public static final int MAX_SIZE_QUEUE = 300;
	public static final int DEF_PRODUCERS_NUMBER = 2;

	/* Help project data */
	public static final String HELPSET_NAME = "EpsaHelp.hs";
	public static final String HELP_ANCHOR = "HelpAnchor";
	public static final String HELP_TOOLBAR_BUTTON_NAME = "helpToolbarButton";

	// Help Targets
	public static final String RESULTS_HELP_TARGET = "search.results";
	/**
	 * Targets follow a prefix.name pattern with the prefixes search, mars, giotto, rosetta,
	 * smart1, vex, earth and huygens. HMC_HELP_TARGET uses giotto although it sits among the Mars
	 * lines. Some IDs mix case, as in search.InstHost and huygens.productId, and an exact string
	 * lookup needs that case kept.
	 */
	public static final String MISSIONS_HELP_TARGET = "search.missions";
	public static final String TARGET_HELP_TARGET = "search.target";
	public static final String INST_HOST_HELP_TARGET = "search.InstHost";
	public static final String REFERENCE_HELP_TARGET = "search.reference";
	public static final String DATASET_ID_HELP_TARGET = "search.datasetid";
	public static final String INSTITUTION_HELP_TARGET = "search.institution";
	public static final String SPCRAFT_HELP_TARGET = "search.spacecraft";
	public static final String MARS_ORBIT_NUMBER_HELP_TARGET = "mars.orbitnumber";
	public static final String MARS_PHASE_HELP_TARGET = "mars.missionphase";
	public static final String HMC_HELP_TARGET = "giotto.hmc";
	public static final String ASPERA_HELP_TARGET = "mars.aspera";
	public static final String HRSC_HELP_TARGET = "mars.hrsc";
	public static final String MARSIS_HELP_TARGET = "mars.marsis";
	public static final String MARS_HELP_TARGET = "mars.mars";
	public static final String OMEGA_HELP_TARGET = "mars.omega";
	public static final String SPICAM_HELP_TARGET = "mars.spicam";
	public static final String MARS_SPICE_HELP_TARGET = "mars.spice";
	public static final String ALICE_HELP_TARGET = "rosetta.alice";
	public static final String CONSERT_HELP_TARGET = "rosetta.consert";
	public static final String COSIMA_HELP_TARGET = "rosetta.cosima";
	public static final String GIADA_HELP_TARGET = "rosetta.giada";
	public static final String MIDAS_HELP_TARGET = "rosetta.midas";
	public static final String MIRO_HELP_TARGET = "rosetta.miro";
	public static final String OSINAC_HELP_TARGET = "rosetta.osinac";
	public static final String OSIWAC_HELP_TARGET = "rosetta.osiwac";
	public static final String ROSINA_HELP_TARGET = "rosetta.rosina";
	public static final String RPCICA_HELP_TARGET = "rosetta.rpcica";
	public static final String RPCIES_HELP_TARGET = "rosetta.rpcies";
	public static final String RPCLAP_HELP_TARGET = "rosetta.rpclap";
	public static final String RPCMAG_HELP_TARGET = "rosetta.rpcmag";
	public static final String RPCMIP_HELP_TARGET = "rosetta.rpcmip";
	public static final String RSI_HELP_TARGET = "rosetta.rsi";
	public static final String ROSETTA_SREM_HELP_TARGET = "rosetta.srem";
	public static final String ROSETTA_SPICE_HELP_TARGET = "rosetta.spice";
	public static final String VIRTIS_HELP_TARGET = "rosetta.virtis";
	public static final String SMART1_AMIE_HELP_TARGET = "smart1.amie";
	public static final String SMART1_DCIXS_HELP_TARGET = "smart1.dcixs";
	public static final String SMART1_EPDP_HELP_TARGET = "smart1.epdp";
	public static final String SMART1_RSIS_HELP_TARGET = "smart1.rsis";
	public static final String SMART1_SIR_HELP_TARGET = "smart1.sir";
	public static final String SMART1_SPEDE_HELP_TARGET = "smart1.spede";
	public static final String SMART1_XSM_HELP_TARGET = "smart1.xsm";
	public static final String SMART1_ORBIT_NUMBER_HELP_TARGET = "smart1.orbitnumber";
	public static final String SMART1_PHASE_HELP_TARGET = "smart1.missionphase";
	public static final String VEX_ASPERA_HELP_TARGET = "vex.aspera";
	public static final String VEX_MAG_HELP_TARGET = "vex.mag";
	public static final String SPICAV_HELP_TARGET = "vex.spicav";
	public static final String SPICAV_SOIR_HELP_TARGET = "vex.spicavsoir";
	public static final String VEX_SPICE_HELP_TARGET = "vex.spice";
	public static final String VERA_HELP_TARGET = "vex.vera";
	public static final String VEX_VIRTIS_HELP_TARGET = "vex.virtis";
	public static final String VMC_HELP_TARGET = "vex.vmc";	
	public static final String EARTH_OBSERVATORY_HELP_TARGET = "earth.observatory";
	public static final String EARTH_OBSERVER_HELP_TARGET = "earth.observer";
	public static final String EARTH_FILTER_HELP_TARGET = "earth.filtername";
	public static final String EARTH_DURATION_HELP_TARGET = "earth.duration";
	public static final String EARTH_AIRMASS_HELP_TARGET = "earth.airmass";
	public static final String GIOTTO_TIME_HELP_TARGET = "giotto.time";
	public static final String GIOTTO_DISTANCE_HELP_TARGET = "giotto.distance";
	public static final String HUYGENS_PRODUCT_ID_HELP_TARGET = "huygens.productId";
	public static final String ROSETTA_MISSION_PHASE_HELP_TARGET = "rosetta.missionphase";
	public static final String VEX_MISSION_PHASE_HELP_TARGET = "vex.missionphase";
	public static final String VEX_ORBIT_NUMBER_HELP_TARGET = "vex.orbitnumber";
	public static final String VEX_SCIENCE_CASE_ID_HELP_TARGET = "vex.sciencecaseid";
	public static final String VEX_SPCRAFT_ALT_HELP_TARGET = "vex.spcraftalt";
	public static final String VEX_SPCRAFT_LAT_HELP_TARGET = "vex.subspcraftlat";
	public static final String VEX_SPCRAFT_LON_HELP_TARGET = "vex.subspcraftlon";

	/*
	 * Resource files and paths
	 */
	public static final String RESOURCE_BASE_NAME = "esac.archive.epsa.cl.ui.resource.";
	/**
	 * The slash form with a leading slash is the absolute path style of Class.getResource.
	 * IMAGES_PATH plus ICON_ACCEPT gives /esac/archive/epsa/cl/ui/resource/image/accept.png.
	 */
	public static final String RESOURCE_PATH = "/esac/archive/epsa/cl/ui/resource/";
	public static final String IMAGES_PATH = RESOURCE_PATH + "image/";
	/**
	 * Built from the dotted RESOURCE_BASE_NAME, the style ResourceBundle base names use, giving
	 * esac.archive.epsa.cl.ui.resource.ErrorMap. Mixing this with the slash form of RESOURCE_PATH
	 * would give a name neither lookup style expects.
	 */
	public static final String ERROR_MAP_PATH = RESOURCE_BASE_NAME
			+ "ErrorMap";
	public static final String MAIN_TOOLBAR_DESCRIPTOR = RESOURCE_PATH
			+ "toolBarDescriptor.xml";

	/**
	 * user.home is read once, at class initialisation, so a later change to that property does not
	 * move these files. Java file APIs accept the forward slash on Windows too. If the property
	 * were absent, string concatenation would produce a path starting with null.
	 */
	public static final String SESSION_FILE = System.getProperty("user.home")
			+ "/.epsaSession";
	public static final String RESULTS_FILE = System.getProperty("user.home")
			+ "/results.xml";
	public static final String DEF_FILE_NAME = "file.txt";

	/* Titles */
	public static final String TITLE_RESULT_DATASETS = "Datasets";
	public static final String TITLE_RESULT_PRODUCTS = "Products";
	/**
	 * The {0} and {1} placeholders follow java.text.MessageFormat syntax. This pattern starts with
	 * a space, so Datasets followed by it with argument 3 gives Datasets #3. A numeric argument is
	 * grouped by locale, so in an English locale 1000 gives #1,000.
	 */
	public static final String RESULT_GENERAL_ID = " #{0}";
	public static final String RESULT_DATASET_PRODUCTS_ID = "Products of Dataset {0}";
	public static final String RESULT_DATASET_ID = "Dataset {0}";
	public static final String RESULT_PRODUCT_ID = "Product {0}";
	public static final String RESULT_CATALOG_FILES_ID = "{0} - Dataset Catalogue"
			+ "s";
	public static final String RESULT_DATA_LABEL_FILES_ID = "{0} - Product Label Files";

	public static final String SEARCH_VIEW = "Search";
	public static final String RESULTS_VIEW = "Results";
	public static final String SHOPPING_BASKET_VIEW = "Shopping Basket";
	public static final String RESULT_DETAILS_VIEW = "Product Details";
	public static final String CONSOLE_VIEW = "Log Console";
	public static final String DETACHED_PRODUCT_DETAILS_VIEW = "Detached Details for Item {0}";
	public static final String HRSC_GEOMETRY_VIEW = "HRSC Geometrical Search";
	public static final String NOTIFICATIONS_VIEW = "New Data Availability Notifications";
	public static final String CONFIG_UI_VIEW = "Config UI";
	public static final String REPORT_VIEW = "Report Panel";
	public static final String CATALOG_VIEWER_VIEW = "Dataset Catalogues Viewer";
	public static final String FILE_VIEWER_VIEW = "Content File Viewer";

	public static final String CATALOG_VIEWER_TITLE_VIEW = "Dataset Catalogue "
			+ "Viewer for {0}";
	/**
	 * Takes two arguments: a.lbl and 12 give Repository File a.lbl (12).
	 */
	public static final String LABEL_FILE_VIEWER_TITLE_VIEW = "Repository Fil"
			+ "e {0} ({1})";

	public static final String DOWNLOAD_TYPE_VIEW = "Choose Download Type";
	public static final String CENTRE_COORD = "Centre Coordinates";
	public static final String NE_COORD = "NE Coordinates";
	public static final String SW_COORD = "SW Coordinates";
	public static final String CONFIRM_OVERWRITE_FILE_TITLE = "File already "
			+ "exists";
	public static final String SAVING_VOTABLE_TITLE = "Saving the VOTable";
	public static final String SEND_VOTABLE_TITLE = "Send Results To";

	public static final String CANCEL_ACTIVE_TASKS = "Canceling active tasks";
	public static final String TABULAR_FORMAT_CHANGE_TITLE = "Changing tabular"
			+ " format";
	/**
	 * The six leading spaces and the >> are part of the patterns and appear in every formatted
	 * title.
	 */
	public static final String INSTR_PANEL_TITLE = "      {0} Instruments Panel";
	public static final String MISSION_PANEL_TITLE = ">> {0} Mission Panel";

	/*
	 * Menu names, mnemonics and accelerators
	 */
	public static final String MENU_FILE_NAME = "File";
	public static final char MENU_FILE_MNEMONIC = 'F';

	public static final String MENU_FILE_ITEM_EXIT_NAME = "Exit";
	public static final char MENU_FILE_ITEM_EXIT_MNEMONIC = 'E';

	public static final String MENU_VIEW_NAME = "View";
	public static final char MENU_VIEW_MNEMONIC = 'V';

	public static final String MENU_VIEW_ITEM_DEFAULT_NAME = "Default View";
	public static final char MENU_VIEW_ITEM_DEFAULT_MNEMONIC = 'O';
	/**
	 * Written in the text format that KeyStroke.getKeyStroke(String) parses, a modifier word then
	 * a key name. Here that means Ctrl+D, and Ctrl+C for the config item below.
	 */
	public static final String MENU_VIEW_ITEM_DEFAULT_ACELERATOR = "control D";

	public static final String MENU_VIEW_ITEM_CONFIG_NAME = "Config UI";
	public static final char MENU_VIEW_ITEM_CONFIG_MNEMONIC = '1';
	public static final String MENU_VIEW_ITEM_CONFIG_ACELERATOR = "control C";

	public static final String MENU_WINDOWS_NAME = "Windows";
	public static final char MENU_WINDOWS_MNEMONIC = 'W';
	/**
	 * Mnemonics need only be unique within one menu level. L is used for Log Console here and for
	 * Login under Actions, and F for File Viewer here and for the File menu itself.
	 */
	public static final String MENU_WINDOWS_ITEM_SEARCH_NAME = "Search";
	public static final char MENU_WINDOWS_ITEM_SEARCH_MNEMONIC = 'S';
	public static final String MENU_WINDOWS_ITEM_RESULTS_NAME = "Results";
	public static final char MENU_WINDOWS_ITEM_RESULTS_MNEMONIC = 'R';
	public static final String MENU_WINDOWS_ITEM_SHOPPING_NAME = "Shopping Basket";
	public static final char MENU_WINDOWS_ITEM_SHOPPING_MNEMONIC = 'B';
	public static final String MENU_WINDOWS_ITEM_LOG_NAME = "Log Console";
	public static final char MENU_WINDOWS_ITEM_LOG_MNEMONIC = 'L';
	public static final String MENU_WINDOWS_ITEM_CAT_VIEWER_NAME = "Catalogue"
			+ " Files Viewer";
	public static final char MENU_WINDOWS_ITEM_CAT_VIEWER_MNEMONIC = 'C';
	public static final String MENU_WINDOWS_ITEM_FILE_VIEWER_NAME = "File Viewer";
	public static final char MENU_WINDOWS_ITEM_FILE_VIEWER_MNEMONIC = 'F';

	public static final String MENU_ACTIONS_NAME = "Actions";
	public static final char MENU_ACTIONS_MNEMONIC = 'A';

	public static final String MENU_ACTIONS_ITEM_LOGIN_NAME = "Login";
	public static final char MENU_ACTIONS_ITEM_LOGIN_MNEMONIC = 'L';

	public static final String MENU_ACTIONS_ITEM_REGISTER_NAME = "Register/Edi"
			+ "t User Details";
	public static final char MENU_ACTIONS_ITEM_REGISTER_MNEMONIC = 'R';

	public static final String MENU_ACTIONS_ITEM_LOGOUT_NAME = "Logout";
	/**
	 * A lower-case letter. JMenuItem.setMnemonic(char) maps lower-case letters to the same key as
	 * upper case, so this behaves like O.
	 */
	public static final char MENU_ACTIONS_ITEM_LOGOUT_MNEMONIC = 'o';

	public static final String MENU_ACTIONS_ITEM_CLEAR_CACHE_NAME = "Clear Cac"
			+ "he";

	public static final String MENU_ACTIONS_ITEM_NOTIFICATIONS_NAME = "Notifica"
			+ "tions";
	public static final char MENU_ACTIONS_ITEM_NOTIFICATIONS_MNEMONIC = 'N';

	public static final String MENU_ACTIONS_SESSION = "Session";
	public static final String MENU_ACTIONS_ITEM_CLEAR_SESSION_NAME = "Clear Session";
	public static final String MENU_ACTIONS_ITEM_LOAD_FIRST_QUERY = "Load "
			+ "first query session";

	public static final String MENU_TOOLS_NAME = "Tools";
	public static final char MENU_TOOLS_MNEMONIC = 'T';
	public static final String MENU_TOOLS_ITEM_MEMORY_NAME = "Memory Monitor";
	public static final char MENU_TOOLS_ITEM_MEMORY_MNEMONIC = 'M';

	public static final String MENU_HELP_NAME = "Help";
	public static final char MENU_HELP_MNEMONIC = 'H';

	public static final String POPUPMENU_SAVEVOTABLE_NAME = "Save Results As...";
	public static final String POPUPMENU_SAVEVOTABLE_CURRENT_PAGE_NAME = "Save"
			+ " Current Results Page As...";
	public static final String POPUPMENU_SAVEPOSTCARD_NAME = "Save Postcard...";
	public static final String SAMP_IMAGE_LOAD_FITS = "image.load.fits";
	public static final String POPUPMENU_CHANGE_TABULAR_FORMAT = "Change tabula"
			+ "r format";

	/*
	 * Image resource file names
	 */

	public static final String IMG_MIN_APP = "logo.gif";

	/**
	 * Bare file names with no directory, because IMAGES_PATH holds the directory prefix. The _XS
	 * and _XL suffixes mark size variants, and each _PRESSED name pairs with its unpressed icon.
	 */
	public static final String ICON_ACCEPT = "accept.png";
	public static final String ICON_CHECK = "check.png";
	public static final String ICON_CANCEL = "cancel.png";
	public static final String ICON_CANCEL_XS = "cancel-xs.png";
	public static final String ICON_TRASH = "trash.png";
	public static final String ICON_LENS = "search.png";
	public static final String ICON_DETAILS = "product_details.png";
	public static final String ICON_CATALOG = "catalog.png";
	public static final String ICON_DOWNLOAD_XS = "download-xs.png";
	public static final String ICON_DOWNLOAD = "download.png";
	public static final String ICON_CHILD = "child.png";
	public static final String ICON_DELETE = "delete.gif";
	public static final String ICON_DELETE_XS = "delete-xs.png";
	public static final String ICON_ADD_XL = "add-xl.png";
	public static final String ICON_REFRESH = "refresh.png";
	public static final String ICON_SAVE = "save.png";
	public static final String ICON_SHOPPING_PRESSED = "shopping-cart-pressed"
			+ ".png";
	public static final String ICON_SHOPPING_PRESSED_XS = "shopping-cart-press"
			+ "ed-xs.png";
	public static final String ICON_SHOPPING = "shopping-cart.png";
	public static final String ICON_SHOPPING_XS = "shopping-cart-xs.png";
	public static final String ICON_SHOPPING_REMOVE = "shopping-cart-remove.pn"
			+ "g";
	public static final String ICON_SHOPPING_REMOVE_XS = "shopping-cart-remove"
			+ "-xs.png";
	public static final String ICON_SHOW_FILE = "text.png";
	public static final String ARROW_DOWN = "arrow_down.png";
	public static final String ARROW_UP = "arrow_up.png";
	public static final String ICON_PARENT = "parent.png";
	public static final String ICON_SEND = "send.png";
	public static final String ICON_SEND_XS = "send-xs.png";
	public static final String ICON_TABLE_TYPE = "table-select.png";
	public static final String ICON_TABLE_TYPE_PRESSED = "table-select-presse"
			+ "d.png";


	/*
	 * Texts ****************************************************************
	 */

	public static final String EXIT_MSG = "Please confirm you want to leave the"
			+ " application";
	public static final String LOGOUT_MSG = "Please confirm you want to logout";
	public static final String QUERY_CANCEL_MSG = "Please confirm you want to c"
			+ "ancel the query.";
	public static final String TASK_CANCEL_MSG = "Please confirm you want to cancel "
			+ "the current task.";
	public static final String REGISTER_MSG = "Please confirm you want to regist"
			+ "er in PSA";
	public static final String REGISTER_OK_MSG = "Congratulations! You have been "
			+ "successfully registered in PSA";
	public static final String USER_DETAILS_UPDATED_OK_MSG = "Your details has be"
			+ "en successfully updated";
	public static final String LOGIN_OK_MSG = "Welcome to PSA!";
	public static final String FILE_SAVED_MSG = "File sucessfully saved!";
	public static final String CLEAR_CACHE_MSG = "Cache memory has been cleared!";
	public static final String UICONFIG_CANCEL_MSG = "Please confirm you want t"
			+ "o recover the default colours, or just cancel.";
	public static final String UICONFIG_DEFAULT_MSG = "Please confirm you want t"
			+ "o set the default colours. Views will be reseted!";
	public static final String UICONFIG_OK_MSG = "Please confirm you want to ap"
			+ "ply the new colours to the Archive. Views will be reseted!";
	public static final String UICONFIG_SAVE_CONFIG_MSG = "Please confirm you want "
			+ "to save the new UI Layout.";

	public static final String NONE_RESULTS_VIEW_MSG = "No results to show!";
	public static final String NONE_ITEMS_IN_SHOPPING_CART_MSG = "Shopping Bask"
			+ "et is empty!";
	public static final String NONE_CATALOGS_MSG = "No catalogue data. Please c"
			+ "hoose the required dataset in the Results View!";
	public static final String NONE_FILES_MSG = "No file data. Functionality un"
			+ "der construction.";

	public static final String CONFIRM_REMOVE_ALL_MSG = "Please confirm you want "
			+ "to remove all items from the Shopping Cart.";
	/**
	 * The wording places a count in {0} here, while the dataset and product variants below place
	 * an identifier there.
	 */
	public static final String CONFIRM_REMOVE_ITEMS_MSG = "Please confirm you want "
			+ "to remove the {0} items from the Shopping Cart.";
	public static final String CONFIRM_REMOVE_DATASET_MSG = "Please confirm you want "
			+ "to remove the dataset {0} from the Shopping Cart.";
	public static final String CONFIRM_REMOVE_PRODUCT_MSG = "Please confirm you want "
			+ "to remove the product {0} from the Shopping Cart.";
	public static final String CONFIRM_REMOVE_NOTIFICATION_MSG = "Please confirm y"
			+ "ou want to remove the selected notification.";

	public static final String CONFIRM_REMOVE_ALL_NOTIFICATIONS_MSG = "Please c"
			+ "onfirm you want to remove all your notifications.";

	public static final String CLOSE_VIEW_MSG = "Please confirm you want to clo"
			+ "se this view.";
	public static final String CONFIRM_OVERWRITE_FILE = "The file already "
			+ "exists. Confirm you want to overwrite it.";
	/**
	 * {0} receives the number of active tasks, and the wording is the same for one task or many.
	 */
	public static final String CONFIRM_CANCEL_TASKS_VIEW = "There are {0} active"
			+ " tasks associated to this view. "
			+ "Confirm you want to cancel them.";
	public static final String CONFIRM_CANCEL_TASKS = "There are {0} active "
			+ "tasks. Confirm you want to cancel them.";
	public static final String CONFIRM_TABULAR_FORMAT_CHANGE = "Please confirm y"
			+ "ou want to change the tabular format.";

	public static final String FLOAT_ERROR_MSG = "must be a float";
	public static final String INT_ERROR_MSG = "must be an integer";
	public static final String INVALID_LAT_MSG = "is an invalid latitude";
	public static final String INVALID_LONG_MSG = "is an invalid longitude";
	public static final String POSITIVE_FLOAT_ERROR_MSG = "must be a positive float";
	public static final String ALL_FIELD_OR_NONE_ERROR_MSG = "must be all fille"
			+ "d or none";
	/**
	 * {0} receives the request id and {1} the address shown, and the \n escapes split the text
	 * over three lines. A numeric id passed to MessageFormat would be grouped, so 12345 would
	 * appear as 12,345 in an English locale.
	 */
	public static final String SHOPPING_OK_MSG = "Your Product Request ID is "
			+ "{0}.\nOnce the requested data is ready for download"
			+ ",\nyou will receive an email with follow on intructions at {1}";

	public static final String QUERY_LIMIT_EXCEEDED_MSG = "The total size of "
			+ "this download exceeds " + 1.0 + " GB.\nIt is therefore advised "
			+ "that the download is made via the shopping basket.\n\nWould yo"
			+ "u like to send the requested data to the shopping basket now?";
	public static final String CLOSE_ALL_RESULT_VIEWS_MSG = "Please confirm you"
			+ " want to close all the Result Views.";
	public static final String DUPLICATED_NOTIFICATION = "Notification duplicat"
			+ "ed. Please choose a new one.";
	public static final String NO_FILE_TO_SAVE = "No file to save.";

	public static final String CLEAR_SESSION_MSG = "Please confirm you want to"
			+ " clean session data";
	public static final String CLEAR_SESSION_DONE_MSG = "Session data has been"
			+ " removed!";
	public static final String VOTABLE_CREATION_ERROR_MSG = "There has been an"
			+ " error while generating the VOTable";
	public static final String VOTABLE_CREATION_MSG = "VOTable sucessfully"
			+ " created!";

	/*
	 * Format ****************************************************************
	 */
	public static final SimpleDateFormat FULL_DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Pads to at least four integer digits: 7 gives 0007 and 12345 stays 12345. This single
	 * instance is shared by every caller, and DecimalFormat keeps mutable internal state, so use
	 * from several threads at once needs outside synchronisation.
	 */
	public static final NumberFormat INT_FORMAT = new DecimalFormat("0000");
	/**
	 * No integer digit is required and exactly four fraction digits are printed, rounding
	 * half-even by default. For example, 3.14159 gives 3.1416 and 0.5 gives .5000.
	 */
	public static final NumberFormat NUMBER_FORMAT = new DecimalFormat(".0000");

	public static final String DATASET_DOWNLOAD_RELEASE_FORMAT = "Release {0}";
	/**
	 * Joins two arguments as first(second): A and B give A(B).
	 */
	public static final String KEY_QUERYBEAN_MAP = "{0}({1})";
	/*
	 * Separators ****************************************************************
	 */
	public static final String TITLE_SEP = " ";
	public static final String NO_SEP = "";

	/*
	 * Buttons ****************************************************************
	 */
	public static final String ADD_NOT_BUTTON = "Add Notification";
	public static final String APPLY_BUTTON = "Apply";
	public static final String CLEAR_BUTTON = "Clear";
	public static final String CANCEL_BUTTON = "Cancel";
	public static final String QUERY_BUTTON = "Query";
	public static final String CHOOSE_COLOUR_BUTTON = "Choose Color";
	public static final String REFRESH_BUTTON = "Refresh";
	public static final String SAVE_BUTTON = "Save";
	public static final String MORE_INFO_BUTTON = "More...";
	public static final String HIDE_MORE_INFO_BUTTON = "Hide...";
	public static final String SESSION_BACK_BUTTON = "Session Back";
	public static final String SESSION_NEXT_BUTTON = "Session Next";

	/*
	 * Tooltips for buttons ****************************************************************
	 */
	public static final String CANCEL_BUTTON_TOOLTIP = "Cancel Task";
	public static final String CANCEL_TASKS_BUTTON_TOOLTIP = "Cancel current tasks";
	public static final String CHOOSE_COLOUR_BUTTON_TOOLTIP = "Choose Color";
	public static final String CLEAR_BUTTON_TOOLTIP = "Clear Form";
	public static final String DOWNLOAD_BUTTON_TOOLTIP = "Retrieve Data";
	public static final String DOWNLOAD_TYPE_BUTTON_TOOLTIP = "Choose Download Type";
	public static final String QUERY_BUTTON_TOOLTIP = "Execute Query";
	public static final String ADD_NOT_BUTTON_TOOLTIP = "Add Notification";
	public static final String SHOPPING_ADD_BUTTON_TOOLTIP = "Add this Result to the"
			+ " Shopping Basket";
	public static final String SHOPPING_REMOVE_BUTTON_TOOLTIP = "Remove from Shopping"
			+ " Basket";
	public static final String SHOPPING_REMOVE_ALL_BUTTON_TOOLTIP = "Remove All Sele"
			+ "cted from Shopping Basket ? \n(Shopping Basket View Will be Closed)";

	public static final String APPLY_COLORS_BUTTON_TOOLTIP = "Apply Colours";
	public static final String PRODUCT_DETAILS_BUTTON_TOOLTIP = "Get product de"
			+ "tails";
	public static final String DATASET_PRODUCTS_BUTTON_TOOLTIP = "Get products"
			+ " associated to this dataset";
	public static final String CLOSE_ALL_RESULTS_BUTTON = "Close All Results";
	public static final String CANCEL_TASKS_BUTTON = "Cancel Tasks";
	public static final String REMOVE_ALL_NOTIFICATIONS_BUTTON_TOOLTIP = "Remove All Notif"
			+ "ications";
	public static final String REMOVE_NOTIFICATION_BUTTON_TOOLTIP = "Remove Notifica"
			+ "tion";
	public static final String REFRESH_BUTTON_TOOLTIP = "Refresh";
	public static final String CATALOG_DETAILS_BUTTON_TOOLTIP = "Show file cata"
			+ "logue associated to the Dataset";
	public static final String SAVE_BUTTON_TOOLTIP = "Save to a File";
	public static final String SHOW_LABEL_BUTTON_TOOLTIP = "Show Label";
	public static final String SHOW_FILE_BUTTON_TOOLTIP = "Show File";
	public static final String SHOW_DATASET_DETAILS_TOOLTIP = "Show Dataset Details";
	public static final String MORE_INFO_TOOLTIP = "Click here to see more info";
	public static final String HIDE_MORE_INFO_TOOLTIP = "Click here to hide "
			+ "more info";
	public static final String SEARCH_ENGINE_TOOLTIP = "Search in PSA";
	public static final String SEND_BUTTON_TOOLTIP = "Send or save all results";
	public static final String SEND_SELECTED_BUTTON_TOOLTIP = "Send or save the current"
			+ " page";
	public static final String TABLE_TYPE_BUTTON_TOOLTIP = "Change tabular format";

	/*
	 * Dimensions
	 ****************************************************************/
	public static final Dimension CATALOG_VIEWER_SIZE = new Dimension(400, 450);

	/**
	 * The column spec has 13 columns. Labels sit right-aligned in columns 2, 6 and 10, each
	 * followed by a 1dlu gap and a preferred-size column (4, 8, 12). Column 4 is at least 50dlu
	 * wide, and columns 5 and 9 take extra width through grow. The seven rows alternate 6dlu gaps
	 * with pref rows 2, 4 and 6, so row 4, column 8 is the second field of the second line.
	 */
	public static final FormLayout RPC_PANEL_LAYOUT = new FormLayout("1dlu, r"
			+ "ight:pref, 1dlu, max(50dlu;pref), max(pref;1dlu):grow,right:"
			+ "pref, 1dlu, pref, max(pref;1dlu):grow,right:pref, 1dlu, pref,"
			+ " 8dlu", "6dlu, pref, 6dlu, pref, 6dlu, pref, 11dlu");

	/**
	 * Has the same 13 columns as RPC_PANEL_LAYOUT but only three rows, one pref row between a 6dlu
	 * and an 11dlu gap, so it holds a single line of up to three label and field pairs. Each
	 * FormLayout here is one object shared by every panel that installs it.
	 */
	public static final FormLayout OSIRIS_PANEL_LAYOUT = new FormLayout("1dlu, "
			+ "right:pref, 1dlu, max(50dlu;pref), max(pref;1dlu):grow,r"
			+ "ight:pref, 1dlu, pref, max(pref;1dlu):grow,right:pref, 1dlu, "
			+ "pref, 8dlu", "6dlu, pref, 11dlu");

	/**
	 * Declaration order fixes the ordinal() values, so reordering these constants changes any
	 * stored or compared ordinals.
	 */
	public static enum ResultsViewStatus {
		DIRECT_DOWNLOAD, ADD_ITEM_TO_SHOPPING_LIST, ADD_ALL_ITEMS_TO_SHOPPING_LIST, PRODUCT_DETAILS, DOWNLOAD_SELECTED_DATA
	}

	/**
	 * Switch between different tabular formats
	 */
	public static enum TabularFormat {
		JTABLE, TABLE
	};

	public static final String HAS_ACCESS_ALIAS = "hasAccess";

	/**
	 * Upper-case singular strings. equals against TYPE_DATASETS, TITLE_RESULT_DATASETS or the
	 * product counterparts is false, because case and plural differ.
	 */
	public static final String DATASET = "DATASET";
	public static final String PRODUCT = "PRODUCT";

}
