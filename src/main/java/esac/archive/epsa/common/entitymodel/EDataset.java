/*
 * Singleton description of the DATASET entity. It declares the key, identification, product count,
 * time range, release and proprietary dates, the access attribute and the HAS_ACCESS function. The
 * private constructor leaves getInstance as the only entry point. EPSAModel exposes it as DATASET.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IFunction;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * A dataset: a delivered collection of products of one instrument.
 */
public final class EDataset extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final EDataset INSTANCE = new EDataset();

	/**
	 * Integer key. ERepositoryFile declares a DATASET_OID attribute of the same type.
	 */
	public final Attribute DATASET_OID = attribute("DATASET_OID", LiteralType.INTEGER);
	public final Attribute ID = attribute("ID", LiteralType.STRING);
	public final Attribute NAME = attribute("NAME", LiteralType.STRING);
	public final Attribute NUMBER_OF_PRODUCTS = attribute("NUMBER_OF_PRODUCTS", LiteralType.INTEGER);
	/**
	 * START_TIME and STOP_TIME are DATE typed, like the attributes of the same names on EProduct.
	 */
	public final Attribute START_TIME = attribute("START_TIME", LiteralType.DATE);
	public final Attribute STOP_TIME = attribute("STOP_TIME", LiteralType.DATE);
	public final Attribute RELEASE_DATE = attribute("RELEASE_DATE", LiteralType.DATE);
	public final Attribute PROPRIETARY_END = attribute("PROPRIETARY_END", LiteralType.DATE);
	public final Attribute ACCESS = attribute("ACCESS", LiteralType.STRING);

	/** Whether the user given as the only argument may download the row. */
	public final IFunction HAS_ACCESS = function("HAS_ACCESS");

	private EDataset() {
		// The superclass constructor runs before the attribute field initialisers, so the entity
		// name is already set when the attributes are declared.
		super("DATASET");
	}

	public static EDataset getInstance() {
		return INSTANCE;
	}
}
