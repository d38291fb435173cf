/*
 * Maps rows of tblMessage to MessageData and back. define fixes the columns, getDBRecord and
 * setDBRecord convert, and every read goes through list, ordered by code. An insert writes all
 * five columns, while an update changes only modifieddate, t1 and t2.
 */
package com.callavo.rpmini.server.dao.framework;

import com.callavo.database.DBField;
import com.callavo.database.DBMgr;
import com.callavo.database.DBRecord;
import com.callavo.rpmini.server.dao.DBQuery;
import com.callavo.rpmini.shared.framework.MessageData;
import com.callavo.rpmini.shared.framework.Result;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Messages (tblMessage): t1 code, t2 description.
 */
public class MessageDao {

	/**
	 * The field order matters: it gives the selected columns, and DBQuery.write binds the record's
	 * values in this order before any where parameters.
	 */
	public static DBRecord define() {
		DBRecord ret = new DBRecord();
		ret.setTableName("tblMessage");
		ret.setFields(new ArrayList<>());
		ret.getFields().add(new DBField("syskey", (byte) 2));
		ret.getFields().add(new DBField("createddate", (byte) 5));
		ret.getFields().add(new DBField("modifieddate", (byte) 5));
		ret.getFields().add(new DBField("t1", (byte) 5));
		ret.getFields().add(new DBField("t2", (byte) 5));
		return ret;
	}

	public static MessageData getDBRecord(DBRecord aDBRecord) {
		MessageData ret = new MessageData();
		ret.setSyskey(aDBRecord.getLong("syskey"));
		ret.setCreatedate(aDBRecord.getString("createddate"));
		ret.setModifieddate(aDBRecord.getString("modifieddate"));
		ret.setT1(aDBRecord.getString("t1"));
		ret.setT2(aDBRecord.getString("t2"));
		return ret;
	}

	/**
	 * Starts from define so every field of the definition gets a value.
	 */
	public static DBRecord setDBRecord(MessageData aObj) {
		DBRecord ret = define();
		ret.setValue("syskey", aObj.getSyskey());
		ret.setValue("createddate", aObj.getCreatedate());
		ret.setValue("modifieddate", aObj.getModifieddate());
		ret.setValue("t1", aObj.getT1());
		ret.setValue("t2", aObj.getT2());
		return ret;
	}

	/**
	 * aWhere must carry its own "where" and one ? per parameter, and "" lists every row.
	 */
	private static ArrayList<MessageData> list(String aWhere, Connection aConn, Object... aParams)
			throws SQLException {
		ArrayList<MessageData> ret = new ArrayList<MessageData>();
		for (DBRecord l_dbr : DBQuery.getDBRecords(define(), aWhere, "order by t1", aConn, aParams)) {
			ret.add(getDBRecord(l_dbr));
		}
		return ret;
	}

	/**
	 * SQL errors are caught in DBQuery.write and returned as a false state with the message.
	 */
	public static Result insert(MessageData aObj, Connection aConn) throws SQLException {
		return DBQuery.write(DBMgr.insertString(define(), aConn), setDBRecord(aObj), aConn);
	}

	/**
	 * createddate is left alone. The parameters follow the ? marks, with syskey last for the where
	 * clause.
	 */
	public static Result update(MessageData aObj, Connection aConn) throws SQLException {
		return DBQuery.change("update tblMessage set modifieddate=?, t1=?, t2=? where syskey=?", aConn,
				aObj.getModifieddate(), aObj.getT1(), aObj.getT2(), aObj.getSyskey());
	}

	public static Result delete(long aKey, Connection aConn) throws SQLException {
		// The state is true whenever the statement runs, even if no row had this key.
		return DBQuery.change("delete from tblMessage where syskey=?", aConn, aKey);
	}

	/** Null when there is no such row. */
	public static MessageData read(long aKey, Connection aConn) throws SQLException {
		// Returns the first row of the result, or null when it is empty.
		ArrayList<MessageData> l_list = list("where syskey=?", aConn, aKey);
		return l_list.size() > 0 ? l_list.get(0) : null;
	}

	/** Null when no message has this code. */
	public static MessageData findByCode(String aCode, Connection aConn) throws SQLException {
		// If several rows share the code, the order clause does not decide which of them comes
		// first.
		ArrayList<MessageData> l_list = list("where t1=?", aConn, aCode);
		return l_list.size() > 0 ? l_list.get(0) : null;
	}

	public static ArrayList<MessageData> getData(Connection aConn) throws SQLException {
		return list("", aConn);
	}

	/** Messages whose code or description contains the text. */
	public static ArrayList<MessageData> getDatabySearchvalue(String aSearchText, Connection aConn)
			throws SQLException {
		// The text is trimmed and wrapped in %, so " ab " becomes "%ab%", and the same pattern
		// fills both ? marks. A null text throws.
		String l_like = "%" + aSearchText.trim() + "%";
		return list("where t1 like ? or t2 like ?", aConn, l_like, l_like);
	}
}
