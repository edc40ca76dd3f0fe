/*
 * Keeps basket items in groups keyed by type and shows each non-empty group as one bordered panel
 * in a vertical stack. initViewComponent creates the maps, the observer list and the items panel,
 * so it must run before any add, remove, update or attach call; AbstractView runs it during
 * construction. Adding and removing change only the data, and updateShoppingPanels(type) rebuilds
 * that group's panel from it, while clearing drops both. Observers are told through doNotify,
 * which nothing in this class calls.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import com.jgoodies.forms.factories.ButtonBarFactory;

/**
 * The shopping basket: items grouped by type, each group shown by the panels the subclass makes,
 * with remove-all, close and check-out buttons.
 */
public abstract class AbstractShoppingBasketView extends AbstractView implements Observable {

	private static final long serialVersionUID = 1L;

	/**
	 * Type to its items, with groups kept in the order their types were first added; a group
	 * emptied by removals stays as an empty list.
	 */
	private Map<String, List<ResultBeanItem>> items;
	/**
	 * The panel now shown for each type, so a rebuild can take exactly that type's old panel out
	 * of itemsPanel.
	 */
	private Map<String, JPanel> typePanels;
	private JPanel itemsPanel;
	private Component[] buttons;
	private transient List<Observer> observers;

	public AbstractShoppingBasketView(MainObject mainObject) {
		super(mainObject, "Shopping Basket");
	}

	@Override
	public Component initViewComponent() {
		// These are created here rather than in field initializers because the superclass
		// constructor calls this method before subclass initializers run, and those initializers
		// would then overwrite the values.
		items = new LinkedHashMap<String, List<ResultBeanItem>>();
		typePanels = new LinkedHashMap<String, JPanel>();
		observers = new ArrayList<Observer>();
		itemsPanel = new JPanel();
		itemsPanel.setLayout(new BoxLayout(itemsPanel, BoxLayout.Y_AXIS));
		JButton removeAll = new JButton("Remove All");
		removeAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doRemoveAll();
			}
		});
		JButton exit = new JButton("Close");
		exit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doExit();
			}
		});
		JButton checkOut = new JButton("Check Out");
		checkOut.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doShoppingCheckOut();
			}
		});
		buttons = new Component[] { removeAll, exit, checkOut };

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(itemsPanel, BorderLayout.NORTH);
		panel.add(ButtonBarFactory.buildRightAlignedBar(removeAll, exit, checkOut), BorderLayout.SOUTH);
		return ViewUtils.getScrollablePanel(panel);
	}

	/** Adds the item to the group of its type, once; redraws that group if asked. */
	public void addShoppingItem(ResultBeanItem item, String type, boolean showUpdatedPanel) {
		List<ResultBeanItem> group = items.get(type);
		if (group == null) {
			group = new ArrayList<ResultBeanItem>();
			items.put(type, group);
		}
		// contains uses the items' equality, so adding the same item twice to one type keeps one
		// copy; the same item may still sit under two types.
		if (!group.contains(item)) {
			group.add(item);
		}
		if (showUpdatedPanel) {
			updateShoppingPanels(type);
		}
	}

	public void removeShoppingItem(ResultBeanItem item, String type, boolean showUpdatedPanel) {
		// An unknown type is ignored, and remove drops only the first equal item.
		List<ResultBeanItem> group = items.get(type);
		if (group != null) {
			group.remove(item);
		}
		if (showUpdatedPanel) {
			updateShoppingPanels(type);
		}
	}

	/** Rebuilds the panels of the group of that type (removed when the group is empty). */
	public void updateShoppingPanels(String type) {
		// The group's panel is removed and then re-added at the end, so a rebuilt group moves to
		// the bottom: with groups A then B, updating A shows B then A.
		JPanel old = typePanels.remove(type);
		if (old != null) {
			itemsPanel.remove(old);
		}
		List<ResultBeanItem> group = items.get(type);
		if (group != null && !group.isEmpty()) {
			// The subclass panels get a copy of the group, so later adds or removes do not change
			// what they show until the next rebuild.
			ResultBean result = new ResultBean(new ArrayList<ResultBeanItem>(group), null);
			JPanel panel = new JPanel(new BorderLayout());
			panel.setBorder(ViewUtils.createDefaultPanelBorder(type));
			panel.add(createItemsOverviewPanel(result), BorderLayout.NORTH);
			panel.add(createItemsPanel(result), BorderLayout.CENTER);
			typePanels.put(type, panel);
			itemsPanel.add(panel);
		}
		// After children are added or removed, revalidate lays the panel out again and repaint
		// clears the area they left.
		itemsPanel.revalidate();
		itemsPanel.repaint();
	}

	public void clearShoppingBasket() {
		items.clear();
		typePanels.clear();
		itemsPanel.removeAll();
		itemsPanel.revalidate();
		itemsPanel.repaint();
	}

	/** The panel listing the items of one type. */
	public abstract JPanel createItemsPanel(ResultBean resultBean);

	/** The summary panel of the items of one type. */
	public abstract JPanel createItemsOverviewPanel(ResultBean resultBean);

	public Collection<ResultBeanItem> getAllItems() {
		List<ResultBeanItem> all = new ArrayList<ResultBeanItem>();
		// Groups are joined in type order, so an item stored under two types appears twice.
		for (List<ResultBeanItem> group : items.values()) {
			all.addAll(group);
		}
		return all;
	}

	/** Remove-all handler. */
	public void doRemoveAll() {
		clearShoppingBasket();
	}

	/** Close handler. */
	public abstract void doExit();

	/** Check-out handler. */
	public abstract void doShoppingCheckOut();

	/** The remove-all, close and check-out buttons. */
	public Component[] getButtons() {
		return buttons;
	}

	public void attach(Observer observer) {
		observers.add(observer);
	}

	public void doNotify() {
		// The loop walks a copy, so an observer can attach another during update without a
		// ConcurrentModificationException.
		for (Observer observer : new ArrayList<Observer>(observers)) {
			observer.update(this);
		}
	}
}
