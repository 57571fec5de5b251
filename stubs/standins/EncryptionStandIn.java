package standins;

import java.util.Map;

/**
 * Stand-in, not the real thing: the encryption server's WSPostXML SOAP service, written from
 * EncryptionClient, its only caller. actionEncrypt replies OK for a well-formed descriptor and the
 * error code 400 otherwise; nothing is encrypted.
 */
public class EncryptionStandIn extends SoapStandIn {
	public static final String PATH = "/dalnoTor/WSPostXML";

	EncryptionStandIn() {
		super("http://dalnoTor.org/");
	}

	@Override
	protected String answer(String operation, Map<String, String> parameters) {
		try {
			parse(parameters.get("xmlEncrypt"));
			return "OK";
		} catch (Exception e) {
			return "400";
		}
	}
}
