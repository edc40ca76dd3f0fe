/*
 * Singleton description of the GIOTTO_PRODUCT entity. It declares four string attributes
 * (detector, filter, mode, super pixel) and two double attributes (distance, time). getInstance is
 * the only way to obtain it, and EPSAModel exposes it as GIOTTO_PRODUCT.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * The columns of the Giotto products.
 */
public final class EGiottoProduct extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final EGiottoProduct INSTANCE = new EGiottoProduct();

	public final Attribute DETECTOR = attribute("DETECTOR", LiteralType.STRING);
	public final Attribute FILTER = attribute("FILTER", LiteralType.STRING);
	public final Attribute MODE = attribute("MODE", LiteralType.STRING);
	public final Attribute SUPER_PIXEL = attribute("SUPER_PIXEL", LiteralType.STRING);
	public final Attribute DISTANCE = attribute("DISTANCE", LiteralType.DOUBLE);
	/**
	 * TIME is a DOUBLE here, not a DATE as the dataset and product times are.
	 */
	public final Attribute TIME = attribute("TIME", LiteralType.DOUBLE);

	private EGiottoProduct() {
		super("GIOTTO_PRODUCT");
	}

	public static EGiottoProduct getInstance() {
		return INSTANCE;
	}
}
