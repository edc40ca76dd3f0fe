/*
 * A row of navigation buttons, a status text and a page size combo over a PaginationRB. Each user
 * action builds a new PaginationRB, shows it with updatePagination and then calls doNotify, so
 * observers read the requested page from getPagination; a change of page size restarts at page 1.
 * updatePagination also shows results set by callers, and freeze and unFreeze turn every control
 * off and on while a task runs, with updateEnabled combining frozen, the pagination and its page
 * position.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import esac.archive.absi.modules.common.resultbean.PaginationRB;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A pagination bar: first, previous, next and last page, page size; its observers are told when
 * the user asks for another page or page size, which {@link #getPagination()} then holds.
 */
public class PaginationItem extends JPanel implements Observable {

	private static final long serialVersionUID = 1L;

	private static final Integer[] PAGE_SIZES = { 10, 25, 50, 100 };

	private final transient List<Observer> observers = new ArrayList<Observer>();
	private final JButton first = new JButton("<<");
	private final JButton previous = new JButton("<");
	private final JButton next = new JButton(">");
	private final JButton last = new JButton(">>");
	private final JLabel status = new JLabel();
	private final JComboBox<Integer> pageSize = new JComboBox<Integer>(PAGE_SIZES);
	private PaginationRB pagination;
	private boolean frozen;
	/**
	 * True while updatePagination sets the combo, so the combo's listener does not take that
	 * selection for a user request and notify observers.
	 */
	private boolean updating;

	/** @param pagination the shown pagination, or null; extraComponents are added after the bar */
	public PaginationItem(PaginationRB pagination, Observer observer, List<JComponent> extraComponents) {
		super(new FlowLayout(FlowLayout.RIGHT, 4, 0));
		if (observer != null) {
			attach(observer);
		}
		first.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				goTo(1);
			}
		});
		previous.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// goTo does not check the range; the button is enabled only above page 1, e.g.
				// page 3 asks for page 2.
				goTo(PaginationItem.this.pagination.getPage() - 1);
			}
		});
		next.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				goTo(PaginationItem.this.pagination.getPage() + 1);
			}
		});
		last.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				goTo(PaginationItem.this.pagination.getTotalPages());
			}
		});
		pageSize.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!updating && PaginationItem.this.pagination != null) {
					// A new page size restarts at page 1 with the same total rows; the number of
					// pages that makes is left to PaginationRB.
					updatePagination(new PaginationRB(1, (Integer) pageSize.getSelectedItem(),
							PaginationItem.this.pagination.getTotalRows()));
					doNotify();
				}
			}
		});
		for (Component component : new Component[] { first, previous, status, next, last, new JLabel("Page size"), pageSize }) {
			add(component);
		}
		if (extraComponents != null) {
			for (JComponent component : extraComponents) {
				add(component);
			}
		}
		// Called last, after all components exist, because it sets their text and enabled state.
		updatePagination(pagination);
	}

	/** Shows pagination (null: no results). */
	public void updatePagination(PaginationRB pagination) {
		this.pagination = pagination;
		updating = true;
		if (pagination != null) {
			// A page size missing from the combo, e.g. 20, is appended so it can be selected; the
			// cast holds because a combo built from an array gets a DefaultComboBoxModel.
			if (((DefaultComboBoxModel<Integer>) pageSize.getModel()).getIndexOf(pagination.getPageSize()) < 0) {
				pageSize.addItem(pagination.getPageSize());
			}
			pageSize.setSelectedItem(pagination.getPageSize());
			status.setText("Page " + pagination.getPage() + " of " + pagination.getTotalPages() + " (" + pagination.getTotalRows() + " rows)");
		} else {
			status.setText("No results");
		}
		updating = false;
		updateEnabled();
	}

	/** The pagination shown, or the one asked for by the user since. */
	public PaginationRB getPagination() {
		return pagination;
	}

	/** Disables the bar (while a task runs). */
	public void freeze() {
		frozen = true;
		updateEnabled();
	}

	public void unFreeze() {
		frozen = false;
		updateEnabled();
	}

	public void attach(Observer observer) {
		observers.add(observer);
	}

	public void doNotify() {
		// Iterates over a copy, so an observer may attach another one during update without a
		// ConcurrentModificationException.
		for (Observer observer : new ArrayList<Observer>(observers)) {
			observer.update(this);
		}
	}

	private void goTo(int page) {
		updatePagination(new PaginationRB(page, pagination.getPageSize(), pagination.getTotalRows()));
		doNotify();
	}

	private void updateEnabled() {
		boolean active = !frozen && pagination != null;
		// With page 1 of 1, back and forward are both false; with no pagination or while frozen,
		// every control is off.
		boolean back = active && pagination.getPage() > 1;
		boolean forward = active && pagination.getPage() < pagination.getTotalPages();
		first.setEnabled(back);
		previous.setEnabled(back);
		next.setEnabled(forward);
		last.setEnabled(forward);
		pageSize.setEnabled(active);
	}
}
