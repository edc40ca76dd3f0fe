/*
 * Checks the query bean model: literal items convert their input to the declared type or throw,
 * and cloning a QueryBean gives the clone selection and order lists of its own. A bean holding
 * entity and function selections, a geometrical and a comparison condition under a logical AND,
 * ordering and pagination must also come back from Java serialization with the same content. The
 * tests share no state, so they can run in any order.
 */
package esac.archive.absi.modules.common.querybean;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.interfaces.common.entitymodel.controls.EUser;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.querybean.geometry.Circle;
import esac.archive.absi.modules.common.querybean.geometry.GeometricalCondition;
import esac.archive.absi.modules.common.querybean.geometry.coordinatesystems.Angle;
import esac.archive.absi.modules.common.querybean.geometry.coordinatesystems.EquatorialCoordinates;
import esac.archive.epsa.common.entitymodel.EDataset;

public class QueryBeanTest {

	@Test
	public void literalIsConvertedToItsTypeOrRefused() throws Exception {
		// A string with a leading space still yields Integer 42. An int given for DOUBLE comes
		// back as Double 3.0, so the value takes the declared type rather than the type it was
		// passed as.
		assertEquals(Integer.valueOf(42), new LiteralItem(" 42", LiteralType.INTEGER).getValue());
		assertEquals(Double.valueOf(3), new LiteralItem(3, LiteralType.DOUBLE).getValue());
		// Each row pairs an input with the type it must be refused as: a non-numeric string for
		// INTEGER, a Date for INTEGER, and an attribute object for STRING. fail() runs only if the
		// constructor returns, and its AssertionError is not caught by the catch block, so an
		// accepted row stops the test while a refused one goes on to the next row.
		for (Object[] bad : new Object[][] { { "4x", LiteralType.INTEGER }, { new Date(), LiteralType.INTEGER },
				{ EUser.getInstance().USER_NAME, LiteralType.STRING } }) {
			try {
				new LiteralItem(bad[0], (LiteralType) bad[1]);
				fail("accepted " + bad[0]);
			} catch (InvalidLiteralItemException expected) {
			}
		}
	}

	/**
	 * The same year-month-day form as the serialization test but with month 13 and day 45: the
	 * constructor must throw ParseException rather than roll the date over into a later one.
	 */
	@Test(expected = java.text.ParseException.class)
	public void unparsableDateIsRefused() throws Exception {
		new LiteralItem("2004-13-45", LiteralType.DATE);
	}

	@Test
	public void cloneHasItsOwnLists() {
		QueryBean original = new QueryBean();
		// The list is copied into an ArrayList because Arrays.asList is fixed-size, and clear() on
		// it would throw before the test could show whether the clone shares the list.
		original.setSelectionItems(new ArrayList<SelectionItem>(Arrays.asList(new EntityItem(EUser.getInstance()))));
		QueryBean clone = (QueryBean) original.clone();
		clone.getSelectionItems().clear();
		// A new QueryBean starts with an empty order list, not null, so the isEmpty check below
		// proves that setting a list on the clone left the original's list alone.
		clone.setOrderByList(Arrays.asList(new OrderBy(new AttributeItem(EUser.getInstance().USER_NAME))));
		assertEquals(1, original.getSelectionItems().size());
		assertTrue(original.getOrderByList().isEmpty());
	}

	@Test
	public void fullBeanSurvivesSerialization() throws Exception {
		QueryBean bean = new QueryBean();
		List<ScalarItem> args = new ArrayList<ScalarItem>();
		args.add(new LiteralItem("guest", LiteralType.STRING));
		FunctionItem function = new FunctionItem(EDataset.getInstance().HAS_ACCESS, args);
		function.setAlias(new AliasItem("hasAccess"));
		bean.setSelectionItems(Arrays.<SelectionItem> asList(new EntityItem(EDataset.getInstance()), function));
		AttributeItem name = new AttributeItem(EUser.getInstance().USER_NAME);
		Angle deg = new Angle(1, Angle.Unit.DEGREES);
		Condition geo = new GeometricalCondition(new Circle(new EquatorialCoordinates(deg, deg,
				EquatorialCoordinates.Epoch.J2000), deg), GeometricalCondition.Operator.OVERLAPS,
				new EntityItem(EUser.getInstance()));
		LiteralItem day = new LiteralItem("2004-03-02", LiteralType.DATE);
		bean.setSearchFilter(new LogicalCondition(true, Arrays.<Condition> asList(geo,
				new Comparison(Comparison.Type.LE, name, day))));
		bean.setOrderByList(Arrays.asList(new OrderBy(name, Boolean.FALSE)));
		bean.setPaginationQB(new PaginationQB(2, 25));

		// The round trip goes through an in-memory stream. The checks that follow compare the
		// parts field by field, since the beans themselves are not compared.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(bean);
		QueryBean copy = (QueryBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// assertSame shows that deserialization resolves entity and attribute singletons back to
		// the existing instances instead of creating copies.
		assertSame(EDataset.getInstance(), ((EntityItem) copy.getSelectionItems().get(0)).getEntity());
		// ResultsView finds and swaps the access function by its text
		assertEquals(function.toString(), copy.getSelectionItems().get(1).toString());
		LogicalCondition and = (LogicalCondition) copy.getSearchFilter();
		assertTrue(and.isAnd());
		GeometricalCondition overlaps = (GeometricalCondition) and.getConditions().get(0);
		assertEquals(GeometricalCondition.Operator.OVERLAPS, overlaps.getOperator());
		// With a delta of 0, the latitude must again be exactly 1 degree.
		assertEquals(1, ((EquatorialCoordinates) ((Circle) overlaps.getShape()).getCentre()).getLatitude().getValue(), 0);
		Comparison before = (Comparison) and.getConditions().get(1);
		assertEquals(Comparison.Type.LE, before.getType());
		assertSame(name.getAttribute(), ((AttributeItem) before.getLeft()).getAttribute());
		assertEquals(day.getValue(), ((LiteralItem) before.getRight()).getValue());
		assertSame(name.getAttribute(), copy.getOrderByList().get(0).getAttributeItem().getAttribute());
		assertFalse(copy.getOrderByList().get(0).isAscending());
		// Page and page size are joined so that one assertion checks both: page 2, of size 25.
		assertEquals("2/25", copy.getPaginationQB().getPage() + "/" + copy.getPaginationQB().getPageSize());
	}
}
