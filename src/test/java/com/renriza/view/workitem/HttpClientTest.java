/*
 * Runs the HttpClient work item against a local HttpServer that echoes the request method and
 * query string. It also answers 404 with a fixed body on /missing. The cases check that GET is the
 * default method and that POST is sent as asked. A non-2xx code fills both the body and
 * OUT_HttpError, and an unreachable port yields an error but no code.
 */
package com.renriza.view.workitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class HttpClientTest {
	private static HttpServer server;
	private static String base;

	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 lets the system choose a free loopback port; the chosen one is read back for
		// base.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Replies with the method and query it was asked with; /missing answers 404.
		server.createContext("/", exchange -> {
			boolean missing = exchange.getRequestURI().getPath().equals("/missing");
			// getQuery is the raw query of the request URI, so the body shows whether the query
			// string reached the URL.
			byte[] body = (missing ? "no such page" : exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery()).getBytes("UTF-8");
			exchange.sendResponseHeaders(missing ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://localhost:" + server.getAddress().getPort();
	}

	@AfterAll
	static void stopServer() {
		// A delay of 0 stops at once without waiting for open exchanges.
		server.stop(0);
	}

	private static Map<String, Object> call(String url, String method, String queryString) throws Exception {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("IN_HttpUrl", url);
		parameters.put("IN_HttpMethod", method);
		parameters.put("IN_QueryString", queryString);
		// HashMap keeps null values, so null arguments are removed to leave their IN_ keys absent
		// rather than present and null.
		parameters.values().removeIf(v -> v == null);
		return WorkItemRunner.run("HttpClient", parameters);
	}

	@Test
	void getSendsTheQueryString() throws Exception {
		// The method key is absent here, and the echoed GET shows the handler's default.
		Map<String, Object> out = call(base + "/asset", null, "id=7&kind=ts");
		assertEquals(200, out.get("OUT_HttpCode"));
		assertEquals("GET id=7&kind=ts", out.get("OUT_HttpResponseBody"));
		assertEquals("", out.get("OUT_HttpError"));
	}

	@Test
	void postIsSentAsPost() throws Exception {
		Map<String, Object> out = call(base + "/asset", "POST", "id=8");
		assertEquals(200, out.get("OUT_HttpCode"));
		// The echo shows the query in the URL even for POST, since the server reads it from the
		// request URI.
		assertEquals("POST id=8", out.get("OUT_HttpResponseBody"));
	}

	@Test
	void non2xxCodeGivesBodyAndError() throws Exception {
		Map<String, Object> out = call(base + "/missing", "GET", null);
		assertEquals(404, out.get("OUT_HttpCode"));
		assertEquals("no such page", out.get("OUT_HttpResponseBody"));
		// The error text joins the requested URL and the response body.
		assertEquals("Endpoint " + base + "/missing could not be reached: no such page", out.get("OUT_HttpError"));
	}

	@Test
	void unreachableUrlGivesOnlyAnError() throws Exception {
		// Nothing listens on the closed port, so no response and no code exist.
		Map<String, Object> out = call("http://localhost:" + StandInsTest.closedPort() + "/asset", "GET", null);
		assertNotNull(out.get("OUT_HttpError"));
		assertFalse(out.containsKey("OUT_HttpCode"));
	}
}
