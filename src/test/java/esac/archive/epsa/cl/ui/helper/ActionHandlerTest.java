/*
 * Checks that ActionHandler caches combo data by query and key. After one fetch from the test
 * server, a second call returns the same array even when the server URL points at a port with no
 * listener; once the cache is cleared, the call fails with server.unavailable. The URL property is
 * put back in a finally block, so later tests still reach the server.
 */
package esac.archive.epsa.cl.ui.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import esac.archive.epsa.cl.ui.ClientTestSupport;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.epsa.stub.ArchiveServerStub;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** ActionHandler's own rules (cache, unreachable server) against the stand-in. */
public class ActionHandlerTest {

	private static ArchiveServerStub server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ClientTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		ClientTestSupport.stopServer(server);
	}

	private static void setPort(int port) {
		System.setProperty(ActionHandler.SERVER_URL_PROPERTY, "http://127.0.0.1:" + port + "/epsa");
	}

	@Test
	public void comboComesFromTheCacheUntilClearedThenTheServerIsUnavailable() throws Exception {
		QueryBean giotto = QueryBeanFactory.createQueryBeanToGetInstrIdListAssociatedToInstrHost("GIO");
		// Clearing first makes the next call go to the server, whatever earlier tests cached.
		ActionHandler.doClearCache();
		Object[] instruments = ActionHandler.doRetrieveComboData(giotto, "k");
		assertArrayEquals(new Object[] { "All", "DID", "GRE", "HMC", "IMS", "MAG", "OPE", "PIA" }, instruments);
		// A socket bound to a free loopback port and closed at once leaves a port with no
		// listener, so requests to it cannot connect.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			setPort(closed.getLocalPort());
		}
		try {
			assertSame(instruments, ActionHandler.doRetrieveComboData(giotto, "k"));
			ActionHandler.doClearCache();
			assertEquals("server.unavailable", assertThrows(UIArchiveRuntimeException.class,
					() -> ActionHandler.doRetrieveComboData(giotto, "k")).getMessage());
		} finally {
			setPort(server.getPort());
		}
	}
}
