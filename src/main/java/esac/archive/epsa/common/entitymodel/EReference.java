/*
 * Singleton description of the REFERENCE entity, with a single string attribute, KEY. It is
 * reached through getInstance or EPSAModel's REFERENCE field.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * A bibliographic reference of a dataset.
 */
public final class EReference extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final EReference INSTANCE = new EReference();

	public final Attribute KEY = attribute("KEY", LiteralType.STRING);

	private EReference() {
		super("REFERENCE");
	}

	public static EReference getInstance() {
		return INSTANCE;
	}
}
