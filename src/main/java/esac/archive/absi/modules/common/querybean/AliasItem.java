package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * The column name given to a selected function's result (e.g. "hasAccess").
 */
public class AliasItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String alias;

	public AliasItem(String alias) {
		this.alias = alias;
	}

	@Override
	public String toString() {
		return alias;
	}
}
