package com.renriza.view.workitem;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.drools.core.impl.InternalKnowledgeBase;
import org.drools.core.impl.KnowledgeBaseFactory;
import org.drools.runtime.StatefulKnowledgeSession;
import org.h2.jdbcx.JdbcDataSource;
import org.jbpm.process.core.datatype.impl.type.ObjectDataType;
import org.jbpm.ruleflow.core.RuleFlowProcessFactory;
import org.jbpm.workflow.instance.node.WorkItemNodeInstance;
import org.kie.api.event.process.DefaultProcessEventListener;
import org.kie.api.event.process.ProcessCompletedEvent;
import org.kie.api.event.process.ProcessNodeLeftEvent;
import org.kie.api.fluent.WorkItemNodeBuilder;
import org.kie.api.runtime.KieSession;
import org.kie.api.runtime.process.ProcessInstance;
import org.kie.api.runtime.process.WorkItemManager;
import org.kie.api.runtime.process.WorkflowProcessInstance;

/**
 * The host's part: builds a jBPM session holding one process (start, a work item task, end; for
 * VTEnc a wait for VTEncJobDone between the task and the end), registers the seven handlers under
 * their class names, runs one task and hands back its results.
 *
 * Usage: WorkItemRunner TaskName NAME=value ... [-Djdbc.url=... binds java:jboss/datasources/jbpmDS]
 */
public class WorkItemRunner {

	/**
	 * Runs one task to the end of its process and returns the work item's results; for a VTEnc job
	 * that was submitted, also the VTEncJobDone payload under the key VTEncJobDone.
	 */
	public static Map<String, Object> run(String taskName, Map<String, Object> parameters) throws InterruptedException {
		RuleFlowProcessFactory factory = RuleFlowProcessFactory.createProcess("runner");
		factory.name("runner").packageName("com.renriza.view.workitem").variable("done", new ObjectDataType());
		factory.startNode(1).name("Start").done();
		WorkItemNodeBuilder<?> task = factory.workItemNode(2).name(taskName).workName(taskName);
		parameters.forEach(task::workParameter);
		task.done();
		factory.endNode(4).name("End").done().connection(1, 2);
		if (taskName.equals("VTEnc")) {
			factory.eventNode(3).name(VTEncResponseWatcher.DONE_SIGNAL).eventType(VTEncResponseWatcher.DONE_SIGNAL)
					.variableName("done").done().connection(2, 3).connection(3, 4);
		} else {
			factory.connection(2, 4);
		}
		InternalKnowledgeBase kbase = KnowledgeBaseFactory.newKnowledgeBase();
		kbase.addProcess(factory.validate().getProcess());
		KieSession session = kbase.newKieSession();

		// VTEnc takes the Drools 5 session API; each of its calls goes to the KieSession's method
		// of the same name and parameter types.
		StatefulKnowledgeSession drools5Session = (StatefulKnowledgeSession) Proxy.newProxyInstance(
				WorkItemRunner.class.getClassLoader(), new Class<?>[] {StatefulKnowledgeSession.class},
				(proxy, method, args) -> KieSession.class.getMethod(method.getName(), method.getParameterTypes()).invoke(session, args));
		WorkItemManager manager = session.getWorkItemManager();
		manager.registerWorkItemHandler("CysavioParser", new CysavioParser());
		manager.registerWorkItemHandler("EmailNotification", new EmailNotification());
		manager.registerWorkItemHandler("EncryptionClient", new EncryptionClient());
		manager.registerWorkItemHandler("HttpClient", new HttpClient());
		manager.registerWorkItemHandler("LoadParameters", new LoadParameters());
		manager.registerWorkItemHandler("VTEnc", new VTEnc(drools5Session));
		manager.registerWorkItemHandler("WFMAcknowledge", new WFMAcknowledge());

		Map<String, Object> results = new HashMap<String, Object>();
		CountDownLatch ended = new CountDownLatch(1);
		session.addEventListener(new DefaultProcessEventListener() {
			@Override
			public void beforeNodeLeft(ProcessNodeLeftEvent event) {
				if (event.getNodeInstance() instanceof WorkItemNodeInstance) {
					results.putAll(((WorkItemNodeInstance) event.getNodeInstance()).getWorkItem().getResults());
				}
			}

			@Override
			public void afterProcessCompleted(ProcessCompletedEvent event) {
				ended.countDown();
			}
		});
		try {
			WorkflowProcessInstance instance = (WorkflowProcessInstance) session.startProcess("runner");
			// VTEnc starts its watcher only for a job it submitted; the watcher's signal ends the process.
			if (instance.getState() == ProcessInstance.STATE_ACTIVE && VTEncClient.SUCCESS.equals(results.get(VTEncClient.VTENC_RESULT))) {
				ended.await();
				results.put(VTEncResponseWatcher.DONE_SIGNAL, instance.getVariable("done"));
			}
			return results;
		} finally {
			session.dispose();
		}
	}

	/** Binds a DataSource for the JDBC URL under the name LoadParameters looks up, in simple-jndi's memory. */
	public static void bindDataSource(String jdbcUrl) throws NamingException {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
		System.setProperty("org.osjava.sj.jndi.shared", "true");
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL(jdbcUrl);
		new InitialContext().rebind("java:jboss/datasources/jbpmDS", dataSource);
	}

	public static void main(String[] args) throws Exception {
		if (System.getProperty("jdbc.url") != null) {
			bindDataSource(System.getProperty("jdbc.url"));
		}
		Map<String, Object> parameters = new HashMap<String, Object>();
		for (int i = 1; i < args.length; i++) {
			int equals = args[i].indexOf('=');
			parameters.put(args[i].substring(0, equals), args[i].substring(equals + 1));
		}
		Map<String, Object> results = new TreeMap<String, Object>(run(args[0], parameters));
		Object payload = results.remove(VTEncResponseWatcher.DONE_SIGNAL);
		results.forEach((name, value) -> System.out.println(name + "=" + value));
		if (payload != null) {
			System.out.println(VTEncResponseWatcher.DONE_SIGNAL + ":");
			new TreeMap<String, Object>((Map<String, Object>) payload).forEach((name, value) -> System.out.println(name + "=" + value));
		}
	}
}
