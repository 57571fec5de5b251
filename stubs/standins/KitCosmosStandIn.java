package standins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * Stand-in, not the real thing: the Kit Cosmos workflow manager's SrvPolyConnector SOAP service,
 * written from WFMAcknowledge, its only caller. doTransitionAsString splits its parameters into
 * key=value pairs at each single ';', a doubled ';;' standing for a literal ';'. With every key
 * there and xml a well-formed Event document it keeps the transition and replies; otherwise it
 * answers with a SOAP fault.
 */
public class KitCosmosStandIn extends SoapStandIn {
	public static final String PATH = "/wsagent/srvPolyConnector";
	private static final String[] KEYS = {"projectId", "contentTypeId", "type", "contentItemId", "requestUUId", "timestamp", "xml"};

	/** The transitions kept, in order: the parameters by key, and transName. */
	public static final List<Map<String, String>> TRANSITIONS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	KitCosmosStandIn() {
		super("http://www.cysavio.com/wsagent");
	}

	@Override
	protected String answer(String operation, Map<String, String> parameters) throws Exception {
		String text = parameters.get("parameters");
		Map<String, String> pairs = new LinkedHashMap<String, String>();
		StringBuilder pair = new StringBuilder();
		for (int i = 0; i <= text.length(); i++) {
			if (i < text.length() - 1 && text.charAt(i) == ';' && text.charAt(i + 1) == ';') {
				pair.append(';');
				i++;
			} else if (i == text.length() || text.charAt(i) == ';') {
				int equals = pair.indexOf("=");
				if (equals > 0) {
					pairs.put(pair.substring(0, equals), pair.substring(equals + 1));
				}
				pair.setLength(0);
			} else {
				pair.append(text.charAt(i));
			}
		}
		for (String key : KEYS) {
			if (!pairs.containsKey(key)) {
				throw new IllegalArgumentException("Missing parameter " + key);
			}
		}
		Document event = parse(pairs.get("xml"));
		if (!event.getDocumentElement().getLocalName().equals("Event")) {
			throw new IllegalArgumentException("xml is not an Event document");
		}
		pairs.put("transName", parameters.get("transName"));
		TRANSITIONS.add(pairs);
		System.out.println("Kit Cosmos stand-in kept transition " + pairs);
		String requestUUId = event.getElementsByTagName("RequestUUId").getLength() == 0 ? ""
				: event.getElementsByTagName("RequestUUId").item(0).getTextContent();
		return "Transition " + parameters.get("transName") + " done for request " + requestUUId;
	}
}
