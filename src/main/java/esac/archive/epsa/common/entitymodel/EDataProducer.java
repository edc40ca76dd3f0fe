/*
 * Singleton description of the DATA_PRODUCER entity, declaring one string attribute,
 * INSTITUTION_NAME. Because the constructor is private, getInstance is the only way to reach it.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * The institution that produced a dataset.
 */
public final class EDataProducer extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Built during class initialisation, so every caller shares this one object.
	 */
	private static final EDataProducer INSTANCE = new EDataProducer();

	public final Attribute INSTITUTION_NAME = attribute("INSTITUTION_NAME", LiteralType.STRING);

	private EDataProducer() {
		super("DATA_PRODUCER");
	}

	public static EDataProducer getInstance() {
		return INSTANCE;
	}
}
