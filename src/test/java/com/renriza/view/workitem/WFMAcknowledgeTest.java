/*
 * Runs the WFMAcknowledge work item against the endpoint at KitCosmosStandIn.PATH. That server
 * records every transition it receives in the shared KitCosmosStandIn.TRANSITIONS list, keyed by
 * requestUUId with the sent xml and transName. Each case builds the full parameter map with
 * acknowledgement, adds what it checks and runs the handler. It then finds its own record by
 * request id and parses the xml to check MsgCode, per-element errors or URIs, file size and MD5,
 * or the decoded original XML. Every case uses a distinct request id, so records left by other
 * cases in the shared list never match.
 */
package com.renriza.view.workitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import standins.KitCosmosStandIn;

class WFMAcknowledgeTest extends StandInsTest {
	/**
	 * Returns a fresh mutable map so each case can override or add entries before running.
	 */
	private static Map<String, Object> acknowledgement(String requestUUId, String resultType) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("IN_Endpoint", endpoint(KitCosmosStandIn.PATH));
		parameters.put("IN_Login", "workflow");
		parameters.put("IN_Pwd", "secret");
		parameters.put("IN_TransName", "acknowledge");
		parameters.put("IN_ProjectId", "p1");
		parameters.put("IN_ContentTypeId", "ct1");
		parameters.put("IN_Type", "video");
		parameters.put("IN_ContentItemId", "ci1");
		parameters.put("IN_RequestUUId", requestUUId);
		parameters.put("IN_Timestamp", "2026/12/17 10:00:00");
		parameters.put("IN_RequestType", "transcode");
		parameters.put("IN_EventId", "ev1");
		parameters.put("IN_Operation", "create");
		parameters.put("IN_NotificationResultType", resultType);
		return parameters;
	}

	/**
	 * Type is always video here; errorCode, errorDescription and uri may be null, and each case
	 * sets only the fields it checks.
	 */
	private static WFMAckElement element(String id, Integer errorCode, String errorDescription, String uri) {
		WFMAckElement element = new WFMAckElement();
		element.setElementId(id);
		element.setType("video");
		element.setErrorCode(errorCode);
		element.setErrorDescription(errorDescription);
		element.setUri(uri);
		return element;
	}

	/** The transition the Kit Cosmos stand-in kept for the request. */
	private static Map<String, String> kept(String requestUUId) {
		// The list is filled from the server thread, so it is read under its own lock; the first
		// record with the id is returned.
		synchronized (KitCosmosStandIn.TRANSITIONS) {
			for (Map<String, String> transition : KitCosmosStandIn.TRANSITIONS) {
				if (transition.get("requestUUId").equals(requestUUId)) {
					return transition;
				}
			}
		}
		// An AssertionError fails the test plainly when the handler never reached the server for
		// this id.
		throw new AssertionError("No transition kept for " + requestUUId);
	}

	private static Element sentEvent(String requestUUId) throws Exception {
		Document event = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(kept(requestUUId).get("xml").getBytes("UTF-8")));
		return event.getDocumentElement();
	}

	private static String text(Element parent, String tag, int index) {
		// getElementsByTagName searches all descendants in document order, so index 1 is the
		// second such tag anywhere in the event, not the second child.
		return parent.getElementsByTagName(tag).item(index).getTextContent();
	}

	@Test
	void failureEventCarriesEachElementsError() throws Exception {
		Map<String, Object> parameters = acknowledgement("req-failure", "Failure");
		// An ArrayList of WFMAckElement matches how the elements travel in process variables,
		// where values are serialized.
		parameters.put("IN_Elements", new ArrayList<WFMAckElement>(Arrays.asList(
				element("video", 404, "Source not found", null), element("audio", 500, "Encoder crashed", null))));
		Map<String, Object> out = WorkItemRunner.run("WFMAcknowledge", parameters);
		assertEquals("Success", out.get("OUT_Result"));
		Element event = sentEvent("req-failure");
		// Failure is sent as MsgCode 1, and Success as 0.
		assertEquals("1", text(event, "MsgCode", 0));
		assertEquals("video", text(event, "ElementId", 0));
		// The Integer error code is written as its decimal text.
		assertEquals("404", text(event, "ErrorCode", 0));
		assertEquals("Source not found", text(event, "ErrorDescription", 0));
		assertEquals("audio", text(event, "ElementId", 1));
		assertEquals("500", text(event, "ErrorCode", 1));
		assertEquals("Encoder crashed", text(event, "ErrorDescription", 1));
		assertEquals("acknowledge", kept("req-failure").get("transName"));
	}

	@Test
	void assetListSuccessCarriesTheElementsUris() throws Exception {
		Map<String, Object> parameters = acknowledgement("req-assets", "Success");
		// With request type assetList, a success event carries each element's URI in list order.
		parameters.put("IN_RequestType", "assetList");
		parameters.put("IN_Elements", new ArrayList<WFMAckElement>(Arrays.asList(
				element("video", null, null, "smb://nas/media/a.ts"), element("poster", null, null, "smb://nas/media/a.jpg"))));
		assertEquals("Success", WorkItemRunner.run("WFMAcknowledge", parameters).get("OUT_Result"));
		Element event = sentEvent("req-assets");
		assertEquals("0", text(event, "MsgCode", 0));
		assertEquals("smb://nas/media/a.ts", text(event, "URI", 0));
		assertEquals("smb://nas/media/a.jpg", text(event, "URI", 1));
	}

	@Test
	void stbSuccessReportsTheFilesSizeAndMd5(@TempDir File dir) throws Exception {
		File file = new File(dir, "a.ts");
		byte[] content = "transport stream bytes".getBytes("UTF-8");
		Files.write(file.toPath(), content);
		Map<String, Object> parameters = acknowledgement("req-stb", "Success");
		// For the STB-HD platform the event reports the file at IN_URI with its real size and
		// digest.
		parameters.put("IN_DeliveryPlatform", "STB-HD");
		parameters.put("IN_URI", file.getPath());
		parameters.put("IN_DurationTimecode", "00:01:00:00");
		WorkItemRunner.run("WFMAcknowledge", parameters);
		Element event = sentEvent("req-stb");
		assertEquals(String.valueOf(content.length), text(event, "FileSize", 0));
		// BigInteger(1, digest) reads the 16 bytes as a positive number, and %032X prints it as 32
		// uppercase hex digits, keeping leading zeros.
		String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
		assertEquals(md5, text(event, "MD5CheckSum", 0));

		parameters = acknowledgement("req-web", "Success");
		// The WEB platform, with the same file, must report FileSize 0.
		parameters.put("IN_DeliveryPlatform", "WEB");
		parameters.put("IN_URI", file.getPath());
		WorkItemRunner.run("WFMAcknowledge", parameters);
		assertEquals("0", text(sentEvent("req-web"), "FileSize", 0));
	}

	@Test
	void originalXmlIsSentDecodedWithItsSemicolon() throws Exception {
		String original = "<Event><RequestUUId>req-original</RequestUUId><Operation>a;b</Operation></Event>";
		Map<String, Object> parameters = acknowledgement("req-original", "Success");
		// URLEncoder turns the semicolon into %3B and the angle brackets into escapes; the kept
		// xml must equal the original after decoding.
		parameters.put("IN_OriginalXml", URLEncoder.encode(original, "UTF-8"));
		assertEquals("Success", WorkItemRunner.run("WFMAcknowledge", parameters).get("OUT_Result"));
		assertEquals(original, kept("req-original").get("xml"));
	}

	@Test
	void faultAndUnreachableEndpointGiveFailure() throws Exception {
		Map<String, Object> parameters = acknowledgement("req-fault", "Success");
		// The plus signs decode to spaces, giving text that is not XML, and the XML parser's
		// complaint must reach OUT_Error.
		parameters.put("IN_OriginalXml", "not+an+event");
		Map<String, Object> out = WorkItemRunner.run("WFMAcknowledge", parameters);
		assertEquals("Failure", out.get("OUT_Result"));
		assertTrue(((String) out.get("OUT_Error")).contains("Content is not allowed in prolog"));

		parameters = acknowledgement("req-unreachable", "Failure");
		// The endpoint is swapped for a closed port, so the call fails with a refused connection
		// rather than a fault.
		parameters.put("IN_Endpoint", "http://localhost:" + closedPort() + KitCosmosStandIn.PATH);
		out = WorkItemRunner.run("WFMAcknowledge", parameters);
		assertEquals("Failure", out.get("OUT_Result"));
		assertTrue(((String) out.get("OUT_Error")).contains("Connection refused"));
	}
}
