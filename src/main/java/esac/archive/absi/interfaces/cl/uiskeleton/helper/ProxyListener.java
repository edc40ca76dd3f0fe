package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Builds listeners that forward every call to a method of a target, chosen by name among the
 * target's public methods whose parameters accept (event, extraArgs...).
 */
public final class ProxyListener {

	private ProxyListener() {
	}

	/**
	 * @param target the object whose method handles the events
	 * @param method the name of the handler; the most specific overload accepting the actual
	 *            arguments is called
	 * @param listenerInterface the listener type the proxy implements
	 * @param extraArgs arguments passed after the event (may be null)
	 * @return a listenerInterface forwarding each call to target.method(event, extraArgs...)
	 */
	public static Object makeProxy(final Object target, final String method, Class<?> listenerInterface,
			final Object[] extraArgs) {
		return Proxy.newProxyInstance(listenerInterface.getClassLoader(), new Class<?>[] { listenerInterface },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method called, Object[] args) throws Throwable {
						if (called.getDeclaringClass() == Object.class) {
							switch (called.getName()) {
							case "equals":
								return proxy == args[0];
							case "hashCode":
								return System.identityHashCode(proxy);
							default:
								return "Proxy of " + method + " on " + target;
							}
						}
						Object[] actual = concat(args, extraArgs);
						Method handler = findMethod(target.getClass(), method, actual);
						handler.setAccessible(true);
						try {
							return handler.invoke(target, actual);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					}
				});
	}

	private static Object[] concat(Object[] first, Object[] second) {
		Object[] a = first == null ? new Object[0] : first;
		Object[] b = second == null ? new Object[0] : second;
		Object[] all = new Object[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	private static Method findMethod(Class<?> type, String name, Object[] args) {
		Method best = null;
		for (Method candidate : type.getMethods()) {
			if (candidate.getName().equals(name) && accepts(candidate.getParameterTypes(), args)
					&& (best == null || isAssignable(best.getParameterTypes(), candidate.getParameterTypes()))) {
				best = candidate;
			}
		}
		if (best == null) {
			throw new IllegalArgumentException("No method " + name + " accepting the event in " + type.getName());
		}
		return best;
	}

	private static boolean accepts(Class<?>[] parameters, Object[] args) {
		if (parameters.length != args.length) {
			return false;
		}
		for (int i = 0; i < args.length; i++) {
			if (args[i] != null && !parameters[i].isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	/** @return true when every type of narrow can be assigned to the same position of wide. */
	private static boolean isAssignable(Class<?>[] wide, Class<?>[] narrow) {
		for (int i = 0; i < wide.length; i++) {
			if (!wide[i].isAssignableFrom(narrow[i])) {
				return false;
			}
		}
		return true;
	}
}
