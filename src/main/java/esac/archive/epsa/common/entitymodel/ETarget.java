/*
 * Describes TARGET as one shared entity with a single STRING attribute, NAME; the private
 * constructor and static INSTANCE mean getInstance() always returns the same object.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * A target observed by the products.
 */
public final class ETarget extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final ETarget INSTANCE = new ETarget();

	public final Attribute NAME = attribute("NAME", LiteralType.STRING);

	private ETarget() {
		super("TARGET");
	}

	public static ETarget getInstance() {
		return INSTANCE;
	}
}
