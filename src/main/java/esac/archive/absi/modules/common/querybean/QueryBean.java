package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A query sent to the server: what to select, the filter, the ordering and the page wanted.
 * A null filter means no filter; a null pagination asks for all rows.
 */
public class QueryBean implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private ArrayList<SelectionItem> selectionItems = new ArrayList<SelectionItem>();
	private Condition searchFilter;
	private ArrayList<OrderBy> orderByList = new ArrayList<OrderBy>();
	private PaginationQB paginationQB;

	public List<SelectionItem> getSelectionItems() {
		return selectionItems;
	}

	/** The items are copied into the bean's own list (the caller's list is not kept). */
	public void setSelectionItems(List<SelectionItem> selectionItems) {
		this.selectionItems = copy(selectionItems);
	}

	public Condition getSearchFilter() {
		return searchFilter;
	}

	public void setSearchFilter(Condition searchFilter) {
		this.searchFilter = searchFilter;
	}

	public List<OrderBy> getOrderByList() {
		return orderByList;
	}

	/** The order-bys are copied into the bean's own list. */
	public void setOrderByList(List<OrderBy> orderByList) {
		this.orderByList = copy(orderByList);
	}

	public PaginationQB getPaginationQB() {
		return paginationQB;
	}

	public void setPaginationQB(PaginationQB paginationQB) {
		this.paginationQB = paginationQB;
	}

	/** @return a copy with its own lists; items, conditions and pagination are shared. */
	@Override
	public Object clone() {
		try {
			QueryBean clone = (QueryBean) super.clone();
			clone.selectionItems = copy(selectionItems);
			clone.orderByList = copy(orderByList);
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	private static <T> ArrayList<T> copy(List<T> list) {
		return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
	}

	@Override
	public String toString() {
		return "SELECT " + selectionItems + " WHERE " + searchFilter + " ORDER BY " + orderByList
				+ " PAGE " + paginationQB;
	}
}
