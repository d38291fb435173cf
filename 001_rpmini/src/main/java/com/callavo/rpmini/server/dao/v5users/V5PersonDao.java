/*
 * Maps persons in UVM012 to and from V5PersonData, covering four text columns and the common audit
 * columns. Searches run through list, which always drops rows with RecordStatus 4, matches the
 * text against person ID or full name, and adds the caller's condition. Single-person reads go
 * straight to DBQuery and skip those filters. delete only sets RecordStatus to 4, and update
 * writes a fixed set of columns, so within this class setDBRecord serves only insert. n1 to n3
 * appear in filters but are not among the mapped columns, so they are neither read nor written
 * here.
 */
package com.callavo.rpmini.server.dao.v5users;

import com.callavo.database.DBField;
import com.callavo.database.DBMgr;
import com.callavo.database.DBRecord;
import com.callavo.rpmini.server.dao.DBQuery;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.V5PersonData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Persons (UVM012): t1 person ID, t2 first name, t3 last name, t4 title; n1 the kind of person
 * (1 student, 2 faculty, 3 employee, 4 applicant), n2 1 while on leave, n3 1 when under KPI.
 */
public class V5PersonDao {

	/**
	 * Ten columns: the six common ones, then t1 to t4.
	 */
	public static DBRecord define() {
		DBRecord ret = new DBRecord();
		ret.setTableName("UVM012");
		ret.setFields(new ArrayList<>());
		ret.getFields().add(new DBField("syskey", (byte) 2));
		ret.getFields().add(new DBField("createddate", (byte) 5));
		ret.getFields().add(new DBField("modifieddate", (byte) 5));
		ret.getFields().add(new DBField("userid", (byte) 5));
		ret.getFields().add(new DBField("username", (byte) 5));
		ret.getFields().add(new DBField("RecordStatus", (byte) 1));
		ret.getFields().add(new DBField("t1", (byte) 5));
		ret.getFields().add(new DBField("t2", (byte) 5));
		ret.getFields().add(new DBField("t3", (byte) 5));
		ret.getFields().add(new DBField("t4", (byte) 5));
		return ret;
	}

	/**
	 * Builds the full name from trimmed first and last names: t2 " Ann " and t3 "Lee" give "Ann
	 * Lee". A blank t3 gives "Ann ", and the outer trim cuts it to "Ann".
	 */
	public static V5PersonData getDBRecord(DBRecord aDBRecord) {
		V5PersonData ret = new V5PersonData();
		ret.setSyskey(aDBRecord.getLong("syskey"));
		ret.setCreateddate(aDBRecord.getString("createddate"));
		ret.setModifieddate(aDBRecord.getString("modifieddate"));
		ret.setUserid(aDBRecord.getString("userid"));
		ret.setUsername(aDBRecord.getString("username"));
		ret.setRecordstatus(aDBRecord.getInt("RecordStatus"));
		ret.setPOID(aDBRecord.getString("t1"));
		ret.setName1(aDBRecord.getString("t2"));
		ret.setName2(aDBRecord.getString("t3"));
		ret.setT4(aDBRecord.getString("t4"));
		ret.setFullName((ret.getName1().trim() + " " + ret.getName2().trim()).trim());
		return ret;
	}

	/**
	 * POID goes to t1, Name1 to t2 and Name2 to t3. FullName is derived on reading and is not
	 * stored.
	 */
	public static DBRecord setDBRecord(V5PersonData aObj) {
		DBRecord ret = define();
		ret.setValue("syskey", aObj.getSyskey());
		ret.setValue("createddate", aObj.getCreateddate());
		ret.setValue("modifieddate", aObj.getModifieddate());
		ret.setValue("userid", aObj.getUserid());
		ret.setValue("username", aObj.getUsername());
		ret.setValue("RecordStatus", aObj.getRecordstatus());
		ret.setValue("t1", aObj.getPOID());
		ret.setValue("t2", aObj.getName1());
		ret.setValue("t3", aObj.getName2());
		ret.setValue("t4", aObj.getT4());
		return ret;
	}

	private static ArrayList<V5PersonData> list(String aCondition, String aSearchText, Connection aConn,
			Object... aParams) throws SQLException {
		ArrayList<V5PersonData> ret = new ArrayList<V5PersonData>();
		// Null search text becomes "%%", so a blank search keeps every row whose t1 is non-null.
		String l_text = "%" + (aSearchText == null ? "" : aSearchText.trim()) + "%";
		// The caller's values fill the ? marks in aCondition, which come first in the where text.
		// The two copies of the pattern are appended after them for the two like marks that
		// follow: one key gives [key, pattern, pattern].
		Object[] l_params = java.util.Arrays.copyOf(aParams, aParams.length + 2);
		l_params[aParams.length] = l_text;
		l_params[aParams.length + 1] = l_text;
		// The name test joins t2 and t3 with a space, so "Ann L" finds Ann Lee. Results are
		// ordered by first name, t2.
		for (DBRecord l_dbr : DBQuery.getDBRecords(define(),
				"where RecordStatus<>4 and " + aCondition + " and (t1 like ? or t2 + ' ' + t3 like ?)", "order by t2",
				aConn, l_params)) {
			ret.add(getDBRecord(l_dbr));
		}
		return ret;
	}

	public static Result insert(V5PersonData aObj, Connection aConn) throws SQLException {
		return DBQuery.write(DBMgr.insertString(define(), aConn), setDBRecord(aObj), aConn);
	}

	public static Result update(V5PersonData aObj, Connection aConn) throws SQLException {
		// Only these seven columns change, keyed on syskey. createddate and RecordStatus keep
		// their stored values, so an update does not bring back a person marked deleted.
		return DBQuery.change("update UVM012 set modifieddate=?, userid=?, username=?, t1=?, t2=?, t3=?, t4=?"
				+ " where syskey=?", aConn, aObj.getModifieddate(), aObj.getUserid(), aObj.getUsername(),
				aObj.getPOID(), aObj.getName1(), aObj.getName2(), aObj.getT4(), aObj.getSyskey());
	}

	/** Updates the person as changed by the signed-in user. */
	public static Result updateBySyskey(V5PersonData aObj, MrBean aUser, Connection aConn) throws SQLException {
		// Sets userid and username on aObj itself before saving, so the caller's object carries
		// the signed-in user afterwards.
		aObj.setUserid(aUser.getUser().getUserID());
		aObj.setUsername(aUser.getUser().getUserName());
		return update(aObj, aConn);
	}

	public static Result delete(long aKey, Connection aConn) throws SQLException {
		// Marks rather than removes: list leaves the row out from then on, while read still
		// returns it.
		return DBQuery.change("update UVM012 set RecordStatus=4 where syskey=?", aConn, aKey);
	}

	/** Null when there is no such person. */
	public static V5PersonData read(long aKey, Connection aConn) throws SQLException {
		// No RecordStatus filter and no order here, so a person marked deleted is still returned.
		ArrayList<DBRecord> dbrs = DBQuery.getDBRecords(define(), "where syskey=?", "", aConn, aKey);
		return dbrs.size() > 0 ? getDBRecord(dbrs.get(0)) : null;
	}

	public static V5PersonData readBySk(long aKey, Connection aConn) throws SQLException {
		return read(aKey, aConn);
	}

	public static V5PersonData findByCode(long aKey, Connection aConn) throws SQLException {
		// Takes the syskey, not the t1 person ID, and simply calls read.
		return read(aKey, aConn);
	}

	/** The persons linked (JUN001) to the given parent key. */
	public static ArrayList<V5PersonData> readPersonByCusSyskey(long aKey, Connection aConn) throws SQLException {
		// aKey is the single value for the subquery's ?, placed before the two patterns that list
		// appends. The empty search keeps every linked person not marked deleted whose t1 is
		// non-null.
		return list("syskey in (select childid from JUN001 where parentid=?)", "", aConn, aKey);
	}

	/** The next person ID: one above the number of persons. */
	public static String getPersonID(Connection aConn) throws SQLException {
		// Counts every row, including those marked deleted: with 41 rows, this returns "42".
		return String.valueOf(DBQuery.getLong("select count(*) + 1 from UVM012", aConn));
	}

	public static ArrayList<V5PersonData> getData(String aSearchText, Connection aConn) throws SQLException {
		// "1=1" lets list append its fixed and-clauses with no extra filter, so this returns the
		// same rows as getDatabySearchvalue.
		return list("1=1", aSearchText, aConn);
	}

	public static ArrayList<V5PersonData> getDatabySearchvalue(String aSearchText, Connection aConn)
			throws SQLException {
		return list("1=1", aSearchText, aConn);
	}

	public static ArrayList<V5PersonData> getDataForStudent(String aSearchText, Connection aConn) throws SQLException {
		return list("n1=1", aSearchText, aConn);
	}

	public static ArrayList<V5PersonData> getDataForFaculty(String aSearchText, Connection aConn) throws SQLException {
		return list("n1=2", aSearchText, aConn);
	}

	public static ArrayList<V5PersonData> getDataForEmployee(String aSearchText, Connection aConn)
			throws SQLException {
		return list("n1=3", aSearchText, aConn);
	}

	public static ArrayList<V5PersonData> getDataForApplicant(String aSearchText, Connection aConn)
			throws SQLException {
		return list("n1=4", aSearchText, aConn);
	}

	public static ArrayList<V5PersonData> getDataForLeave(String aSearchText, Connection aConn) throws SQLException {
		// The leave and KPI filters also require n1=3, so only employees can appear.
		return list("n1=3 and n2=1", aSearchText, aConn);
	}

	public static ArrayList<V5PersonData> getDataForNotContainLeave(String aSearchText, Connection aConn)
			throws SQLException {
		// ISNULL counts a missing n2 as 0, so employees with no leave flag count as not on leave.
		return list("n1=3 and ISNULL(n2, 0)<>1", aSearchText, aConn);
	}

	public static ArrayList<V5PersonData> getDataForKPI(String aSearchText, Connection aConn) throws SQLException {
		return list("n1=3 and n3=1", aSearchText, aConn);
	}
}
