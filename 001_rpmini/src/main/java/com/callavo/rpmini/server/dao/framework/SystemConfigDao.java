/*
 * Maps tblSystemConfig rows (a code with five text and five number values) to SystemConfigData and
 * back. Reads go through list, ordered by code. Unlike MessageDao, an update rewrites every column
 * through DBMgr's update string, with the key bound after the record's values.
 */
package com.callavo.rpmini.server.dao.framework;

import com.callavo.database.DBField;
import com.callavo.database.DBMgr;
import com.callavo.database.DBRecord;
import com.callavo.rpmini.server.dao.DBQuery;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.framework.SystemConfigData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * System configuration rows (tblSystemConfig): t1 the code, t2 to t5 and n1 to n5 its values.
 */
public class SystemConfigDao {

	/**
	 * Builds 11 fields in order: syskey, then t1 to t5, then n1 to n5. The write binding and
	 * update's parameter index depend on this order.
	 */
	public static DBRecord define() {
		DBRecord ret = new DBRecord();
		ret.setTableName("tblSystemConfig");
		ret.setFields(new ArrayList<>());
		ret.getFields().add(new DBField("syskey", (byte) 2));
		for (int i = 1; i <= 5; i++) {
			ret.getFields().add(new DBField("t" + i, (byte) 5));
		}
		for (int i = 1; i <= 5; i++) {
			ret.getFields().add(new DBField("n" + i, (byte) 1));
		}
		return ret;
	}

	/**
	 * The numbers are read as int, and syskey as long.
	 */
	public static SystemConfigData getDBRecord(DBRecord aDBRecord) {
		SystemConfigData ret = new SystemConfigData();
		ret.setSyskey(aDBRecord.getLong("syskey"));
		ret.setT1(aDBRecord.getString("t1"));
		ret.setT2(aDBRecord.getString("t2"));
		ret.setT3(aDBRecord.getString("t3"));
		ret.setT4(aDBRecord.getString("t4"));
		ret.setT5(aDBRecord.getString("t5"));
		ret.setN1(aDBRecord.getInt("n1"));
		ret.setN2(aDBRecord.getInt("n2"));
		ret.setN3(aDBRecord.getInt("n3"));
		ret.setN4(aDBRecord.getInt("n4"));
		ret.setN5(aDBRecord.getInt("n5"));
		return ret;
	}

	/**
	 * Every defined field is set, so an update writes them all.
	 */
	public static DBRecord setDBRecord(SystemConfigData aObj) {
		DBRecord ret = define();
		ret.setValue("syskey", aObj.getSyskey());
		ret.setValue("t1", aObj.getT1());
		ret.setValue("t2", aObj.getT2());
		ret.setValue("t3", aObj.getT3());
		ret.setValue("t4", aObj.getT4());
		ret.setValue("t5", aObj.getT5());
		ret.setValue("n1", aObj.getN1());
		ret.setValue("n2", aObj.getN2());
		ret.setValue("n3", aObj.getN3());
		ret.setValue("n4", aObj.getN4());
		ret.setValue("n5", aObj.getN5());
		return ret;
	}

	/**
	 * aWhere must include "where" and match the parameters, and "" lists every row, ordered by t1.
	 */
	private static ArrayList<SystemConfigData> list(String aWhere, Connection aConn, Object... aParams)
			throws SQLException {
		ArrayList<SystemConfigData> ret = new ArrayList<SystemConfigData>();
		for (DBRecord l_dbr : DBQuery.getDBRecords(define(), aWhere, "order by t1", aConn, aParams)) {
			ret.add(getDBRecord(l_dbr));
		}
		return ret;
	}

	/**
	 * Errors come back as a false state with the message rather than as an exception.
	 */
	public static Result insert(SystemConfigData aObj, Connection aConn) throws SQLException {
		return DBQuery.write(DBMgr.insertString(define(), aConn), setDBRecord(aObj), aConn);
	}

	/**
	 * DBQuery.write binds the 11 record values first and then syskey as parameter 12 for "where
	 * syskey=?".
	 */
	public static Result update(SystemConfigData aObj, Connection aConn) throws SQLException {
		return DBQuery.write(DBMgr.updateString("where syskey=?", define(), aConn), setDBRecord(aObj), aConn,
				aObj.getSyskey());
	}

	public static Result delete(long aKey, Connection aConn) throws SQLException {
		// The state is true even when no row matched.
		return DBQuery.change("delete from tblSystemConfig where syskey=?", aConn, aKey);
	}

	/** Null when there is no such row. */
	public static SystemConfigData read(long aKey, Connection aConn) throws SQLException {
		// Returns null when the key has no row.
		ArrayList<SystemConfigData> l_list = list("where syskey=?", aConn, aKey);
		return l_list.size() > 0 ? l_list.get(0) : null;
	}

	/** Null when no row has this code. */
	public static SystemConfigData findByCode(String aCode, Connection aConn) throws SQLException {
		// Returns the first row with this code, or null.
		ArrayList<SystemConfigData> l_list = list("where t1=?", aConn, aCode);
		return l_list.size() > 0 ? l_list.get(0) : null;
	}

	public static ArrayList<SystemConfigData> getData(Connection aConn) throws SQLException {
		// Lists every row, ordered by code.
		return list("", aConn);
	}

	/** Rows whose code or first value contains the text. */
	public static ArrayList<SystemConfigData> getDatabySearchvalue(String aSearchText, Connection aConn)
			throws SQLException {
		// The trimmed text is wrapped in %; for example "mail" becomes "%mail%" and is matched
		// against t1 and t2.
		String l_like = "%" + aSearchText.trim() + "%";
		return list("where t1 like ? or t2 like ?", aConn, l_like, l_like);
	}
}
