package com.renriza.view.workitem;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.kie.api.runtime.process.WorkItem;
import org.kie.api.runtime.process.WorkItemHandler;
import org.kie.api.runtime.process.WorkItemManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * @brief Workitem, send email.
 * implements WorkItemHandler
 */
public class EmailNotification implements WorkItemHandler {

	// Output parameters
	private static final String NOTIFICATION_RESULT = "OUT_Result";

	// Results
	private static final String SUCCESS = "Success";
	private static final String FAILURE = "Failure";

	// Errors
	private static final String ERROR = "OUT_Error";

	// Logging section_________________________________
	private static final Logger logger = LoggerFactory.getLogger(EmailNotification.class);
	//_________________________________________________

	/**
	 * @param workItem: Workitem object.
	 * @param manager: manager for abort.
	 * Error message.
	 */
	@Override
	public void abortWorkItem(WorkItem workItem, WorkItemManager manager) {
		logger.error("Aborting email notification");
	}

	/**
	 * @brief executer of the email workitem.
	 * gets email details from the parameters of the WorkItem,
	 * sends email
	 * @param item: workitem of the email sending to execute.
	 * @param manager: workitem manager to complete WorkItem.
	 * 
	 */
	@Override
	public void executeWorkItem(WorkItem item, WorkItemManager manager) {

		logger.info("Start of Email notification...");

		// These MDC keys tag every later log line on this thread with the owner and process ids.
		String id = (String)item.getParameter("IN_owner_id");
		if (id != null) {
			MDC.put("owner", id);
		}

		String processInstId = String.valueOf(item.getProcessInstanceId());
		if (processInstId != null) {
			MDC.put("piid", processInstId);
		}

		String parentId = String.valueOf(item.getParameter("IN_parent_id"));
		if (parentId != null) {
			MDC.put("parent_piid", parentId);
		}

		// Workitem input parameters.
		String from = (String) item.getParameter("IN_From");
		// All inputs are cast to String. A non-String value throws ClassCastException before the
		// try, and then the work item is not completed.
		String to = (String) item.getParameter("IN_To");
		String subject = (String) item.getParameter("IN_Subject");
		String body = (String) item.getParameter("IN_Body");

		// host can be set as localhost, if it is not given
		String host = (String) item.getParameter("IN_Host");

		// Workitem output parameters will be saved here:
		Map<String, Object> output = new HashMap<String, Object>();

		// If message receiver is not given, email is not sent
		if (to != null) {
			try {
				// The host is set on this mail's own properties, which fall back to the system
				// properties for every other setting.
				Properties properties = new Properties(System.getProperties());
				if (host == null)
					host = "localhost";

				// Adding host to session properties
				properties.setProperty("mail.smtp.host", host);

				// Getting a session of its own
				Session session = Session.getInstance(properties);

				logger.info("Trying to send message from " + from + " to " + to + " using host " + host
						+ " with subject " + subject + " and body: \"" + body + "\"");

				// Message object creating and sending from message' details:
				// | - set locations etc.
				Message msg = new MimeMessage(session);
				msg.setFrom(new InternetAddress(from));

				// Exactly one TO recipient is set, taken from IN_To.
				InternetAddress[] address = { new InternetAddress(to) };
				msg.setRecipients(Message.RecipientType.TO, address);

				msg.setSubject(subject);
				// Getting system date
				msg.setSentDate(new Date());
				msg.setText(body);

				// Sending message
				Transport.send(msg);

				logger.info("Email sent successfully");
				// OUT_Error is set to an empty string on success, so the output always carries
				// both keys.
				output.put(NOTIFICATION_RESULT, SUCCESS);
				output.put(ERROR, "");

			} catch (NullPointerException e) {
				// Both catch blocks record Failure with the exception message, and the work item
				// is still completed below.
				logger.error("No host specified: " + e.getMessage());
				output.put(NOTIFICATION_RESULT, FAILURE);
				output.put(ERROR, e.getMessage());
			} catch (MessagingException mex) {
				logger.error("Error sending email: " + mex.getMessage());
				output.put(NOTIFICATION_RESULT, FAILURE);
				output.put(ERROR, mex.getMessage());
			}

		} else {
			logger.warn("Email receiver ('To') is null, email not sent");
			output.put(NOTIFICATION_RESULT, FAILURE);
			output.put(ERROR, "Email receiver ('To') is null, email not sent");
		}


		logger.info("Email notification complete");

		// Every handled path, including a missing recipient, completes the work item. Callers
		// branch on OUT_Result.
		manager.completeWorkItem(item.getId(), output);
	}

}
