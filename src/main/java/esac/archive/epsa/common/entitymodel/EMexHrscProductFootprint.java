package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;

/**
 * The ground footprints of the Mars Express HRSC products; used in geometrical conditions.
 */
public final class EMexHrscProductFootprint extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final EMexHrscProductFootprint INSTANCE = new EMexHrscProductFootprint();

	private EMexHrscProductFootprint() {
		super("MEX_HRSC_PRODUCT_FOOTPRINT");
	}

	public static EMexHrscProductFootprint getInstance() {
		return INSTANCE;
	}
}
