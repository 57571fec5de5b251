package com.renriza.view.workitem;

import com.zentera.VTencWS.ServiceCTRSoapProxy;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.kie.api.runtime.process.WorkItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Client for a single VTEnc job, keyed by the owner id. parseXMLresponse writes outputOverride and
 * the error fields, and checkResponse reads them, so one instance must serve one job.
 */
public class VTEncClient {

	private enum VTEncResponse {
		PARSE_ERROR, ERROR, DONE, PROCESSING
	}

	private static final Logger logger = LoggerFactory.getLogger(VTEncClient.class);	
	
	public static final String VTENC_OUTPUT = "OUT_VTEncOutput";
	public static final String VTENC_RESULT = "OUT_Result";
	public static final String ERROR = "OUT_Error";
	public static final String ERROR_DESC = "OUT_ErrorDescription";
	public static final String SUCCESS = "Success";
	public static final String FAILURE = "Failure";

	private int priority;
	private int queue;
	private int time;
	private String xml;
	private String xmlFormat;
	private String outputOverride;
	private String login;
	private String errorVTencMsg;
	private String url;
	private String id;
	private String errorCode;
	private String errorId;
	private String outFormat;

	private ServiceCTRSoapProxy proxy = new ServiceCTRSoapProxy();	

	public VTEncClient(WorkItem item) {
		xml = (String) item.getParameter("IN_XmlDescriptor");
		xmlFormat = (String) item.getParameter("IN_XmlFormat");
		login = (String) item.getParameter("IN_Login");		
		url = (String) item.getParameter("IN_Url");
		outFormat = (String) item.getParameter("IN_OutputFormat");

		// Priority, queue and polling interval default to 1 when absent. A non-numeric value
		// throws from the constructor.
		priority = item.getParameter("IN_Priority") == null ? 1 : Integer
				.parseInt((String) item.getParameter("IN_Priority"));

		queue = item.getParameter("IN_Queue") == null ? 1 : Integer
				.parseInt((String) item.getParameter("IN_Queue"));

		time = item.getParameter("IN_PollingTimeInSeconds") == null ? 1 : Integer
				.parseInt((String) item.getParameter("IN_PollingTimeInSeconds"));

		id = (String) item.getParameter("IN_owner_id");
		outputOverride = (String) item.getParameter("IN_OutputOverride");
		// Build the default output path when no override is given
		if (outputOverride == null || outputOverride.isEmpty()) {
			outputOverride = (String) item.getParameter("IN_DefaultOutput")
					+ id;
			if (outFormat.contains("OBILE"))
				outputOverride += ".ism";
			else
				outputOverride += ".ts";
		}
		logger.info("Output is "+outputOverride);
		errorVTencMsg = "";

		logger.debug("Working on " + url);
		try { 
			proxy.setEndpoint(url);
		} catch (java.lang.NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method submit a new request to VTenc
	 * 
	 * @return Map with OUT_Result = Success if new job has been successfully
	 *         submitted to VTEnc, OUT_Result = Failure if any
	 *         error occur, OUT_Error = {error message in case of
	 *         error}
	 */
	public Map<String, Object> submitRequest() {
		// Up to three attempts, with a one second pause after each failed one. DONE ends the loop.
		int count = 0;
		VTEncResponse result = VTEncResponse.ERROR;

		// STARTING NEW REQUEST WITH MAX OF 3 RETRY IN CASE OF ERROR
		while (count < 3
				&& (result == VTEncResponse.ERROR || result == VTEncResponse.PARSE_ERROR)) {
			logger.debug("Sending request, attempt " + (count + 1) + "...");
			result = sendRequest(xml, priority, queue, xmlFormat,
					outputOverride, login, id);
			count++;
			if (result == VTEncResponse.PARSE_ERROR
					|| result == VTEncResponse.ERROR) {
				try {
					// IN CASE OF ERROR WAIT 1 SECOND BEFORE NEXT TRY
					Thread.sleep(1 * 1000);
				} catch (Exception e) {
				}
			}
		}

		// IN CASE OF ERROR BUILD ERROR REPORT STRING TO DIPLAY IN VIEW
		if (result != VTEncResponse.DONE) {
			errorVTencMsg = "Unable to submit new job to VTEnc";
		}

		Map<String, Object> output = new HashMap<String, Object>();
		if (result == VTEncResponse.PARSE_ERROR
				|| result == VTEncResponse.ERROR) {
			output.put(VTENC_RESULT, FAILURE);
			output.put(ERROR, errorVTencMsg);
		} else {
			output.put(VTENC_RESULT, SUCCESS);
			output.put(ERROR, "");
		}
		return output;
	}

	/**
	 * This method monitoring VTEnc response, waiting for VTEnc job to finish.
	 * Called by the watcher on a new Thread
	 * 
	 * @return Map with OUT_Result = Success in case of job done successfully,
	 *         OUT_Result = Failure in case of error such as no responde from
	 *         VTEnc or unsuccessfully job, OUT_ErrorDescription = {Relative
	 *         ErrorDescription}
	 */
	public Map<String, Object> checkResponse() {
		// Polls every `time` seconds while the job is processing. Only consecutive PARSE_ERRORs
		// are counted: five in a row stop the loop, and any PROCESSING reply resets the count. A
		// job that stays processing is therefore polled without limit.
		int count = 0;
		VTEncResponse result = VTEncResponse.PROCESSING;
		while ((result == VTEncResponse.PROCESSING || result == VTEncResponse.PARSE_ERROR)
				&& (count < 5)) {
			try {
				logger.debug("Sleeping "+time+" seconds before checking again VTEnc");
				Thread.sleep(time * 1000);
			} catch (Exception e) {
			}
			result = readStatus(queue, login, id);
			if (result == VTEncResponse.PARSE_ERROR)
				count++;
			else
				count = 0;
		}

		// Create a report Error used by VTEnc View
		if (result == VTEncResponse.PARSE_ERROR) {
			errorVTencMsg = "Unable to contact VTenc web services to monitoring the pending job";
		} else if (result == VTEncResponse.ERROR) {
			errorVTencMsg = "Error in VTencProcessing: " + errorVTencMsg;
		}

		// PUT OUTPUT INTO A HASH MAP
		Map<String, Object> output = new HashMap<String, Object>();
		if (result != VTEncResponse.DONE) {
			output.put(VTENC_RESULT, FAILURE);
			List<WFMAckElement> els = new ArrayList<WFMAckElement>();

			WFMAckElement el = new WFMAckElement();
			el.setElementId(errorId);
			// errorCode is set by parseXMLresponse, and -1 stands for no code.
			el.setErrorCode(errorCode == null ? Integer.valueOf(-1) : Integer.valueOf(errorCode));
			el.setErrorDescription(errorVTencMsg);
			el.setType("");
			els.add(el);

			output.put(ERROR, els);
			output.put(ERROR_DESC, errorVTencMsg);
			logger.info("Output is: "+output.toString());
		} else {
			output.put(VTENC_RESULT, SUCCESS);
			output.put(ERROR_DESC, "");
			output.put(ERROR, new ArrayList<WFMAckElement>());
			// On DONE this is the output path reported by VTEnc and rewritten by parseXMLresponse.
			output.put(VTENC_OUTPUT,outputOverride);
			logger.info("Output is: "+output.toString());
		}
		return output;
	}

	public String getErrorVTencMsg() {
		return errorVTencMsg;
	}

	public void setErrorVTencMsg(String errorVTencMsg) {
		this.errorVTencMsg = errorVTencMsg;
	}

	/**
	 * This method check the VTEnc xml response and errorDesc if any error
	 * occured
	 * 
	 * @return VTEncResponse object which contains result from VTEnc. Result can
	 *         be 1) DONE = Job done successfully, 2) ERROR = VTEnc response
	 *         error 3) PROCESSING = No errorand job still pending 4) PARSE_ERROR
	 *         = No xml returned from VTEncwebService
	 */
	private VTEncResponse parseXMLresponse(String xmlResponse) {
		try {
			// create a DocumentBuilderFactory and a DocumentBuilder
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();

			// create a new InputSource with a StringReader
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xmlResponse));

			// parse the XML document
			Document doc = db.parse(is);
			NodeList nodes = doc.getElementsByTagName("encoding");

			for (int i = 0; i < nodes.getLength(); i++) {
				Element element = (Element) nodes.item(i);
				String status = element.getAttribute("status");

				// JOB DONE SUCCESSFULLY
				if (status.equals("done")) {
					outputOverride = element.getAttribute("output");
					if (outputOverride.startsWith("\\")) {
						outputOverride = outputOverride.replace("\\", "/");
						outputOverride = "smb:"+ outputOverride;
					}
					if (outputOverride.startsWith("file")) {
						outputOverride = outputOverride.replaceFirst("file:", "smb:");
					}
					return VTEncResponse.DONE;
				} else if (status.equals("error")) {
					// BUILD ERROR REPORT
					errorVTencMsg = element.getAttribute("errorDesc");
					// The code is the number between "ode: " or "ode : " and the next "-", spaces
					// trimmed, e.g. "Code: 12 - bad" gives "12". Anything else gives "-1".
					String[] s = errorVTencMsg.split("ode: |ode : ");
					if (s.length > 1) {
						s = s[1].split("-");
						errorCode = s[0].trim().matches("\\d+") ? s[0].trim() : "-1";
					} else
						errorCode = "-1";

					errorId = element.getAttribute("details");
					// details must contain "STEP=", then "of", then "-". For example "STEP=3 of
					// 5-7" gives "7". Any other shape throws and yields PARSE_ERROR.
					s = errorId.split("STEP=");
					s = s[1].split("of");
					s = s[1].split("-");
					errorId = s[1];

					// The submitted descriptor is reparsed to turn that step number into an
					// ElementId. The ElementOrder and ElementId lists are paired by index.
					InputSource is2 = new InputSource();
					is2.setCharacterStream(new StringReader(xml));
					Document doc2 = db.parse(is2);
					NodeList nodes2 = doc2.getElementsByTagName("ElementOrder");
					NodeList nodes3 = doc2.getElementsByTagName("ElementId");

					for (int j = 0; j < nodes2.getLength(); j++) {
						String val = ((Element) nodes2.item(j)).getChildNodes()
								.item(0).getNodeValue();

						if (val.equals(errorId)) {
							errorId = ((Element) nodes3.item(j))
									.getChildNodes().item(0).getNodeValue();
							break;
						}
					}
					return VTEncResponse.ERROR;
				}
			}
		} catch (Exception e) {
			logger.warn("exception parse xml");
			errorVTencMsg = "Error in parsing VTenc query response";
			return VTEncResponse.PARSE_ERROR;
		}
		return VTEncResponse.PROCESSING;
	}

	/**
	 * This method delete and stop an existing VTEnc job if any. First of all it
	 * checks wheter VTEnc server is available to answer. In case of no answer
	 * it try again once more. If VTEnc server is running it readStatus .If job
	 * is pending it stop it. Finally it deletes it.
	 * 
	 * @param queueID
	 *            VTEnc queueID
	 * @param jobId
	 *            VTEnc job ID
	 * @param login
	 *            VTEnc credential
	 * @return response of VTEnc (ERROR if there is any error, DONE if job remove
	 *         successfully)
	 */
	private VTEncResponse deleteJob(int queueID, String jobId, String login) {
		VTEncResponse response = VTEncResponse.PARSE_ERROR;

		// CHECKING WHETHER VTENC IS AVAILABLE (2 TRIES)
		for (int i = 0; (i < 2) && (response == VTEncResponse.PARSE_ERROR); i++) {
			response = readStatus(queueID, login, jobId);
		}
		
		//CASE OF PROCESSING TRY TO KILL
		if (response == VTEncResponse.PROCESSING) {
			//STOP ENCODING JOB (2 TRIES)
			response = VTEncResponse.ERROR;
			for (int i = 0; (i < 2)	&& ((response == VTEncResponse.ERROR) || (response == VTEncResponse.PARSE_ERROR)); i++) {
				try {
					String s = proxy.stopEncodingJob(queueID, jobId, true, login);
					// Only the reply "EXECUTED" counts as success.
					if (s.equals("EXECUTED")) {
						response = (VTEncResponse.PROCESSING);
					}
				} catch (Exception e) {
					response = VTEncResponse.ERROR;
				}
			}
			
			//CHECK THE STATE UNTIL ERROR OR DONE ARE NOT REACHED (MAX 10 TIMES)
			response = VTEncResponse.PARSE_ERROR;
			for (int i = 0; (i < 10) && (response != VTEncResponse.ERROR) && (response != VTEncResponse.DONE); i++) {
				try {
					Thread.sleep(1 * 1000);
				} catch (Exception e) {
				}
				response = readStatus(queueID, login, jobId);
			}
		}
		
		//DELETE IF JOB NOT STILL PROCESSING (2 TRIES)
		response = VTEncResponse.PARSE_ERROR;
		for (int i = 0; (i < 2)	&& ((response == VTEncResponse.ERROR) || (response == VTEncResponse.PARSE_ERROR)); i++) {
			try {
				String s = proxy.deleteJob(queueID, "*", jobId, login);
				if (s.equals("EXECUTED")) {
					response = (VTEncResponse.DONE);
				}
			} catch (Exception e) {
				response = VTEncResponse.ERROR;
			}
		}
		return response;
	}

	/**
	 * This method send a request to VTEnc. If there is any old job on VTEnc
	 * wITh same requestID it delete it before starting.
	 * 
	 * @param xml
	 *            Xml content
	 * @param priority
	 *            VTEnc job priority
	 * @param queue
	 *            VTEnc queue
	 * @param xmlFormat
	 *            VTEnc Descriptor
	 * @param outputOverride
	 *            Output location
	 * @param login
	 *            Credential
	 * @param jobId
	 *            Id to send to VTEnc
	 * @return response of VTEnc (ERROR if there is any error, DONE if job
	 *         submitted successfully)
	 */
	private VTEncResponse sendRequest(String xml, int priority, int queue,
			String xmlFormat, String outputOverride, String login,
			String jobId) {
		logger.info("Starting request " + jobId);
		// A missing output override is sent as an empty string
		if (outputOverride == null) {
			outputOverride = "";
		}

		logger.info("Deleting old job on VTEnc");
		// Any leftover job with the same id is removed first, so a retry replaces it. The outcome
		// is not checked. Reading the old job's status may write this job's output path, put back
		// here, and its error code and element, cleared here.
		String output = this.outputOverride;
		deleteJob(queue, jobId, login);
		this.outputOverride = output;
		errorCode = null;
		errorId = null;

		// SUBMIT JOB TO VTENC
		try {
			String s = proxy.submitInputJob(queue, priority, xml, xmlFormat,
					outputOverride, login);

			logger.info("Submitted with result " + s);
			if (s.equals("EXECUTED")) {
				return (VTEncResponse.DONE);
			} else {
				return (VTEncResponse.ERROR);
			}
		} catch (Exception e) {
			logger.info("Exception " + e.toString());
			// An exception maps to PARSE_ERROR, which submitRequest retries.
			return (VTEncResponse.PARSE_ERROR);
		}
	}

	/**
	 * This method check the VTEnc response considering also there xml parsing
	 * error.
	 * 
	 * @return VTEncResponse object which contains VTEnc response. Result can
	 *         be 1) DONE = Job done successfully, 2) ERROR = VTEncresponse
	 *         error 3) PROCESSING = No error and job still pending 4)
	 *         PARSE_ERROR = No xml returned from VTEncwebService
	 */
	private VTEncResponse readStatus(int queue, String login, String id) {
		// Any proxy exception becomes PARSE_ERROR.
		VTEncResponse result;
		try {
			String s = proxy.readQueueStatus(queue, "*", id, login);
			result = parseXMLresponse(s);
		} catch (Exception e) {
			result = VTEncResponse.PARSE_ERROR;
		}
		return result;
	}
}
