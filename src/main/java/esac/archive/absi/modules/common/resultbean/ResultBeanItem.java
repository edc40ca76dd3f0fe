package esac.archive.absi.modules.common.resultbean;

import java.io.Serializable;

/**
 * One row of a result: the transfer objects (datasets, products, files...) extend it.
 */
public abstract class ResultBeanItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
