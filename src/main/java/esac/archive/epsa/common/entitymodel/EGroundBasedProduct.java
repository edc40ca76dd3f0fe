/*
 * Singleton description of the GROUND_BASED_PRODUCT entity. It declares telescope, filter and
 * observer name as strings, and airmass and exposure duration as doubles. The private constructor
 * leaves getInstance as the only entry point. EPSAModel exposes the instance as
 * GROUND_BASED_PRODUCT.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * The columns of the products of ground-based observatories.
 */
public final class EGroundBasedProduct extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final EGroundBasedProduct INSTANCE = new EGroundBasedProduct();

	public final Attribute TELESCOPE_ID = attribute("TELESCOPE_ID", LiteralType.STRING);
	public final Attribute AIRMASS = attribute("AIRMASS", LiteralType.DOUBLE);
	public final Attribute EXPOSURE_DURATION = attribute("EXPOSURE_DURATION", LiteralType.DOUBLE);
	public final Attribute FILTER_NAME = attribute("FILTER_NAME", LiteralType.STRING);
	public final Attribute OBSERVER_FULL_NAME = attribute("OBSERVER_FULL_NAME", LiteralType.STRING);

	private EGroundBasedProduct() {
		super("GROUND_BASED_PRODUCT");
	}

	public static EGroundBasedProduct getInstance() {
		return INSTANCE;
	}
}
