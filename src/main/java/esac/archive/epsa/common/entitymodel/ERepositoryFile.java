/*
 * Singleton description of the REPOSITORY_FILE entity. It declares the file key, name, path and
 * type, and two integer link attributes, DATASET_OID and PRODUCT_OID, typed like the keys of
 * EDataset and EProduct. The private constructor leaves getInstance as the only entry point.
 */
package esac.archive.epsa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * A file of the repository (catalogue, volume or label file) of a dataset or product.
 */
public final class ERepositoryFile extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private static final ERepositoryFile INSTANCE = new ERepositoryFile();

	public final Attribute FILE_OID = attribute("FILE_OID", LiteralType.INTEGER);
	public final Attribute FILE_NAME = attribute("FILE_NAME", LiteralType.STRING);
	public final Attribute FILE_PATH = attribute("FILE_PATH", LiteralType.STRING);
	public final Attribute FILE_TYPE = attribute("FILE_TYPE", LiteralType.STRING);
	/**
	 * Same type as EDataset.DATASET_OID, and PRODUCT_OID below matches EProduct.PRODUCT_OID.
	 */
	public final Attribute DATASET_OID = attribute("DATASET_OID", LiteralType.INTEGER);
	public final Attribute PRODUCT_OID = attribute("PRODUCT_OID", LiteralType.INTEGER);

	private ERepositoryFile() {
		super("REPOSITORY_FILE");
	}

	public static ERepositoryFile getInstance() {
		return INSTANCE;
	}
}
