/*
 * Runs on its own thread, blocks in checkResponse until the encoding job finishes or polling gives
 * up, then signals the result map to the work item's process instance.
 */
package com.renriza.view.workitem;

import java.util.Map;

import org.drools.runtime.StatefulKnowledgeSession;
import org.kie.api.runtime.process.WorkItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VTEncResponseWatcher extends Thread{
	public static final String DONE_SIGNAL = "VTEncJobDone";
	private static final Logger logger = LoggerFactory.getLogger(VTEncResponseWatcher.class);
	private StatefulKnowledgeSession ksession;
	private VTEncClient vtencClient;
	private WorkItem workItem;
	
	public VTEncResponseWatcher(StatefulKnowledgeSession ksession, VTEncClient vtencClient, WorkItem workItem) {
		this.workItem = workItem;
		this.ksession = ksession;
		this.vtencClient = vtencClient;
	}
	
	public void run() {
		
		Map<String, Object> output = vtencClient.checkResponse();
	    logger.info("VTEnc response watcher got response and is going to signal VTEncJobDone event");
	    // The event carries the map built by checkResponse, either Success or Failure, so both
	    // outcomes arrive under the same signal name.
	    ksession.signalEvent(DONE_SIGNAL, output, workItem.getProcessInstanceId());
	}
}
