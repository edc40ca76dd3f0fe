package esac.archive.absi.interfaces.common.entitymodel;

import java.io.Serializable;

/**
 * A function the server evaluates on the rows of an entity (e.g. HAS_ACCESS).
 */
public interface IFunction extends Serializable {

	String getFunctionName();
}
