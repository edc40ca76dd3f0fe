/*
 * Singleton description of the MISSION entity, with one string attribute, NAME. It is reached
 * through getInstance or EPSAModel's MISSION field.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * A mission of the archive.
 */
public final class EMission extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final EMission INSTANCE = new EMission();

	public final Attribute NAME = attribute("NAME", LiteralType.STRING);

	private EMission() {
		super("MISSION");
	}

	public static EMission getInstance() {
		return INSTANCE;
	}
}
