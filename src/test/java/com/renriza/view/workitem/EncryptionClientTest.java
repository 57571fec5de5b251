package com.renriza.view.workitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standins.EncryptionStandIn;
import standins.SoapStandIn;

class EncryptionClientTest {
	private static HttpServer standIns;

	@BeforeAll
	static void startStandIns() throws Exception {
		standIns = SoapStandIn.start(0);
	}

	@AfterAll
	static void stopStandIns() {
		standIns.stop(0);
	}

	private static Map<String, Object> encrypt(int port, String descriptor) throws Exception {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("IN_Endpoint", "http://localhost:" + port + EncryptionStandIn.PATH);
		parameters.put("IN_XmlDescriptor", descriptor);
		return WorkItemRunner.run("EncryptionClient", parameters);
	}

	@Test
	void wellFormedDescriptorIsEncrypted() throws Exception {
		Map<String, Object> out = encrypt(standIns.getAddress().getPort(), "<Encrypt><File>/media/a.ts</File></Encrypt>");
		assertEquals("Success", out.get("OUT_Result"));
		assertEquals("", out.get("OUT_Error"));
	}

	@Test
	void refusedDescriptorAndUnreachableEndpointGiveFailure() throws Exception {
		Map<String, Object> out = encrypt(standIns.getAddress().getPort(), "<Encrypt><File>");
		assertEquals("Failure", out.get("OUT_Result"));
		assertEquals("Error in Encryption Request: code 400", out.get("OUT_Error"));

		int port;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		out = encrypt(port, "<Encrypt/>");
		assertEquals("Failure", out.get("OUT_Result"));
		assertTrue(((String) out.get("OUT_Error")).startsWith("Error in Encryption Request: code Error: "));
	}
}
