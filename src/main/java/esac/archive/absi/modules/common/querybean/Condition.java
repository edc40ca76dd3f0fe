package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * A filter of a query: a comparison, a geometrical test, or an AND/OR of conditions.
 */
public abstract class Condition implements Serializable {

	private static final long serialVersionUID = 1L;
}
