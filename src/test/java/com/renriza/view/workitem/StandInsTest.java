package com.renriza.view.workitem;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import com.sun.net.httpserver.HttpServer;

import standins.SoapStandIn;

/**
 * Starts the SOAP stand-ins in-process on a free port for the tests of the handlers that call them.
 */
abstract class StandInsTest {
	private static HttpServer standIns;

	@BeforeAll
	static void startStandIns() throws Exception {
		standIns = SoapStandIn.start(0);
	}

	@AfterAll
	static void stopStandIns() {
		standIns.stop(0);
	}

	static String endpoint(String path) {
		return "http://localhost:" + standIns.getAddress().getPort() + path;
	}

	/** A loopback port that nothing listens on. */
	static int closedPort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}
}
