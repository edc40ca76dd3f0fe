package esac.archive.epsa.cl.ui.view;

import com.jgoodies.binding.adapter.ComboBoxAdapter;
import com.jgoodies.binding.list.ArrayListModel;
import com.jgoodies.binding.value.ValueModel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;

import java.awt.Component;
import java.awt.FlowLayout;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

/**
 * Static widget factories of the client's views: help labels, server-filled combos, error
 * dialogs, coloured labels and the save popup of the result tables.
 */
public final class EpsaViewUtils {

	private static final Logger logger = Utils.getLogger(EpsaViewUtils.class);

	private EpsaViewUtils() {
	}

	/** The label followed by a help button opening the help at the target; the label alone when help is unavailable. */
	public static JComponent createLabelWithHelpIcon(String label, String helpTarget) {
		JLabel text = ComponentFactory.createLabel(label);
		JButton help;
		try {
			help = EpsaUtils.getHelpFactory().createHelpButton(helpTarget);
		} catch (UIArchiveException e) {
			logger.debug("No help for " + helpTarget, e);
			return text;
		}
		help.setBorderPainted(false);
		help.setContentAreaFilled(false);
		return createBasicPanel(Arrays.asList(new Component[] { text, help }));
	}

	/**
	 * A combo of the distinct server values of the column under the constraint (null = none),
	 * "All" first, whose selection is kept in the value model. The values are fetched in the
	 * background; until then the combo holds "All". The given combo, if any, is reloaded instead.
	 */
	public static JComboBox createComboBox(Attribute column, Condition constraint, ValueModel selection,
			JComboBox combo) throws InvalidLiteralItemException {
		final ArrayListModel values = new ArrayListModel(Arrays.asList(Constants.DEF_COMBO));
		if (combo == null) {
			combo = new JComboBox();
		}
		combo.setModel(new ComboBoxAdapter((javax.swing.ListModel) values, selection));

		final QueryBean query = QueryBeanFactory.createQueryBeanToGetDataCombo(new AttributeItem(column), constraint);
		final String keyCache = EpsaUtils.getKeyCacheForRetrievingComboDataAssociatedToMission(String.valueOf(constraint),
				column);
		EpsaUtils.assignTaskToThreadPool(new SwingWorker(null) {
			private Object[] result;

			@Override
			public void work() throws Exception {
				result = ActionHandler.doRetrieveComboData(query, keyCache);
			}

			@Override
			public void update() {
				values.clear();
				values.addAll(Arrays.asList(result));
			}

			@Override
			public void showError(Exception e) {
				// Dozens of combos load at start-up: a dialog each would bury the user, so log only.
				logger.error("Values of " + column.getCompleteName() + " not loaded: " + EpsaUtils.getErrorMesssage(e));
			}
		}, null, "Loading combo " + column.getCompleteName());
		return combo;
	}

	/** An error dialog with the ErrorMap text of the exception. */
	public static void showError(Exception e, String title, Component parent) {
		logger.debug(title, e);
		ViewUtils.showErrorMessage(EpsaUtils.getErrorMesssage(e), title, parent);
	}

	/** The application logo. */
	public static Icon getDefaultFrameIcon() {
		return EpsaUtils.readImageIcon(Constants.IMG_MIN_APP);
	}

	/**
	 * The save popup of a result table: "Save Current Results Page As..." writes the page shown
	 * as a VOTable. (Saving all pages and sending through SAMP are not offered.)
	 */
	public static JPopupMenu createSaveSendAllResultsMenu(final UIEpsa mainObject, QueryBean query,
			final ResultBean results, ResultsView resultsView) {
		JPopupMenu menu = new JPopupMenu();
		JMenuItem savePage = new JMenuItem(Constants.POPUPMENU_SAVEVOTABLE_CURRENT_PAGE_NAME);
		savePage.setEnabled(results != null && results.size() > 0);
		savePage.addActionListener(e -> saveVOTable(results, mainObject.getAssociatedFrame()));
		menu.add(savePage);
		return menu;
	}

	/** Asks for a file (default ~/results.xml, overwrite confirmed) and writes the page there. */
	private static void saveVOTable(ResultBean results, Component parent) {
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File(Constants.RESULTS_FILE));
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		if (file.exists() && ViewUtils.showConfirmDialog(Constants.CONFIRM_OVERWRITE_FILE,
				Constants.CONFIRM_OVERWRITE_FILE_TITLE, parent) != JOptionPane.YES_OPTION) {
			return;
		}
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			writeVOTable(results, out);
			ViewUtils.showInfoMessage(Constants.VOTABLE_CREATION_MSG, Constants.SAVING_VOTABLE_TITLE, parent);
		} catch (IOException | ReflectiveOperationException | IntrospectionException ex) {
			logger.error(Constants.VOTABLE_CREATION_ERROR_MSG, ex);
			ViewUtils.showErrorMessage(Constants.VOTABLE_CREATION_ERROR_MSG, Constants.SAVING_VOTABLE_TITLE, parent);
		}
	}

	/**
	 * Writes the items as a VOTable 1.3: one FIELD per simple property of the first item's class
	 * (and of its nested transfer objects, named "parent.property"), one TR per item.
	 */
	static void writeVOTable(ResultBean results, Writer out)
			throws IOException, ReflectiveOperationException, IntrospectionException {
		List<?> items = results.getResultBeanItems();
		List<Method[]> columns = new ArrayList<Method[]>();
		List<String> names = new ArrayList<String>();
		collectColumns(items.get(0).getClass(), new Method[0], "", columns, names);

		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<VOTABLE version=\"1.3\" xmlns=\"http://www.ivoa.net/xml/VOTable/v1.3\">\n<RESOURCE>\n<TABLE name=\""
				+ Constants.ARCHIVE_NAME + "\">\n");
		for (int c = 0; c < columns.size(); c++) {
			Class<?> type = last(columns.get(c)).getReturnType();
			String datatype = type == Integer.class ? "int" : type == Long.class ? "long"
					: type == Double.class ? "double" : type == Float.class ? "float"
					: type == Boolean.class ? "boolean" : "char\" arraysize=\"*";
			out.write("<FIELD name=\"" + escape(names.get(c)) + "\" datatype=\"" + datatype + "\"/>\n");
		}
		out.write("<DATA>\n<TABLEDATA>\n");
		for (Object item : items) {
			out.write("<TR>");
			for (Method[] getters : columns) {
				Object value = item;
				for (Method getter : getters) {
					value = value != null && getter.getDeclaringClass().isInstance(value) ? getter.invoke(value) : null;
				}
				out.write("<TD>" + escape(value instanceof Date ? EpsaUtils.formatDate((Date) value)
						: EpsaUtils.formatString(value)) + "</TD>");
			}
			out.write("</TR>\n");
		}
		out.write("</TABLEDATA>\n</DATA>\n</TABLE>\n</RESOURCE>\n</VOTABLE>\n");
	}

	/** The readable properties of the type; those holding a transfer object are followed one level down. */
	private static void collectColumns(Class<?> type, Method[] path, String prefix, List<Method[]> columns,
			List<String> names) throws IntrospectionException {
		for (PropertyDescriptor property : Introspector.getBeanInfo(type, Object.class).getPropertyDescriptors()) {
			Method getter = property.getReadMethod();
			if (getter == null) {
				continue;
			}
			Method[] getters = Arrays.copyOf(path, path.length + 1);
			getters[path.length] = getter;
			if (ResultBeanItem.class.isAssignableFrom(property.getPropertyType())) {
				if (path.length == 0) {
					collectColumns(property.getPropertyType(), getters, property.getName() + ".", columns, names);
				}
			} else {
				columns.add(getters);
				names.add(prefix + property.getName());
			}
		}
	}

	private static Method last(Method[] getters) {
		return getters[getters.length - 1];
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Read-only wrapped text of the given height in rows. */
	public static JTextArea createScrollabledTextArea(String text, int rows) {
		JTextArea area = new JTextArea(EpsaUtils.formatString(text), rows, 0);
		area.setEditable(false);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setCaretPosition(0);
		return area;
	}

	/** A transparent panel showing the components in one row. */
	public static JPanel createBasicPanel(List<Component> components) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		panel.setOpaque(false);
		for (Component component : components) {
			panel.add(component);
		}
		return panel;
	}

	/** A label in the archive's dark colour. */
	public static JLabel createColouredLabel(String text) {
		JLabel label = ComponentFactory.createLabel(text);
		label.setForeground(UIConfig.INSTANCE.getColorsArchive().getDark());
		return label;
	}

	/** A bold label in the archive's dark colour. */
	public static JLabel createColouredBoldLabelL(String text) {
		return ComponentFactory.createColouredBoldLabelL(text, null);
	}
}
