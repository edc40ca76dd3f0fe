package esac.archive.absi.interfaces.common.entitymodel.controls;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * The archive's users, as an entity (notifications are filtered by their user's name).
 */
public final class EUser extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final EUser INSTANCE = new EUser();

	public final Attribute USER_NAME = attribute("USER_NAME", LiteralType.STRING);

	private EUser() {
		super("USER");
	}

	public static EUser getInstance() {
		return INSTANCE;
	}
}
