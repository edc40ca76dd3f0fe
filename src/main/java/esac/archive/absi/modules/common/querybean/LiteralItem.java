package esac.archive.absi.modules.common.querybean;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;

/**
 * A constant value of a given literal type; the value is checked and converted to that type
 * (String, Integer, Double, java.util.Date or Boolean) when the item is built.
 */
public class LiteralItem extends ScalarItem {

	private static final long serialVersionUID = 1L;

	private static final String MISMATCH = "Data and data type passed do not match";

	/** Accepted date texts, longest first. */
	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };

	private final Object value;
	private final LiteralType literalType;

	/**
	 * @throws InvalidLiteralItemException if the value does not fit the type (also an unparsable
	 *             number or boolean text)
	 * @throws ParseException if a DATE text is in none of the accepted formats
	 */
	public LiteralItem(Object value, LiteralType literalType) throws InvalidLiteralItemException,
			ParseException {
		this.literalType = literalType;
		this.value = convert(value, literalType);
	}

	private static Object convert(Object value, LiteralType type) throws InvalidLiteralItemException,
			ParseException {
		if (value == null || type == null) {
			throw new InvalidLiteralItemException(MISMATCH);
		}
		switch (type) {
		case STRING:
			if (value instanceof String || value instanceof Number || value instanceof Boolean) {
				return value.toString();
			}
			break;
		case INTEGER:
			if (value instanceof String) {
				try {
					return Integer.valueOf(((String) value).trim());
				} catch (NumberFormatException e) {
					throw new InvalidLiteralItemException(MISMATCH, e);
				}
			}
			if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).intValue()) {
				return Integer.valueOf(((Number) value).intValue());
			}
			break;
		case DOUBLE:
			if (value instanceof String) {
				try {
					return Double.valueOf(((String) value).trim());
				} catch (NumberFormatException e) {
					throw new InvalidLiteralItemException(MISMATCH, e);
				}
			}
			if (value instanceof Number) {
				return Double.valueOf(((Number) value).doubleValue());
			}
			break;
		case DATE:
			if (value instanceof String) {
				return parseDate(((String) value).trim());
			}
			if (value instanceof Date) {
				return new Date(((Date) value).getTime());
			}
			break;
		case BOOLEAN:
			if (value instanceof Boolean) {
				return value;
			}
			if (value instanceof String) {
				String text = ((String) value).trim();
				if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
					return Boolean.valueOf(text);
				}
			}
			break;
		default:
			break;
		}
		throw new InvalidLiteralItemException(MISMATCH);
	}

	/** Parses the whole text with the first pattern that fits it (default time zone). */
	private static Date parseDate(String text) throws ParseException {
		for (String pattern : DATE_PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(text, position);
			if (date != null && position.getIndex() == text.length()) {
				return date;
			}
		}
		throw new ParseException("Unparseable date: \"" + text + "\"", 0);
	}

	/** @return the value converted to the literal type. */
	public Object getValue() {
		return value;
	}

	public LiteralType getLiteralType() {
		return literalType;
	}

	@Override
	public String toString() {
		if (value instanceof Date) {
			return "'" + new SimpleDateFormat(DATE_PATTERNS[0]).format((Date) value) + "'";
		}
		return value instanceof String ? "'" + value + "'" : String.valueOf(value);
	}
}
