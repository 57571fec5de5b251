/*
 * Work item handler that parses an XML document, given inline or as a file path, and completes the
 * work item with values picked out of it. executeWorkItem builds the DOM, then for each name in a
 * semicolon-separated tag list calls getParamValues, which turns matching elements into strings or
 * nested maps keyed by element name. The results are merged into one output map. It also sums the
 * DurationTimecode values under Element tags into one HH:MM:SS:FF total, and adds the document and
 * its one-line string form. Any exception along the way yields a Failure result instead of a
 * thrown error.
 */
package com.renriza.view.workitem;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.kie.api.runtime.process.WorkItem;
import org.kie.api.runtime.process.WorkItemHandler;
import org.kie.api.runtime.process.WorkItemManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CysavioParser implements WorkItemHandler{
	
	private static final String CYSAVIO_RESULT = "OUT_Result";
	private static final String SUCCESS = "Success";
	private static final String FAILURE = "Failure";
	private static final String ERROR = "OUT_Error";
	private static final Logger logger = LoggerFactory.getLogger(CysavioParser.class);

	@Override
	public void abortWorkItem(WorkItem workItem, WorkItemManager manager) {
		logger.error("Aborting Cysavio xml parsing");
	}

	@SuppressWarnings({ "unused", "rawtypes"})
	@Override
	public void executeWorkItem(WorkItem item, WorkItemManager manager) {
		
		// Sets logging context keys on the current thread's MDC, and they stay set after this
		// method returns; "owner" may later be replaced by the parsed RequestUUId.
		String id = (String) item.getParameter("IN_owner_id");
		if(id != null) {
			MDC.put("owner", id);		
		}
	    String processInstId = String.valueOf(item.getProcessInstanceId());
	    if(processInstId != null) {
			MDC.put("piid", processInstId);		
	    }
	    String parentId = String.valueOf(item.getParameter("IN_parent_id"));
	    if(parentId != null) {
			MDC.put("parent_piid", parentId);		
	    }
	    
		logger.info("Starting to parse Cysavio Xml...");
		
		String xmlFilename = (String)item.getParameter("IN_XmlFile");
		String xmlTranscode = (String)item.getParameter("IN_XmlTranscode");
		Map<String, Object> output = new HashMap<String, Object>();
		
		try {
			if (xmlFilename!=null)
				logger.info("Filename is "+xmlFilename);
			if (xmlFilename!=null)
				logger.info("xmlTranscode is "+xmlTranscode);
			
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc;
			// Inline XML text takes precedence; the file path is used only when IN_XmlTranscode is
			// null or empty.
			if (xmlTranscode!=null && !xmlTranscode.isEmpty()) {
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(xmlTranscode));
				
				doc = dBuilder.parse(is);
			} else {
				File xmlFile = new File(xmlFilename);
				// Parsing still runs after this log line; a missing file makes parse throw, which
				// the catch below turns into a Failure result.
				if (!xmlFile.exists()) {
					logger.error("Xml file "+xmlFilename+" not found");
				}
				doc = dBuilder.parse(xmlFile);
			}
			// Merges adjacent text nodes, so getTextContent and getFirstChild below see each value
			// whole.
			doc.getDocumentElement().normalize();
				
			String paramString = (String) item.getParameter("IN_TagList");	
				
			// With no tag list nothing is extracted, but the duration total and document outputs
			// are still produced; "Title;Element" would give two lookups.
			String params[] = new String[] {};
			if (paramString != null) {
				params=paramString.split(";");
			}
				
			NodeList nl = doc.getChildNodes();
				
			for(int i=0;i<params.length;i++) {
				// Keys returned for a later tag overwrite equal keys from an earlier one.
				output.putAll(getParamValues(params[i], nl));
			}
			
			// Only a tag list containing RequestUUId that matched exactly one leaf element puts a
			// plain string under this key.
			id = (String)output.get("RequestUUId");
			if(id != null) {
				MDC.put("owner", id);		
			}
			
			output.put("OUT_TotalDurationTime", totalDurationTime(doc.getElementsByTagName("Element")));
			
			//Insert whole xml document and xml string to output hash map to be saved as variable
			output.put("OUT_XmlDoc", doc);
			output.put("OUT_XmlString", document2string(doc));
			
			output.put(CYSAVIO_RESULT, SUCCESS);
			output.put(ERROR, "");
			
			logger.info("Output is: "+output.toString());
		} 
		catch (Exception e) {
			logger.error("Error during xml parsing: "+e.getMessage());
			e.printStackTrace();
			
			output.put(CYSAVIO_RESULT, FAILURE);
			output.put(ERROR, "Error during xml parsing: "+e.getMessage());
		}

		logger.info("End of xml parsing");
		// Reached on both the success and failure paths, so the process always receives OUT_Result
		// and OUT_Error.
		manager.completeWorkItem(item.getId(), output);

		
		
	}


	/**
	 * A leaf element maps to its text, and an element with element children maps to a nested map
	 * built by a recursive call with an empty name. A name matching exactly once is used as the
	 * key as is; otherwise each match is keyed name_index. For example, two <Item> elements give
	 * Item_0 and Item_1, and zero matches give an empty map.
	 */
	private HashMap<String, Object> getParamValues(String param, NodeList nodelist) {
		Node node = null;
		HashMap<String, Object> temp = new HashMap<String, Object>();

		// An empty name means a recursive call: each child is looked up among this node's children
		// by its own name.
		if(param.equals("")) {
			for(int j=0; j<nodelist.getLength();j++) {

				node = nodelist.item(j);
				// Finds every sibling sharing this child's name; text nodes match no element and
				// add nothing. A name repeated among siblings is scanned once per occurrence,
				// which rewrites the same keys with the same values.
				NodeList nl = childElementsByTagName(node.getParentNode(), node.getNodeName());

				if(nl.getLength()!= 1) {
					for(int k=0;k<nl.getLength();k++) {
						node = nl.item(k);
						if(hasChildElements(node)) {								
							temp.put(node.getNodeName()+"_"+k, getParamValues("", node.getChildNodes()));
						} 
						else {
							if (node.getNodeType() == Node.ELEMENT_NODE) {
								temp.put(node.getNodeName()+"_"+k, node.getTextContent());
							}
						}
					}
				}
				else {
					node = nl.item(0);
					if(hasChildElements(node)) {								
						temp.put(node.getNodeName(), getParamValues("", node.getChildNodes()));
					} else {
						if (node.getNodeType() == Node.ELEMENT_NODE) {
							temp.put(node.getNodeName(), node.getTextContent());
						}
					}											
				}
			}

			return temp;
		} 
		else {
			// The named lookup searches the whole document at any depth; the list passed in must
			// be castable to Document.
			NodeList nl = ((Document) nodelist).getElementsByTagName(param);
			if(nl.getLength() != 1) {
				for(int j = 0; j < nl.getLength(); j++){
					node = nl.item(j);
					if (hasChildElements(node)) {
						temp.put(param+"_"+j, getParamValues("", node.getChildNodes()));
					} else {
						if (node.getNodeType() == Node.ELEMENT_NODE) {
							temp.put(param+"_"+j, node.getTextContent());
						}
					}
				}
				return temp;
			}
			else {
				node = nl.item(0);
				if (hasChildElements(node)) {
					temp.put(param, getParamValues("", node.getChildNodes()));
				} else {
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						temp.put(param, node.getTextContent());
					}
				}
				return temp;
			}
		}
	}

	
	/**
	 * The element children of parent named name, in document order. Deeper elements do not count.
	 */
	private static NodeList childElementsByTagName(Node parent, String name) {
		final List<Node> children = new ArrayList<Node>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name)) {
				children.add(child);
			}
		}
		// Wraps the collected nodes in a NodeList, so callers can treat them like a DOM query
		// result.
		return new NodeList() {
			public Node item(int index) {
				return children.get(index);
			}

			public int getLength() {
				return children.size();
			}
		};
	}

	private static boolean hasChildElements(Node node) { 
		NodeList children = node.getChildNodes(); 
		for (int i = 0; i < children.getLength(); i++) { 
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) { 
				return true; 
			} 
		} 
		return false; 
	}

    /* Convert Document to a string. */
    private static String document2string(Document doc) {
    	String outputXml = "";
    	try {
    		TransformerFactory tf = TransformerFactory.newInstance();
    	    Transformer transformer = tf.newTransformer();
    	    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    	    StringWriter writer = new StringWriter();
    	    transformer.transform(new DOMSource(doc), new StreamResult(writer));
    	    // Line breaks are stripped so the result is a single line; on any transform error the
    	    // method returns the empty string instead.
    	    outputXml = writer.getBuffer().toString().replaceAll("\n|\r", "");
    	}
		catch (Exception e) {
			logger.error("Error during xml conversion to string: "+e.getMessage());
			e.printStackTrace();
		}
    	return outputXml;
    }
	
	//CALCULATES TOTAL DURATION TIME (HH:MM:SS:FF)
	private static String totalDurationTime(NodeList nl) {
		String time;
		int hours=0, minutes=0, seconds=0, frames=0;
		
		for(int i=0; i<nl.getLength();i++) {
			Node node = nl.item(i);
			NodeList tempnl = ((Element) node).getElementsByTagName("DurationTimecode");
			for(int j=0;j<tempnl.getLength();j++) {
				// Each timecode needs a text child and four colon-separated integers; otherwise
				// the exception reaches executeWorkItem and the result is Failure.
				time = tempnl.item(j).getFirstChild().getNodeValue();
				logger.info("DurationTimecode "+(i+1)+"_"+(j+1)+" is "+time);
				String timesplit[] = time.split(":");
				hours += Integer.parseInt(timesplit[0]);
				minutes += Integer.parseInt(timesplit[1]);
				seconds += Integer.parseInt(timesplit[2]);
				frames += Integer.parseInt(timesplit[3]);
			}
		}
		
		//FOR 25 FRAMES PER SECOND, EACH FIELD CARRIED INTO THE NEXT
		seconds = seconds + frames / 25;
		minutes = minutes + seconds / 60;
		hours = hours + minutes / 60;
		// The modulo steps come after all the carries, so each carry is computed from the
		// unreduced total.
		minutes = minutes % 60;
		seconds = seconds % 60;
		frames = frames%25;
		
		time=String.format("%02d", hours)+":"+String.format("%02d", minutes)+":"+String.format("%02d", seconds)+":"+String.format("%02d", frames);
		logger.info("Total duration time is "+time);
		
		return time;
	}
}
