/*
 * Exercises the CysavioParser work item through WorkItemRunner. Each case supplies the XML either
 * inline under IN_XmlTranscode or as a path under IN_XmlFile, together with a semicolon-separated
 * IN_TagList. It then reads the output map: a listed tag maps to its text, repeated sibling tags
 * get _0, _1 suffixes, and a tag with children maps to a nested map. Other cases check the summed
 * OUT_TotalDurationTime and the Failure reported for an unreadable file.
 */
package com.renriza.view.workitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CysavioParserTest {

	/**
	 * Only one XML source is set per case, under the given key; a null tagList is still stored, so
	 * IN_TagList is present with a null value.
	 */
	private static Map<String, Object> parse(String name, String value, String tagList) throws Exception {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put(name, value);
		parameters.put("IN_TagList", tagList);
		return WorkItemRunner.run("CysavioParser", parameters);
	}

	@Test
	void inlineXmlGivesTagValuesRepeatedTagsAndNestedMaps() throws Exception {
		// Item appears twice under Event and so yields Item_0 and Item_1 and no plain Item key;
		// Asset has children and so yields a map.
		Map<String, Object> out = parse("IN_XmlTranscode", "<Event><RequestUUId>r-1</RequestUUId><Item>a</Item><Item>b</Item>"
				+ "<Asset><Title>News</Title><Lang>it</Lang></Asset></Event>", "RequestUUId;Item;Asset");
		assertEquals("Success", out.get("OUT_Result"));
		assertEquals("r-1", out.get("RequestUUId"));
		assertEquals("a", out.get("Item_0"));
		assertEquals("b", out.get("Item_1"));
		Map<?, ?> asset = (Map<?, ?>) out.get("Asset");
		assertEquals("News", asset.get("Title"));
		assertEquals("it", asset.get("Lang"));
		assertTrue(((String) out.get("OUT_XmlString")).startsWith("<Event><RequestUUId>r-1</RequestUUId>"));
	}

	@Test
	void emptyTagsGiveEmptyTextAndOnlySiblingsAreIndexed() throws Exception {
		// Title occurs under Asset and again under Part, but not as siblings, so each map keeps a
		// plain Title key; the empty Note and Lang give empty strings, not null.
		Map<String, Object> out = parse("IN_XmlTranscode", "<Event><Note/><Asset><Title>News</Title><Lang></Lang>"
				+ "<Part><Title>Intro</Title></Part></Asset></Event>", "Note;Asset");
		assertEquals("Success", out.get("OUT_Result"));
		assertEquals("", out.get("Note"));
		Map<?, ?> asset = (Map<?, ?>) out.get("Asset");
		assertEquals("", asset.get("Lang"));
		assertEquals("News", asset.get("Title"));
		assertEquals("Intro", ((Map<?, ?>) asset.get("Part")).get("Title"));
	}

	@Test
	void xmlFileIsReadWhenNoInlineXmlIsGiven(@TempDir File dir) throws Exception {
		File file = new File(dir, "event.xml");
		Files.write(file.toPath(), "<Event><RequestUUId>r-2</RequestUUId></Event>".getBytes("UTF-8"));
		// The file key replaces the inline key, so the handler must read the XML from disk.
		Map<String, Object> out = parse("IN_XmlFile", file.getPath(), "RequestUUId");
		assertEquals("Success", out.get("OUT_Result"));
		assertEquals("r-2", out.get("RequestUUId"));
	}

	@Test
	void durationsAreSummedCarryingFramesSecondsAndMinutes() throws Exception {
		// The expected result implies 25 frames per second. Frames 0+13+13 = 26 give 1 frame and
		// carry 1 second; seconds 30+29+0+1 = 60 give 0 and carry 1 minute; minutes 59+1 = 60 give
		// 0 and carry 1 hour, so the total is 01:00:00:01.
		Map<String, Object> out = parse("IN_XmlTranscode", "<Event>"
				+ "<Element><DurationTimecode>00:59:30:00</DurationTimecode></Element>"
				+ "<Element><DurationTimecode>00:00:29:13</DurationTimecode></Element>"
				+ "<Element><DurationTimecode>00:00:00:13</DurationTimecode></Element></Event>", null);
		assertEquals("01:00:00:01", out.get("OUT_TotalDurationTime"));
	}

	@Test
	void missingFileGivesFailure() throws Exception {
		// A nonexistent path is reported through OUT_Result and OUT_Error rather than as an
		// exception out of run.
		Map<String, Object> out = parse("IN_XmlFile", "/no/such/event.xml", "RequestUUId");
		assertEquals("Failure", out.get("OUT_Result"));
		assertTrue(((String) out.get("OUT_Error")).startsWith("Error during xml parsing"));
	}
}
