/*
 * Singleton description of the INSTRUMENT_HOST entity, declaring ID and NAME as strings. It is
 * reachable only through getInstance, which EPSAModel uses for its INSTRUMENT_HOST field.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * An instrument host (spacecraft or observatory) of a mission.
 */
public final class EInstrumentHost extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final EInstrumentHost INSTANCE = new EInstrumentHost();

	public final Attribute ID = attribute("ID", LiteralType.STRING);
	public final Attribute NAME = attribute("NAME", LiteralType.STRING);

	private EInstrumentHost() {
		super("INSTRUMENT_HOST");
	}

	public static EInstrumentHost getInstance() {
		return INSTANCE;
	}
}
