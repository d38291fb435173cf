/*
 * Maps rows of LevelApplicationItems to and from LevelApplicationItemsData, and runs reads and
 * writes on them over the caller's Connection. define lists the nine columns. setDBRecord fills a
 * fresh definition from a data object for insert and update, and getDBRecord turns each fetched
 * record back into a data object. Every read goes through list, so results always come ordered by
 * role (n1) and then by menu item (n2). Single-row lookups return the first row in that order.
 */
package com.callavo.rpmini.server.dao.v5users;

import com.callavo.database.DBField;
import com.callavo.database.DBMgr;
import com.callavo.database.DBRecord;
import com.callavo.rpmini.server.dao.DBQuery;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.LevelApplicationItemsData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Rights of a role (n1) on a menu item (n2) in LevelApplicationItems; t1 lists the keys of the
 * allowed buttons (table buttonName), each followed by a comma.
 */
public class LevelApplicationItemsDao {

	/**
	 * Builds a new DBRecord on each call, so setDBRecord fills values into its own copy rather
	 * than into a shared definition.
	 */
	public static DBRecord define() {
		DBRecord ret = new DBRecord();
		ret.setTableName("LevelApplicationItems");
		ret.setFields(new ArrayList<>());
		ret.getFields().add(new DBField("syskey", (byte) 2));
		ret.getFields().add(new DBField("createddate", (byte) 5));
		ret.getFields().add(new DBField("modifieddate", (byte) 5));
		ret.getFields().add(new DBField("userid", (byte) 5));
		ret.getFields().add(new DBField("username", (byte) 5));
		ret.getFields().add(new DBField("RecordStatus", (byte) 1));
		ret.getFields().add(new DBField("t1", (byte) 5));
		ret.getFields().add(new DBField("n1", (byte) 2));
		ret.getFields().add(new DBField("n2", (byte) 2));
		return ret;
	}

	/**
	 * Reads each column by the same names that define uses: syskey, n1 and n2 as long,
	 * RecordStatus as int, the rest as strings.
	 */
	public static LevelApplicationItemsData getDBRecord(DBRecord aDBRecord) {
		LevelApplicationItemsData ret = new LevelApplicationItemsData();
		ret.setSyskey(aDBRecord.getLong("syskey"));
		ret.setCreateddate(aDBRecord.getString("createddate"));
		ret.setModifieddate(aDBRecord.getString("modifieddate"));
		ret.setUserid(aDBRecord.getString("userid"));
		ret.setUsername(aDBRecord.getString("username"));
		ret.setRecordstatus(aDBRecord.getInt("RecordStatus"));
		ret.setT1(aDBRecord.getString("t1"));
		ret.setN1(aDBRecord.getLong("n1"));
		ret.setN2(aDBRecord.getLong("n2"));
		return ret;
	}

	/**
	 * syskey is copied too, so an insert writes the key already held in aObj, and an update
	 * rewrites syskey with the same value it is matched on.
	 */
	public static DBRecord setDBRecord(LevelApplicationItemsData aObj) {
		DBRecord ret = define();
		ret.setValue("syskey", aObj.getSyskey());
		ret.setValue("createddate", aObj.getCreateddate());
		ret.setValue("modifieddate", aObj.getModifieddate());
		ret.setValue("userid", aObj.getUserid());
		ret.setValue("username", aObj.getUsername());
		ret.setValue("RecordStatus", aObj.getRecordstatus());
		ret.setValue("t1", aObj.getT1());
		ret.setValue("n1", aObj.getN1());
		ret.setValue("n2", aObj.getN2());
		return ret;
	}

	/**
	 * aWhere goes before the fixed "order by n1, n2", and the values in aParams go with its ?
	 * marks in order. An empty aWhere, as getData passes, returns the whole table.
	 */
	private static ArrayList<LevelApplicationItemsData> list(String aWhere, Connection aConn, Object... aParams)
			throws SQLException {
		ArrayList<LevelApplicationItemsData> ret = new ArrayList<LevelApplicationItemsData>();
		for (DBRecord l_dbr : DBQuery.getDBRecords(define(), aWhere, "order by n1, n2", aConn, aParams)) {
			ret.add(getDBRecord(l_dbr));
		}
		return ret;
	}

	public static Result insert(LevelApplicationItemsData aObj, Connection aConn) throws SQLException {
		return DBQuery.write(DBMgr.insertString(define(), aConn), setDBRecord(aObj), aConn);
	}

	public static Result update(LevelApplicationItemsData aObj, Connection aConn) throws SQLException {
		// The syskey after the record is the value for the where clause, so only the row with that
		// key changes, and every other column is overwritten from aObj.
		return DBQuery.write(DBMgr.updateString("where syskey=?", define(), aConn), setDBRecord(aObj), aConn,
				aObj.getSyskey());
	}

	/**
	 * Deletes the rights of a role, or one right by its own key: system keys are unique across
	 * all tables, so the two never meet.
	 */
	public static Result delete(long aKey, Connection aConn) throws SQLException {
		return DBQuery.change("delete from LevelApplicationItems where n1=? or syskey=?", aConn, aKey, aKey);
	}

	/** Null when there is no such row. */
	public static LevelApplicationItemsData read(long aKey, Connection aConn) throws SQLException {
		ArrayList<LevelApplicationItemsData> l_list = list("where syskey=?", aConn, aKey);
		return l_list.size() > 0 ? l_list.get(0) : null;
	}

	/** The first right on the menu item; null when there is none. */
	public static LevelApplicationItemsData findByAppItemSK(long aAppItemKey, Connection aConn) throws SQLException {
		// Because list orders by n1, the row returned is the one with the lowest role key on this
		// item: if roles 3 and 7 both have rights on item 12, role 3's row comes back.
		ArrayList<LevelApplicationItemsData> l_list = list("where n2=?", aConn, aAppItemKey);
		return l_list.size() > 0 ? l_list.get(0) : null;
	}

	public static ArrayList<LevelApplicationItemsData> getDataByRoleID(long aRoleKey, Connection aConn)
			throws SQLException {
		// Within one role, the rows come ordered by menu item key n2.
		return list("where n1=?", aConn, aRoleKey);
	}

	public static ArrayList<LevelApplicationItemsData> getData(Connection aConn) throws SQLException {
		return list("", aConn);
	}

	/** Rows whose key, role or menu item is the number given, or whose buttons contain the text. */
	public static ArrayList<LevelApplicationItemsData> getDatabySearchvalue(String aSearchText, Connection aConn)
			throws SQLException {
		String l_text = aSearchText.trim();
		// The three number columns are cast to text and compared whole, so "12" matches key 12 but
		// not 120. t1 is matched on any part, so "12" also hits a t1 of "512,". All four tests use
		// the trimmed text.
		return list("where CAST(syskey AS VARCHAR(20))=? or CAST(n1 AS VARCHAR(20))=? or CAST(n2 AS VARCHAR(20))=?"
				+ " or t1 like ?", aConn, l_text, l_text, l_text, "%" + l_text + "%");
	}
}
