/*
 * Implements a KIE work item handler that sends an XML acknowledgement Event to a SOAP web service
 * and reports the outcome back to the process. executeWorkItem reads the work item's IN_
 * parameters and tags the logging context. It then picks the XML from one of four sources: a
 * decoded IN_OriginalXml, an assetList success Event, a single-asset success Event, or a failure
 * Event. prepareParameters packs that XML with the identifiers into one semicolon-separated
 * key=value string for doTransitionAsString. The work item is completed with OUT_Result and
 * OUT_Error; on success OUT_Error is an empty string.
 */
package com.renriza.view.workitem;

import com.cysavio.www.wsagent.SrvPolyConnectorPortTypeProxy;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.kie.api.runtime.process.WorkItem;
import org.kie.api.runtime.process.WorkItemHandler;
import org.kie.api.runtime.process.WorkItemManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class WFMAcknowledge implements WorkItemHandler {
	/**
	 * Placeholder template filled by prepareParameters; pairs are separated by single semicolons,
	 * which is why semicolons inside the xml value are doubled before substitution.
	 */
	private String PARAMETERS_TEMPLATE ="projectId={projectId};contentTypeId={contentTypeId};type={type};contentItemId=" +
			"{contentItemId};requestUUId={requestUUId};timestamp={timestamp};xml={xml}"; 
	/**
	 * Each token appears once in PARAMETERS_TEMPLATE and is swapped for its value by
	 * String.replace.
	 */
	private static final String PARAMETERS_PROJECT_ID           ="{projectId}";
	private static final String PARAMETERS_CONTENT_TYPE_ID      ="{contentTypeId}";
	private static final String PARAMETERS_TYPE       			="{type}";
	private static final String PARAMETERS_CONTENT_ITEM_ID      ="{contentItemId}";
	private static final String PARAMETERS_REQUEST_UUID         ="{requestUUId}";
	private static final String PARAMETERS_TIMESTAMP            ="{timestamp}";
	private static final String PARAMETERS_XML                  ="{xml}";
	
	/**
	 * OUT_Result and OUT_Error are the keys of the map passed to completeWorkItem; SUCCESS is also
	 * the value IN_NotificationResultType is compared against.
	 */
	private static final String NOTIFICATION_RESULT	= "OUT_Result";
	private static final String ERROR="OUT_Error";
	private static final String SUCCESS="Success";
	private static final String FAILURE="Failure";
	
	private static final Logger logger = LoggerFactory.getLogger(WFMAcknowledge.class);

	/**
	 * Only logs; the work item is not completed here, so abort handling is left to the engine.
	 */
	@Override
	public void abortWorkItem(WorkItem item, WorkItemManager manager) {
		logger.error("Aborting Kit Cosmos WFM Acknowledge");
	}

	/**
	 * Builds the acknowledgement, sends it, then completes the work item with a Success or Failure
	 * result. An empty XML short-circuits to Failure before any call is made.
	 */
	@Override
	public void executeWorkItem(WorkItem item, WorkItemManager manager) {
		// MDC entries let every log line written on this thread during the call carry the owner
		// and process ids.
		String id = (String) item.getParameter("IN_owner_id");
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
		
		logger.info("Start of Kit Cosmos WFM Acknowledge notification...");
		Map<String, Object> output = new HashMap<String, Object>();
		
		String endpoint = (String) item.getParameter("IN_Endpoint");
	    String login = (String) item.getParameter("IN_Login");
	    String pwd = (String) item.getParameter("IN_Pwd");
	    String transName = (String) item.getParameter("IN_TransName");
	    
	    String projectId = (String) item.getParameter("IN_ProjectId");
	    String contentTypeId = (String) item.getParameter("IN_ContentTypeId");
	    String type = (String) item.getParameter("IN_Type");
	    String contentItemId = (String) item.getParameter("IN_ContentItemId");
	    String requestUUId = (String) item.getParameter("IN_RequestUUId");
	    String timestamp = (String) item.getParameter("IN_Timestamp");
	    	    
	    String requestType = (String) item.getParameter("IN_RequestType");
	    
	    String eventId = (String) item.getParameter("IN_EventId");
	    String operation = (String) item.getParameter("IN_Operation");
	    String originalXml = (String) item.getParameter("IN_OriginalXml");
	    String deliveryPlatform = (String) item.getParameter("IN_DeliveryPlatform");
	    
	    String NotificationResultType=(String) item.getParameter("IN_NotificationResultType");
	    // Any value other than exactly "Success" selects the failure schema, whose Event carries
	    // msgCode 1 and error details instead of a URI.
	    boolean success = NotificationResultType.equals(SUCCESS);
	    
	    logger.info("NotificationType: "+	item.getParameter("IN_NotificationType") + ", RequestUUId: " + requestUUId +
				", Endpoint: " + endpoint);
	    logger.info("Login: "+	login + ", pwd: ****" +", transName: " + transName + ", projectId: " + projectId+
	    		", type: " + type + ", contentTypeId: " + contentTypeId + ", contentItemId: " + contentItemId + 
	    		", requestType: " + requestType + ", eventId "+ eventId + 
	    		", operation: " + operation + ", timestamp: " + timestamp + ", deliveryPlatform: " + deliveryPlatform);
	    System.out.println("Login: "+	login + ", pwd: ****" +", transName: " + transName + ", projectId: " + projectId+
	    		", type: " + type + ", contentTypeId: " + contentTypeId + ", contentItemId: " + contentItemId + 
	    		", requestType: " + requestType + ", eventId "+ eventId + 
	    		", operation: " + operation + ", timestamp: " + timestamp + ", deliveryPlatform: " + deliveryPlatform);
	    
	    String xml = "";
	    // A supplied IN_OriginalXml is URL-decoded as UTF-8 and sent as-is, and no Event is built.
	    // If decoding fails, xml stays "" and nothing is sent (see below).
	    if (originalXml != null){
	    	logger.info("Original xml " + originalXml);
	    	System.out.println("Original xml " + originalXml);
	    	try{
	    		xml = URLDecoder.decode(originalXml, "UTF-8"); 
	    		System.out.println("decoded xml " + xml);
	    	} catch (Exception e) {
	    		logger.info("Error in decode xmlUrl: " + e.getMessage());
	    		System.out.println("Error in decode xmlUrl: " + e.getMessage());
			}
	    }
	    else{
	    	// Without an original XML, the Event is built from the work item parameters, choosing
	    	// between a success and a failure schema.
	    	if(success){
	    		// assetList successes carry many elements (id, URI, type) in one Event and no
	    		// eventId, so they use the five-argument overload.
	    		if(requestType.equals("assetList")){
	    			List<WFMAckElement> elements = (List<WFMAckElement>) item.getParameter("IN_Elements");
		    		com.cysavio.www.success.ObjectFactory objectFactory = new com.cysavio.www.success.ObjectFactory();
		    		com.cysavio.www.success.Event.Elements els = objectFactory.createEventElements();
		    		
		    		try {
		    			
		    			// Each WFMAckElement is copied into a generated ElementType. If a copy
		    			// throws, the exception is printed and the Event is still built with the
		    			// elements added before it.
		    			for (int i = 0; i < elements.size(); i++) {
		    				com.cysavio.www.success.ElementType et = objectFactory.createElementType();
		    	            et.setElementId(elements.get(i).getElementId());
		    	            et.setURI(elements.get(i).getUri());
		    	            et.setType(elements.get(i).getType());
		    	            els.getElement().add(et);
		    	            logger.info("URI code "+i+ " is: " + et.getURI());
		    	            System.out.println("URI code "+i+ " is: " + et.getURI());
		    	        }
		    		}
		        	catch (Exception e) {
						e.printStackTrace();
					}
		    		
		    		xml = createResponseXML(success, requestUUId, requestType, operation, els);
  	    		}
	    		else{
	    			// Other successes describe a single asset by URI and duration; for STB
	    			// platforms its size and MD5 are read from that URI inside createResponseXML.
	    			String durationTimecode = (String) item.getParameter("IN_DurationTimecode");
		    		String uri = (String) item.getParameter("IN_URI");
		    		xml = createResponseXML(success, requestUUId, requestType, eventId, operation, durationTimecode, uri, null, deliveryPlatform);
	    		}
	    	}
	    	else{	    		
	    		// Failure elements are optional here: a null list leaves Elements empty rather
	    		// than stopping the acknowledgement.
	    		List<WFMAckElement> elements = (List<WFMAckElement>) item.getParameter("IN_Elements");
	    		com.cysavio.www.failure.ObjectFactory objectFactory = new com.cysavio.www.failure.ObjectFactory();
	    		com.cysavio.www.failure.Event.Elements els = objectFactory.createEventElements();
	    		
	    		try {
	    			if(elements != null){
		    			for (int i = 0; i < elements.size(); i++) {
		    				com.cysavio.www.failure.ElementType et = objectFactory.createElementType();
		    	            et.setElementId(elements.get(i).getElementId());
		    	            // getErrorCode is widened into a BigInteger because the generated
		    	            // failure schema types errorCode that way.
		    	            et.setErrorCode(BigInteger.valueOf(elements.get(i).getErrorCode()));
		    	            et.setErrorDescription(elements.get(i).getErrorDescription());
		    	            et.setType(elements.get(i).getType());
		    	            els.getElement().add(et);
		    	            logger.info("Error code "+i+ " is: " + et.getErrorCode());
		    	            System.out.println("Error code "+i+ " is: " + et.getErrorCode());
		    	        }
	    			}
		    	}
	        	catch (Exception e) {
					e.printStackTrace();
				}
	    		
	    		// Duration and URI are passed as empty strings because the failure branch of
	    		// createResponseXML does not set them.
	    		xml = createResponseXML(success, requestUUId, requestType, eventId, operation, "", "", els, deliveryPlatform);
	    		
	    	}
	    }
	    logger.info("Response XML is: " + xml);
	    System.out.println("Response XML is: " + xml);
	    // An empty xml means decoding or building the Event failed: the work item fails unsent.
	    if (xml.isEmpty()) {
	    	output.put(NOTIFICATION_RESULT, FAILURE);
	    	output.put(ERROR, "No acknowledgement XML to send");
	    	manager.completeWorkItem(item.getId(), output);
	    	return;
	    }
		
		// From here on xml is non-empty, either decoded or freshly marshalled.
		String parameters = prepareParameters(contentItemId, contentTypeId, type, projectId, requestUUId, timestamp, xml);
	    logger.info("'Parameters' is: " + parameters);
	    System.out.println("'Parameters' is: " + parameters);
	    	
	    try {
			// A new proxy is created per work item so each call uses that item's own IN_Endpoint.
			SrvPolyConnectorPortTypeProxy proxy = new SrvPolyConnectorPortTypeProxy();
			proxy.setEndpoint(endpoint);
			
			//Do webservice invocation and gets response
			String response=proxy.doTransitionAsString(login, pwd, transName, parameters);
	
			logger.info("Response from Kit Cosmos: " + response);
			System.out.println("Response from Kit Cosmos: " + response);
			// The response text is only logged; any call that returns without RemoteException
			// counts as Success.
			output.put(NOTIFICATION_RESULT, SUCCESS);
			output.put(ERROR, "");
		} catch (RemoteException e) {
			logger.error("RemoteException: " + e.getMessage());
			System.out.println("RemoteException: " + e.getMessage());
			e.printStackTrace();
			output.put(NOTIFICATION_RESULT, FAILURE);
			output.put(ERROR, e.getMessage());
		}
	    
	    logger.info("End of Kit Cosmos WFM Acknowledge notification");
	    manager.completeWorkItem(item.getId(), output);	    
	}
	
	/**
	 * Every argument must be non-null, since String.replace throws NullPointerException on a null
	 * replacement. Example: xml "<a>x;y</a>" becomes "<a>x;;y</a>", giving "...;xml=<a>x;;y</a>".
	 */
	private String prepareParameters(String contentItemId, String contentTypeId, String type, 
							         String projectId, String requestUUId, String timestamp, String xml) {

		String parameters=PARAMETERS_TEMPLATE;
		// Doubling only runs when a semicolon occurs past the first character; replaceAll turns
		// each ";" into ";;".
		if(xml.indexOf(';') > 0){			
			xml = xml.replaceAll("[;]", ";;");
		}
		parameters = parameters.replace(PARAMETERS_CONTENT_ITEM_ID,contentItemId);
		parameters = parameters.replace(PARAMETERS_CONTENT_TYPE_ID,contentTypeId);
		parameters = parameters.replace(PARAMETERS_TYPE,type);
		parameters = parameters.replace(PARAMETERS_PROJECT_ID,projectId);
		parameters = parameters.replace(PARAMETERS_REQUEST_UUID,requestUUId);
		parameters = parameters.replace(PARAMETERS_TIMESTAMP,timestamp);
		// The xml is substituted last, so placeholder-like text inside it is never replaced again
		// by the earlier tokens.
		parameters = parameters.replace(PARAMETERS_XML,xml);

		return parameters;
	}
	
	/**
	 * Builds the success or failure Event for non-assetList requests. msgCode is 0 for success and
	 * 1 for failure. Marshalling or file errors are logged and yield "", which the caller does not
	 * send.
	 */
	private String createResponseXML(boolean success, String requestUUId, String requestType, String eventId, String operation,
									  String durationTimecode, String uri, com.cysavio.www.failure.Event.Elements elementsFailure, 
									  String deliveryPlatform){
		// Stays "" if marshalling or file reading fails, which the caller treats as nothing to
		// send.
		String result = "";
		if(success){
			com.cysavio.www.success.ObjectFactory objectFactory = new com.cysavio.www.success.ObjectFactory();
			try{
				com.cysavio.www.success.Event successEvent = objectFactory.createEvent();
				successEvent.setRequestUUId(requestUUId);
				successEvent.setRequestType(requestType);
				successEvent.setEventId(eventId);
				successEvent.setOperation(operation);
				// msgCode 0 marks success; the failure branch uses 1.
				successEvent.setMsgCode(BigInteger.ZERO);
				
				successEvent.setDurationTimecode(durationTimecode);
				
				// Only platforms whose name contains "STB" get a real file size and checksum,
				// computed by FileAnalyzer from the URI; an IOException there drops to the catch
				// below and yields "".
				if(deliveryPlatform != null && deliveryPlatform.contains("STB")){				
					FileAnalyzer fa = new FileAnalyzer(uri); 						
					logger.info("MD5 value is: " + fa.getMd5());
					
					successEvent.setFileSize(fa.getSize());
					successEvent.setMD5CheckSum(fa.getMd5());
				}
				else{
					// Non-STB platforms get size zero and a fixed one-byte checksum instead of
					// reading the file.
					successEvent.setFileSize(BigInteger.ZERO);
					successEvent.setMD5CheckSum(new byte[] {0x26});
				}
								
				successEvent.setElementURI(uri);
				// A JAXBContext is created on every call, bound only to the success Event class.
				JAXBContext jaxbContext = JAXBContext.newInstance(com.cysavio.www.success.Event.class);			
				Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
				StringWriter stringWriter = new StringWriter();
				jaxbMarshaller.marshal(successEvent, stringWriter);
				result = stringWriter.toString();		
			} catch ( JAXBException e) {
				logger.error("Error in jaxb marshal operation: "+e.getMessage());
			} catch (IOException e) {
				logger.error("Error in file properties reading: "+e.getMessage());
			}
		}
		
		
		else{		//failure / fault
			// The failure Event carries identifiers, msgCode 1 and the element list, but no
			// duration, URI, size or checksum.
			com.cysavio.www.failure.ObjectFactory objectFactory = new com.cysavio.www.failure.ObjectFactory();
			try {
				com.cysavio.www.failure.Event failureEvent = objectFactory.createEvent();
				failureEvent.setRequestUUId(requestUUId);
				failureEvent.setRequestType(requestType);
				failureEvent.setEventId(eventId);
				failureEvent.setOperation(operation);
				failureEvent.setMsgCode(BigInteger.ONE);
				// elementsFailure is set as given; when the caller had no elements it is an empty
				// Elements object.
				failureEvent.setElements(elementsFailure);
				JAXBContext jaxbContext = JAXBContext.newInstance(com.cysavio.www.failure.Event.class);			
				Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
				StringWriter stringWriter = new StringWriter();
				jaxbMarshaller.marshal(failureEvent, stringWriter);
				result = stringWriter.toString();
		    } catch ( JAXBException e) {
		    	logger.error("Error in jaxb marshal operation: "+e.getMessage());
			}
		}
		
		return result;
	}
	
	/**
	 * Marshals the assetList success Event: identifiers, msgCode 0 and the element list, with no
	 * eventId, duration or file fields. A JAXBException is logged and yields "".
	 */
	private String createResponseXML(boolean success, String requestUUId, String requestType, String operation, com.cysavio.www.success.Event.Elements elementsSuccess){
		String result = "";
				
		com.cysavio.www.success.ObjectFactory objectFactory = new com.cysavio.www.success.ObjectFactory();
		try {
			com.cysavio.www.success.Event assetListEvent = objectFactory.createEvent();
			assetListEvent.setRequestUUId(requestUUId);
			assetListEvent.setRequestType(requestType);
			assetListEvent.setOperation(operation);
			assetListEvent.setMsgCode(BigInteger.ZERO);
			assetListEvent.setElements(elementsSuccess);
			JAXBContext jaxbContext = JAXBContext.newInstance(com.cysavio.www.success.Event.class);			
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			StringWriter stringWriter = new StringWriter();
			jaxbMarshaller.marshal(assetListEvent, stringWriter);
			result = stringWriter.toString();
	    } catch ( JAXBException e) {
	    	logger.error("Error in jaxb marshal operation: "+e.getMessage());
		}
		
		return result;
	}
}
