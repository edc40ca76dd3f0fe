package esac.archive.absi.interfaces.cl.uiskeleton.model;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractQueryBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.SessionHandler;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;

/**
 * Base of the search models: builds the query condition from the filter map (property name to
 * {@link FormField}) and saves/restores the model tree (this model and its children) in the session.
 * Property values are read and written through the bean getters and setters.
 */
public abstract class AbstractSearchModel extends AbstractModel {

	private static final long serialVersionUID = 1L;

	/** The combo value that selects nothing. */
	private static final String ALL = "All";

	private Map<String, FormField> filterMap;
	private Map<String, AbstractSearchModel> children;

	/** Builds the filter map (createFilterMap runs before the subclass constructors). */
	protected AbstractSearchModel() {
		createFilterMap();
	}

	/** Fills the filter map through {@link #setFilterMap}, keyed by property name. */
	public abstract void createFilterMap();

	/** Sets every field back to its default ("All" for combos, null for texts). */
	public abstract void reset();

	public Map<String, FormField> getFilterMap() {
		return filterMap;
	}

	public void setFilterMap(Map<String, FormField> filterMap) {
		this.filterMap = filterMap;
	}

	/** @return the child models by name (mission name or instrument id), null when none. */
	public Map<String, AbstractSearchModel> getChildren() {
		return children;
	}

	public void setChildren(Map<String, AbstractSearchModel> children) {
		this.children = children;
	}

	/**
	 * ANDs one comparison per filled field of the filter map (null, blank and "All" values and
	 * fields without attribute are skipped). Children are not included.
	 *
	 * @return the condition, or null when no field is filled
	 */
	public Condition createAssociatedCondition() throws InvalidLiteralItemException, ParseException {
		List<Condition> conditions = new ArrayList<Condition>();
		for (Map.Entry<String, FormField> entry : getFilterMap().entrySet()) {
			FormField field = entry.getValue();
			Object value = field.getAttribute() == null ? null : getProperty(entry.getKey());
			if (value instanceof String) {
				value = ((String) value).trim();
			}
			if (value == null || ALL.equals(value) || "".equals(value)) {
				continue;
			}
			conditions.add(new Comparison(field.getComparisonType(), new AttributeItem(field.getAttribute()),
					new LiteralItem(adjustDate(field, value), field.getAttribute().getLiteralType())));
		}
		return AbstractQueryBeanFactory.convertConditionListToCondition(conditions, true);
	}

	/** Applies the date flags of the field (see {@link FormField}). */
	private static Object adjustDate(FormField field, Object value) {
		if (!(value instanceof Date) || !Boolean.FALSE.equals(field.getUseTime())) {
			return value;
		}
		Calendar day = Calendar.getInstance();
		day.setTime((Date) value);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		if (Boolean.TRUE.equals(field.getInclusive()) && field.getComparisonType() == Comparison.Type.LE) {
			day.add(Calendar.DAY_OF_MONTH, 1);
			day.add(Calendar.MILLISECOND, -1);
		}
		return day.getTime();
	}

	/**
	 * @return the values of the filter-map properties as text (dates in
	 *         {@link SessionHandler#DATE_FORMAT}, null kept as null)
	 */
	public Map<String, String> createValuesMap() throws Exception {
		Map<String, String> values = new HashMap<String, String>();
		for (String property : getFilterMap().keySet()) {
			Object value = getProperty(property);
			values.put(property, value instanceof Date ? new SimpleDateFormat(SessionHandler.DATE_FORMAT)
					.format((Date) value) : (value == null ? null : value.toString()));
		}
		return values;
	}

	/**
	 * Sets every filter-map property present in the map (the inverse of createValuesMap). Done twice:
	 * a listener fired by one value may reset another (e.g. the sort choices of a result type); the
	 * second pass puts those back and fires nothing for the others, which are unchanged.
	 */
	public void updateModel(Map<String, String> newModelMap) throws Exception {
		for (int pass = 0; pass < 2; pass++) {
			for (String property : new ArrayList<String>(getFilterMap().keySet())) {
				if (!newModelMap.containsKey(property)) {
					continue;
				}
				String text = newModelMap.get(property);
				PropertyDescriptor descriptor = getDescriptor(property);
				Object value = text;
				if (text != null && Date.class.equals(descriptor.getPropertyType())) {
					value = new SimpleDateFormat(SessionHandler.DATE_FORMAT).parse(text);
				}
				descriptor.getWriteMethod().invoke(this, value);
			}
		}
	}

	/**
	 * @param name the key of this model among its parent's children, null for the root
	 * @return the session node of this model and, recursively, of its children
	 */
	public QuerySessionTreeNode createAssociatedSessionQuery(String name) throws Exception {
		QuerySessionTreeNode node = new QuerySessionTreeNode(name, createValuesMap());
		if (getChildren() != null) {
			for (Map.Entry<String, AbstractSearchModel> child : getChildren().entrySet()) {
				node.getChildren().add(child.getValue().createAssociatedSessionQuery(child.getKey()));
			}
		}
		return node;
	}

	/** Restores this model and, by name, its children from a session node. */
	public void updateFromSession(QuerySessionTreeNode treeNode) throws Exception {
		updateModel(treeNode.getValues());
		for (QuerySessionTreeNode childNode : treeNode.getChildren()) {
			AbstractSearchModel child = getChildren() == null ? null : getChildren().get(childNode.getName());
			if (child != null) {
				child.updateFromSession(childNode);
			}
		}
	}

	private Object getProperty(String property) {
		try {
			return getDescriptor(property).getReadMethod().invoke(this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot read property " + property, e);
		}
	}

	private PropertyDescriptor getDescriptor(String property) {
		try {
			for (PropertyDescriptor descriptor : Introspector.getBeanInfo(getClass()).getPropertyDescriptors()) {
				if (descriptor.getName().equals(property)) {
					return descriptor;
				}
			}
		} catch (IntrospectionException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("No bean property " + property + " in " + getClass().getName());
	}
}
