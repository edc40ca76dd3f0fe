/*
 * Stand-in for the archive server (stubs/): not part of the client.
 */
package esac.archive.epsa.stub;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the archive server: a loopback HTTP server answering each POST to
 * /epsa/&lt;method&gt; (a serialized Object[] of arguments) with the serialized result of the
 * ArchiveService method of that name, or HTTP 500 and the serialized exception; a GET of
 * /epsa/file/&lt;fileOid&gt; answers a file's content as the guest sees it, of
 * /epsa/postcard/&lt;productOid&gt; a drawn PNG postcard.
 * Run: java esac.archive.epsa.stub.ArchiveServerStub [port [dataFolder]] (defaults: system
 * properties epsa.server.port, 8765, and epsa.server.data, stubs/data).
 */
public final class ArchiveServerStub {

	private final HttpServer server;

	private ArchiveServerStub(HttpServer server) {
		this.server = server;
	}

	/** Loads the data folder and serves it on the loopback port (0 = a free one). */
	public static ArchiveServerStub start(int port, File dataDir) throws IOException {
		final ArchiveService service = new ArchiveService(new SeedData(dataDir));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/epsa/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange, service);
			}
		});
		HttpHandler files = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				get(exchange, service);
			}
		};
		server.createContext("/epsa/file/", files);
		server.createContext("/epsa/postcard/", files);
		server.start();
		return new ArchiveServerStub(server);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("epsa.server.port", 8765);
		File data = new File(args.length > 1 ? args[1] : System.getProperty("epsa.server.data", "stubs/data"));
		System.out.println("Archive server stand-in on http://localhost:" + start(port, data).getPort() + "/epsa");
	}

	private static void answer(HttpExchange exchange, ArchiveService service) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/epsa/".length());
		Object answer;
		try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
			Object[] args = (Object[]) in.readObject();
			answer = new ActionException("server.error");
			for (Method method : ArchiveService.class.getMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == args.length) {
					answer = method.invoke(service, args);
				}
			}
		} catch (InvocationTargetException e) {
			answer = e.getCause() instanceof UIArchiveException ? e.getCause() : new ActionException(e.getCause(), "server.error");
		} catch (Exception e) {
			answer = new ActionException(e, "server.error");
		}
		exchange.sendResponseHeaders(answer instanceof Exception ? HttpURLConnection.HTTP_INTERNAL_ERROR : HttpURLConnection.HTTP_OK, 0);
		try (ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody())) {
			out.writeObject(answer);
		}
	}

	/** A GET of a file (403 when proprietary) or a postcard; 404 when there is none. */
	private static void get(HttpExchange exchange, ArchiveService service) throws IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		byte[] body = null;
		int status = HttpURLConnection.HTTP_OK;
		try {
			if (path.length == 4) {
				body = "file".equals(path[2]) ? service.fileContent(path[3]) : service.postcard(path[3]);
			}
		} catch (ActionException e) {
			status = HttpURLConnection.HTTP_FORBIDDEN;
		}
		status = body == null && status == HttpURLConnection.HTTP_OK ? HttpURLConnection.HTTP_NOT_FOUND : status;
		exchange.getResponseHeaders().set("Content-Type", "file".equals(path[2]) ? "application/octet-stream" : "image/png");
		exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
		if (body != null) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}
}
