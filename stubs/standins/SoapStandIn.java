package standins;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in, not the real thing: the base of the three stand-ins for the outside SOAP servers (VTEnc,
 * Kit Cosmos, encryption), which can't be had. It reads a SOAP 1.1 document/literal wrapped request
 * as the project's Axis stubs send it, hands its operation and parameters to the stand-in, and
 * writes the reply in a response element, or a SOAP fault when the stand-in throws. main starts
 * all three on the port it is given, each under its own path.
 */
public abstract class SoapStandIn implements HttpHandler {
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private final String namespace;

	protected SoapStandIn(String namespace) {
		this.namespace = namespace;
	}

	/** Answers one operation, given its parameters by name; what it throws becomes a SOAP fault. */
	protected abstract String answer(String operation, Map<String, String> parameters) throws Exception;

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try (InputStream in = exchange.getRequestBody()) {
			Element request = firstChild((Element) parse(in).getElementsByTagNameNS(SOAP_ENV, "Body").item(0));
			Map<String, String> parameters = new HashMap<String, String>();
			for (Element p = firstChild(request); p != null; p = next(p)) {
				parameters.put(p.getLocalName(), p.getTextContent());
			}
			String operation = request.getLocalName();
			String reply = answer(operation, parameters);
			body = "<r:" + operation + "Response xmlns:r=\"" + namespace + "\"><r:" + operation + "Result>" + escape(reply)
					+ "</r:" + operation + "Result></r:" + operation + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<s:Fault><faultcode>s:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></s:Fault>";
		}
		byte[] bytes = ("<s:Envelope xmlns:s=\"" + SOAP_ENV + "\"><s:Body>" + body + "</s:Body></s:Envelope>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Parses XML, throwing when it is not well-formed. */
	static Document parse(String xml) throws Exception {
		return parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	private static Document parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(in);
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Element firstChild(Element parent) {
		Node node = parent.getFirstChild();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static Element next(Element element) {
		Node node = element.getNextSibling();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	/** Starts the three stand-ins on a loopback port; port 0 takes a free one. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(VTEncStandIn.PATH, new VTEncStandIn());
		server.createContext(KitCosmosStandIn.PATH, new KitCosmosStandIn());
		server.createContext(EncryptionStandIn.PATH, new EncryptionStandIn());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		String base = "http://localhost:" + server.getAddress().getPort();
		System.out.println("VTEnc (ServiceCTR):           " + base + VTEncStandIn.PATH);
		System.out.println("Kit Cosmos (SrvPolyConnector): " + base + KitCosmosStandIn.PATH);
		System.out.println("Encryption (WSPostXML):        " + base + EncryptionStandIn.PATH);
	}
}
