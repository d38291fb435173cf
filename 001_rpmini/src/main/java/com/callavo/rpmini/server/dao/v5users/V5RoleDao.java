/*
 * Maps role rows of table UVM009 to V5RoleData objects and back, and runs the role lookups and
 * writes. setDBRecord fills the column list from define for insert and update. Every read goes
 * through list, which fetches rows ordered by t1 and turns each one into a V5RoleData with
 * getDBRecord. Module filtering joins through JUN022 by way of OF_MODULES. delete opens and closes
 * a connection of its own, while the other methods use the caller's connection and leave it open.
 */
package com.callavo.rpmini.server.dao.v5users;

import com.callavo.database.DBField;
import com.callavo.database.DBMgr;
import com.callavo.database.DBRecord;
import com.callavo.rpmini.server.dao.DBQuery;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.V5RoleData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Roles (UVM009): t1 code, t2 description, t3 module IDs, n1 the define role (roleData.txt, 1 is
 * Master). JUN022 links a role (n1) to its modules (n2).
 */
public class V5RoleDao {
	/**
	 * Selects roles linked in JUN022 to any module of the list. It comes first in each where
	 * clause that uses it, so the module-list argument must be the first query parameter.
	 */
	private static final String OF_MODULES = "syskey in (select n1 from JUN022 where " + DBQuery.inList("n2") + ")";

	/**
	 * Column list of UVM009. Each field's type code matches the getter that getDBRecord uses for
	 * it: 2 with getLong, 5 with getString and 1 with getInt.
	 */
	public static DBRecord define() {
		DBRecord ret = new DBRecord();
		ret.setTableName("UVM009");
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
		ret.getFields().add(new DBField("t3", (byte) 5));
		ret.getFields().add(new DBField("n1", (byte) 1));
		ret.getFields().add(new DBField("n2", (byte) 1));
		ret.getFields().add(new DBField("n3", (byte) 2));
		ret.getFields().add(new DBField("UserSysKey", (byte) 2));
		return ret;
	}

	/**
	 * Copies one fetched row into a new V5RoleData. Columns t2 and t3 go to roleDesc and moduleID,
	 * and the other columns go to setters of their own names.
	 */
	public static V5RoleData getDBRecord(DBRecord aDBRecord) {
		V5RoleData ret = new V5RoleData();
		ret.setSyskey(aDBRecord.getLong("syskey"));
		ret.setCreateddate(aDBRecord.getString("createddate"));
		ret.setModifieddate(aDBRecord.getString("modifieddate"));
		ret.setUserid(aDBRecord.getString("userid"));
		ret.setUsername(aDBRecord.getString("username"));
		ret.setRecordstatus(aDBRecord.getInt("RecordStatus"));
		ret.setSyncstatus(aDBRecord.getInt("SyncStatus"));
		ret.setSyncbatch(aDBRecord.getLong("SyncBatch"));
		ret.setT1(aDBRecord.getString("t1"));
		ret.setRoleDesc(aDBRecord.getString("t2"));
		ret.setModuleID(aDBRecord.getString("t3"));
		ret.setN1(aDBRecord.getInt("n1"));
		ret.setN2(aDBRecord.getInt("n2"));
		ret.setN3(aDBRecord.getLong("n3"));
		ret.setUsersyskey(aDBRecord.getLong("UserSysKey"));
		return ret;
	}

	/**
	 * Starts from define so that each value lands in a column that DBMgr names in the insert and
	 * update text.
	 */
	public static DBRecord setDBRecord(V5RoleData aObj) {
		DBRecord ret = define();
		ret.setValue("syskey", aObj.getSyskey());
		ret.setValue("createddate", aObj.getCreateddate());
		ret.setValue("modifieddate", aObj.getModifieddate());
		ret.setValue("userid", aObj.getUserid());
		ret.setValue("username", aObj.getUsername());
		ret.setValue("RecordStatus", aObj.getRecordstatus());
		ret.setValue("SyncStatus", aObj.getSyncstatus());
		ret.setValue("SyncBatch", aObj.getSyncbatch());
		ret.setValue("t1", aObj.getT1());
		ret.setValue("t2", aObj.getRoleDesc());
		ret.setValue("t3", aObj.getModuleID());
		ret.setValue("n1", aObj.getN1());
		ret.setValue("n2", aObj.getN2());
		ret.setValue("n3", aObj.getN3());
		ret.setValue("UserSysKey", aObj.getUsersyskey());
		return ret;
	}

	private static ArrayList<V5RoleData> list(String aWhere, Connection aConn, Object... aParams)
			throws SQLException {
		ArrayList<V5RoleData> ret = new ArrayList<V5RoleData>();
		// Rows come back ordered by t1, so read and findByCode take the row with the lowest code
		// when several rows match.
		for (DBRecord l_dbr : DBQuery.getDBRecords(define(), aWhere, "order by t1", aConn, aParams)) {
			ret.add(getDBRecord(l_dbr));
		}
		return ret;
	}

	public static Result insert(V5RoleData aObj, Connection aConn) throws SQLException {
		return DBQuery.write(DBMgr.insertString(define(), aConn), setDBRecord(aObj), aConn);
	}

	/**
	 * Rewrites every column from aObj. The syskey is bound once more, after the record's values,
	 * to fill the where placeholder.
	 */
	public static Result update(V5RoleData aObj, Connection aConn) throws SQLException {
		return DBQuery.write(DBMgr.updateString("where syskey=?", define(), aConn), setDBRecord(aObj), aConn,
				aObj.getSyskey());
	}

	/** Deletes on a connection of its own. */
	public static Result delete(long aKey, MrBean aUser) throws SQLException {
		try (Connection l_Conn = ConnAdmin.getConn(aUser.getUser().getOrganizationID())) {
			// The link rows are deleted before the role row. Only the Result of the last delete is
			// returned, and the results of the first two are not checked.
			DBQuery.change("delete from JUN002 where n2=?", l_Conn, aKey);
			DBQuery.change("delete from JUN022 where n1=?", l_Conn, aKey);
			return DBQuery.change("delete from UVM009 where syskey=?", l_Conn, aKey);
		}
	}

	/** Null when there is no such role. */
	public static V5RoleData read(long aKey, Connection aConn) throws SQLException {
		ArrayList<V5RoleData> l_list = list("where syskey=?", aConn, aKey);
		return l_list.size() > 0 ? l_list.get(0) : null;
	}

	public static V5RoleData getDataByRoleSyskey(long aKey, Connection aConn) throws SQLException {
		return read(aKey, aConn);
	}

	public static V5RoleData findByCode(String aCode, Connection aConn) throws SQLException {
		// No RecordStatus filter is applied here, so a role with any status can be found by its
		// code.
		ArrayList<V5RoleData> l_list = list("where t1=?", aConn, aCode);
		return l_list.size() > 0 ? l_list.get(0) : null;
	}

	/** The roles of the modules; the Master role only for a master. */
	public static ArrayList<V5RoleData> getData(String aModuleList, boolean aIsMaster, Connection aConn)
			throws SQLException {
		// For a caller who is not a master, define-role 1 rows are cut out: aIsMaster false gives
		// "where OF_MODULES and n1<>1".
		return list("where " + OF_MODULES + (aIsMaster ? "" : " and n1<>1"), aConn, aModuleList);
	}

	/**
	 * The roles of the modules whose code or description contains the search text (and the saved
	 * search parameter), leaving out the role aMasterSK.
	 */
	public static ArrayList<V5RoleData> getData(long aMasterSK, String aParameters, String aModuleList,
			String aSearchText, Connection aConn) throws SQLException {
		// Null search text becomes %%, which matches any non-null code or description; " adm "
		// becomes %adm%.
		String l_text = "%" + (aSearchText == null ? "" : aSearchText.trim()) + "%";
		String l_param = "%" + (aParameters == null ? "" : aParameters.trim()) + "%";
		// Both like groups must hold. The parameters follow the placeholder order: module list,
		// master key, search text twice, saved parameter twice.
		return list("where " + OF_MODULES + " and syskey<>? and (t1 like ? or t2 like ?) and (t1 like ? or t2 like ?)",
				aConn, aModuleList, aMasterSK, l_text, l_text, l_param, l_param);
	}
}
