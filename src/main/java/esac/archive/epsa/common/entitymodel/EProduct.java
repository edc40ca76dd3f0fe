/*
 * Singleton description of the PRODUCT entity. It declares the key and id, target, instrument
 * mode, product type, subphase, orbit, time range, release and revision numbers, spacecraft clock
 * fields and the HAS_ACCESS function. The search views read it through EPSAModel's PRODUCT field:
 * Smart1 lists SUBPHASE_NAME and SPEDE lists INSTRUMENT_MODE_ID.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IFunction;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * A product: one observation file set, part of a dataset.
 */
public final class EProduct extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final EProduct INSTANCE = new EProduct();

	/**
	 * Integer key, matching the type of PRODUCT_OID on ERepositoryFile.
	 */
	public final Attribute PRODUCT_OID = attribute("PRODUCT_OID", LiteralType.INTEGER);
	public final Attribute ID = attribute("ID", LiteralType.STRING);
	public final Attribute TARGET_NAME = attribute("TARGET_NAME", LiteralType.STRING);
	public final Attribute TARGET_TYPE = attribute("TARGET_TYPE", LiteralType.STRING);
	/**
	 * Source column of the SPEDE instrument-mode combo.
	 */
	public final Attribute INSTRUMENT_MODE_ID = attribute("INSTRUMENT_MODE_ID", LiteralType.STRING);
	public final Attribute PRODUCT_TYPE = attribute("PRODUCT_TYPE", LiteralType.STRING);
	/**
	 * Source column of the Smart1 mission-phase combo.
	 */
	public final Attribute SUBPHASE_NAME = attribute("SUBPHASE_NAME", LiteralType.STRING);
	public final Attribute ORBIT_NUMBER = attribute("ORBIT_NUMBER", LiteralType.INTEGER);
	public final Attribute START_TIME = attribute("START_TIME", LiteralType.DATE);
	public final Attribute STOP_TIME = attribute("STOP_TIME", LiteralType.DATE);
	public final Attribute RELEASE = attribute("RELEASE", LiteralType.INTEGER);
	public final Attribute REVISION = attribute("REVISION", LiteralType.INTEGER);
	/**
	 * The clock counts are DOUBLE typed, while the two reset fields below are INTEGER.
	 */
	public final Attribute SPACECRAFT_CLOCK_START_COUNT = attribute("SPACECRAFT_CLOCK_START_COUNT", LiteralType.DOUBLE);
	public final Attribute SPACECRAFT_CLOCK_STOP_COUNT = attribute("SPACECRAFT_CLOCK_STOP_COUNT", LiteralType.DOUBLE);
	public final Attribute SPACECRAFT_CLOCK_RESET_START = attribute("SPACECRAFT_CLOCK_RESET_START", LiteralType.INTEGER);
	public final Attribute SPACECRAFT_CLOCK_RESET_STOP = attribute("SPACECRAFT_CLOCK_RESET_STOP", LiteralType.INTEGER);

	/** Whether the user given as the only argument may download the row. */
	public final IFunction HAS_ACCESS = function("HAS_ACCESS");

	private EProduct() {
		// super is called with PRODUCT before the attribute initialisers run.
		super("PRODUCT");
	}

	public static EProduct getInstance() {
		return INSTANCE;
	}
}
