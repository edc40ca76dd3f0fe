package esac.archive.epsa.cl.ui;

import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.stub.ArchiveServerStub;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

/** What the client's tests share: the archive server's stand-in, and finders of components. */
public final class ClientTestSupport {

	private ClientTestSupport() {
	}

	/** Starts the stand-in on a free loopback port with the seed data and points the client at it. */
	public static ArchiveServerStub startServer() throws IOException {
		ArchiveServerStub server = ArchiveServerStub.start(0, new File("stubs/data"));
		System.setProperty(ActionHandler.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/epsa");
		return server;
	}

	/** Stops the stand-in; the client no longer points at it. */
	public static void stopServer(ArchiveServerStub server) {
		server.stop();
		System.clearProperty(ActionHandler.SERVER_URL_PROPERTY);
	}

	/** Every component of the type below the parent, depth first. */
	public static <T> List<T> all(Container parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : parent.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/** The first component of the type below the parent, depth first, or null. */
	public static <T extends Component> T find(Container parent, Class<T> type) {
		return find(parent, type, null);
	}

	/** The first button of the type below the parent with that tooltip (any, when null). */
	public static <T extends Component> T find(Container parent, Class<T> type, String tooltip) {
		for (Component child : parent.getComponents()) {
			if (type.isInstance(child) && (tooltip == null || tooltip.equals(((AbstractButton) child).getToolTipText()))) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type, tooltip) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
