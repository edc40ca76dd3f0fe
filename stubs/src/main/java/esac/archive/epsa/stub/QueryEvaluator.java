/*
 * Stand-in for the archive server (stubs/): not part of the client.
 */
package esac.archive.epsa.stub;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.FunctionItem;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.LogicalCondition;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.ScalarItem;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.querybean.geometry.Box;
import esac.archive.absi.modules.common.querybean.geometry.Circle;
import esac.archive.absi.modules.common.querybean.geometry.GeometricalCondition;
import esac.archive.absi.modules.common.querybean.geometry.coordinatesystems.Angle;
import esac.archive.absi.modules.common.querybean.geometry.coordinatesystems.Coordinates2D;
import esac.archive.absi.modules.common.querybean.geometry.coordinatesystems.EquatorialCoordinates;
import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Stand-in for the archive server: evaluates query beans in memory over the seed rows and turns
 * the rows into transfer objects.
 */
final class QueryEvaluator {

	private static final String TO_PACKAGE = "esac.archive.epsa.common.model.transferobjects.";

	private final SeedData data;

	QueryEvaluator(SeedData data) {
		this.data = data;
	}

	/** The mission product entities are columns of the one product table. */
	static String table(String entity) {
		return entity.endsWith("_PRODUCT") ? "PRODUCT" : entity;
	}

	static String key(Attribute attribute) {
		return table(attribute.getEntity().getEntityName()) + "." + attribute.getName();
	}

	List<Map<String, Object>> rowsOf(String entity) {
		switch (entity) {
		case "NOTIFICATION":
			return data.notifications;
		case "PLANETARY_FEATURE":
			return data.features;
		case "REPOSITORY_FILE":
			return data.files;
		default:
			return data.mainRows;
		}
	}

	/** One page of TOs of the selected entity, with hasAccess when HAS_ACCESS is selected. */
	ResultBean execute(QueryBean query) throws ReflectiveOperationException {
		String entity = ((EntityItem) query.getSelectionItems().get(0)).getEntityName();
		String user = null;
		for (SelectionItem item : query.getSelectionItems()) {
			if (item instanceof FunctionItem) {
				user = (String) ((LiteralItem) ((FunctionItem) item).getArguments().get(0)).getValue();
			}
		}
		List<Map<String, Object>> rows = select(rowsOf(entity), "@" + table(entity), query.getSearchFilter(),
				query.getOrderByList());
		Class<?> type = Class.forName(TO_PACKAGE + camel(entity) + "TO");
		return page(rows, query.getPaginationQB(), type, table(entity), user);
	}

	/** The distinct values of the one selected attribute, sorted. */
	Object[] combo(QueryBean query) {
		Attribute attribute = ((AttributeItem) query.getSelectionItems().get(0)).getAttribute();
		Map<Object, Object> values = new TreeMap<Object, Object>(new Comparator<Object>() {
			@Override
			public int compare(Object a, Object b) {
				return QueryEvaluator.compare(a, b);
			}
		});
		for (Map<String, Object> row : rowsOf(attribute.getEntity().getEntityName())) {
			if (matches(query.getSearchFilter(), row)) {
				for (Object value : cells(row.get(key(attribute)))) {
					values.put(typed((String) value, attribute.getLiteralType()), value);
				}
			}
		}
		return values.values().toArray();
	}

	/** The rows matching the filter, ordered, one per distinct linked row. */
	List<Map<String, Object>> select(List<Map<String, Object>> domain, String link, Condition filter,
			List<OrderBy> orderBy) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : domain) {
			if (row.get(link) != null && matches(filter, row)) {
				rows.add(row);
			}
		}
		if (orderBy != null) {
			for (int i = orderBy.size() - 1; i >= 0; i--) {
				final Attribute attribute = orderBy.get(i).getAttributeItem().getAttribute();
				final boolean ascending = orderBy.get(i).isAscending();
				Collections.sort(rows, new Comparator<Map<String, Object>>() {
					@Override
					public int compare(Map<String, Object> a, Map<String, Object> b) {
						Object x = first(ascending ? a : b, attribute);
						Object y = first(ascending ? b : a, attribute);
						if (x == null || y == null) {
							return x == null ? (y == null ? 0 : 1) : -1;
						}
						return QueryEvaluator.compare(x, y);
					}
				});
			}
		}
		Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
		for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext();) {
			if (!seen.add(it.next().get(link))) {
				it.remove();
			}
		}
		return rows;
	}

	ResultBean page(List<Map<String, Object>> rows, PaginationQB pagination, Class<?> type, String table,
			String user) throws ReflectiveOperationException {
		int total = rows.size();
		int page = pagination == null ? 1 : pagination.getPage();
		int size = pagination == null ? Math.max(total, 1) : pagination.getPageSize();
		List<ResultBeanItem> items = new ArrayList<ResultBeanItem>();
		for (Map<String, Object> row : rows.subList(Math.min((page - 1) * size, total), Math.min(page * size, total))) {
			ResultBeanItem item = (ResultBeanItem) toTO(type, table, row);
			if (user != null) {
				type.getMethod("setHasAccess", Boolean.class).invoke(item, hasAccess(row, user));
			}
			items.add(item);
		}
		return new ResultBean(items, new PaginationRB(page, size, total));
	}

	boolean matches(Condition condition, Map<String, Object> row) {
		if (condition == null) {
			return true;
		}
		if (condition instanceof LogicalCondition) {
			LogicalCondition logical = (LogicalCondition) condition;
			for (Condition part : logical.getConditions()) {
				if (matches(part, row) != logical.isAnd()) {
					return !logical.isAnd();
				}
			}
			return logical.isAnd();
		}
		if (condition instanceof GeometricalCondition) {
			return geometry((GeometricalCondition) condition, (double[][]) row.get("@FOOTPRINT"));
		}
		Comparison comparison = (Comparison) condition;
		for (Object left : values(comparison.getLeft(), row)) {
			for (Object right : values(comparison.getRight(), row)) {
				if (test(comparison.getType(), left, right)) {
					return true;
				}
			}
		}
		return false;
	}

	private List<Object> values(ScalarItem item, Map<String, Object> row) {
		List<Object> values = new ArrayList<Object>();
		if (item instanceof AttributeItem) {
			Attribute attribute = ((AttributeItem) item).getAttribute();
			for (Object cell : cells(row.get(key(attribute)))) {
				values.add(typed((String) cell, attribute.getLiteralType()));
			}
		} else if (item instanceof LiteralItem) {
			values.add(((LiteralItem) item).getValue());
		} else {
			values.add(hasAccess(row, (String) ((LiteralItem) ((FunctionItem) item).getArguments().get(0)).getValue()));
		}
		return values;
	}

	private static boolean test(Comparison.Type type, Object left, Object right) {
		if (type == Comparison.Type.LIKE) {
			String pattern = Pattern.quote(right.toString()).replace("*", "\\E.*\\Q");
			return Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(left.toString()).find();
		}
		int order = compare(left, right);
		switch (type) {
		case EQ:
			return order == 0;
		case NE:
			return order != 0;
		case GT:
			return order > 0;
		case GE:
			return order >= 0;
		case LT:
			return order < 0;
		default:
			return order <= 0;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static int compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		if (a.getClass() == b.getClass() && a instanceof Comparable) {
			return ((Comparable) a).compareTo(b);
		}
		return a.toString().compareTo(b.toString());
	}

	/** Public data, or a privileged user: the dataset's proprietary period decides. */
	boolean hasAccess(Map<String, Object> row, String user) {
		Map<?, ?> dataset = (Map<?, ?>) row.get("@DATASET");
		Object end = dataset == null ? null : dataset.get("DATASET.PROPRIETARY_END");
		Map<String, Object> account = data.users.get(user);
		return end == null || ((Date) typed((String) end, LiteralType.DATE)).before(new Date())
				|| account != null && "true".equals(account.get("USER.PRIVILEGED"));
	}

	// Geometry: lon/lat in degrees, footprints are polygons of (lon, lat) vertices --------------

	private static boolean geometry(GeometricalCondition condition, double[][] footprint) {
		if (footprint == null) {
			return false;
		}
		Predicate<double[]> inside;
		double[][] shapePoints;
		if (condition.getShape() instanceof Circle) {
			Circle circle = (Circle) condition.getShape();
			final double[] centre = lonLat(circle.getCentre());
			final double radius = degrees(circle.getRadius());
			inside = new Predicate<double[]>() {
				@Override
				public boolean test(double[] point) {
					return distance(centre, point) <= radius;
				}
			};
			shapePoints = new double[][] { centre };
		} else {
			final double[] sw = lonLat(((Box) condition.getShape()).getSouthWest());
			final double[] ne = lonLat(((Box) condition.getShape()).getNorthEast());
			inside = new Predicate<double[]>() {
				@Override
				public boolean test(double[] point) {
					return point[1] >= sw[1] && point[1] <= ne[1]
							&& (sw[0] <= ne[0] ? point[0] >= sw[0] && point[0] <= ne[0] : point[0] >= sw[0] || point[0] <= ne[0]);
				}
			};
			shapePoints = new double[][] { sw, ne, { sw[0], ne[1] }, { ne[0], sw[1] } };
		}
		if (condition.getOperator() == GeometricalCondition.Operator.CONTAINS) {
			for (double[] vertex : footprint) {
				if (!inside.test(vertex)) {
					return false;
				}
			}
			return true;
		}
		for (int i = 0; i < footprint.length; i++) {
			double[] a = footprint[i];
			double[] b = footprint[(i + 1) % footprint.length];
			for (int step = 0; step < 20; step++) {
				double t = step / 20.0;
				if (inside.test(new double[] { a[0] + t * (b[0] - a[0]), a[1] + t * (b[1] - a[1]) })) {
					return true;
				}
			}
		}
		for (double[] point : shapePoints) {
			if (inPolygon(point, footprint)) {
				return true;
			}
		}
		return false;
	}

	private static boolean inPolygon(double[] point, double[][] polygon) {
		boolean in = false;
		for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
			if ((polygon[i][1] > point[1]) != (polygon[j][1] > point[1]) && point[0] < (polygon[j][0] - polygon[i][0])
					* (point[1] - polygon[i][1]) / (polygon[j][1] - polygon[i][1]) + polygon[i][0]) {
				in = !in;
			}
		}
		return in;
	}

	private static double distance(double[] a, double[] b) {
		double lat1 = Math.toRadians(a[1]);
		double lat2 = Math.toRadians(b[1]);
		double cos = Math.sin(lat1) * Math.sin(lat2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.cos(Math.toRadians(a[0] - b[0]));
		return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos))));
	}

	/** (longitude in [0, 360), latitude) in degrees. */
	private static double[] lonLat(Coordinates2D coordinates) {
		EquatorialCoordinates equatorial = (EquatorialCoordinates) coordinates;
		return new double[] { (degrees(equatorial.getLongitude()) % 360 + 360) % 360,
				degrees(equatorial.getLatitude()) };
	}

	private static double degrees(Angle angle) {
		switch (angle.getUnit()) {
		case RADIANS:
			return Math.toDegrees(angle.getValue());
		case ARCMINUTES:
			return angle.getValue() / 60;
		case ARCSECONDS:
			return angle.getValue() / 3600;
		default:
			return angle.getValue();
		}
	}

	// Values and transfer objects --------------------------------------------------------------

	@SuppressWarnings("unchecked")
	static List<Object> cells(Object cell) {
		return cell == null ? Collections.emptyList()
				: cell instanceof List ? (List<Object>) cell : Collections.singletonList(cell);
	}

	private static Comparable<?> first(Map<String, Object> row, Attribute attribute) {
		List<Object> cells = cells(row.get(key(attribute)));
		return cells.isEmpty() ? null : (Comparable<?>) typed((String) cells.get(0), attribute.getLiteralType());
	}

	/** The text as a value of the type; the text itself if it does not parse. */
	static Object typed(String text, LiteralType type) {
		try {
			switch (type) {
			case INTEGER:
				return Integer.valueOf(text);
			case DOUBLE:
				return Double.valueOf(text);
			case DATE:
				return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd").parse(text);
			case BOOLEAN:
				return Boolean.valueOf(text);
			default:
				return text;
			}
		} catch (NumberFormatException | ParseException e) {
			return text;
		}
	}

	/**
	 * A TO of the class filled through its setters: setFooBar takes TABLE.FOO_BAR (else FOO.BAR) of
	 * the row, a TO-typed setter (setDataset) a TO built from the same row.
	 */
	@SuppressWarnings("unchecked")
	static Object toTO(Class<?> type, String table, Map<String, Object> row) throws ReflectiveOperationException {
		Object to = type.getDeclaredConstructor().newInstance();
		for (Method setter : type.getMethods()) {
			if (!setter.getName().startsWith("set") || setter.getParameterCount() != 1) {
				continue;
			}
			Class<?> parameter = setter.getParameterTypes()[0];
			String column = setter.getName().substring(3).replaceAll("(?<=[a-z0-9])(?=[A-Z])", "_").toUpperCase();
			Object value;
			if (ResultBeanItem.class.isAssignableFrom(parameter)) {
				value = toTO(parameter, column, row);
			} else {
				Object cell = row.containsKey(table + "." + column) ? row.get(table + "." + column)
						: row.get(column.replaceFirst("_", "."));
				List<Object> cells = cells(cell);
				value = cells.isEmpty() ? null : convert(String.join(",", (List<String>) (List<?>) cells), parameter);
			}
			if (value != null) {
				setter.invoke(to, value);
			}
		}
		return to;
	}

	private static Object convert(String text, Class<?> type) {
		Object value = typed(text, type == Integer.class || type == int.class ? LiteralType.INTEGER
				: type == Double.class || type == double.class ? LiteralType.DOUBLE
				: type == Date.class ? LiteralType.DATE
				: type == Boolean.class || type == boolean.class ? LiteralType.BOOLEAN : LiteralType.STRING);
		return type == String.class || !(value instanceof String) ? value : null;
	}

	/** The getters' values of a TO, as a row of the table (null values left out). */
	static Map<String, Object> fromTO(Object to, String table) throws ReflectiveOperationException {
		Map<String, Object> row = new java.util.LinkedHashMap<String, Object>();
		for (Method getter : to.getClass().getMethods()) {
			String name = getter.getName().replaceFirst("^(get|is)(?=[A-Z])", "");
			if (getter.getParameterCount() == 0 && !name.equals(getter.getName()) && !name.equals("Class")) {
				Object value = getter.invoke(to);
				if (value != null) {
					row.put(table + "." + name.replaceAll("(?<=[a-z0-9])(?=[A-Z])", "_").toUpperCase(), value.toString());
				}
			}
		}
		row.put("@" + table, row);
		return row;
	}

	private static String camel(String entity) {
		StringBuilder name = new StringBuilder();
		for (String part : entity.toLowerCase().split("_")) {
			name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
		}
		return name.toString();
	}
}
