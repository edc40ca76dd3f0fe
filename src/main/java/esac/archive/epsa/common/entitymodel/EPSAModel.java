/*
 * Gathers eighteen entity singletons into public final fields, and is itself a singleton. Creating
 * INSTANCE at class initialisation runs the field initialisers, and each of them calls that
 * entity's getInstance, which initialises the entity class if it has not yet run. Smart1SearchView
 * holds this object to reach PRODUCT attributes for its combo.
 */
package esac.archive.epsa.common.entitymodel;

/**
 * The archive's entity model: one field per entity, named as the entity. An entity travels as its
 * name and resolves to its singleton.
 */
public final class EPSAModel {

	/**
	 * Its construction runs every field initialiser below, in declaration order.
	 */
	private static final EPSAModel INSTANCE = new EPSAModel();

	public final EDataset DATASET = EDataset.getInstance();
	public final EProduct PRODUCT = EProduct.getInstance();
	public final EMission MISSION = EMission.getInstance();
	public final EInstrumentHost INSTRUMENT_HOST = EInstrumentHost.getInstance();
	public final EInstrument INSTRUMENT = EInstrument.getInstance();
	public final ETarget TARGET = ETarget.getInstance();
	public final EReference REFERENCE = EReference.getInstance();
	public final EDataProducer DATA_PRODUCER = EDataProducer.getInstance();
	public final EPlanetaryFeature PLANETARY_FEATURE = EPlanetaryFeature.getInstance();
	public final EMexHrscProductFootprint MEX_HRSC_PRODUCT_FOOTPRINT = EMexHrscProductFootprint.getInstance();
	public final ERepositoryFile REPOSITORY_FILE = ERepositoryFile.getInstance();
	public final ENotification NOTIFICATION = ENotification.getInstance();
	public final EGroundBasedProduct GROUND_BASED_PRODUCT = EGroundBasedProduct.getInstance();
	public final EGiottoProduct GIOTTO_PRODUCT = EGiottoProduct.getInstance();
	public final EMexProduct MEX_PRODUCT = EMexProduct.getInstance();
	public final ERosettaProduct ROSETTA_PRODUCT = ERosettaProduct.getInstance();
	public final EVexProduct VEX_PRODUCT = EVexProduct.getInstance();
	/**
	 * Eighteen fields, each filled from its entity class's own getInstance.
	 */
	public final EProductChannelId PRODUCT_CHANNEL_ID = EProductChannelId.getInstance();

	/**
	 * Empty and private: all work happens in the field initialisers, and outside code has to use
	 * getInstance.
	 */
	private EPSAModel() {
	}

	public static EPSAModel getInstance() {
		return INSTANCE;
	}
}
