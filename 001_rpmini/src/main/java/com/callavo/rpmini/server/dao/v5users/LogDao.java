/*
 * Maps rows of tblLog to and from LogData, and runs inserts, updates, deletes and reads on them
 * through DBQuery over the caller's Connection. define gives the twenty-one columns, setDBRecord
 * fills them from a LogData for writing, and getDBRecord reads them back. Every read goes through
 * list, so rows always come back with the highest syskey first. Single-row lookups return the
 * first row in that order.
 */
package com.callavo.rpmini.server.dao.v5users;

import com.callavo.database.DBField;
import com.callavo.database.DBMgr;
import com.callavo.database.DBRecord;
import com.callavo.rpmini.server.dao.DBQuery;
import com.callavo.rpmini.shared.framework.LogData;
import com.callavo.rpmini.shared.framework.Result;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Sign-in and change log (tblLog): t1 date, t2 time, t3 what was changed, t4 the action (SignIn,
 * SignOut, Save, Update), t6 and t7 where; n1 1 for sign-in, 2 for the other actions. Newest
 * first.
 */
public class LogDao {

	/**
	 * t1 to t7 are added in a loop in that order. n1 and n2 take a different type code from n3 to
	 * n5, and getDBRecord reads them as int rather than long to match.
	 */
	public static DBRecord define() {
		DBRecord ret = new DBRecord();
		ret.setTableName("tblLog");
		ret.setFields(new ArrayList<>());
		ret.getFields().add(new DBField("syskey", (byte) 2));
		ret.getFields().add(new DBField("createddate", (byte) 5));
		ret.getFields().add(new DBField("modifieddate", (byte) 5));
		ret.getFields().add(new DBField("userid", (byte) 5));
		ret.getFields().add(new DBField("username", (byte) 5));
		ret.getFields().add(new DBField("RecordStatus", (byte) 1));
		ret.getFields().add(new DBField("SyncStatus", (byte) 1));
		ret.getFields().add(new DBField("SyncBatch", (byte) 2));
		ret.getFields().add(new DBField("UserSysKey", (byte) 2));
		for (int i = 1; i <= 7; i++) {
			ret.getFields().add(new DBField("t" + i, (byte) 5));
		}
		ret.getFields().add(new DBField("n1", (byte) 1));
		ret.getFields().add(new DBField("n2", (byte) 1));
		ret.getFields().add(new DBField("n3", (byte) 2));
		ret.getFields().add(new DBField("n4", (byte) 2));
		ret.getFields().add(new DBField("n5", (byte) 2));
		return ret;
	}

	/**
	 * Java types follow define: RecordStatus, SyncStatus, n1 and n2 as int; SyncBatch, UserSysKey,
	 * syskey and n3 to n5 as long; the rest as strings.
	 */
	public static LogData getDBRecord(DBRecord aDBRecord) {
		LogData ret = new LogData();
		ret.setSyskey(aDBRecord.getLong("syskey"));
		ret.setCreateddate(aDBRecord.getString("createddate"));
		ret.setModifieddate(aDBRecord.getString("modifieddate"));
		ret.setUserid(aDBRecord.getString("userid"));
		ret.setUsername(aDBRecord.getString("username"));
		ret.setRecordstatus(aDBRecord.getInt("RecordStatus"));
		ret.setSyncstatus(aDBRecord.getInt("SyncStatus"));
		ret.setSyncbatch(aDBRecord.getLong("SyncBatch"));
		ret.setUsersyskey(aDBRecord.getLong("UserSysKey"));
		ret.setT1(aDBRecord.getString("t1"));
		ret.setT2(aDBRecord.getString("t2"));
		ret.setT3(aDBRecord.getString("t3"));
		ret.setT4(aDBRecord.getString("t4"));
		ret.setT5(aDBRecord.getString("t5"));
		ret.setT6(aDBRecord.getString("t6"));
		ret.setT7(aDBRecord.getString("t7"));
		ret.setN1(aDBRecord.getInt("n1"));
		ret.setN2(aDBRecord.getInt("n2"));
		ret.setN3(aDBRecord.getLong("n3"));
		ret.setN4(aDBRecord.getLong("n4"));
		ret.setN5(aDBRecord.getLong("n5"));
		return ret;
	}

	/**
	 * Every column, syskey included, is copied, so both insert and update write the key held in
	 * aObj.
	 */
	public static DBRecord setDBRecord(LogData aObj) {
		DBRecord ret = define();
		ret.setValue("syskey", aObj.getSyskey());
		ret.setValue("createddate", aObj.getCreateddate());
		ret.setValue("modifieddate", aObj.getModifieddate());
		ret.setValue("userid", aObj.getUserid());
		ret.setValue("username", aObj.getUsername());
		ret.setValue("RecordStatus", aObj.getRecordstatus());
		ret.setValue("SyncStatus", aObj.getSyncstatus());
		ret.setValue("SyncBatch", aObj.getSyncbatch());
		ret.setValue("UserSysKey", aObj.getUsersyskey());
		ret.setValue("t1", aObj.getT1());
		ret.setValue("t2", aObj.getT2());
		ret.setValue("t3", aObj.getT3());
		ret.setValue("t4", aObj.getT4());
		ret.setValue("t5", aObj.getT5());
		ret.setValue("t6", aObj.getT6());
		ret.setValue("t7", aObj.getT7());
		ret.setValue("n1", aObj.getN1());
		ret.setValue("n2", aObj.getN2());
		ret.setValue("n3", aObj.getN3());
		ret.setValue("n4", aObj.getN4());
		ret.setValue("n5", aObj.getN5());
		return ret;
	}

	/**
	 * The fixed "order by syskey desc" follows aWhere, and aParams fill its ? marks in order. With
	 * an empty aWhere, the whole log comes back in that order.
	 */
	private static ArrayList<LogData> list(String aWhere, Connection aConn, Object... aParams) throws SQLException {
		ArrayList<LogData> ret = new ArrayList<LogData>();
		for (DBRecord l_dbr : DBQuery.getDBRecords(define(), aWhere, "order by syskey desc", aConn, aParams)) {
			ret.add(getDBRecord(l_dbr));
		}
		return ret;
	}

	public static Result insert(LogData aObj, Connection aConn) throws SQLException {
		return DBQuery.write(DBMgr.insertString(define(), aConn), setDBRecord(aObj), aConn);
	}

	public static Result update(LogData aObj, Connection aConn) throws SQLException {
		// The trailing syskey binds the where clause, so only that row is rewritten, with all
		// twenty-one columns taken from aObj.
		return DBQuery.write(DBMgr.updateString("where syskey=?", define(), aConn), setDBRecord(aObj), aConn,
				aObj.getSyskey());
	}

	public static Result delete(long aKey, Connection aConn) throws SQLException {
		// Matches on syskey alone and removes the row outright.
		return DBQuery.change("delete from tblLog where syskey=?", aConn, aKey);
	}

	/** Null when there is no such row. */
	public static LogData read(long aKey, Connection aConn) throws SQLException {
		ArrayList<LogData> l_list = list("where syskey=?", aConn, aKey);
		return l_list.size() > 0 ? l_list.get(0) : null;
	}

	/** The newest row about the given record (t3); null when there is none. */
	public static LogData findByCode(String aCode, Connection aConn) throws SQLException {
		// When several rows name the same t3, the descending order makes the largest key win: rows
		// with keys 40 and 55 for one record return the row with key 55.
		ArrayList<LogData> l_list = list("where t3=?", aConn, aCode);
		return l_list.size() > 0 ? l_list.get(0) : null;
	}

	public static ArrayList<LogData> getData(Connection aConn) throws SQLException {
		return list("", aConn);
	}

	/** Rows whose user, date, time, record or action contains the text, or whose key it is. */
	public static ArrayList<LogData> getDatabySearchvalue(String aSearchText, Connection aConn) throws SQLException {
		// The trimmed text is wrapped as %text% for the six like tests but compared whole against
		// syskey cast to text. So "55" finds key 55 only by the key test, yet finds any row whose
		// user, date, time, record or action contains "55". An empty search gives the pattern
		// "%%", which matches every row with a non-null value in any of those columns, while the
		// key test matches nothing.
		String l_text = aSearchText.trim();
		String l_like = "%" + l_text + "%";
		return list("where userid like ? or username like ? or t1 like ? or t2 like ? or t3 like ? or t4 like ?"
				+ " or CAST(syskey AS VARCHAR(20))=?", aConn, l_like, l_like, l_like, l_like, l_like, l_like, l_text);
	}
}
