/*
 * Singleton description of the MEX_PRODUCT entity. It declares six string attributes for detector,
 * event type, kernel type, scan mode, processing level and standard data product, plus
 * MAXIMUM_RESOLUTION as a double. The constructor is private, so getInstance is the only entry
 * point. EPSAModel exposes it as MEX_PRODUCT.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * The columns of the Mars Express products.
 */
public final class EMexProduct extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final EMexProduct INSTANCE = new EMexProduct();

	public final Attribute DETECTOR_ID = attribute("DETECTOR_ID", LiteralType.STRING);
	public final Attribute EVENT_TYPE = attribute("EVENT_TYPE", LiteralType.STRING);
	public final Attribute KERNEL_TYPE_ID = attribute("KERNEL_TYPE_ID", LiteralType.STRING);
	public final Attribute MEX_SCAN_MODE_ID = attribute("MEX_SCAN_MODE_ID", LiteralType.STRING);
	public final Attribute PROCESSING_LEVEL_ID = attribute("PROCESSING_LEVEL_ID", LiteralType.STRING);
	public final Attribute STANDARD_DATA_PRODUCT_ID = attribute("STANDARD_DATA_PRODUCT_ID", LiteralType.STRING);
	/**
	 * This is the only numeric attribute of the entity; all the others are STRING typed.
	 */
	public final Attribute MAXIMUM_RESOLUTION = attribute("MAXIMUM_RESOLUTION", LiteralType.DOUBLE);

	private EMexProduct() {
		super("MEX_PRODUCT");
	}

	public static EMexProduct getInstance() {
		return INSTANCE;
	}
}
