package esac.archive.absi.modules.common.resultbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a query: one page of result items (transfer objects) and its pagination.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class ResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List resultBeanItems = new ArrayList();
	private PaginationRB paginationRB;

	public ResultBean() {
	}

	public ResultBean(List resultBeanItems, PaginationRB paginationRB) {
		setResultBeanItems(resultBeanItems);
		this.paginationRB = paginationRB;
	}

	/** @return the bean's own (live, modifiable) list of items. */
	public List getResultBeanItems() {
		return resultBeanItems;
	}

	/** The items are copied into the bean's own list; null gives an empty list. */
	public void setResultBeanItems(List resultBeanItems) {
		this.resultBeanItems = resultBeanItems == null ? new ArrayList() : new ArrayList(resultBeanItems);
	}

	/** @return the number of items in this page. */
	public int size() {
		return resultBeanItems.size();
	}

	public PaginationRB getPaginationRB() {
		return paginationRB;
	}

	@Override
	public String toString() {
		return resultBeanItems.size() + " items, " + paginationRB;
	}
}
