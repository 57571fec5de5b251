/*
 * Runs the LoadParameters work item against an in-memory H2 database. The database is built once
 * from the schema script on the classpath, filled with two rows and bound through
 * WorkItemRunner.bindDataSource. Listed keys come back with their stored values, TimeStamp comes
 * back as the call time, and an unknown key is present with a null value. A missing IN_TagList is
 * reported as a Failure, and an unbound JNDI name throws DatabaseException.
 */
package com.renriza.view.workitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoadParametersTest {

	@BeforeAll
	static void bindDatabase() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after this connection closes, so
		// the bound data source still sees the rows.
		String url = "jdbc:h2:mem:config;DB_CLOSE_DELAY=-1";
		// The schema shipped with the main code, and two rows.
		try (Connection connection = DriverManager.getConnection(url); Statement statement = connection.createStatement()) {
			statement.execute("RUNSCRIPT FROM 'classpath:view_configuration.sql'");
			statement.execute("INSERT INTO VIEW_CONFIGURATION VALUES ('ftp.host', 'media.example'), ('ftp.port', '21')");
		}
		// Binding must come after the rows are inserted; the handler reads through this data
		// source.
		WorkItemRunner.bindDataSource(url);
	}

	@Test
	void listedKeysAreReadAndTimestampIsTheCallTime() throws Exception {
		Map<String, Object> parameters = new HashMap<String, Object>();
		// TimeStamp is not a table key but is computed by the handler; not.there matches no row.
		parameters.put("IN_TagList", "ftp.host;ftp.port;TimeStamp;not.there");
		Map<String, Object> out = WorkItemRunner.run("LoadParameters", parameters);
		assertEquals("Success", out.get("OUT_Result"));
		assertEquals("media.example", out.get("ftp.host"));
		assertEquals("21", out.get("ftp.port"));
		// The pattern fixes the format as four-digit year, slashes, and a 24-hour time with
		// seconds.
		assertTrue(((String) out.get("TimeStamp")).matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		assertTrue(out.containsKey("not.there"));
		assertNull(out.get("not.there"));
	}

	@Test
	void missingTagListGivesFailure() throws Exception {
		Map<String, Object> out = WorkItemRunner.run("LoadParameters", new HashMap<String, Object>());
		assertEquals("Failure", out.get("OUT_Result"));
		// The tag list is required: without it the exception text itself, starting with its class
		// name, becomes OUT_Error.
		assertTrue(((String) out.get("OUT_Error")).startsWith("java.lang.NullPointerException"));
	}

	@Test
	void unboundNameThrowsDatabaseException() {
		// The name is bound nowhere, so the lookup fails and is wrapped in DatabaseException.
		assertThrows(DatabaseException.class, () -> DatabaseService.createJNDIDataSource("java:jboss/datasources/noSuchDS"));
	}
}
