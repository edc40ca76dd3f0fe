package esac.archive.absi.interfaces.common.entitymodel;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of every entity of the model. An entity is a singleton named after the model field that
 * holds it; subclasses declare their columns with {@link #attribute} and functions with
 * {@link #function}. Each entity class holds its singleton in a static field, created when the
 * class is initialised.
 */
public abstract class AbstractEntity implements IEntity {

	private static final long serialVersionUID = 1L;

	/** Entities by name, so that deserialized copies resolve to the singletons. */
	private static final Map<String, AbstractEntity> ENTITIES = new LinkedHashMap<String, AbstractEntity>();

	private final String entityName;
	private final Map<String, Attribute> attributes = new LinkedHashMap<String, Attribute>();
	private final Map<String, IFunction> functions = new LinkedHashMap<String, IFunction>();

	protected AbstractEntity(String entityName) {
		this.entityName = entityName;
		synchronized (ENTITIES) {
			if (!ENTITIES.containsKey(entityName)) {
				ENTITIES.put(entityName, this);
			}
		}
	}

	@Override
	public String getEntityName() {
		return entityName;
	}

	protected Attribute attribute(String name, LiteralType type) {
		Attribute attribute = new Attribute(this, name, type);
		attributes.put(name, attribute);
		return attribute;
	}

	protected IFunction function(String name) {
		IFunction function = new EntityFunction(this, name);
		functions.put(name, function);
		return function;
	}

	public Attribute getAttribute(String name) {
		return attributes.get(name);
	}

	public IFunction getFunction(String name) {
		return functions.get(name);
	}

	/** @return the registered entity of that name, or null. */
	public static AbstractEntity forName(String entityName) {
		synchronized (ENTITIES) {
			return ENTITIES.get(entityName);
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AbstractEntity && ((AbstractEntity) o).entityName.equals(entityName);
	}

	@Override
	public int hashCode() {
		return entityName.hashCode();
	}

	@Override
	public String toString() {
		return entityName;
	}

	/** An entity travels as its class and name only, and resolves to the singleton on arrival. */
	protected Object writeReplace() throws ObjectStreamException {
		return new EntityReference(getClass().getName(), entityName);
	}

	/** The serialized form of an entity. */
	private static final class EntityReference implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String className;
		private final String entityName;

		EntityReference(String className, String entityName) {
			this.className = className;
			this.entityName = entityName;
		}

		private Object readResolve() throws ObjectStreamException {
			try {
				// initialising the entity class creates its singleton
				Class.forName(className, true, AbstractEntity.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				throw new InvalidObjectException("Unknown entity class " + className);
			}
			AbstractEntity entity = forName(entityName);
			if (entity == null) {
				throw new InvalidObjectException("Unknown entity " + entityName);
			}
			return entity;
		}
	}

	/** A function of an entity, known by its name. */
	private static final class EntityFunction implements IFunction {

		private static final long serialVersionUID = 1L;

		private final AbstractEntity entity;
		private final String functionName;

		EntityFunction(AbstractEntity entity, String functionName) {
			this.entity = entity;
			this.functionName = functionName;
		}

		@Override
		public String getFunctionName() {
			return functionName;
		}

		@Override
		public String toString() {
			return entity.getEntityName() + "." + functionName;
		}

		private Object readResolve() throws ObjectStreamException {
			IFunction known = entity.getFunction(functionName);
			return known != null ? known : this;
		}
	}
}
