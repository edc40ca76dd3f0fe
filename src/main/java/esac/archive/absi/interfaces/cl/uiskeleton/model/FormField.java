package esac.archive.absi.interfaces.cl.uiskeleton.model;

import java.io.Serializable;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.common.querybean.Comparison;

/**
 * How one property of a search model filters the query: the attribute it constrains and the
 * comparison. With no comparison given, a STRING attribute is matched with LIKE (case-insensitive,
 * anywhere in the text, '*' for any run of characters) and any other attribute with EQ. A field
 * with no attribute only makes the property known to the model (it is stored in the session but
 * builds no condition).
 * <p>
 * The two flags only affect java.util.Date values (the date bounds of the search form):
 * {@code useTime} FALSE compares whole days (the value's time of day is dropped) and
 * {@code inclusive} TRUE makes an LE bound take in the whole bound day (up to 23:59:59.999).
 * By default (null) the value is compared as it is.
 */
public class FormField implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Attribute attribute;
	private final Comparison.Type comparisonType;
	private final Boolean useTime;
	private final Boolean inclusive;

	/** A field without attribute. */
	public FormField() {
		this(null, null, null, null);
	}

	public FormField(Attribute attribute) {
		this(attribute, null, null, null);
	}

	public FormField(Attribute attribute, Comparison.Type comparisonType) {
		this(attribute, comparisonType, null, null);
	}

	public FormField(Attribute attribute, Comparison.Type comparisonType, Boolean useTime, Boolean inclusive) {
		this.attribute = attribute;
		this.comparisonType = comparisonType;
		this.useTime = useTime;
		this.inclusive = inclusive;
	}

	public Attribute getAttribute() {
		return attribute;
	}

	/** @return the given comparison, or the default one (LIKE for STRING attributes, EQ otherwise). */
	public Comparison.Type getComparisonType() {
		if (comparisonType != null) {
			return comparisonType;
		}
		return attribute != null && attribute.getLiteralType() == LiteralType.STRING ? Comparison.Type.LIKE
				: Comparison.Type.EQ;
	}

	public Boolean getUseTime() {
		return useTime;
	}

	public Boolean getInclusive() {
		return inclusive;
	}
}
