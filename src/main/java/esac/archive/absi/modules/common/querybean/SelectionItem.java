package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * Something a query selects: a whole entity, an attribute, a literal or a function.
 */
public abstract class SelectionItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
