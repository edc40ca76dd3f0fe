package esac.archive.absi.interfaces.common.entitymodel;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * A column of an entity. Attributes are identified by their complete name "ENTITY.NAME".
 */
public class Attribute implements Serializable {

	private static final long serialVersionUID = 1L;

	private final AbstractEntity entity;
	private final String name;
	private final LiteralType literalType;

	public Attribute(AbstractEntity entity, String name, LiteralType literalType) {
		this.entity = entity;
		this.name = name;
		this.literalType = literalType;
	}

	public AbstractEntity getEntity() {
		return entity;
	}

	public String getName() {
		return name;
	}

	public LiteralType getLiteralType() {
		return literalType;
	}

	/** @return "ENTITY.NAME", the key the retrieval requests use. */
	public String getCompleteName() {
		return entity.getEntityName() + "." + name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Attribute && ((Attribute) o).getCompleteName().equals(getCompleteName());
	}

	@Override
	public int hashCode() {
		return getCompleteName().hashCode();
	}

	@Override
	public String toString() {
		return getCompleteName();
	}

	/** Keeps one instance per attribute when the model travels to the server and back. */
	protected Object readResolve() throws ObjectStreamException {
		Attribute known = entity.getAttribute(name);
		return known != null ? known : this;
	}
}
