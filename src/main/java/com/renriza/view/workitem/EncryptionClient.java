package com.renriza.view.workitem;

import java.util.HashMap;
import java.util.Map;

import org.dalnoTor.WSPostXMLSoapProxy;
import org.kie.api.runtime.process.WorkItem;
import org.kie.api.runtime.process.WorkItemHandler;
import org.kie.api.runtime.process.WorkItemManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * @brief Workitem, call Web Service for encryption.
 * Can form string encryption
 * with XmlDescriptor and Endpoint.
 * implements WorkItemHandler
 */
public class EncryptionClient implements WorkItemHandler {

	// Logging section_________________________________
	private static final Logger logger = LoggerFactory.getLogger(EncryptionClient.class);
	//_________________________________________________
	
	// Output parameters
	public static final String ENCRYPTION_RESULT = "OUT_Result";

	// Errors
	public static final String ERROR = "OUT_Error";
	
	// Results
	public static final String SUCCESS = "Success";
	public static final String FAILURE = "Failure";
	
	// XML-file
	private String xml;
	
	// Service Endpoint
	private String endpoint;
	
	// Owner id
	private String id;
	
	// Webservice proxy
	private WSPostXMLSoapProxy proxy;
	
	/**
	 * One proxy serves the handler for its lifetime. Its endpoint is reset from IN_Endpoint before
	 * every call.
	 */
	public EncryptionClient() {
		proxy = new WSPostXMLSoapProxy();
	}
	
	/**
	 * @param item: Workitem object.
	 * @param manager: manager for abort.
	 * Error message.
	 */
	@Override
	public void abortWorkItem(WorkItem item, WorkItemManager manager) {
		logger.error("Aborting Encryption");
	}
	
	/**
	 * @brief executer of the EncryptionClient workitem.
	 * gets encryption details from the parameters of the WorkItem,
	 * sends request for encryption
	 * @param item: workitem of the web-service sending to execute.
	 * @param manager: workitem manager to complete WorkItem.
	 * 
	 */
	@Override
	public void executeWorkItem(WorkItem item, WorkItemManager manager) {

		id = (String) item.getParameter("IN_owner_id");
		if (id != null) {
			MDC.put("owner", id);
		}

		String processInstId = String.valueOf(item
				.getProcessInstanceId());
		if (processInstId != null) {
			MDC.put("piid", processInstId);
		}

		// Here IN_parent_id must be a String. Any other type throws ClassCastException.
		String parentId = (String)item.getParameter("IN_parent_id");
		if (parentId != null) {
			MDC.put("parent_piid", parentId);
		}
		
		xml = (String)item.getParameter("IN_XmlDescriptor");
		
		endpoint = (String)item.getParameter("IN_Endpoint");
		
		// submitRequest reads the xml and endpoint fields stored just above, so they must be set
		// before it runs.
		Map<String, Object> output = submitRequest();

		// Also return the process instance id
		output.put("OUT_ProcessInstanceId", Long.toString(item
				.getProcessInstanceId()));

		logger.info("Encryption Workitem complete");

		manager.completeWorkItem(item.getId(), output);
	}
	
	/**
	 * @brief submit request for the encryption,
	 * gets result and forms map for output parameters
	 * @return encryption result
	 */
	public Map<String, Object> submitRequest() {
		String response = sendRequest(xml);
		Map<String, Object> output = new HashMap<String, Object>();
		
		// Only the exact reply "OK" counts as success. Any other reply, including the "Error: ..."
		// text from sendRequest, becomes Failure with that text in OUT_Error.
		if(response.equals("OK")) {
			output.put(ENCRYPTION_RESULT, SUCCESS);
			output.put(ERROR, "");
		} else {
			output.put(ENCRYPTION_RESULT, FAILURE);
			output.put(ERROR, "Error in Encryption Request: code "+response);
		}
	
		return output;
	}
	
	/**
	 * @brief try to invoke the encryption WS with xml-file,
	 * get result of invoking or error message.
	 * 
	 * @param xml: file, that should be sent to encrypt.
	 * @return result of the encryption call or error message.
	 */
	private String sendRequest(String xml) {
		String result;
		
		try {
			proxy.setEndpoint(endpoint);
			result = proxy.actionEncrypt(xml);
			logger.info("Submitted encryption job "+
					"with result "+result);
		} catch(Exception e) {
			// Exceptions do not propagate. The message comes back as the response, so
			// submitRequest reports it as a Failure code.
			logger.info("Exception " + e.toString());
			return "Error: "+e.getMessage();
		}
		
		return result;
	}
	

}
