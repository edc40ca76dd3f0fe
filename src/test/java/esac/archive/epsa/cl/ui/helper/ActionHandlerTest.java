package esac.archive.epsa.cl.ui.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;

import com.sun.net.httpserver.HttpServer;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** ActionHandler against a loopback HTTP server speaking the client/server protocol. */
public class ActionHandlerTest {

	private static final List<String> calls = new CopyOnWriteArrayList<String>();
	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/epsa/", exchange -> {
			String method = exchange.getRequestURI().getPath().substring("/epsa/".length());
			calls.add(method);
			Object[] args;
			try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
				args = (Object[]) in.readObject();
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			Object answer = method.equals("doLoginUser") ? args[0]
					: method.equals("doRetrieveComboData") ? new Object[] { "a", "b" }
					: new ActionException("user.exists");
			exchange.sendResponseHeaders(answer instanceof Exception ? 500 : 200, 0);
			try (ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody())) {
				out.writeObject(answer);
			}
		});
		server.start();
		setPort(server.getAddress().getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
		System.clearProperty(ActionHandler.SERVER_URL_PROPERTY);
	}

	private static void setPort(int port) {
		System.setProperty(ActionHandler.SERVER_URL_PROPERTY, "http://127.0.0.1:" + port + "/epsa");
	}

	@Test
	public void callSendsItsArgumentsAndReturnsTheAnswer() throws Exception {
		EpsaUserTO user = ActionHandler.doLoginUser(new EpsaUserTO("bob", "pw"));
		assertEquals("bob", user.getUserName());
		assertEquals("pw", user.getPassword());
	}

	@Test
	public void serverExceptionIsRethrownWithItsKey() throws Exception {
		try {
			ActionHandler.doRegisterUser(new EpsaUserTO("bob", "pw"));
			fail();
		} catch (ActionException e) {
			assertEquals("user.exists", e.getKey());
		}
	}

	@Test
	public void cacheKeyCallIsAnsweredFromTheCacheUntilCleared() {
		ActionHandler.doClearCache();
		calls.clear();
		assertArrayEquals(new Object[] { "All", "a", "b" }, ActionHandler.doRetrieveComboData(null, "k"));
		ActionHandler.doRetrieveComboData(null, "k");
		assertEquals(1, calls.size());
		ActionHandler.doClearCache();
		ActionHandler.doRetrieveComboData(null, "k");
		assertEquals(2, calls.size());
	}

	@Test
	public void unreachableServerIsServerUnavailable() throws Exception {
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		setPort(closedPort);
		try {
			ActionHandler.doLoginUser(new EpsaUserTO("bob", "pw"));
			fail();
		} catch (ActionException e) {
			assertEquals("server.unavailable", e.getKey());
		} finally {
			setPort(server.getAddress().getPort());
		}
	}
}
