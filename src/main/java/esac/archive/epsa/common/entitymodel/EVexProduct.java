/*
 * Describes VEX_PRODUCT as one shared entity, reached only through getInstance(): three STRING and
 * three DOUBLE attributes, each built from its column name and literal type.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * The columns of the Venus Express products.
 */
public final class EVexProduct extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final EVexProduct INSTANCE = new EVexProduct();

	public final Attribute DETECTOR_ID = attribute("DETECTOR_ID", LiteralType.STRING);
	public final Attribute KERNEL_TYPE_ID = attribute("KERNEL_TYPE_ID", LiteralType.STRING);
	public final Attribute VEX_SCIENCE_CASE_ID = attribute("VEX_SCIENCE_CASE_ID", LiteralType.STRING);
	public final Attribute SPACECRAFT_ALTITUDE = attribute("SPACECRAFT_ALTITUDE", LiteralType.DOUBLE);
	public final Attribute SUB_SPACECRAFT_LATITUDE = attribute("SUB_SPACECRAFT_LATITUDE", LiteralType.DOUBLE);
	public final Attribute SUB_SPACECRAFT_LONGITUDE = attribute("SUB_SPACECRAFT_LONGITUDE", LiteralType.DOUBLE);

	/**
	 * The entity name reaches AbstractEntity through super(...) before Java runs the field
	 * initializers that call attribute(...).
	 */
	private EVexProduct() {
		super("VEX_PRODUCT");
	}

	public static EVexProduct getInstance() {
		return INSTANCE;
	}
}
