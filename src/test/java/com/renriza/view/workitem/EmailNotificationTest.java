/*
 * Runs the EmailNotification work item against a GreenMail SMTP server started once for the class.
 * The success case checks that exactly one message arrives with the given sender, receiver,
 * subject and body. The failure case leaves out IN_To and expects the handler's fixed error text
 * without any mail being sent.
 */
package com.renriza.view.workitem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

class EmailNotificationTest {
	private static GreenMail greenMail;

	@BeforeAll
	static void startSmtp() {
		// A dynamic port avoids clashing with a real SMTP service or a parallel run on the fixed
		// test port.
		greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		greenMail.start();
		// The handler's mail session takes its settings from the system properties.
		System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
	}

	@AfterAll
	static void stopSmtp() {
		// Stopped once after all tests, since both tests share the same server.
		greenMail.stop();
	}

	@Test
	void mailArrivesWithItsFromToSubjectAndBody() throws Exception {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("IN_From", "workflow@media.example");
		parameters.put("IN_To", "editor@media.example");
		parameters.put("IN_Subject", "Transcoding done");
		parameters.put("IN_Body", "Asset 42 is ready.");
		Map<String, Object> out = WorkItemRunner.run("EmailNotification", parameters);
		assertEquals("Success", out.get("OUT_Result"));
		MimeMessage[] received = greenMail.getReceivedMessages();
		// The server is shared across tests, but the missing-receiver case sends nothing, so the
		// count is 1 whichever test runs first.
		assertEquals(1, received.length);
		assertEquals("workflow@media.example", received[0].getFrom()[0].toString());
		assertEquals("editor@media.example", received[0].getAllRecipients()[0].toString());
		assertEquals("Transcoding done", received[0].getSubject());
		// trim drops the line ending the body may gain in transport.
		assertEquals("Asset 42 is ready.", GreenMailUtil.getBody(received[0]).trim());
	}

	@Test
	void missingReceiverGivesFailure() throws Exception {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("IN_From", "workflow@media.example");
		parameters.put("IN_Subject", "Nobody");
		// Without IN_To the handler must fail before contacting the server, with the exact message
		// below.
		Map<String, Object> out = WorkItemRunner.run("EmailNotification", parameters);
		assertEquals("Failure", out.get("OUT_Result"));
		assertEquals("Email receiver ('To') is null, email not sent", out.get("OUT_Error"));
	}
}
