package esac.archive.absi.modules.common.resultbean;

import java.io.Serializable;

/**
 * Where a result page sits in the whole result: page (from 1), page size and total rows.
 */
public class PaginationRB implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Integer page;
	private final Integer pageSize;
	private final Integer totalRows;

	public PaginationRB(Integer page, Integer pageSize, Integer totalRows) {
		this.page = page;
		this.pageSize = pageSize;
		this.totalRows = totalRows;
	}

	public Integer getPage() {
		return page;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public Integer getTotalRows() {
		return totalRows;
	}

	/** @return the number of pages, at least 1 (1 when the size or the total is unknown). */
	public Integer getTotalPages() {
		if (pageSize == null || pageSize.intValue() <= 0 || totalRows == null) {
			return Integer.valueOf(1);
		}
		return Integer.valueOf(Math.max(1, (totalRows.intValue() + pageSize.intValue() - 1) / pageSize.intValue()));
	}

	@Override
	public String toString() {
		return "page " + page + " of " + getTotalPages() + ", page size " + pageSize + ", " + totalRows + " rows";
	}
}
