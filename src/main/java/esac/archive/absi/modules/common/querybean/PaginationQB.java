package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * The page of rows a query asks for (pages start at 1). Immutable, so one instance can be shared.
 */
public class PaginationQB implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Integer page;
	private final Integer pageSize;

	public PaginationQB(Integer page, Integer pageSize) {
		this.page = page;
		this.pageSize = pageSize;
	}

	public Integer getPage() {
		return page;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	@Override
	public String toString() {
		return "page " + page + ", page size " + pageSize;
	}
}
