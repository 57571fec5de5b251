/*
 * Work item handler that submits an encoding job through VTEncClient and completes the work item
 * right away with the submission result and the process instance id. Only when submission reports
 * Success does it start a VTEncResponseWatcher thread, which shares the same client to poll the
 * job and later signals the process. The process therefore learns the final job outcome through
 * that signal, not through this completion.
 */
package com.renriza.view.workitem;

import java.util.Map;

import org.drools.runtime.StatefulKnowledgeSession;
import org.kie.api.runtime.process.WorkItem;
import org.kie.api.runtime.process.WorkItemHandler;
import org.kie.api.runtime.process.WorkItemManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class VTEnc implements WorkItemHandler{
	private static final Logger logger = LoggerFactory.getLogger(VTEnc.class);
	private StatefulKnowledgeSession ksession = null;
	
	public VTEnc(StatefulKnowledgeSession ksession) {
		this.ksession = ksession;
	}

	public void abortWorkItem(WorkItem workItem, WorkItemManager manager) {
		logger.error("Aborting VTenc");
	}

	public void executeWorkItem(WorkItem item, WorkItemManager manager) {
	    String processInstId = String.valueOf(item.getProcessInstanceId());
	    if(processInstId != null) {
			MDC.put("piid", processInstId);		
	    }
	    String parentId = String.valueOf(item.getParameter("IN_parent_id"));
	    if(parentId != null) {
			MDC.put("parent_piid", parentId);		
	    }
    
		VTEncClient client = new VTEncClient(item);

		// Submit request to VTEnc and get result
		Map<String, Object> output = client.submitRequest();
		String result = (String) output.get(VTEncClient.VTENC_RESULT);
		
		//START THREAD TO MONITOR VTENC RESPONSE IF NEW JOB SUCCESSFULLY SUBMITTED TO VTENC
		if(result != null && result.equals(VTEncClient.SUCCESS)) {
			// The watcher reuses this client, so polling uses the same queue, login, job id and
			// output path that were submitted.
			VTEncResponseWatcher watchThread = new VTEncResponseWatcher(ksession, client, item);
			logger.info("Starting VTEnc response watcher for process "+item.getProcessInstanceId());
			watchThread.start();
		}
		
		output.put("OUT_ProcessInstanceId", Long.toString(item.getProcessInstanceId()));
		
		logger.info("VTEnc Workitem complete");
		// Completed whether or not submission succeeded; on failure no watcher runs and no done
		// signal follows.
		manager.completeWorkItem(item.getId(), output);
	}
}
