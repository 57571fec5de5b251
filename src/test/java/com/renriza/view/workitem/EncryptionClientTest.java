/*
 * Runs the EncryptionClient work item against the SOAP endpoint that StandInsTest serves at
 * EncryptionStandIn.PATH. A well-formed descriptor yields Success and an empty OUT_Error. A
 * descriptor the server refuses yields an error carrying its code 400, and a closed port yields an
 * error starting with "code Error: ".
 */
package com.renriza.view.workitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import standins.EncryptionStandIn;

class EncryptionClientTest extends StandInsTest {
	private static Map<String, Object> encrypt(String endpoint, String descriptor) throws Exception {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("IN_Endpoint", endpoint);
		parameters.put("IN_XmlDescriptor", descriptor);
		return WorkItemRunner.run("EncryptionClient", parameters);
	}

	@Test
	void wellFormedDescriptorIsEncrypted() throws Exception {
		Map<String, Object> out = encrypt(endpoint(EncryptionStandIn.PATH), "<Encrypt><File>/media/a.ts</File></Encrypt>");
		assertEquals("Success", out.get("OUT_Result"));
		assertEquals("", out.get("OUT_Error"));
	}

	@Test
	void refusedDescriptorAndUnreachableEndpointGiveFailure() throws Exception {
		// The unclosed element makes the descriptor malformed, which the endpoint answers with
		// code 400.
		Map<String, Object> out = encrypt(endpoint(EncryptionStandIn.PATH), "<Encrypt><File>");
		assertEquals("Failure", out.get("OUT_Result"));
		assertEquals("Error in Encryption Request: code 400", out.get("OUT_Error"));

		// closedPort releases its socket before returning, so the connection is refused and no
		// HTTP code exists.
		out = encrypt("http://localhost:" + closedPort() + EncryptionStandIn.PATH, "<Encrypt/>");
		assertEquals("Failure", out.get("OUT_Result"));
		assertTrue(((String) out.get("OUT_Error")).startsWith("Error in Encryption Request: code Error: "));
	}
}
