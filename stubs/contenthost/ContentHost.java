/*
 * Stand-in for the app's content host and image server (content-host.example and the S3 image
 * bucket): a small static HTTPS file server on the JDK's com.sun.net.httpserver that serves the
 * files of a folder by their URL path, whatever the host name, and 404 for what is not there.
 * The JVM settings in pom.xml point those host names at this machine and trust its certificate,
 * which is also the server's key (javax.net.ssl.keyStore).
 */
package contenthost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

public final class ContentHost implements HttpHandler {
	/**
	 * Paths of every request served so far, in order, so a caller can see what was asked.
	 */
	public final List<String> requests = new CopyOnWriteArrayList<>();

	private final File m_root;
	private final HttpsServer m_server;

	private ContentHost(File _root, int _port) throws Exception {
		m_root = _root;
		m_server = HttpsServer.create(new InetSocketAddress("127.0.0.1", _port), 0);
		m_server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		m_server.createContext("/", this);
		m_server.start();
	}

	public static ContentHost start(File _root) throws Exception {
		return new ContentHost(_root, 443);
	}

	public void stop() {
		m_server.stop(0);
	}

	@Override
	public void handle(HttpExchange _exchange) throws IOException {
		String path = _exchange.getRequestURI().getPath();
		requests.add(path);
		File file = new File(m_root, path);
		boolean found = file.isFile() && file.getCanonicalPath().startsWith(m_root.getCanonicalPath());
		byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
		if (path.endsWith(".json")) {
			_exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		}
		_exchange.sendResponseHeaders(found ? 200 : 404, body.length > 0 ? body.length : -1);
		try (OutputStream out = _exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
