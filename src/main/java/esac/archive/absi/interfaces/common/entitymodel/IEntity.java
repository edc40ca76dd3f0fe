package esac.archive.absi.interfaces.common.entitymodel;

import java.io.Serializable;

/**
 * An entity (table) of the archive's entity model.
 */
public interface IEntity extends Serializable {

	/** @return the entity name, equal to the model's field that holds it (e.g. "DATASET"). */
	String getEntityName();
}
