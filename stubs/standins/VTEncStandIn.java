package standins;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in, not the real thing: the VTEnc server's ServiceCTR SOAP service, a controller of
 * encoding machines, written from VTEncClient, its only caller. It keeps a queue of jobs and
 * encodes nothing: each status read moves a job one step, one step per Element of its descriptor,
 * and a step whose URI names a path missing on this machine ends the job in error.
 */
public class VTEncStandIn extends SoapStandIn {
	public static final String PATH = "/VTencWS/ServiceCTR";
	private static final String EXECUTED = "EXECUTED";

	private static class Job {
		String descriptor;
		String output;
		NodeList elements;
		int step;
		String status = "processing";
		String errorDesc = "";
		String details = "";
	}

	private final List<Job> jobs = new ArrayList<Job>();

	VTEncStandIn() {
		super("http://zentera.com/VTencWS/");
	}

	@Override
	protected synchronized String answer(String operation, Map<String, String> parameters) {
		Job job;
		switch (operation) {
		case "submitInputJob":
			job = new Job();
			job.descriptor = parameters.get("jobLocation");
			job.output = parameters.get("inkey");
			try {
				job.elements = parse(job.descriptor).getElementsByTagName("Element");
			} catch (Exception e) {
				return "REFUSED: descriptor is not well-formed XML";
			}
			jobs.add(job);
			return EXECUTED;
		case "readQueueStatus":
			job = find(parameters.get("outkey"));
			if (job == null) {
				return "";
			}
			if (job.status.equals("processing")) {
				step(job);
			}
			return "<queue><encoding status=\"" + job.status + "\" output=\"" + escape(job.output) + "\" errorDesc=\""
					+ escape(job.errorDesc) + "\" details=\"" + escape(job.details) + "\"/></queue>";
		case "stopEncodingJob":
			job = find(parameters.get("inkey"));
			if (job != null && job.status.equals("processing")) {
				fail(job, job.step + 1, "499-Stopped on request");
			}
			return EXECUTED;
		case "deleteJob":
			jobs.remove(find(parameters.get("outkey")));
			return EXECUTED;
		default:
			throw new UnsupportedOperationException(operation + " is not served by this stand-in");
		}
	}

	/** The job whose output path or descriptor contains the key. */
	private Job find(String key) {
		for (Job job : jobs) {
			if (job.output.contains(key) || job.descriptor.contains(key)) {
				return job;
			}
		}
		return null;
	}

	private void step(Job job) {
		if (job.step < job.elements.getLength()) {
			String uri = text((Element) job.elements.item(job.step), "URI");
			job.step++;
			if (uri != null && !new File(uri).exists()) {
				fail(job, job.step, "404 - Source not found: " + uri);
				return;
			}
		}
		if (job.step >= job.elements.getLength()) {
			job.status = "done";
		}
	}

	/** Ends the job in error at the given step, counted from 1. */
	private void fail(Job job, int step, String error) {
		Element element = (Element) job.elements.item(Math.min(step, job.elements.getLength()) - 1);
		job.status = "error";
		job.errorDesc = "Code: " + error;
		job.details = "STEP=" + step + " of " + job.elements.getLength() + "-" + (element == null ? "" : text(element, "ElementOrder"));
	}

	private static String text(Element element, String tag) {
		NodeList nodes = element.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}
}
