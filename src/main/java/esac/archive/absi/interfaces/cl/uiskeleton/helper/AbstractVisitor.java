package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;

import esac.archive.epsa.common.model.transferobjects.GiottoProductTO;
import esac.archive.epsa.common.model.transferobjects.GroundBasedProductTO;
import esac.archive.epsa.common.model.transferobjects.MexProductTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.common.model.transferobjects.RosettaProductTO;
import esac.archive.epsa.common.model.transferobjects.VexProductTO;

/**
 * Reflective double dispatch: a subclass declares public one-argument methods per item type and
 * {@link #visit(Object, String)} calls the one for the most specific type of the item (its class,
 * then its superclasses and interfaces, nearest first). The product overloads below only exist to
 * be overridden; the ones not overridden are skipped by the dispatch.
 */
public abstract class AbstractVisitor {

	/** Calls the most specific visit(T) for the item. */
	public Object visit(Object item) throws Exception {
		return visit(item, "visit");
	}

	/** Calls the most specific visit(T) for the item, ignoring its result. */
	public void voidVisit(Object item) throws Exception {
		visit(item, "visit");
	}

	/**
	 * Calls the most specific methodName(T) for the item.
	 *
	 * @throws NoSuchMethodException when no such method accepts the item
	 */
	public Object visit(Object item, String methodName) throws Exception {
		Deque<Class<?>> types = new ArrayDeque<Class<?>>();
		types.add(item.getClass());
		while (!types.isEmpty()) {
			Class<?> type = types.poll();
			Method method = findSubclassMethod(methodName, type);
			if (method != null) {
				method.setAccessible(true);
				try {
					return method.invoke(this, item);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
			}
			if (type.getSuperclass() != null) {
				types.add(type.getSuperclass());
			}
			for (Class<?> implemented : type.getInterfaces()) {
				types.add(implemented);
			}
		}
		throw new NoSuchMethodException(getClass().getName() + "." + methodName + "(" + item.getClass().getName() + ")");
	}

	/** @return the public methodName(type) unless it is one of this class's own declarations. */
	private Method findSubclassMethod(String methodName, Class<?> type) {
		try {
			Method method = getClass().getMethod(methodName, type);
			return method.getDeclaringClass() == AbstractVisitor.class ? null : method;
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	public Object visit(MexProductTO item) throws Exception {
		return visit((Object) item);
	}

	public Object visit(RosettaProductTO item) throws Exception {
		return visit((Object) item);
	}

	public Object visit(GroundBasedProductTO item) throws Exception {
		return visit((Object) item);
	}

	public Object visit(VexProductTO item) throws Exception {
		return visit((Object) item);
	}

	public Object visit(GiottoProductTO item) throws Exception {
		return visit((Object) item);
	}

	public Object visit(ProductTO item) throws Exception {
		return visit((Object) item);
	}
}
