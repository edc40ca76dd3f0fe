package esac.archive.epsa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.querybean.geometry.GeometricalCondition;
import esac.archive.absi.modules.common.querybean.geometry.IShape;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.MarsExpressSearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.text.ParseException;
import java.util.HashMap;

/**
 * Model class that handles all data available from geometry searching panel.
 */
public class GeometrySearchModel
        extends AbstractSearchModel {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 4078044701536384120L;
    /**
     * Search type constant name
     */
    public static final String SEARCH_TYPE = "searchType";
    /**
     * Search type Coordinates constant value
     */
    public static final String SEARCH_TYPE_COORD = "Coordinates";
    /**
     * Search type Features constant value
     */
    public static final String SEARCH_TYPE_FEATURES = "Features";
    /**
     * Shape constant name
     */
    public static final String SHAPE = "shape";
    /**
     * Circle shape constant value
     */
    public static final String SHAPE_CIRCLE = "Circle";
    /**
     * Box shape constant value
     */
    public static final String SHAPE_BOX = "Box";
    /**
     * Feature Name constant name
     */
    public static final String FEATURE_NAME = "featureName";
    /**
     * Feature Type constant name
     */
    public static final String FEATURE_TYPE = "featureType";
    /**
     * Radius constant name
     */
    public static final String RADIUS = "radius";
    /**
     * Radius Unit constant name
     */
    public static final String RADIUS_UNIT = "radiusUnit";
    /**
     * Latitude Center constant name
     */
    public static final String LAT_CENTRE = "latCentre";
    /**
     * Longitude Center constant name
     */
    public static final String LONG_CENTRE = "longCentre";
    /**
     * Latitude North East constant name
     */
    public static final String LAT_NE = "latNe";
    /**
     * Longitude North East constant name
     */
    public static final String LONG_NE = "longNe";
    /**
     * Latitude South West constant name
     */
    public static final String LAT_SW = "latSw";
    /**
     * Longitude South West constant name
     */
    public static final String LONG_SW = "longSw";

    /**
     * Search type selected
     */
    private String searchType;
    /**
     * Shape selected
     */
    private String shape;

    // features names
    /**
     * Feature Name
     */
    private String featureName;
    /**
     * Feature Type
     */
    private String featureType;

    // coordinate values

    /**
     * Radius
     */
    private String radius;
    /**
     * Radius Unit
     */
    private String radiusUnit;
    /**
     * Latitude center
     */
    private String latCentre;
    /**
     * Longitude center
     */
    private String longCentre;
    /**
     * Latitude north east
     */
    private String latNe;
    /**
     * Longitude north east
     */
    private String longNe;

    /**
     * Latitude south west
     */
    private String latSw;
    /**
     * Longitude south west
     */
    private String longSw;

    /**
     * Used for the user messages when the query fails
     */
    public static final String ERROR_PREFIX = "Geometry";
    // fields labels for the error messages

    /**
     * Latitude Center field label
     */
    public static final String LAT_CENTRE_PROP = "Centre Latitude";
    /**
     * Longitude Center field label
     */
    public static final String LONG_CENTRE_PROP = "Centre Longitude";
    /**
     * North East Latitude field label
     */
    public static final String LAT_NE_PROP = "NE Latitude";
    /**
     * North East Longitude field label
     */
    public static final String LONG_NE_PROP = "NE Longitude";
    /**
     * South West Latitude field label
     */
    public static final String LAT_SW_PROP = "SW Latitude";
    /**
     * South West Longitude field label
     */
    public static final String LONG_SW_PROP = "SW Longitude";
    /**
     * Radius field label
     */
    public static final String RADIUS_PROP = "Radius";

    /**
     * Circle Parameters Field Label
     */
    public static final String CIRCLE_PARAMS_PROP = "Circle params";
    /**
     * Box parameters Field Label
     */
    public static final String BOX_PARAMS_PROP = "Box params";

    /**
     * Main Searching Panel Model Parent
     */
    private AbstractSearchModel parentModel;


    /**
     * Default Constructor.
     *
     * @param parentModel Main Searching Panel Model Parent
     */
    public GeometrySearchModel(AbstractSearchModel parentModel) {
        // reset() is not called here, so every field stays null until reset() runs.
        setParentModel(parentModel);
    }

    // ****************************************************************
    // Section for the getter and setter of each model attribute
    // ****************************************************************

    /**
     * Getter for Search Type Attribute
     * @return Search Type Attribute
     */
    public String getSearchType() {
        return this.searchType;
    }

    /**
     * Setter for Search Type Attribute
     * @param searchType Search Type Attribute
     */
    public void setSearchType(String searchType) {
        String old = getSearchType();
        this.searchType = searchType;
        firePropertyChange(SEARCH_TYPE, old, searchType);
    }

    /**
     * Getter for Shape Attribute
     * @return Shape Attribute
     */
    public String getShape() {
        return this.shape;
    }

    /**
     * Setter for Shape Attribute
     * @param shape Shape Attribute
     */
    public void setShape(String shape) {
        String old = getShape();
        this.shape = shape;
        firePropertyChange(SHAPE, old, shape);
    }

    /**
     * Getter for Feature Name Attribute
     * @return Feature Name Attribute
     */
    public String getFeatureName() {
        return this.featureName;
    }

    /**
     * Setter for Feature Name Attribute
     * @param featureName Feature Name Attribute
     */
    public void setFeatureName(String featureName) {
        String old = getFeatureName();
        this.featureName = featureName;
        firePropertyChange(FEATURE_NAME, old, featureName);
    }

    /**
     * Getter for Feature Type Attribute
     * @return Feature Type Attribute
     */
    public String getFeatureType() {
        return this.featureType;
    }

    /**
     * Setter for Feature Type Attribute
     * @param featureType Feature Type Attribute
     */
    public void setFeatureType(String featureType) {
        String old = getFeatureType();
        this.featureType = featureType;
        firePropertyChange(FEATURE_TYPE, old, featureType);
    }

    /**
     * Getter for Latitude Center Attribute
     * @return Latitude Center Attribute
     */
    public String getLatCentre() {
        return this.latCentre;
    }

    /**
     * Setter for Latitude Center Attribute
     * @param latCentre Latitude Center Attribute
     */
    public void setLatCentre(String latCentre) {
        String old = getLatCentre();
        this.latCentre = latCentre;
        firePropertyChange(LAT_CENTRE, old, latCentre);
    }

    /**
     * Getter for Longitude Center Attribute
     * @return Longitude Center Attribute
     */
    public String getLongCentre() {
        return this.longCentre;
    }

    /**
     * Setter for Longitude Center Attribute
     * @param longCentre Longitude Center Attribute
     */
    public void setLongCentre(String longCentre) {
        String old = getLongCentre();
        this.longCentre = longCentre;
        firePropertyChange(LONG_CENTRE, old, longCentre);
    }

    /**
     * Getter for North East Latitude Attribute
     * @return North East Latitude Attribute
     */
    public String getLatNe() {
        return this.latNe;
    }

    /**
     * Setter for North East Latitude Attribute
     * @param latNe North East Latitude Attribute
     */
    public void setLatNe(String latNe) {
        String old = getLatNe();
        this.latNe = latNe;
        firePropertyChange(LAT_NE, old, latNe);
    }

    /**
     * Getter for North East Longitude Attribute
     * @return North East Longitude Attribute
     */
    public String getLongNe() {
        return this.longNe;
    }

    /**
     * Setter for North East Longitude Attribute
     * @param longNe North East Longitude Attribute
     */
    public void setLongNe(String longNe) {
        String old = getLongNe();
        this.longNe = longNe;
        firePropertyChange(LONG_NE, old, longNe);
    }

    /**
     * Getter for South West Latitude Attribute
     * @return South West Latitude Attribute
     */
    public String getLatSw() {
        return this.latSw;
    }

    /**
     * Setter for South West Latitude Attribute
     * @param latSw South West Latitude Attribute
     */
    public void setLatSw(String latSw) {
        String old = getLatSw();
        this.latSw = latSw;
        firePropertyChange(LAT_SW, old, latSw);
    }

    /**
     * Getter for South West Longitude Attribute
     * @return South West Longitude Attribute
     */
    public String getLongSw() {
        return this.longSw;
    }

    /**
     * Setter for South West Longitude Attribute
     * @param longSw South West Longitude Attribute
     */
    public void setLongSw(String longSw) {
        String old = getLongSw();
        this.longSw = longSw;
        firePropertyChange(LONG_SW, old, longSw);
    }

    /**
     * Getter for Radius Attribute
     * @return Radius Attribute
     */
    public String getRadius() {
        return this.radius;
    }

    /**
     * Setter for Radius Attribute
     * @param radius Radius Attribute
     */
    public void setRadius(String radius) {
        String old = getRadius();
        this.radius = radius;
        firePropertyChange(RADIUS, old, radius);
    }

    /**
     * Getter for Radius Unit Attribute
     * @return Radius Unit Attribute
     */
    public String getRadiusUnit() {
        return this.radiusUnit;
    }

    /**
     * Setter for Radius Unit Attribute
     * @param radiusUnit Radius Unit Attribute
     */
    public void setRadiusUnit(String radiusUnit) {
        String old = getRadiusUnit();
        this.radiusUnit = radiusUnit;
        firePropertyChange(RADIUS_UNIT, old, radiusUnit);
    }

    /**
     * Getter for Main Searching Panel Model Parent Attribute
     * @return Main Searching Panel Model Parent Attribute
     */
    public AbstractSearchModel getParentModel() {
        return this.parentModel;
    }

    /**
     * Setter for Main Searching Panel Model Parent Attribute
     * @param parentModel Main Searching Panel Model Parent Attribute
     */
    public void setParentModel(AbstractSearchModel parentModel) {
        // No property change event is fired for the parent.
        this.parentModel = parentModel;
    }

    /**
     * Setter for Filter Map Attribute.
     * <p>
     * Creates a new filter Map with fields for filtering features
     * (Feature Type and Feature Name field).
     */
    public void createFilterMap() {
        // A new map replaces any earlier filter map. The feature type is matched with EQ, and the
        // feature name uses the FormField default comparison.
        HashMap<String, FormField> map = new HashMap<String, FormField>();

        map.put(FEATURE_NAME, new FormField(EPSAModel.getInstance()
                .PLANETARY_FEATURE.NAME));
        map.put(FEATURE_TYPE, new FormField(EPSAModel.getInstance()
                .PLANETARY_FEATURE.TYPE, Comparison.Type.EQ));
        setFilterMap(map);
    }

    /**
     * Ask for the current search type value.
     * <p>
     * If search type == SEARCH_TYPE_COORD return true.
     *
     * @return true if search type == SEARCH_TYPE_COORD
     */
    public boolean isCoordinateSearchType() {
        // Null-safe: a null search type counts as a Features search.
        return SEARCH_TYPE_COORD.equals(getSearchType());
    }

    /**
     * Ask for the current shape value.
     * <p>
     * If shape == SHAPE_CIRCLE return true
     *
     * @return true if shape == SHAPE_CIRCLE
     */
    public boolean isShapeCircle() {
        // Null-safe: any shape other than "Circle", including null, is treated as a box.
        return SHAPE_CIRCLE.equals(getShape());
    }

    /* (non-Javadoc)
    * @see esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel#reset()
    */
    @Override
    public void reset() {
        // Feature type defaults to "All" and the radius unit to Constants.DEFAULT_RADIUS_UNIT. All
        // coordinate inputs are cleared.
        setFeatureType("All");
        setFeatureName(null);
        setLatCentre(null);
        setLongCentre(null);
        setRadius(null);
        setRadiusUnit(Constants.DEFAULT_RADIUS_UNIT);
        setLatNe(null);
        setLongNe(null);
        setLatSw(null);
        setLongSw(null);

        // After a reset the panel is always a coordinate search with a circle.
        setSearchType(SEARCH_TYPE_COORD);
        setShape(SHAPE_CIRCLE);
    }


    // **************************************************
    // Section for private or auxiliar methods
    // **************************************************

    /**
     * Prefixes a property name with the error prefix of this model.
     * <p>
     * The result values can be used to properly fill the parameter fields
     * in a error message
     *
     * @return property name preceded by the error prefix and a dot
     */
    public static String formatPropertyName(String property) {
        // For example, formatPropertyName(RADIUS_PROP) gives "Geometry.Radius".
        return ERROR_PREFIX + "." + property;
    }

    /**
     * Creates the geometrical condition based on the inserted values.
     *
     * @return Geometrical Condition based on the inserted values.
     * @throws InvalidLiteralItemException
     */
    public Condition createGeometricalCondition()
            throws InvalidLiteralItemException {
        // A Features search never yields a geometrical condition. Those searches go through
        // getFeaturesGeometricQuery, which returns null in the opposite case.
        if (!isCoordinateSearchType()) {
            return null;
        }

        IShape leftOperand = null;
        // The circle uses the centre, radius and unit, and the box uses the NE and SW corners. The
        // values of the other shape are ignored.
        if ((leftOperand =
                isShapeCircle() ?
                        QueryBeanFactory.createCircleCondition(
                                getLatCentre(),
                                getLongCentre(),
                                getRadius(),
                                getRadiusUnit()) :
                        QueryBeanFactory.createBoxCondition(
                                getLatNe(),
                                getLongNe(),
                                getLatSw(),
                                getLongSw())) == null) {
            // No shape from the factory means no geometrical condition at all.
            return null;
        }

        // The shape is always checked for overlap with the MEX HRSC product footprint entity,
        // whatever the parent mission is.
        return new GeometricalCondition(
                leftOperand,
                GeometricalCondition.Operator.OVERLAPS,
                new EntityItem(EPSAModel.getInstance()
                        .MEX_HRSC_PRODUCT_FOOTPRINT));
    }

    /**
     * Returns an instance of the QueryBean that checks for the features
     * returned from geometry panel.
     *
     * @return QueryBean instance
     * @throws InvalidLiteralItemException
     */
    public QueryBean getFeaturesGeometricQuery()
            throws InvalidLiteralItemException {
        // Coordinate searches have no features query.
        if (isCoordinateSearchType()) {
            return null;
        }

        try {
            // The feature filter condition is joined with the body constraint. That constraint is
            // null unless the parent is a MarsExpressSearchModel.
            return QueryBeanFactory.createQueryBeanToGetFeatures(QueryBeanFactory.convertConditionListToCondition
                    (
                            createAssociatedCondition(),
                            getBodyConstraint(),
                            true));
        } catch (ParseException e) {
            // The ParseException is rethrown unchecked, so only InvalidLiteralItemException is
            // declared.
            throw new IllegalArgumentException(
                    "GeometrySearchModel.getFeaturesGeometricQuery()", e);
        }
    }

    /**
     * Returns the condition object that restricts the mission to Mars body
     * if the geometry model is a child of MarsExpressSearchModel class.
     *
     * @return Condition instance or null
     * @throws InvalidLiteralItemException
     */
    public Condition getBodyConstraint()
            throws InvalidLiteralItemException {
        // A null parent or any parent other than MarsExpressSearchModel gets no body constraint.
        if (!(getParentModel() instanceof MarsExpressSearchModel)) {
            return null;
        }

        return QueryBeanFactory.createGeometryBodyConstraint("Mars");
    }
}
