package com.callavo.rpmini.server;

import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.shared.framework.MrBean;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/** In-memory databases made from schema.sql and seed.sql, one for each name. */
public class TestDb {

	/** The seeded administrator (admin / admin123) of organization 1 on a new database. */
	public static MrBean admin(String aName) {
		System.setProperty("rpmini.db.url", "jdbc:h2:mem:" + aName + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1");
		MrBean ret = new MrBean();
		ret.getUser().setOrganizationID("1");
		ret.getUser().setUserID("admin");
		ret.getUser().setPassword("admin123");
		ret.getUser().setUserName("System Administrator");
		ret.getUser().setUserSK(1);
		return ret;
	}

	public static long count(String aSql) throws Exception {
		try (Connection conn = ConnAdmin.getConn("1"); Statement stmt = conn.createStatement();
				ResultSet rs = stmt.executeQuery(aSql)) {
			rs.next();
			return rs.getLong(1);
		}
	}
}
