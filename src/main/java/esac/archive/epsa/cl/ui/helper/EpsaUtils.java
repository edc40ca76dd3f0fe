package esac.archive.epsa.cl.ui.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;

import java.awt.Component;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;

import org.apache.log4j.Logger;

/**
 * Static helpers of the client: tasks, formatting, conditions, cache keys, users, error messages,
 * images and help.
 */
public final class EpsaUtils {

	private static final Logger logger = Utils.getLogger(EpsaUtils.class);

	/** Classpath location of the helpset. */
	public static final String HELPSET_PATH = Constants.RESOURCE_PATH + "help/" + Constants.HELPSET_NAME;
	/** Icon of the help buttons; the text "?" is shown when it is missing. */
	private static final String ICON_HELP = "help.png";

	/** Constants.INT_FORMAT and NUMBER_FORMAT patterns, with '.' whatever the locale. */
	private static final DecimalFormat INT_FORMAT = new DecimalFormat("0000",
			DecimalFormatSymbols.getInstance(Locale.ROOT));
	private static final DecimalFormat NUMBER_FORMAT = new DecimalFormat(".0000",
			DecimalFormatSymbols.getInstance(Locale.ROOT));

	private static HelpFactory helpFactory;

	private EpsaUtils() {
	}

	/**
	 * Runs the task on the framework task pool; the description only labels it in the log.
	 */
	public static void assignTaskToThreadPool(SwingWorker task, Component parent, String description) {
		logger.debug("Starting task: " + description);
		UITaskHandler.getInstance().execute(task);
	}

	// Formatting ---------------------------------------------------------------------------------

	public static String formatDate(Date date) {
		if (date == null) {
			return "";
		}
		synchronized (Constants.FULL_DATE_FORMAT) {
			return Constants.FULL_DATE_FORMAT.format(date);
		}
	}

	/** Zero-padded to four digits ("0007"); Integer.parseInt reads it back. */
	public static String formatInteger(Integer value) {
		if (value == null) {
			return "";
		}
		synchronized (INT_FORMAT) {
			return INT_FORMAT.format(value);
		}
	}

	/** Four decimals with '.' (".5730"); Double.parseDouble reads it back. */
	public static String formatNumber(Double value) {
		if (value == null) {
			return "";
		}
		synchronized (NUMBER_FORMAT) {
			return NUMBER_FORMAT.format(value);
		}
	}

	public static String formatString(Object value) {
		return value == null ? "" : value.toString();
	}

	/** "from".."to" as text, with "All" first when asked. */
	public static String[] createNumbersArray(int from, int to, boolean withAll) {
		List<String> numbers = new ArrayList<String>();
		if (withAll) {
			numbers.add(Constants.DEF_COMBO_VALUE);
		}
		for (int i = from; i <= to; i++) {
			numbers.add(String.valueOf(i));
		}
		return numbers.toArray(new String[numbers.size()]);
	}

	/** Joins the values with Constants.SERIALIZING_SEP; null stays null. */
	public static String serializeList(List<?> values) {
		if (values == null) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (Object value : values) {
			if (text.length() > 0) {
				text.append(Constants.SERIALIZING_SEP);
			}
			text.append(value);
		}
		return text.toString();
	}

	/** The inverse of serializeList; null stays null. */
	public static List<String> parseSerializedList(String text) {
		if (text == null) {
			return null;
		}
		return text.isEmpty() ? new ArrayList<String>()
				: new ArrayList<String>(Arrays.asList(text.split(Constants.SERIALIZING_SEP)));
	}

	/** The display name of a mission (Constants.MISSIONS_TO_SHOW); an unknown name is kept. */
	public static String getMappedMissionName(String mission) {
		for (int i = 0; i < Constants.MISSIONS.length; i++) {
			if (Constants.MISSIONS[i].equals(mission)) {
				return Constants.MISSIONS_TO_SHOW[i];
			}
		}
		return mission;
	}

	// Conditions and results ---------------------------------------------------------------------

	/**
	 * attribute (type) value; a value that does not fit the literal type throws
	 * InvalidLiteralItemException.
	 */
	public static Condition createCondition(Comparison.Type type, Attribute attribute, Object value,
			LiteralType literalType) throws InvalidLiteralItemException {
		try {
			return new Comparison(type, new AttributeItem(attribute), new LiteralItem(value, literalType));
		} catch (ParseException e) {
			throw new InvalidLiteralItemException("Invalid " + literalType + " value: " + value, e);
		}
	}

	/**
	 * The entities whose TOs a page of the query's entity needs: DATASET with its MISSION, PRODUCT
	 * with its DATASET.
	 */
	public static List<SelectionItem> getEntityAssociatedTOSelectionItems(QueryBean query) {
		List<SelectionItem> items = new ArrayList<SelectionItem>();
		AbstractEntity entity = ((EntityItem) query.getSelectionItems().get(0)).getEntity();
		EPSAModel model = EPSAModel.getInstance();
		items.add(new EntityItem(entity));
		if (entity == model.DATASET) {
			items.add(new EntityItem(model.MISSION));
		} else if (entity == model.PRODUCT) {
			items.add(new EntityItem(model.DATASET));
		}
		return items;
	}

	public static DatasetTO getDataSetTO(ResultBeanItem item) {
		return item instanceof DatasetTO ? (DatasetTO) item : null;
	}

	public static ProductTO getProductTO(ResultBeanItem item) {
		return item instanceof ProductTO ? (ProductTO) item : null;
	}

	/** Constants.DATASET or Constants.PRODUCT; null for other items. */
	public static String getItemType(ResultBeanItem item) {
		if (item instanceof DatasetTO) {
			return Constants.DATASET;
		}
		return item instanceof ProductTO ? Constants.PRODUCT : null;
	}

	public static boolean resultContainDatasets(ResultBean result) {
		return firstItem(result) instanceof DatasetTO;
	}

	public static boolean resultContainProducts(ResultBean result) {
		return firstItem(result) instanceof ProductTO;
	}

	private static Object firstItem(ResultBean result) {
		return result == null || result.size() == 0 ? null : result.getResultBeanItems().get(0);
	}

	// Cache keys ---------------------------------------------------------------------------------

	public static String getKeyCacheForRetrievingCatalogList(String datasetOid) {
		return Constants.CACHE_CATALOG_LIST + datasetOid;
	}

	public static String getKeyCacheForRetrievingComboDataAssociatedToMission(String mission, Attribute attribute) {
		return Constants.CACHE_COMBO_DATA_MISSION + mission + "_" + attribute.getCompleteName();
	}

	public static String getKeyCacheForRetrievingEarthInstrumentList(String observatory) {
		return Constants.CACHE_EARTH_INST_LIST + observatory;
	}

	public static String getKeyCacheForRetrievingInstrIdListAssociatedToInstrHost(String instrumentHostId) {
		return Constants.CACHE_INST_ID_LIST + instrumentHostId;
	}

	// Users --------------------------------------------------------------------------------------

	/** The guest identity used when nobody is logged in. */
	public static UserTO getAnonymousUser() {
		return new EpsaUserTO(Constants.GUEST_USER, Constants.GUEST_USER);
	}

	/**
	 * True when no postcard is served by the archive server, so no credentials are needed.
	 */
	public static boolean isUrlPublic(List<String> postcards) {
		if (postcards != null) {
			for (String url : postcards) {
				if (url.startsWith(ActionHandler.getServerUrl())) {
					return false;
				}
			}
		}
		return true;
	}

	// Errors -------------------------------------------------------------------------------------

	/**
	 * The ErrorMap text of the exception's key (also of a wrapped one, or of a
	 * UIArchiveRuntimeException whose message is the key), else its message; never null.
	 */
	public static String getErrorMesssage(Exception e) {
		for (Throwable t = e; t != null; t = t.getCause()) {
			String key = t instanceof UIArchiveException ? ((UIArchiveException) t).getKey()
					: t instanceof UIArchiveRuntimeException ? t.getMessage() : null;
			if (key != null) {
				try {
					return ResourceBundle.getBundle(Constants.ERROR_MAP_PATH).getString(key);
				} catch (MissingResourceException notMapped) {
					break;
				}
			}
		}
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}

	// Images -------------------------------------------------------------------------------------

	public static String getPathImage(String name) {
		return Constants.IMAGES_PATH + name;
	}

	/** The image as an icon, or null (logged) when it is missing. */
	public static ImageIcon readImageIcon(String name) {
		return ViewUtils.loadIcon(getPathImage(name));
	}

	// Help ---------------------------------------------------------------------------------------

	/**
	 * The help widget factory; throws UIArchiveException "help.unavailable" when the helpset
	 * cannot be loaded (callers then leave the help out).
	 */
	public static synchronized HelpFactory getHelpFactory() throws UIArchiveException {
		if (helpFactory == null) {
			URL url = EpsaUtils.class.getResource(HELPSET_PATH);
			if (url == null) {
				throw new UIArchiveException("help.unavailable");
			}
			try {
				helpFactory = new HelpFactory(new HelpSet(EpsaUtils.class.getClassLoader(), url));
			} catch (HelpSetException e) {
				throw new UIArchiveException(e, "help.unavailable");
			}
		}
		return helpFactory;
	}

	/**
	 * Creates menu items and buttons that open the JavaHelp window at a help target.
	 */
	public static final class HelpFactory {

		private final HelpSet helpSet;
		private final HelpBroker broker;

		private HelpFactory(HelpSet helpSet) {
			this.helpSet = helpSet;
			this.broker = helpSet.createHelpBroker();
		}

		/** "Help Contents", opening the help at Constants.HELP_ANCHOR. */
		public JMenuItem createHelpMenuItem() {
			JMenuItem item = new JMenuItem("Help Contents");
			broker.enableHelpOnButton(item, Constants.HELP_ANCHOR, helpSet);
			return item;
		}

		public JButton createHelpButton() {
			return createHelpButton(Constants.HELP_ANCHOR);
		}

		/** A button opening the help at the given map id. */
		public JButton createHelpButton(String helpTarget) {
			ImageIcon icon = readImageIcon(ICON_HELP);
			JButton button = icon == null ? new JButton("?") : new JButton(icon);
			button.setToolTipText("Help");
			broker.enableHelpOnButton(button, helpTarget, helpSet);
			return button;
		}
	}
}
