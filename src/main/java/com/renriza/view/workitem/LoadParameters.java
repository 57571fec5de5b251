/*
 * Loads configuration values for a work item from the VIEW_CONFIGURATION table, keyed by its
 * PARAMETER column and read from its VALUE column, through the data source cached by
 * DatabaseService. Each semicolon-separated tag in IN_TagList becomes one output entry. A tag
 * equal to "timestamp" in any letter case gets the current time instead of a database value.
 * OUT_Result and OUT_Error report the outcome, and entries loaded before an exception stay in the
 * output.
 */
package com.renriza.view.workitem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.DatabaseConfiguration;
import org.kie.api.runtime.process.WorkItem;
import org.kie.api.runtime.process.WorkItemHandler;
import org.kie.api.runtime.process.WorkItemManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * @brief Workitem, load parameters from database.
 * implements WorkItemHandler
 */
public class LoadParameters implements WorkItemHandler {

	private static final Logger logger = LoggerFactory.getLogger(LoadParameters.class);
	// Output parameters
	private static final String LOADING_RESULT = "OUT_Result";
	
	// Results
	private static final String SUCCESS = "Success";
	private static final String FAILURE = "Failure";
	
	// Errors
	private static final String ERROR = "OUT_Error";
	
	/**
	 * @param workItem: Workitem object.
	 * @param manager: manager for abort.
	 * Error message.
	 */
	@Override
	public void abortWorkItem(WorkItem workItem, WorkItemManager manager) {
		logger.error("Aborting parameters loading");
	}

	/**
	 * @brief executer of the LoadParameters workitem.
	 * sends request to database for parameters,
	 * forms map for output parameters.
	 * @param item: workitem of the parameters loading to execute.
	 * @param manager: workitem manager to complete WorkItem.
	 * 
	 */
	@Override
	public void executeWorkItem(WorkItem item, WorkItemManager manager) {
		
		logger.info("Start of Load parameters...");
		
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
		
		// Creating format for timestamp:
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		
		// Getting system date
		Calendar cal = Calendar.getInstance();
		// The timestamp is taken once before the loop, so every timestamp tag gets the same
		// yyyy/MM/dd HH:mm:ss string.
		String timestamp = dateFormat.format(cal.getTime());
		
		// Output variables
		Map<String, Object> output = new HashMap<String, Object>();
		
		try {
			
			String paramString = (String)item.getParameter("IN_TagList");
			// A null IN_TagList throws NullPointerException here, which the generic catch turns
			// into Failure. A duplicate tag, as in "A;B;A", just rewrites the same key.
			String [] params = paramString.split(";");
			
			// A JNDI lookup failure arrives as DatabaseException and is handled by the generic
			// catch.
			DataSource ds = DatabaseService.getDataSource();
			
			Configuration config = new DatabaseConfiguration(ds,
					"VIEW_CONFIGURATION", "PARAMETER", "VALUE");
			logger.info("Config is: " + config.toString());
			
			for (int i=0; i<params.length; i++) {
				// For "TIMESTAMP;HOST" the output holds TIMESTAMP with the time string and HOST
				// with the VALUE of the HOST row. Keys keep the tag's original spelling.
				if(params[i].equalsIgnoreCase("timestamp")) {
					output.put(params[i], timestamp);
				} else {
					output.put(params[i], config.getString(params[i]));
				}
			}
			
		} catch (ConfigurationException cex) {
			
			logger.error("Configuration exception: " + cex.toString());
			
			System.out.println("Configuration exception: " + cex.toString());
			
			output.put(LOADING_RESULT, FAILURE);
			output.put(ERROR, cex.toString());
			
		} catch (Exception e) {
			
			logger.error("Exception: " + e.getMessage());
			
			output.put(LOADING_RESULT, FAILURE);
			output.put(ERROR, e.toString());
			
		}
		
		// Success is detected by the absence of OUT_Error, because each catch block sets it.
		if(!output.containsKey(ERROR)) {
			
			logger.info("Successfully loaded configuration from database");
			
			output.put(LOADING_RESULT, SUCCESS);
			output.put(ERROR, "");

		}
		
		logger.info("Output variables are: " + output.toString());
		
		// The item is completed in every case, so callers must check OUT_Result rather than rely
		// on an abort.
		manager.completeWorkItem(item.getId(), output);
		
	}
	 
}
