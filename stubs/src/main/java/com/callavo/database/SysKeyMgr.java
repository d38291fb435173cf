/*
 * Stand-in for the maker's database library (com.callavo.database): hands out system keys. Keys
 * are unique across all names (the next key is one above the highest handed out so far); table
 * SysKey keeps the last key of each name.
 */
package com.callavo.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SysKeyMgr {

	/** Closes aConn afterwards, as callers hand in a connection of its own. */
	public static long getSysKey(int aType, String aName, Connection aConn) throws SQLException {
		return getSysKey(aType, aName, aConn, true);
	}

	/** aClose: close aConn once the key is taken. */
	public static synchronized long getSysKey(int aType, String aName, Connection aConn, boolean aClose)
			throws SQLException {
		try {
			long l_key;
			try (PreparedStatement l_max = aConn.prepareStatement("select ISNULL(MAX(n1), 0) + 1 from SysKey");
					ResultSet l_rs = l_max.executeQuery()) {
				l_rs.next();
				l_key = l_rs.getLong(1);
			}
			try (PreparedStatement l_update = aConn.prepareStatement("update SysKey set n1 = ? where t1 = ?")) {
				l_update.setLong(1, l_key);
				l_update.setString(2, aName);
				if (l_update.executeUpdate() == 0) {
					try (PreparedStatement l_insert = aConn.prepareStatement("insert into SysKey (t1, n1) values (?, ?)")) {
						l_insert.setString(1, aName);
						l_insert.setLong(2, l_key);
						l_insert.executeUpdate();
					}
				}
			}
			return l_key;
		} finally {
			if (aClose) {
				aConn.close();
			}
		}
	}
}
