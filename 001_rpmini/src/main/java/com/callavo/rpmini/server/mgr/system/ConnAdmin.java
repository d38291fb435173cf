package com.callavo.rpmini.server.mgr.system;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Properties;

/**
 * Opens database connections for an organization. The URLs come from connection.properties
 * (key: the organization id, else "default"); the system property rpmini.db.url points every
 * organization at another database. A database without tables is created from schema.sql and
 * seed.sql.
 */
public class ConnAdmin {
	private static final Properties settings = new Properties();
	private static final HashSet<String> checked = new HashSet<String>();

	static {
		try (InputStream l_in = ConnAdmin.class.getResourceAsStream("/connection.properties")) {
			if (l_in != null) {
				settings.load(l_in);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** A new connection, or null when the database cannot be reached. */
	public static Connection getConn(String aOid) {
		String l_url = System.getProperty("rpmini.db.url",
				settings.getProperty("url." + aOid, settings.getProperty("url.default")));
		try {
			Connection l_conn = DriverManager.getConnection(l_url, settings.getProperty("user", ""),
					settings.getProperty("password", ""));
			create(l_url, l_conn);
			return l_conn;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Closes a connection of getConn, if there is one; an error is printed. */
	public static void close(Connection aConn) {
		if (aConn != null) {
			try {
				aConn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	private static synchronized void create(String aUrl, Connection aConn) throws SQLException {
		if (checked.add(aUrl)) {
			try (ResultSet l_rs = aConn.getMetaData().getTables(null, null, "TBLPATH", null)) {
				if (l_rs.next()) {
					return;
				}
			}
			try (Statement l_stmt = aConn.createStatement()) {
				l_stmt.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
				l_stmt.execute("RUNSCRIPT FROM 'classpath:/seed.sql'");
			}
		}
	}
}
