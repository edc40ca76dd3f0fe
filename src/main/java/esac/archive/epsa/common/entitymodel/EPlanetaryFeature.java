/*
 * Singleton description of the PLANETARY_FEATURE entity. It declares NAME, TYPE and BODY as
 * strings. The private constructor leaves getInstance as the only way in.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * A named feature on a planetary body (crater, mons...).
 */
public final class EPlanetaryFeature extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final EPlanetaryFeature INSTANCE = new EPlanetaryFeature();

	public final Attribute NAME = attribute("NAME", LiteralType.STRING);
	public final Attribute TYPE = attribute("TYPE", LiteralType.STRING);
	public final Attribute BODY = attribute("BODY", LiteralType.STRING);

	private EPlanetaryFeature() {
		super("PLANETARY_FEATURE");
	}

	public static EPlanetaryFeature getInstance() {
		return INSTANCE;
	}
}
