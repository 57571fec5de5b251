/*
 * Runs the VTEnc work item against the SOAP endpoint at VTEncStandIn.PATH, polling every second. A
 * completed job leaves a map under VTEncResponseWatcher.DONE_SIGNAL in the output, and that map
 * holds its own OUT_Result. A finished job reports its output as an smb URI. A failing element is
 * reported as a WFMAckElement with its id and code. A descriptor refused at submission fails at
 * once and leaves no signal.
 */
package com.renriza.view.workitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standins.VTEncStandIn;

// A job whose VTEncJobDone never comes fails here instead of waiting for ever.
@Timeout(120)
class VTEncTest extends StandInsTest {
	/**
	 * IN_OutputOverride names where the job's output goes; a one-second polling time keeps each
	 * case well inside the timeout.
	 */
	private static Map<String, Object> submit(String ownerId, String output, String descriptor) throws Exception {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("IN_Url", endpoint(VTEncStandIn.PATH));
		parameters.put("IN_owner_id", ownerId);
		parameters.put("IN_OutputOverride", output);
		parameters.put("IN_XmlDescriptor", descriptor);
		parameters.put("IN_PollingTimeInSeconds", "1");
		return WorkItemRunner.run("VTEnc", parameters);
	}

	@Test
	void finishedJobSignalsSuccessWithItsOutputAsSmbUri(@TempDir File source) throws Exception {
		Map<String, Object> out = submit("job-done", "\\\\host\\share\\x.ts", "<Job id=\"job-done\"><Element><ElementOrder>1</ElementOrder>"
				+ "<ElementId>video</ElementId><URI>" + source.getPath() + "</URI></Element></Job>");
		assertEquals("Success", out.get("OUT_Result"));
		// The outer OUT_Result covers submission; the done map carries the job's own outcome.
		Map<?, ?> done = (Map<?, ?>) out.get(VTEncResponseWatcher.DONE_SIGNAL);
		assertEquals("Success", done.get("OUT_Result"));
		assertEquals("smb://host/share/x.ts", done.get("OUT_VTEncOutput"));
	}

	@Test
	void failingStepSignalsFailureNamingItsElement() throws Exception {
		// The first element has no URI and the second points at a nonexistent file. Only the
		// second fails, so the list holds one entry, for subtitles, with code 404.
		Map<String, Object> out = submit("job-fail", "/media/out/job-fail.ts", "<Job><Element><ElementOrder>1</ElementOrder><ElementId>video</ElementId>"
				+ "</Element><Element><ElementOrder>7</ElementOrder><ElementId>subtitles</ElementId><URI>/no/such/subtitles.srt</URI></Element></Job>");
		Map<?, ?> done = (Map<?, ?>) out.get(VTEncResponseWatcher.DONE_SIGNAL);
		assertEquals("Failure", done.get("OUT_Result"));
		List<?> errors = (List<?>) done.get("OUT_Error");
		assertEquals(1, errors.size());
		WFMAckElement element = (WFMAckElement) errors.get(0);
		assertEquals("subtitles", element.getElementId());
		assertEquals(404, element.getErrorCode());
	}

	@Test
	void refusedDescriptorFailsWithoutSignal() throws Exception {
		// The truncated descriptor is refused at submission, so no job runs and no done signal is
		// put in the output.
		Map<String, Object> out = submit("job-refused", "/media/out/job-refused.ts", "<Job><Element>");
		assertEquals("Failure", out.get("OUT_Result"));
		assertEquals("Unable to submit new job to VTEnc", out.get("OUT_Error"));
		assertFalse(out.containsKey(VTEncResponseWatcher.DONE_SIGNAL));
	}
}
