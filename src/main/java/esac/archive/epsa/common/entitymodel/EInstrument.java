/*
 * Singleton description of the INSTRUMENT entity, with a single string attribute, ID. It is
 * reached through getInstance or EPSAModel's INSTRUMENT field.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * An instrument on an instrument host.
 */
public final class EInstrument extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final EInstrument INSTANCE = new EInstrument();

	public final Attribute ID = attribute("ID", LiteralType.STRING);

	private EInstrument() {
		super("INSTRUMENT");
	}

	public static EInstrument getInstance() {
		return INSTANCE;
	}
}
