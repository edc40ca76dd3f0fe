package esac.archive.epsa.cl.ui.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractQueryBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.GeometryUtils;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IFunction;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.interfaces.common.entitymodel.controls.EUser;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.AliasItem;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.FunctionItem;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.ScalarItem;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.querybean.geometry.Box;
import esac.archive.absi.modules.common.querybean.geometry.Circle;
import esac.archive.absi.modules.common.querybean.geometry.GeometricalCondition;
import esac.archive.absi.modules.common.querybean.geometry.IShape;
import esac.archive.absi.modules.common.querybean.geometry.coordinatesystems.Angle;
import esac.archive.absi.modules.common.querybean.geometry.coordinatesystems.Coordinates2D;
import esac.archive.absi.modules.common.querybean.geometry.coordinatesystems.EquatorialCoordinates;
import esac.archive.epsa.cl.ui.model.ResultViewSignature;
import esac.archive.epsa.common.entitymodel.EDataset;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.FilesType;
import esac.archive.epsa.common.model.transferobjects.PlanetaryFeatureTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <code>QueryBeanFactory</code> class provides static methods to create the
 * <code>QueryBean</code>s required to create the <code>Item</code>s and
 * <code>Container</code>s in the UI.
 * 
 */
public class QueryBeanFactory extends AbstractQueryBeanFactory {

	private static final Logger logger = Utils
			.getLogger(QueryBeanFactory.class);

	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/**
	 * Filled by getProductEntity on first use and never rebuilt.
	 */
	private static HashMap<String, AbstractEntity> productMap_;

	// HIGH LEVEL FACTORY METHODS

	/**
	 * Creates a <code>Condition</code> to constrain by a specific instrument
	 * id.
	 * 
	 * @param instrument
	 *            <code>String</code> with the instrument id.
	 * @return the <code>Condition</code> to constrain by a specific
	 *         <code>Instrument</code> id.
	 */
	public static Condition createInstrumentConstraint(String instrument)
			throws InvalidLiteralItemException {

		// An empty instrument id yields null, meaning no instrument constraint.
		return (Utils.isEmpty(instrument)) ? null : EpsaUtils.createCondition(
				Comparison.Type.EQ, EPSAMODEL.INSTRUMENT.ID, instrument,
				LiteralType.STRING);
	}

	/**
	 * Creates a <code>Condition</code> to constrain by a specific mission.
	 * 
	 * @param mission
	 *            <code>String</code> with the mission name.
	 * @return the <code>Condition</code> to constrain by a specific mission
	 *         name, or <code>null</code> if the mission is empty or "All".
	 */
	public static Condition createMisionConstraint(String mission)
			throws InvalidLiteralItemException {

		// Both an empty name and "All" yield null, so no mission filter is applied.
		return (Utils.isEmpty(mission) || "All".equals(mission)) ? null
				: EpsaUtils.createCondition(Comparison.Type.EQ,
						EPSAMODEL.MISSION.NAME, mission,
						EPSAMODEL.MISSION.NAME.getLiteralType());
	}
	
	/**
	 * Creates a <code>Condition</code> to constrain by a specific mission and
	 * instrument id.
	 * 
	 * @param mission
	 *            <code>String</code> with the mission name.
	 * @param instrument
	 *            <code>String</code> with the instrument id.
	 * @return the combined <code>Condition</code> for the mission and the
	 *         <code>Instrument</code> id.
	 */
	public static Condition createMisionPlusInstrumentConstraint(String mission, String instrument)
			throws InvalidLiteralItemException {

		// Either part may be null here when its input is empty or "All".
		return QueryBeanFactory.convertConditionListToCondition(
				createInstrumentConstraint(instrument),
				createMisionConstraint(mission), true);
	}


	/**
	 * Creates a <code>Condition</code> to constrain the planetary features by
	 * a specific body.
	 * 
	 * @param body
	 *            <code>String</code> with the body name.
	 * @return the <code>Condition</code> to constrain by a specific body.
	 */
	public static Condition createGeometryBodyConstraint(String body)
			throws InvalidLiteralItemException {

		// Unlike the other constraint builders, an empty body is not turned into null.
		return EpsaUtils.createCondition(Comparison.Type.EQ,
				EPSAMODEL.PLANETARY_FEATURE.BODY, body, LiteralType.STRING);
	}

	/**
	 * Creates a query bean for the subquery of a container, based on the View
	 * Signature for a container.
	 * 
	 * @param viewSignature
	 *            the <code>ViewSignature</code> from where the
	 *            <code>QueryBean</code> will be stored.
	 * @param pageSize
	 * @return <code>QueryBean</code> object.
	 * @throws InvalidLiteralItemException
	 * @throws UIArchiveException
	 */
	public static QueryBean createSubQuery(ResultViewSignature viewSignature,
			Integer pageSize, UserTO user) throws InvalidLiteralItemException,
			UIArchiveException {

		// Checks run in this order, so a signature that answers true to more than one test takes
		// the first matching branch.
		if (viewSignature.isDatasetProducts()) {
			return createQueryBeanToGetDatasetProducts(
					viewSignature.getAssociatedItem(), pageSize, user);
		}

		else if (viewSignature.isDataset()) {
			return createQueryBeanToGetDataset(
					viewSignature.getAssociatedItem(), user);
		}

		else if (viewSignature.isProduct()) {
			return createQueryBeanToGetProduct(
					viewSignature.getAssociatedItem(), user);
		}

		else {
			// A signature of none of the three kinds cannot be turned into a subquery.
			throw new UIArchiveException("unknown.subquery");
		}
	}

	/**
	 * Creates a <code>QueryBean</code> element to retrieve the list of products
	 * associated with a dataset. The <tt>ProductVoContainer</tt> sub-query is
	 * constructed using the dataset ID. This method builds a very simple query,
	 * which selects all the products of a dataset. This query is executed only
	 * when a single dataset is selected in the data set table.
	 * 
	 * @param datasetId
	 *            the dataset ID
	 * @param pageSize
	 * @return the query bean to create the product container.
	 */
	private static QueryBean createQueryBeanToGetDatasetProducts(
			String datasetId, Integer pageSize, final UserTO user)
			throws InvalidLiteralItemException {
		QueryBean query = new QueryBean();

		// Each row carries the entity plus the user's access flag for it.
		query.setSelectionItems(new ArrayList<SelectionItem>() {
			private static final long serialVersionUID = 7942699295626042840L;
			{
				add(new EntityItem(EPSAMODEL.PRODUCT));
				add(createHasAccessFunction(EPSAMODEL.PRODUCT, user));
			}
		});

		// where dataset_id='xxx'
		query.setSearchFilter(EpsaUtils.createCondition(Comparison.Type.EQ,
				EPSAMODEL.DATASET.ID, datasetId,
				EPSAMODEL.DATASET.ID.getLiteralType()));

		// Ordering by product id keeps the rows in the same order from one page to the next.
		query.setOrderByList(Arrays.asList(new OrderBy(new AttributeItem(
				EPSAMODEL.PRODUCT.ID))));

		// The caller chooses the page size; the page number is always the default one.
		query.setPaginationQB(new PaginationQB(Constants.DEFAULT_PAGE_NUMBER,
				pageSize));

		return query;
	}

	/**
	 * Creates a <code>QueryBean</code> objects to retrieve the list of datasets
	 * associated with a dataset. The <tt>DatasetVoContainer</tt> sub-query is
	 * constructed using the dataset ID.
	 * 
	 * @param datasetId
	 *            the dataset id.
	 * @return the <code>QueryBean</code> to create the dataset container.
	 */
	private static QueryBean createQueryBeanToGetDataset(String datasetId,
			final UserTO user) throws InvalidLiteralItemException {

		QueryBean query = new QueryBean();

		query.setSelectionItems(new ArrayList<SelectionItem>() {
			private static final long serialVersionUID = 5205880429286687936L;
			{
				add(new EntityItem(EPSAMODEL.DATASET));
				add(createHasAccessFunction(EPSAMODEL.DATASET, user));
			}
		});

		// where dataset_id='xxx'
		query.setSearchFilter(EpsaUtils.createCondition(Comparison.Type.EQ,
				EPSAMODEL.DATASET.ID, datasetId,
				EPSAMODEL.DATASET.ID.getLiteralType()));

		// A single dataset id is looked up, so the default pagination is enough.
		query.setPaginationQB(Constants.DEF_PAGINATION);

		return query;
	}

	/**
	 * Creates a <code>QueryBean</code> objects to retrieve the list of
	 * <code>Product</code>s associated with a given product id.
	 * 
	 * @param productOid
	 *            the product id.
	 * @return the <code>QueryBean</code> to fetch the requested
	 *         <code>Product</code>s associated with the given product id.
	 */
	private static QueryBean createQueryBeanToGetProduct(String productOid,
			final UserTO user) throws InvalidLiteralItemException {

		QueryBean query = new QueryBean();

		query.setSelectionItems(new ArrayList<SelectionItem>() {
			private static final long serialVersionUID = -5180593050046377104L;
			{
				add(new EntityItem(EPSAMODEL.PRODUCT));
				add(createHasAccessFunction(EPSAMODEL.PRODUCT, user));
			}
		});

		// where product_oid=xxx
		query.setSearchFilter(EpsaUtils.createCondition(Comparison.Type.EQ,
				EPSAMODEL.PRODUCT.PRODUCT_OID, productOid,
				EPSAMODEL.PRODUCT.PRODUCT_OID.getLiteralType()));

		query.setPaginationQB(Constants.DEF_PAGINATION);

		return query;
	}

	/**
	 * Creates a <code>QueryBean</code> objects to retrieve the
	 * <code>RepositoryFile</code>s associated with a given product OID.
	 * 
	 * @param productOid
	 *            the product OID.
	 * @return the <code>QueryBean</code> to fetch the requested
	 *         <code>RepositoryFile</code> associated with the given product OID.
	 */
	public static QueryBean createQueryBeanToGetRepositoryFileAssociatedToProduct(
			Integer productOid) throws InvalidLiteralItemException {

		QueryBean query = new QueryBean();

		query.setSelectionItems(new ArrayList<SelectionItem>() {
			private static final long serialVersionUID = 2712420230149132968L;
			{
				add(new EntityItem(EPSAMODEL.REPOSITORY_FILE));
			}
		});

		// where product_oid=xxx
		query.setSearchFilter(EpsaUtils.createCondition(Comparison.Type.EQ,
				EPSAMODEL.PRODUCT.PRODUCT_OID, productOid,
				EPSAMODEL.PRODUCT.PRODUCT_OID.getLiteralType()));

		return query;
	}

	/**
	 * Creates a <code>QueryBean</code> objects to retrieve the list of
	 * <code>ProductDetails</code>s associated with a given product.
	 * 
	 * @param product
	 *            the product.
	 * @return the <code>QueryBean</code> to fetch the requested
	 *         <code>ProductDetails</code>s.
	 */
	public static QueryBean createQueryBeanToGetProductDetails(
			final ProductTO product) throws InvalidLiteralItemException {

		QueryBean query = new QueryBean();

		query.setSelectionItems(new ArrayList<SelectionItem>() {
			private static final long serialVersionUID = 4899597628915136018L;
			{
				// The selected entity depends on the product's mission. An unmapped mission passes
				// a null entity to EntityItem.
				add(new EntityItem(getProductEntity(product.getMissionName())));
			}
		});

		// where product_oid=xxx
		query.setSearchFilter(EpsaUtils.createCondition(Comparison.Type.EQ,
				EPSAMODEL.PRODUCT.PRODUCT_OID, product.getProductOid(),
				EPSAMODEL.PRODUCT.PRODUCT_OID.getLiteralType()));

		return query;
	}

	/**
	 * Creates a <code>QueryBean</code> objects to retrieve the list of
	 * <code>Instrument</code>s id's associated to a specific
	 * <code>Instrument</code> host id.
	 * 
	 * @param instHostId
	 *            the Instrument host id.
	 * @return the <code>QueryBean</code> to fetch the requested Instrument id
	 *         list.
	 */
	public static QueryBean createQueryBeanToGetInstrIdListAssociatedToInstrHost(
			String instHostId) {
		QueryBean queryBean = null;

		try {
			// "All" means no constraint, and a null condition is handed to the data-combo builder.
			Condition constraint = "All".equals(instHostId) ? null
					: EpsaUtils.createCondition(
							Comparison.Type.EQ,
							EPSAMODEL.INSTRUMENT_HOST.ID,
							instHostId,
							EPSAMODEL.INSTRUMENT_HOST.ID
									.getLiteralType());
			queryBean = createQueryBeanToGetDataCombo(new AttributeItem(
					EPSAMODEL.INSTRUMENT.ID), constraint);
		} catch (InvalidLiteralItemException e) {
			logger.debug("Error in createQueryBeanToGetInstrIdListAssociatedToInstrHost:", e);
			logger.error("Error creating the query to get the list of instrument id's "
					+ " associated to a specific instrument host id");
			// On failure queryBean is still null, so null is returned to the caller.
			return queryBean;
		}

		// Instrument ids come back sorted for display in a combo.
		queryBean.setOrderByList(Arrays.asList(new OrderBy(new AttributeItem(
				EPSAMODEL.INSTRUMENT.ID))));

		return queryBean;
	}

	/**
	 * Creates a <code>QueryBean</code> objects to retrieve the notifications
	 * for a user.
	 * 
	 * @param userName
	 *            the user name .
	 * @return the <code>QueryBean</code> to fetch the notification associated
	 *         to the username.
	 */
	public static QueryBean createQueryBeanToGetNotificationList(
			String userName) {
		QueryBean query = new QueryBean();
		query.setSelectionItems(new ArrayList<SelectionItem>() {
			private static final long serialVersionUID = -8450146126349562084L;
			{
				add(new EntityItem(EPSAMODEL.NOTIFICATION));
			}
		});

		// where user_name=xx
		try {
			query.setSearchFilter(EpsaUtils.createCondition(Comparison.Type.EQ,
					EUser.getInstance().USER_NAME, userName, LiteralType.STRING));
		} catch (InvalidLiteralItemException e) {
			logger.debug("Error in createQueryBeanToGetNotificationList:", e);
			logger.error("Error creating the query to get the list of user notifications");
			// A failed filter returns null rather than an unfiltered bean. Without this, the query
			// would list every user's notifications.
			return null;
		}
		// Notifications come back in notification-oid order.
		query.setOrderByList(Arrays.asList(new OrderBy(new AttributeItem(
				EPSAMODEL.NOTIFICATION.NOTIFICATION_OID))));

		return query;
	}

	/**
	 * Creates a <code>QueryBean</code> objects to retrieve the list of
	 * <code>Instrument</code>s id's associated to ESAC ground based Mission.
	 * 
	 * @param observatoryName
	 *            the ESAC ground based Mission .
	 * @return the <code>QueryBean</code> to fetch the requested Instrument id
	 *         list.
	 */
	public static QueryBean createQueryBeanToGetEarthInstrumentList(
			String observatoryName) {
		QueryBean queryBean = null;
		try {
			// "All" becomes a not-equal test against an empty literal, so any non-empty telescope
			// id qualifies. Any other value must match the telescope id exactly.
			Condition constraint = ("All".equals(observatoryName)) ? new Comparison(
					Comparison.Type.NE, new AttributeItem(
							EPSAMODEL.GROUND_BASED_PRODUCT.TELESCOPE_ID), new LiteralItem("",
							LiteralType.STRING)) : new Comparison(
					Comparison.Type.EQ, new AttributeItem(
							EPSAMODEL.GROUND_BASED_PRODUCT.TELESCOPE_ID), new LiteralItem(
							observatoryName, LiteralType.STRING));

			queryBean = createQueryBeanToGetDataCombo(new AttributeItem(
					EPSAMODEL.INSTRUMENT.ID), constraint);

		} catch (InvalidLiteralItemException e) {
			logger.debug("Error in createQueryBeanToGetEarthInstrumentList:", e);
			logger.error("Error creating the query to get Earth instrument"
					+ "list");
			// On either failure queryBean is still null, so null is returned.
			return queryBean;

		} catch (ParseException e) {
			logger.debug("Error in createQueryBeanToGetEarthInstrumentList:", e);
			logger.error("Error creating the query to get Earth instrument"
					+ "list");
			return queryBean;
		}
		// Instrument ids come back sorted for display in a combo.
		queryBean.setOrderByList(Arrays.asList(new OrderBy(new AttributeItem(
				EPSAMODEL.INSTRUMENT.ID))));
		return queryBean;
	}

	/**
	 * Creates a <code>QueryBean</code> objects to retrieve the list of Catalog
	 * associated to a given dataset oid.
	 * 
	 * @param datasetOid
	 *            the given dataset Oid.
	 * @return the <code>QueryBean</code> to fetch the requested dataset Catalog
	 *         .
	 */
	public static QueryBean createQueryBeanToGetCatalogList(Integer datasetOid) {
		QueryBean queryBean = new QueryBean();
		queryBean.setSelectionItems(new ArrayList<SelectionItem>() {
			private static final long serialVersionUID = 1113000862078223838L;
			{
				add(new EntityItem(EPSAMODEL.REPOSITORY_FILE));
			}
		});

		try {
			// The dataset-oid match is combined (flag true) with a pair of tests combined with
			// flag false. That pair is the upper-cased catalog file path and the volume file type.
			Condition constraint = convertConditionListToCondition(

			EpsaUtils.createCondition(Comparison.Type.EQ,
					EPSAMODEL.DATASET.DATASET_OID, datasetOid,
					EPSAMODEL.DATASET.DATASET_OID.getLiteralType()),

			convertConditionListToCondition(EpsaUtils.createCondition(
					Comparison.Type.EQ, EPSAMODEL.REPOSITORY_FILE.FILE_PATH,
					FilesType.CATALOG.getType().toUpperCase(),
					EPSAMODEL.REPOSITORY_FILE.FILE_PATH.getLiteralType()),
					EpsaUtils
							.createCondition(
									Comparison.Type.EQ,
									EPSAMODEL.REPOSITORY_FILE.FILE_TYPE,
									FilesType.VOLUME_FILE.getType(),
									EPSAMODEL.REPOSITORY_FILE.FILE_TYPE
											.getLiteralType()), false), true);

			queryBean.setSearchFilter(constraint);

		} catch (InvalidLiteralItemException e) {
			logger.debug("Error in createQueryBeanToGetCatalogList:", e);
			logger.error("Error creating the query to get catalogList"
					+ EpsaUtils.getErrorMesssage(e));
			// A failed filter returns null rather than a bean without a search filter, which would
			// list every repository file.
			return null;
		}
		queryBean.setOrderByList(Arrays.asList(new OrderBy(new AttributeItem(
				EPSAMODEL.REPOSITORY_FILE.FILE_NAME), Boolean.FALSE)));
		return queryBean;
	}

	/**
	 * Creates a <code>QueryBean</code> objects to retrieve the list of
	 * <code>Attribute</code>s associated to a specific mission.
	 * 
	 * @param mission
	 *            the mission name.
	 * @param attribute
	 *            the <code>Attribute</code> we want to get the values for.
	 * @return the <code>QueryBean</code> to fetch the values of the requested
	 *         <code>Attribute</code> associated to a specific mission.
	 */
	public static QueryBean createQueryBeanToGetAttrListAssociatedToMission(
			String mission, Attribute attribute) {
		QueryBean queryBean = null;

		try {
			// Empty input and "All" both produce a null constraint, the empty case through
			// createMisionConstraint.
			Condition constraint = "All".equals(mission) ? null
					: createMisionConstraint(mission);
			queryBean = createQueryBeanToGetDataCombo(new AttributeItem(
					attribute), constraint);
		} catch (InvalidLiteralItemException e) {
			logger.debug("Error in createQueryBeanToGetAttrListAssociatedToMission:", e);
			logger.error("Error creating the query to get the list of attributes "
					+ " associated to a specific mission");
			// On failure queryBean is still null, so null is returned.
			return queryBean;
		}

		queryBean.setOrderByList(Arrays.asList(new OrderBy(new AttributeItem(
				attribute))));

		return queryBean;
	}

	/**
	 * Returns the product <code>AbstractEntity</code> for the product table in
	 * the PDS for the provided mission.
	 * 
	 * @param missionName
	 * @return the product entity mapped to the mission, or <code>null</code>
	 *         if the mission is not mapped.
	 */
	private static AbstractEntity getProductEntity(String missionName) {
		// The map is built on the first call and reused afterwards. A mission name that is not a
		// key, including null, yields null.
		if (productMap_ == null) {
			productMap_ = createProductMap();
		}
		return productMap_.get(missionName);
	}

	/**
	 * Splits a query bean to return a list of query beans, one per instrument.
	 * 
	 * @param originalQueryBean
	 * @return <code>Map</code> where the key is the instrument's and the value
	 *         is the query bean.
	 */
	public static Map<String, QueryBean> splitQueryBeanIntoInstrumentQueryBeanList(
			QueryBean originalQueryBean, Map<String, Condition> instrumentConditionList) {

		Map<String, QueryBean> queryBeanList = new HashMap<String, QueryBean>();
		
		if(instrumentConditionList != null && !instrumentConditionList.isEmpty()){
		    Iterator<Map.Entry<String, Condition>> instrCondIterator = instrumentConditionList.entrySet().iterator();
		    /* Iterating through Hashmap entries */
		    while (instrCondIterator.hasNext()) { 
		    	Map.Entry<String, Condition> item = instrCondIterator.next();
		    	String instrument = item.getKey();
		    	Condition condition = item.getValue();
				// Each instrument gets its own clone, so one instrument's condition never ends up
				// in another instrument's bean. Each clone's existing filter is combined with that
				// instrument's condition, using the same true flag as the other combined
				// constraints in this class.
				QueryBean instQueryBean = (QueryBean) originalQueryBean.clone();
				Condition updatedWhereClause = QueryBeanFactory.convertConditionListToCondition(
						instQueryBean.getSearchFilter(), condition, true);
				instQueryBean.setSearchFilter(updatedWhereClause);
				queryBeanList.put(instrument, instQueryBean);    
		    }
		
		}else{
			// With a null or empty condition map, the result holds a single entry keyed "All"
			// whose value is the caller's bean itself, not a copy. Changing it later also changes
			// the original.
			queryBeanList.put("All", originalQueryBean);
		}	

		return queryBeanList;
	}

	public static FunctionItem createHasAccessFunction(AbstractEntity entity,
			final UserTO user) throws InvalidLiteralItemException {
		// Only an EDataset gets the dataset access function. Every other entity, not only
		// products, gets the product one.
		IFunction iFunction = (entity instanceof EDataset) ?
				EPSAMODEL.DATASET.HAS_ACCESS : EPSAMODEL.PRODUCT.HAS_ACCESS;
		try {
			FunctionItem function = new FunctionItem(
					iFunction,
					new ArrayList<ScalarItem>() {
						private static final long serialVersionUID = -4877888621600293260L;
						{
							// A null user is checked as "guest", so anonymous sessions still get
							// an access column.
							add(new LiteralItem(EpsaUtils
									.formatString(user == null ? "guest"
											: user.getUserName()),
									LiteralType.STRING));
						}
					});
			// The alias gives the access result a fixed column name, "hasAccess", in every bean
			// that selects it.
			function.setAlias(new AliasItem("hasAccess"));
			return function;
		} catch (ParseException e) {
			// ParseException is turned into an unchecked IllegalArgumentException. Callers
			// therefore only declare InvalidLiteralItemException.
			throw new IllegalArgumentException(
					"QueryBeanFactory.createHasAccessFunction()", e);
		}

	}

	/**
	 * Adds a geometrical feature condition to a query.
	 */
	public static QueryBean addFeatureCondition(QueryBean query,
			PlanetaryFeatureTO feature, String mission)
			throws InvalidLiteralItemException {

		// special condition for feature table
		if (!("MARS EXPRESS".equals(mission) || "VENUS EXPRESS"
				.equals(mission))) {
			// Only these two exact mission names get a feature condition. Any other value,
			// including null, returns null instead of a query, so callers must check for null.
			logger.info("Geometrical Feature is only applicable to either Mars or Venus.");
			return null;
		}

		// The caller's query stays untouched. The combined filter is built from the original's
		// search filter and set only on the clone.
		QueryBean clonedQuery = (QueryBean) query.clone();

		// The circle is centred on the feature's latitude and longitude, with the radius converted
		// to degrees. The feature matches products whose footprint entity stands in the CONTAINS
		// relation with that circle.
		GeometricalCondition geomCondition = new GeometricalCondition(
				createCircleCondition(Double.toString(feature.getLat()),
						Double.toString(feature.getLon()),
						calculateFeatureRadius(feature.getDiameter(), mission),
						Angle.Unit.DEGREES.name()),
				GeometricalCondition.Operator.CONTAINS, new EntityItem(
						EPSAMODEL.MEX_HRSC_PRODUCT_FOOTPRINT));
		clonedQuery
				.setSearchFilter(QueryBeanFactory.convertConditionListToCondition(
						query.getSearchFilter(), geomCondition, true));

		return clonedQuery;

	}

	private static String calculateFeatureRadius(Double diameter, String mission) {

		// The angular radius of the feature is its half-diameter divided by the body radius, in
		// the same length unit. For example, a diameter of 100 on a body of radius 5000 gives 100
		// / (2 * 5000) = 0.01 rad, about 0.573 degrees. Any mission other than "MARS EXPRESS" uses
		// the Venus radius. A null diameter throws NullPointerException on unboxing.
		Double radiusInRadians = diameter
				/ (2 * ("MARS EXPRESS".equals(mission) ? Constants.MARS_RADIUS
						: Constants.VENUS_RADIUS));

		Angle radius = new Angle(radiusInRadians, Angle.Unit.RADIANS);
		radius.convertToUnits(Angle.Unit.DEGREES);

		return EpsaUtils.formatNumber(radius.getValue());

	}

	/**
	 * Creates a <code>QueryBean</code> to retrieve the planetary features.
	 * 
	 * @param condition
	 * @return the <code>QueryBean</code> to fetch the planetary features.
	 */
	public static QueryBean createQueryBeanToGetFeatures(Condition condition)
			throws InvalidLiteralItemException {
		QueryBean query = new QueryBean();

		query.setSelectionItems(new ArrayList<SelectionItem>() {
			private static final long serialVersionUID = -3571660905193709281L;
			{
				add(new EntityItem(EPSAMODEL.PLANETARY_FEATURE));
			}
		});

		query.setSearchFilter(condition);

		return query;

	}

	/**
	 * Creates and returns a circle geometry object from the provided circle
	 * shape parameters.
	 * 
	 * @param latitude
	 *            in decimal degrees.
	 * @param longitude
	 *            in decimal degrees.
	 * @param radius
	 *            in any Angle.Unit
	 * @param radiusUnit
	 *            the unit of the radius.
	 * @return the <code>IShape</code> circle, or <code>null</code> if any
	 *         parameter is empty.
	 * 
	 */
	public static IShape createCircleCondition(String latitude,
			String longitude, String radius, String radiusUnit)
			throws InvalidLiteralItemException {

		// Any empty coordinate or radius returns null. A value that is present but not numeric
		// makes Double.parseDouble throw NumberFormatException.
		if (Utils.isEmpty(latitude) || Utils.isEmpty(longitude)
				|| Utils.isEmpty(radius)) {
			return null;
		}

		Angle defaultAngle = new Angle(0.0, Angle.Unit.DEGREES);

		// The radius is read in the unit named by radiusUnit. Latitude and longitude are always
		// read as degrees.
		Angle radii = GeometryUtils.createAngleObject(
				Double.parseDouble(radius),
				GeometryUtils.createRadiusUnits(radiusUnit), defaultAngle);

		// EquatorialCoordinates takes longitude before latitude, the reverse of this method's
		// parameter order. Swapping them here would move the circle centre.
		Coordinates2D centre = new EquatorialCoordinates(
				GeometryUtils.createAngleObject(Double.parseDouble(longitude),
						Angle.Unit.DEGREES, defaultAngle),
				GeometryUtils.createAngleObject(Double.parseDouble(latitude),
						Angle.Unit.DEGREES, defaultAngle),
				EquatorialCoordinates.Epoch.J2000);

		return new Circle(centre, radii);
	}

	/**
	 * Creates and returns a box shape given its corner coordinates.
	 * 
	 * @param latNE
	 *            in String
	 * @param longNE
	 *            in String
	 * @param latSW
	 *            in String
	 * @param longSW
	 *            in String
	 * @return the <code>IShape</code> box, or <code>null</code> if any
	 *         coordinate is empty.
	 */
	public static IShape createBoxCondition(String latNE, String longNE,
			String latSW, String longSW) throws InvalidLiteralItemException {

		// All four corners are required; any empty one returns null. A non-numeric value throws
		// NumberFormatException.
		if (Utils.isEmpty(latSW) || Utils.isEmpty(longSW)
				|| Utils.isEmpty(latNE) || Utils.isEmpty(longNE)) {
			return null;
		}

		Angle defaultAngle = new Angle(0.0, Angle.Unit.DEGREES);

		Coordinates2D southwestCorner = new EquatorialCoordinates(
				GeometryUtils.createAngleObject(Double.parseDouble(longSW),
						Angle.Unit.DEGREES, defaultAngle),
				GeometryUtils.createAngleObject(Double.parseDouble(latSW),
						Angle.Unit.DEGREES, defaultAngle),
				EquatorialCoordinates.Epoch.J2000);

		// Box takes the southwest corner first and the northeast corner second. Each corner is
		// built with longitude before latitude, like the circle centre.
		Coordinates2D northeastCorner = new EquatorialCoordinates(
				GeometryUtils.createAngleObject(Double.parseDouble(longNE),
						Angle.Unit.DEGREES, defaultAngle),
				GeometryUtils.createAngleObject(Double.parseDouble(latNE),
						Angle.Unit.DEGREES, defaultAngle),
				EquatorialCoordinates.Epoch.J2000);

		return new Box(southwestCorner, northeastCorner);
	}

	/**
	 * Creates the hashmap to extract the product entity for each mission
	 * 
	 * @return <code>HashMap<String, AbstractEntity> containing the entity
	 *         mapping
	 */
	private static HashMap<String, AbstractEntity> createProductMap() {
		HashMap<String, AbstractEntity> map = new HashMap<String, AbstractEntity>();
		// Keys must match mission names exactly, including case. Several missions share the
		// generic PRODUCT entity.
		map.put("MARS EXPRESS", EPSAMODEL.MEX_PRODUCT);
		map.put("EARTH", EPSAMODEL.GROUND_BASED_PRODUCT);
		map.put("HST", EPSAMODEL.PRODUCT);
		map.put("GIOTTO", EPSAMODEL.GIOTTO_PRODUCT);
		map.put("CASSINI-HUYGENS", EPSAMODEL.PRODUCT);
		map.put("INTERNATIONAL ROSETTA MISSION",
				EPSAMODEL.ROSETTA_PRODUCT);
		map.put("SMALL MISSIONS FOR ADVANCED RESEARCH AND TECHNOLOGY",
				EPSAMODEL.PRODUCT);
		map.put("VENUS EXPRESS", EPSAMODEL.VEX_PRODUCT);
		return map;
	}


}
