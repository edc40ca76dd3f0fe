package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * A user's request to be told of new data of a mission, host or instrument.
 */
public final class ENotification extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final ENotification INSTANCE = new ENotification();

	public final Attribute NOTIFICATION_OID = attribute("NOTIFICATION_OID", LiteralType.INTEGER);

	private ENotification() {
		super("NOTIFICATION");
	}

	public static ENotification getInstance() {
		return INSTANCE;
	}
}
