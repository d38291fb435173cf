/*
 * Maps rows of any table with these setup columns to and from SetupData, with the table name
 * passed into every call. define builds the column list for that name, setDBRecord fills it from a
 * SetupData for insert and update, and getDBRecord turns fetched records back. Reads go through
 * list, ordered by t1. Deletes go through deleteListByField, which builds the statement from the
 * table and column names it is given. Rows marked deleted are left out by getData on request and
 * always by getDatabySearchvalue, while read and findByCode return rows whatever their status.
 */
package com.callavo.rpmini.server.dao.v5users;

import com.callavo.database.DBField;
import com.callavo.database.DBMgr;
import com.callavo.database.DBRecord;
import com.callavo.rpmini.server.dao.DBQuery;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.SetupData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Rows of a setup table named by the caller (buttonName: t1 code, t2 description) or of a
 * junction table of the same columns (JUN022: n1 role, n2 module). The table name comes from the
 * program, never from the user.
 */
public class SetupDao {

	/**
	 * The same twelve columns serve every table name, so any table used here is read and written
	 * with all twelve.
	 */
	public static DBRecord define(String aTableName) {
		DBRecord ret = new DBRecord();
		ret.setTableName(aTableName);
		ret.setFields(new ArrayList<>());
		ret.getFields().add(new DBField("syskey", (byte) 2));
		ret.getFields().add(new DBField("createddate", (byte) 5));
		ret.getFields().add(new DBField("modifieddate", (byte) 5));
		ret.getFields().add(new DBField("userid", (byte) 5));
		ret.getFields().add(new DBField("username", (byte) 5));
		ret.getFields().add(new DBField("RecordStatus", (byte) 1));
		ret.getFields().add(new DBField("SyncStatus", (byte) 1));
		ret.getFields().add(new DBField("SyncBatch", (byte) 2));
		ret.getFields().add(new DBField("t1", (byte) 5));
		ret.getFields().add(new DBField("t2", (byte) 5));
		ret.getFields().add(new DBField("n1", (byte) 2));
		ret.getFields().add(new DBField("n2", (byte) 2));
		return ret;
	}

	/**
	 * No table name is needed here, because values are read by column name only.
	 */
	public static SetupData getDBRecord(DBRecord aDBRecord) {
		SetupData ret = new SetupData();
		ret.setSyskey(aDBRecord.getLong("syskey"));
		ret.setCreateddate(aDBRecord.getString("createddate"));
		ret.setModifieddate(aDBRecord.getString("modifieddate"));
		ret.setUserid(aDBRecord.getString("userid"));
		ret.setUsername(aDBRecord.getString("username"));
		ret.setRecordstatus(aDBRecord.getInt("RecordStatus"));
		ret.setSyncstatus(aDBRecord.getInt("SyncStatus"));
		ret.setSyncbatch(aDBRecord.getLong("SyncBatch"));
		ret.setT1(aDBRecord.getString("t1"));
		ret.setT2(aDBRecord.getString("t2"));
		ret.setN1(aDBRecord.getLong("n1"));
		ret.setN2(aDBRecord.getLong("n2"));
		return ret;
	}

	/**
	 * The table name only reaches define. Every column, syskey included, is copied from aObj.
	 */
	public static DBRecord setDBRecord(String aTableName, SetupData aObj) {
		DBRecord ret = define(aTableName);
		ret.setValue("syskey", aObj.getSyskey());
		ret.setValue("createddate", aObj.getCreateddate());
		ret.setValue("modifieddate", aObj.getModifieddate());
		ret.setValue("userid", aObj.getUserid());
		ret.setValue("username", aObj.getUsername());
		ret.setValue("RecordStatus", aObj.getRecordstatus());
		ret.setValue("SyncStatus", aObj.getSyncstatus());
		ret.setValue("SyncBatch", aObj.getSyncbatch());
		ret.setValue("t1", aObj.getT1());
		ret.setValue("t2", aObj.getT2());
		ret.setValue("n1", aObj.getN1());
		ret.setValue("n2", aObj.getN2());
		return ret;
	}

	/**
	 * The fixed "order by t1" follows aWhere, with aParams bound to its ? marks in order. An empty
	 * aWhere lists the whole table.
	 */
	private static ArrayList<SetupData> list(String aTableName, String aWhere, Connection aConn, Object... aParams)
			throws SQLException {
		ArrayList<SetupData> ret = new ArrayList<SetupData>();
		for (DBRecord l_dbr : DBQuery.getDBRecords(define(aTableName), aWhere, "order by t1", aConn, aParams)) {
			ret.add(getDBRecord(l_dbr));
		}
		return ret;
	}

	public static Result insert(String aTableName, SetupData aObj, Connection aConn) throws SQLException {
		return DBQuery.write(DBMgr.insertString(define(aTableName), aConn), setDBRecord(aTableName, aObj), aConn);
	}

	/** Inserts a junction row, as insert does. */
	public static Result insert1(String aTableName, SetupData aObj, Connection aConn) throws SQLException {
		return insert(aTableName, aObj, aConn);
	}

	public static Result update(String aTableName, SetupData aObj, Connection aConn) throws SQLException {
		// Matches on syskey, passed after the record, and overwrites all twelve columns from aObj.
		return DBQuery.write(DBMgr.updateString("where syskey=?", define(aTableName), aConn),
				setDBRecord(aTableName, aObj), aConn, aObj.getSyskey());
	}

	public static Result delete(String aTableName, long aKey, Connection aConn) throws SQLException {
		// Deletes by key through the general field delete with column syskey, so the row is
		// removed outright rather than marked with RecordStatus 4.
		return deleteListByField(aTableName, "syskey", aKey, aConn);
	}

	/** Deletes the rows whose column aField (a name the program gives) holds aValue. */
	public static Result deleteListByField(String aTableName, String aField, long aValue, Connection aConn)
			throws SQLException {
		// Table and column names go into the SQL text directly, because ? marks bind only values.
		// For example, ("JUN022", "n1", 5) gives "delete from JUN022 where n1=?" with 5 bound,
		// removing every junction row of role 5.
		return DBQuery.change("delete from " + aTableName + " where " + aField + "=?", aConn, aValue);
	}

	/** Null when there is no such row. */
	public static SetupData read(String aTableName, long aKey, Connection aConn) throws SQLException {
		ArrayList<SetupData> l_list = list(aTableName, "where syskey=?", aConn, aKey);
		return l_list.size() > 0 ? l_list.get(0) : null;
	}

	/** Null when no row has this code. */
	public static SetupData findByCode(String aTableName, String aCode, Connection aConn) throws SQLException {
		// If several rows share a code, ordering by t1 does not decide which of them comes first.
		ArrayList<SetupData> l_list = list(aTableName, "where t1=?", aConn, aCode);
		return l_list.size() > 0 ? l_list.get(0) : null;
	}

	/** All rows of the table; aDeleted also lists those marked deleted (RecordStatus 4). */
	public static ArrayList<SetupData> getData(boolean aDeleted, String aTableName, Connection aConn)
			throws SQLException {
		// ISNULL counts a never-set RecordStatus as 0, so such rows are kept. Without it, null<>4
		// would be unknown and those rows would drop out.
		return list(aTableName, aDeleted ? "" : "where ISNULL(RecordStatus, 0)<>4", aConn);
	}

	/** The rows not marked deleted whose code or description contains the text. */
	public static ArrayList<SetupData> getDatabySearchvalue(String aTableName, String aSearchText, Connection aConn)
			throws SQLException {
		// The parentheses keep the two like tests inside the deleted-row filter, so a deleted row
		// whose code matches is still left out. Blank text gives "%%", which keeps every row not
		// marked deleted whose t1 or t2 is non-null.
		String l_like = "%" + aSearchText.trim() + "%";
		return list(aTableName, "where ISNULL(RecordStatus, 0)<>4 and (t1 like ? or t2 like ?)", aConn, l_like, l_like);
	}
}
