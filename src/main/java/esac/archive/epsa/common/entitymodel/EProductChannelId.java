/*
 * Singleton description of the PRODUCT_CHANNEL_ID entity, declaring one string attribute,
 * CHANNEL_ID. It is reachable through getInstance or EPSAModel's PRODUCT_CHANNEL_ID field.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * The channels of a product (several per product).
 */
public final class EProductChannelId extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final EProductChannelId INSTANCE = new EProductChannelId();

	public final Attribute CHANNEL_ID = attribute("CHANNEL_ID", LiteralType.STRING);

	private EProductChannelId() {
		super("PRODUCT_CHANNEL_ID");
	}

	public static EProductChannelId getInstance() {
		return INSTANCE;
	}
}
