package esac.archive.absi.modules.common.querybean.geometry;

import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;

/**
 * Keeps the rows of a footprint entity whose footprint stands in a relation with a shape.
 */
public class GeometricalCondition extends Condition {

	private static final long serialVersionUID = 1L;

	/** OVERLAPS: footprints that overlap the shape; CONTAINS: footprints the shape contains. */
	public enum Operator {
		CONTAINS, OVERLAPS
	}

	private final IShape shape;
	private final Operator operator;
	private final EntityItem entityItem;

	public GeometricalCondition(IShape shape, Operator operator, EntityItem entityItem) {
		this.shape = shape;
		this.operator = operator;
		this.entityItem = entityItem;
	}

	public IShape getShape() {
		return shape;
	}

	public Operator getOperator() {
		return operator;
	}

	@Override
	public String toString() {
		return entityItem + " " + operator + " " + shape;
	}
}
