/*
 * Exercises three helpers: combining conditions into one, building and converting angles, and
 * creating retrieval elements whose equality decides what a set keeps.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.LogicalCondition;
import esac.archive.absi.modules.common.querybean.geometry.coordinatesystems.Angle;

public class QueryHelpersTest {

	/**
	 * Two distinct conditions, told apart by their and/or flag, so the test can see where each one
	 * ends up.
	 */
	private static final Condition A = new LogicalCondition(true, Arrays.<Condition> asList());
	private static final Condition B = new LogicalCondition(false, Arrays.<Condition> asList());

	@Test
	public void conditionsCombineWithAndOrAndDropNulls() {
		// The list form drops the null, keeps A then B in order, and joins them with OR because
		// the flag is false.
		LogicalCondition or = (LogicalCondition) AbstractQueryBeanFactory.convertConditionListToCondition(
				Arrays.asList(A, null, B), false);
		assertFalse(or.isAnd());
		assertEquals(Arrays.asList(A, B), or.getConditions());
		assertTrue(((LogicalCondition) AbstractQueryBeanFactory.convertConditionListToCondition(A, B, true)).isAnd());
		// With one side null, the other condition comes back itself, not wrapped; with both null,
		// the result is null.
		assertSame(A, AbstractQueryBeanFactory.convertConditionListToCondition(null, A, true));
		assertNull(AbstractQueryBeanFactory.convertConditionListToCondition(null, null, true));
	}

	@Test
	public void radiusConvertsBetweenUnits() {
		Angle radius = GeometryUtils.createAngleObject(0.5, GeometryUtils.createRadiusUnits("DEGREES"), null);
		// Traced: 0.5 degrees is 30 arcminutes; 30 × 60 = 1800 arcseconds; 0.5 × π/180 = π/360
		// radians.
		radius.convertToUnits(GeometryUtils.createRadiusUnits("ARCMINUTES"));
		assertEquals(30, radius.getValue(), 1e-9);
		radius.convertToUnits(Angle.Unit.ARCSECONDS);
		assertEquals(1800, radius.getValue(), 1e-9);
		radius.convertToUnits(Angle.Unit.RADIANS);
		assertEquals(Math.PI / 360, radius.getValue(), 1e-12);
		// An unrecognised unit name falls back to DEGREES, and a NaN value returns the given
		// fallback Angle itself.
		assertEquals(Angle.Unit.DEGREES, GeometryUtils.createRadiusUnits("furlongs"));
		Angle fallback = new Angle(0, Angle.Unit.DEGREES);
		assertSame(fallback, GeometryUtils.createAngleObject(Double.NaN, Angle.Unit.DEGREES, fallback));
	}

	@Test
	public void duplicateRetrievalElementsCollapse() {
		HashSet<Object> basket = new HashSet<Object>();
		basket.add(RetrievalBeanFactory.createRetrievalElement("PRODUCT.PRODUCT_OID", "7", "PRODUCT"));
		basket.add(RetrievalBeanFactory.createRetrievalElement("PRODUCT.PRODUCT_OID", "7", "PRODUCT"));
		// The second PRODUCT element equals the first and is dropped; the ALL element differs only
		// by type and is kept, leaving 2.
		basket.add(RetrievalBeanFactory.createRetrievalElement("PRODUCT.PRODUCT_OID", "7", "ALL"));
		assertEquals(2, basket.size());
	}
}
