package esac.archive.absi.modules.common.querybean.geometry;

import java.io.Serializable;

/**
 * A region of the sky/planet surface a geometrical condition tests footprints against.
 */
public interface IShape extends Serializable {
}
