/*
 * Maps the one-column tblPath table to TblPathData and reads its stored path, either whole or as
 * the text after its last backslash. define gives the layout that getDBRecord and setDBRecord
 * convert to and from, and that both readers pass to DBMgr with an empty filter and order. Only
 * the first row returned is used, and a SQLException is printed and swallowed.
 */
package com.callavo.rpmini.server.dao.v5users;

import com.callavo.database.DBField;
import com.callavo.database.DBMgr;
import com.callavo.database.DBRecord;
import com.callavo.rpmini.shared.v5users.TblPathData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

public class TblPathDao {
	public static DBRecord define() {
		DBRecord ret = new DBRecord();
		ret.setTableName("tblPath");
		ret.setFields(new ArrayList<>());
		ret.getFields().add(new DBField("T1", (byte) 5));
		return ret;
	}

	public static TblPathData getDBRecord(DBRecord aDBRecord) {
		TblPathData ret = new TblPathData();
		ret.setT1(aDBRecord.getString("T1"));
		return ret;
	}

	public static DBRecord setDBRecord(TblPathData aObj) {
		DBRecord ret = TblPathDao.define();
		ret.setValue("T1", aObj.getT1());

		return ret;
	}

	/**
	 * If the table has no rows or the query fails, the result comes from a freshly constructed
	 * TblPathData rather than from the database.
	 */
	public static String read(Connection aConnection) {
		TblPathData ret = new TblPathData();
		try {
			ArrayList<DBRecord> dbrs = DBMgr.getDBRecords(define(), "", "", aConnection);
			if (dbrs.size() > 0) {
				ret = TblPathDao.getDBRecord(dbrs.get(0));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret.getT1();
	}
	
	public static String readDomain(Connection aConnection) {
		TblPathData ret = new TblPathData();
		int startIndex;
		String domain = "";
		try {
			ArrayList<DBRecord> dbrs = DBMgr.getDBRecords(define(), "", "", aConnection);
			if (dbrs.size() > 0) {
				ret = TblPathDao.getDBRecord(dbrs.get(0));
			}
			// the domain is the part of the path after the last backslash
			if (!ret.getT1().equals("") && ret.getT1()
					.contains(
							"\\")) {
				// For a path "A\\B" (one backslash) lastIndexOf gives 1, so startIndex is 2 and
				// domain is "B"; a path ending in a backslash gives an empty domain.
				startIndex = ret
					.getT1().lastIndexOf(
							"\\") + 1;
				domain = ret.getT1().substring(startIndex, ret.getT1().length());
				
				System.out.println("Domain + " + domain);
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return domain;
	}

	

}
