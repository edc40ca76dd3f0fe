package esac.archive.absi.modules.common.querybean.geometry.coordinatesystems;

import java.io.Serializable;

/**
 * A point given by two angular coordinates.
 */
public abstract class Coordinates2D implements Serializable {

	private static final long serialVersionUID = 1L;
}
