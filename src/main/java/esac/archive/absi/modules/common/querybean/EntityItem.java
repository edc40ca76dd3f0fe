package esac.archive.absi.modules.common.querybean;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;

/**
 * Selects the rows of an entity (e.g. DATASET), or names the entity a geometrical condition tests.
 */
public class EntityItem extends SelectionItem {

	private static final long serialVersionUID = 1L;

	private final AbstractEntity entity;

	public EntityItem(AbstractEntity entity) {
		this.entity = entity;
	}

	public AbstractEntity getEntity() {
		return entity;
	}

	/** @return the entity name (e.g. "DATASET"), or null when there is no entity. */
	public String getEntityName() {
		return entity == null ? null : entity.getEntityName();
	}

	@Override
	public String toString() {
		return getEntityName();
	}
}
