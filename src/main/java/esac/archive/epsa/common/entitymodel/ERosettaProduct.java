/*
 * Describes ROSETTA_PRODUCT as one shared entity, reached only through getInstance(). The private
 * constructor passes the entity name to AbstractEntity. Each public field is an attribute built
 * from a column name and a literal type: six STRING and three DOUBLE.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * The columns of the Rosetta products (SMART-1 filters use them too).
 */
public final class ERosettaProduct extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Created once when the class loads; with the constructor private, every caller gets these
	 * same Attribute objects.
	 */
	private static final ERosettaProduct INSTANCE = new ERosettaProduct();

	public final Attribute DATA_QUALITY_ID = attribute("DATA_QUALITY_ID", LiteralType.STRING);
	public final Attribute DETECTOR_ID = attribute("DETECTOR_ID", LiteralType.STRING);
	public final Attribute IMAGE_OBSERVATION_TYPE = attribute("IMAGE_OBSERVATION_TYPE", LiteralType.STRING);
	public final Attribute KERNEL_TYPE_ID = attribute("KERNEL_TYPE_ID", LiteralType.STRING);
	public final Attribute PROCESSING_LEVEL_ID = attribute("PROCESSING_LEVEL_ID", LiteralType.STRING);
	public final Attribute STANDARD_DATA_PRODUCT_ID = attribute("STANDARD_DATA_PRODUCT_ID", LiteralType.STRING);
	public final Attribute SPACECRAFT_ALTITUDE = attribute("SPACECRAFT_ALTITUDE", LiteralType.DOUBLE);
	public final Attribute SUB_SPACECRAFT_LATITUDE = attribute("SUB_SPACECRAFT_LATITUDE", LiteralType.DOUBLE);
	public final Attribute SUB_SPACECRAFT_LONGITUDE = attribute("SUB_SPACECRAFT_LONGITUDE", LiteralType.DOUBLE);

	/**
	 * Java runs super(...) before the field initializers, so the entity name is already set when
	 * each attribute(...) call runs.
	 */
	private ERosettaProduct() {
		super("ROSETTA_PRODUCT");
	}

	public static ERosettaProduct getInstance() {
		return INSTANCE;
	}
}
