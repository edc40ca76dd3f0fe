package esac.archive.epsa.cl.ui.view;

import com.jgoodies.binding.adapter.ComboBoxAdapter;
import com.jgoodies.binding.list.ArrayListModel;
import com.jgoodies.binding.value.ValueModel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.modules.cl.samp.MessageSenderMenu;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.SearchEngineQuery;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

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
import org.astrogrid.samp.Message;
import org.astrogrid.samp.SampUtils;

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
	 * background; until then the combo holds "All". The given combo, if any, is reloaded instead:
	 * its values are replaced (a new adapter would stay a listener of the selection for good).
	 */
	public static JComboBox createComboBox(Attribute column, Condition constraint, ValueModel selection,
			JComboBox combo) throws InvalidLiteralItemException {
		final ArrayListModel values = combo == null ? new ArrayListModel()
				: (ArrayListModel) combo.getClientProperty(ArrayListModel.class);
		values.clear();
		values.addAll(Arrays.asList(Constants.DEF_COMBO));
		if (combo == null) {
			combo = new JComboBox(new ComboBoxAdapter((javax.swing.ListModel) values, selection));
			combo.putClientProperty(ArrayListModel.class, values);
		}
		final JComboBox target = combo;

		final QueryBean query = QueryBeanFactory.createQueryBeanToGetDataCombo(new AttributeItem(column), constraint);
		final String keyCache = EpsaUtils.getKeyCacheForRetrievingComboDataAssociatedToMission(String.valueOf(constraint),
				column);
		// Only the last load of the combo fills it.
		combo.putClientProperty(String.class, keyCache);
		EpsaUtils.assignTaskToThreadPool(new SwingWorker(null) {
			private Object[] result;

			@Override
			public void work() throws Exception {
				result = ActionHandler.doRetrieveComboData(query, keyCache);
			}

			@Override
			public void update() {
				if (keyCache.equals(target.getClientProperty(String.class))) {
					values.clear();
					values.addAll(Arrays.asList(result));
				}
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
	 * The save/send popup of a result table: "Save Results As..." (every page), "Save Current Results
	 * Page As..." and the SAMP "Send Results To" client / broadcast entries (table.load.votable, every page).
	 */
	public static JPopupMenu createSaveSendAllResultsMenu(final UIEpsa mainObject, final QueryBean query,
			final ResultBean results, ResultsView resultsView) {
		final SearchEngineQuery engineQuery = resultsView == null ? null : resultsView.getSearchEngineQuery();
		boolean page = results != null && results.size() > 0;
		boolean all = page && (query != null || engineQuery != null);
		JPopupMenu menu = new JPopupMenu();
		JMenuItem saveAll = new JMenuItem(Constants.POPUPMENU_SAVEVOTABLE_NAME);
		saveAll.setEnabled(all);
		saveAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				saveVOTable(mainObject, new AllResults(mainObject, query, engineQuery, results));
			}
		});
		menu.add(saveAll);
		JMenuItem savePage = new JMenuItem(Constants.POPUPMENU_SAVEVOTABLE_CURRENT_PAGE_NAME);
		savePage.setEnabled(page);
		savePage.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				saveVOTable(mainObject, results.getResultBeanItems().iterator());
			}
		});
		menu.add(savePage);
		MessageSenderMenu send = new MessageSenderMenu(mainObject.getInterop(), Constants.SEND_VOTABLE_TITLE,
				"Broadcast", Constants.SAMP_TABLE_LOAD_VOTABLE);
		send.setActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				sendVOTable(mainObject, e.getActionCommand(), new AllResults(mainObject, query, engineQuery, results));
			}
		});
		send.reconfigureMenu();
		menu.addSeparator();
		for (JMenuItem item : send.getMenuItems()) {
			item.setEnabled(item.isEnabled() && all);
			menu.add(item);
		}
		return menu;
	}

	/** Asks for a file (default ~/results.xml, overwrite confirmed) and writes the items there off the EDT. */
	private static void saveVOTable(final UIEpsa mainObject, final Iterator<?> items) {
		final Component parent = mainObject.getAssociatedFrame();
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File(Constants.RESULTS_FILE));
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		final File file = chooser.getSelectedFile();
		if (file.exists() && ViewUtils.showConfirmDialog(Constants.CONFIRM_OVERWRITE_FILE,
				Constants.CONFIRM_OVERWRITE_FILE_TITLE, parent) != JOptionPane.YES_OPTION) {
			return;
		}
		EpsaUtils.assignTaskToThreadPool(new SwingWorker(mainObject.getGlobalComponents()) {

			@Override
			public void work() throws Exception {
				writeVOTable(items, file);
			}

			@Override
			public void update() {
				ViewUtils.showInfoMessage(Constants.VOTABLE_CREATION_MSG, Constants.SAVING_VOTABLE_TITLE, parent);
			}

			@Override
			public void showError(Exception e) {
				logger.error(Constants.VOTABLE_CREATION_ERROR_MSG, e);
				ViewUtils.showErrorMessage(Constants.VOTABLE_CREATION_ERROR_MSG, Constants.SAVING_VOTABLE_TITLE, parent);
			}
		}, parent, Constants.SAVING_VOTABLE_TITLE);
	}

	/** Writes the items to a temporary file and sends its URL (table.load.votable) to the client or to all. */
	private static void sendVOTable(final UIEpsa mainObject, final String recipient, final Iterator<?> items) {
		final Component parent = mainObject.getAssociatedFrame();
		EpsaUtils.assignTaskToThreadPool(new SwingWorker(mainObject.getGlobalComponents()) {

			@Override
			public void work() throws Exception {
				File file = File.createTempFile("results", ".xml");
				file.deleteOnExit();
				writeVOTable(items, file);
				Message message = new Message(Constants.SAMP_TABLE_LOAD_VOTABLE);
				message.addParam(Constants.SAMP_URL_PARAM, SampUtils.fileToUrl(file).toString());
				message.addParam(Constants.SAMP_TABLE_ID_PARAM, file.getName());
				message.addParam(Constants.SAMP_NAME_PARAM, Constants.ARCHIVE_NAME + " results");
				MessageSenderMenu.send(mainObject.getInterop(), recipient, message);
			}

			@Override
			public void update() {
			}

			@Override
			public void showError(Exception e) {
				EpsaViewUtils.showError(e, Constants.SEND_VOTABLE_TITLE, parent);
			}
		}, parent, Constants.SEND_VOTABLE_TITLE);
	}

	/** Writes the items to the file as a VOTable; a failed producer's exception is thrown. */
	static void writeVOTable(Iterator<?> items, File file) throws Exception {
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			writeVOTable(items, out);
		} catch (UIArchiveRuntimeException e) {
			throw (Exception) e.getCause();
		} finally {
			if (items instanceof AllResults) {
				((AllResults) items).stop();
			}
		}
	}

	/**
	 * Every page of a query's results, in order: DEF_PRODUCERS_NUMBER producers fetch pages of
	 * PRODUCER_CONSUMER_PAGE_SIZE rows and put their items, page after page, into a queue of
	 * MAX_SIZE_QUEUE items that the writer takes from.
	 */
	static final class AllResults implements Iterator<Object> {

		private static final Object END = new Object();
		private final BlockingQueue<Object> queue = new ArrayBlockingQueue<Object>(Constants.MAX_SIZE_QUEUE);
		private final AtomicInteger nextPage = new AtomicInteger(1);
		private final List<Thread> producers = new ArrayList<Thread>();
		private final UIEpsa mainObject;
		private final QueryBean query;
		private final SearchEngineQuery engineQuery;
		private final int pages;
		private int turn = 1;
		private int ended;
		private boolean started;
		private Object next;
		private volatile Exception failure;

		AllResults(UIEpsa mainObject, QueryBean query, SearchEngineQuery engineQuery, ResultBean results) {
			this.mainObject = mainObject;
			this.query = query;
			this.engineQuery = engineQuery;
			int rows = results.getPaginationRB() == null ? results.size() : results.getPaginationRB().getTotalRows();
			pages = (rows + Constants.PRODUCER_CONSUMER_PAGE_SIZE - 1) / Constants.PRODUCER_CONSUMER_PAGE_SIZE;
		}

		public boolean hasNext() {
			if (next == null) {
				if (!started) {
					started = true;
					for (int i = 0; i < Constants.DEF_PRODUCERS_NUMBER; i++) {
						Thread producer = new Thread(new Runnable() {
							@Override
							public void run() {
								produce();
							}
						}, "VOTable producer " + i);
						producer.setDaemon(true);
						producers.add(producer);
						producer.start();
					}
				}
				try {
					for (next = queue.take(); next == END && ++ended < Constants.DEF_PRODUCERS_NUMBER; next = queue.take()) {
					}
				} catch (InterruptedException e) {
					failure = e;
				}
				if (failure != null) {
					throw new UIArchiveRuntimeException(failure, "votable.failed");
				}
			}
			return next != END;
		}

		public Object next() {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}
			Object item = next;
			next = null;
			return item;
		}

		private void produce() {
			try {
				for (int page = nextPage.getAndIncrement(); page <= pages && failure == null; page = nextPage.getAndIncrement()) {
					PaginationQB pagination = new PaginationQB(page, Constants.PRODUCER_CONSUMER_PAGE_SIZE);
					ResultBean result;
					if (query != null) {
						QueryBean pageQuery = (QueryBean) query.clone();
						pageQuery.setPaginationQB(pagination);
						result = ActionHandler.doExecuteInTwoStepsQuery(pageQuery,
								EpsaUtils.getEntityAssociatedTOSelectionItems(pageQuery), mainObject.getCryptedCurrentUser());
					} else {
						result = ActionHandler.doSearchFiles(new SearchEngineQuery(engineQuery.getQuery(), pagination,
								engineQuery.getFilesType()), mainObject.getCryptedCurrentUser());
					}
					synchronized (this) {
						while (turn != page && failure == null) {
							wait();
						}
					}
					for (Object item : result.getResultBeanItems()) {
						queue.put(item);
					}
					synchronized (this) {
						turn++;
						notifyAll();
					}
				}
			} catch (Exception e) {
				failure = e;
				synchronized (this) {
					notifyAll();
				}
			}
			try {
				// After a failure the writer may take no more: END only if there is room.
				if (failure == null) {
					queue.put(END);
				} else {
					queue.offer(END);
				}
			} catch (InterruptedException e) {
				failure = e;
			}
		}

		/** Interrupts the producers still running once the writer is done, failed or cancelled. */
		void stop() {
			for (Thread producer : producers) {
				producer.interrupt();
			}
		}
	}

	/**
	 * Writes the items as a VOTable 1.3: one FIELD per simple property of the first item's class
	 * (and of its nested transfer objects, named "parent.property"), one TR per item.
	 */
	static void writeVOTable(Iterator<?> items, Writer out)
			throws IOException, ReflectiveOperationException, IntrospectionException {
		Object first = items.next();
		List<Method[]> columns = new ArrayList<Method[]>();
		List<String> names = new ArrayList<String>();
		collectColumns(first.getClass(), new Method[0], "", columns, names);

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
		for (Object item = first; item != null; item = items.hasNext() ? items.next() : null) {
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
