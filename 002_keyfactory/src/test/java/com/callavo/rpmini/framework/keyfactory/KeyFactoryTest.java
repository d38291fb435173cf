/*
 * Checks KeyFactory's mapping between reference strings and generated keys in an H2 in-memory
 * database, and that failures give 0 or "" instead of throwing. The URL's INIT runs
 * ExternalReference.sql from the classpath whenever a connection opens.
 */
package com.callavo.rpmini.framework.keyfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

public class KeyFactoryTest {
	private static final String URL = "jdbc:h2:mem:keyfactory;MODE=MSSQLServer;DB_CLOSE_DELAY=-1;"
			+ "INIT=RUNSCRIPT FROM 'classpath:ExternalReference.sql'";

	@Test
	public void generatedKeyIsFoundBothWays() {
		long key = KeyFactory.getInstance().generateKey("wha", "ExternalReference", URL, "sa", "");
		assertNotEquals(0, key);
		assertEquals(key, KeyFactory.getInstance().getKey("wha", "ExternalReference", URL, "sa", ""));
		assertEquals("wha", KeyFactory.getInstance().getRef(key, "ExternalReference", URL, "sa", ""));
		// An unknown reference gives key 0, and the unknown key -1 gives "".
		assertEquals(0, KeyFactory.getInstance().getKey("none", "ExternalReference", URL, "sa", ""));
		assertEquals("", KeyFactory.getInstance().getRef(-1, "ExternalReference", URL, "sa", ""));
	}

	@Test
	public void unreachableDatabaseGivesZeroAndLeavesTheCallersConnection() throws Exception {
		String nowhere = "jdbc:nowhere:db";
		// A URL no driver accepts makes each call return 0 or "".
		assertEquals(0, KeyFactory.getInstance().generateKey("x", "ExternalReference", nowhere, "sa", ""));
		assertEquals(0, KeyFactory.getInstance().getKey("x", "ExternalReference", nowhere, "sa", ""));
		assertEquals("", KeyFactory.getInstance().getRef(1, "ExternalReference", nowhere, "sa", ""));
		try (Connection conn = DriverManager.getConnection(URL, "sa", "")) {
			KeyFactory factory = KeyFactory.getInstance();
			// With a connection handed in through setConn, a failed call leaves that connection
			// open.
			factory.setConn(conn);
			assertEquals(0, factory.generateKey("x", nowhere));
			assertFalse(conn.isClosed());
		}
	}

	@Test
	public void noKeyRollsBackAndGivesZero() throws Exception {
		try (Connection conn = DriverManager.getConnection(URL, "sa", "");
				Statement stmt = conn.createStatement()) {
			// NoKey has only t1 and n1; generating a key there, or in a table that does not exist,
			// gives 0.
			stmt.execute("CREATE TABLE NoKey (t1 VARCHAR(255), n1 BIGINT)");
			assertEquals(0, KeyFactory.getInstance().generateKey("lost", "NoKey", conn));
			assertEquals(0, KeyFactory.getInstance().generateKey("lost", "Missing", conn));
			// Switching auto-commit on commits anything still pending, so a row the failed calls
			// had left behind would be counted.
			conn.setAutoCommit(true);
			try (ResultSet rs = stmt.executeQuery("select count(*) from NoKey")) {
				rs.next();
				assertEquals(0, rs.getInt(1));
			}
		}
	}
}
