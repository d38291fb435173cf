/*
 * Maps user rows of table UVM005 to V5UsersData and back, and answers the sign-in, search and role
 * queries. Reads go through first, the signed-in list or the search, and each turns rows into
 * V5UsersData with getDBRecord. Where a caller needs the person's name, withName adds it from
 * V5PersonDao. Role queries join JUN002, which links a user (n1) to a role (n2), with the role
 * keys that ROLE_OF_MODULES selects. Most lookups add ACTIVE so that soft-deleted rows stay
 * hidden, and every method works on the caller's connection without closing it.
 */
package com.callavo.rpmini.server.dao.v5users;

import com.callavo.database.DBField;
import com.callavo.database.DBMgr;
import com.callavo.database.DBRecord;
import com.callavo.rpmini.server.dao.DBQuery;
import com.callavo.rpmini.server.util.ServerUtil;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.V5PersonData;
import com.callavo.rpmini.shared.v5users.V5UsersData;
import com.callavo.rpmini.shared.v5users.V5UsersDataset;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Users (UVM005): t1 login ID, t2 encrypted password, n2 1 while signed in, n4 person key, n5 1
 * once the password was changed. A deleted user keeps its row with RecordStatus 4.
 */
public class V5UsersDao {
	/**
	 * Has a space on both sides so it can follow an "and" directly: "where t1=? and" + ACTIVE
	 * gives "where t1=? and RecordStatus<>4", which drops the rows that delete has marked.
	 */
	private static final String ACTIVE = " RecordStatus<>4 ";
	/** Users whose person has a contact (JUN001, UVM004) with this e-mail. */
	private static final String BY_EMAIL = " n4 in (select j.parentid from JUN001 j inner join UVM004 c"
			+ " on c.syskey = j.childid where c.t12 = ?) ";
	/** Users holding a role of the module list (next parameter) with the given define-role value. */
	private static final String ROLE_OF_MODULES = "select r.syskey from UVM009 r inner join JUN022 m on m.n1 = r.syskey"
			+ " where r.RecordStatus<>4 and " + DBQuery.inList("m.n2");

	/**
	 * Column list of UVM005. Type codes follow the getters in getDBRecord: 2 with getLong, 5 with
	 * getString and 1 with getInt.
	 */
	public static DBRecord define() {
		DBRecord ret = new DBRecord();
		ret.setTableName("UVM005");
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
		ret.getFields().add(new DBField("t4", (byte) 5));
		ret.getFields().add(new DBField("t5", (byte) 5));
		ret.getFields().add(new DBField("t6", (byte) 5));
		ret.getFields().add(new DBField("t7", (byte) 5));
		ret.getFields().add(new DBField("n1", (byte) 2));
		ret.getFields().add(new DBField("n2", (byte) 1));
		ret.getFields().add(new DBField("n3", (byte) 2));
		ret.getFields().add(new DBField("n4", (byte) 2));
		ret.getFields().add(new DBField("n5", (byte) 1));
		ret.getFields().add(new DBField("n6", (byte) 1));
		ret.getFields().add(new DBField("n7", (byte) 1));
		ret.getFields().add(new DBField("n8", (byte) 2));
		ret.getFields().add(new DBField("UserSysKey", (byte) 2));
		return ret;
	}

	/**
	 * Fills only the stored columns. loginName, personData and the readable password stay unset
	 * until withName or getDatabySearchvalue adds them.
	 */
	public static V5UsersData getDBRecord(DBRecord aDBRecord) {
		V5UsersData ret = new V5UsersData();
		ret.setSyskey(aDBRecord.getLong("syskey"));
		ret.setCreateddate(aDBRecord.getString("createddate"));
		ret.setModifieddate(aDBRecord.getString("modifieddate"));
		ret.setUserid(aDBRecord.getString("userid"));
		ret.setUsername(aDBRecord.getString("username"));
		ret.setRecordstatus(aDBRecord.getInt("RecordStatus"));
		ret.setSyncstatus(aDBRecord.getInt("SyncStatus"));
		ret.setSyncbatch(aDBRecord.getLong("SyncBatch"));
		ret.setLoginID(aDBRecord.getString("t1"));
		ret.setLoginPwd(aDBRecord.getString("t2"));
		ret.setemail(aDBRecord.getString("t3"));
		ret.setDomainName(aDBRecord.getString("t4"));
		ret.setExpiryDate(aDBRecord.getString("t5"));
		ret.setRemark1(aDBRecord.getString("t6"));
		ret.setRemark2(aDBRecord.getString("t7"));
		ret.setRoleSyskey(aDBRecord.getLong("n1"));
		ret.setN2(aDBRecord.getInt("n2"));
		ret.setN3(aDBRecord.getLong("n3"));
		ret.setPersonSyskey(aDBRecord.getLong("n4"));
		ret.setN5(aDBRecord.getInt("n5"));
		ret.setN6(aDBRecord.getInt("n6"));
		ret.setN7(aDBRecord.getInt("n7"));
		ret.setN8(aDBRecord.getLong("n8"));
		ret.setUsersyskey(aDBRecord.getLong("UserSysKey"));
		return ret;
	}

	public static DBRecord setDBRecord(V5UsersData aObj) {
		// Built on define so that each value lands in a column named in DBMgr's insert and update
		// text.
		DBRecord ret = define();
		ret.setValue("syskey", aObj.getSyskey());
		ret.setValue("createddate", aObj.getCreateddate());
		ret.setValue("modifieddate", aObj.getModifieddate());
		ret.setValue("userid", aObj.getUserid());
		ret.setValue("username", aObj.getUsername());
		ret.setValue("RecordStatus", aObj.getRecordstatus());
		ret.setValue("SyncStatus", aObj.getSyncstatus());
		ret.setValue("SyncBatch", aObj.getSyncbatch());
		ret.setValue("t1", aObj.getLoginID());
		ret.setValue("t2", aObj.getLoginPwd());
		ret.setValue("t3", aObj.getemail());
		ret.setValue("t4", aObj.getDomainName());
		ret.setValue("t5", aObj.getExpiryDate());
		ret.setValue("t6", aObj.getRemark1());
		ret.setValue("t7", aObj.getRemark2());
		ret.setValue("n1", aObj.getRoleSyskey());
		ret.setValue("n2", aObj.getN2());
		ret.setValue("n3", aObj.getN3());
		ret.setValue("n4", aObj.getPersonSyskey());
		ret.setValue("n5", aObj.getN5());
		ret.setValue("n6", aObj.getN6());
		ret.setValue("n7", aObj.getN7());
		ret.setValue("n8", aObj.getN8());
		ret.setValue("UserSysKey", aObj.getUsersyskey());
		return ret;
	}

	private static V5UsersData first(String aWhere, Connection aConn, Object... aParams) throws SQLException {
		// No order by is given, so when several rows match, the database decides which row comes
		// first. No match gives null.
		ArrayList<DBRecord> dbrs = DBQuery.getDBRecords(define(), aWhere, "", aConn, aParams);
		return dbrs.size() > 0 ? getDBRecord(dbrs.get(0)) : null;
	}

	public static Result insert(V5UsersData aObj, Connection aConn) throws SQLException {
		return DBQuery.write(DBMgr.insertString(define(), aConn), setDBRecord(aObj), aConn);
	}

	public static Result update(V5UsersData aObj, Connection aConn) throws SQLException {
		// The syskey is bound again after all column values to fill the where placeholder. Every
		// column, the password included, is rewritten from aObj.
		return DBQuery.write(DBMgr.updateString("where syskey=?", define(), aConn), setDBRecord(aObj), aConn,
				aObj.getSyskey());
	}

	public static Result delete(long aKey, Connection aConn) throws SQLException {
		// Only marks the row with RecordStatus 4. The row and its JUN002 links stay, and read by
		// key still returns it.
		return DBQuery.change("update UVM005 set RecordStatus=4 where syskey=?", aConn, aKey);
	}

	public static V5UsersData read(long aKey, Connection aConn) throws SQLException {
		// Has no ACTIVE filter, so deleted users are found here too.
		return first("where syskey=?", aConn, aKey);
	}

	public static V5UsersData findByCode(String aLoginID, Connection aConn) throws SQLException {
		// Only a user that is not deleted can match; a missing login ID gives null.
		return first("where t1=? and" + ACTIVE, aConn, aLoginID);
	}

	public static V5UsersData readByID(String aLoginID, Connection aConn) throws SQLException {
		return findByCode(aLoginID, aConn);
	}

	public static V5UsersData findByPersonSK(long aPersonSyskey, Connection aConn) throws SQLException {
		return first("where n4=? and" + ACTIVE, aConn, aPersonSyskey);
	}

	/**
	 * Adds the person's name and data when the user exists; a null result is returned as it is.
	 */
	public static V5UsersData getDataByLoginID(String aLoginID, Connection aConn) throws SQLException {
		V5UsersData ret = findByCode(aLoginID, aConn);
		return ret == null ? null : withName(ret, aConn);
	}

	public static V5UsersData getDataByLoginID(String aLoginID, String aPwd, Connection aConn) throws SQLException {
		// aPwd is compared as it is with t2. getDatabySearchvalue reads t2 as decryptPIN text, so
		// callers pass the PIN already encrypted with encryptPIN.
		return first("where t1=? and t2=? and" + ACTIVE, aConn, aLoginID, aPwd);
	}

	public static V5UsersData getDataByLoginEmail(String aEmail, Connection aConn) throws SQLException {
		// BY_EMAIL ends with a space and ACTIVE starts with one, so the joined text reads "where
		// n4 in (...) and RecordStatus<>4". No person name is added here.
		return first("where" + BY_EMAIL + "and" + ACTIVE, aConn, aEmail);
	}

	public static V5UsersData getDataByLoginEmail(String aEmail, String aPwd, Connection aConn) throws SQLException {
		return first("where" + BY_EMAIL + "and t2=? and" + ACTIVE, aConn, aEmail, aPwd);
	}

	/**
	 * Runs the branch check query of the setting "table" (its # already replaced by the quoted
	 * branch): true when it finds a row.
	 */
	public static boolean getDataByCheckTable(MrBean aUser, Connection aConn) throws SQLException {
		// The stored text is run as the whole statement, with no bound parameters. The statement
		// and the result set are both closed before the answer returns.
		try (PreparedStatement l_stmt = aConn.prepareStatement(aUser.getUser().getCheckingTable());
				ResultSet l_rs = l_stmt.executeQuery()) {
			return l_rs.next();
		}
	}

	/** True once the user changed the first password. */
	public static boolean changePwdOrNot(String aLoginID, Connection aConn) throws SQLException {
		V5UsersData l_user = findByCode(aLoginID, aConn);
		// A login ID that is unknown or deleted gives false rather than null.
		return l_user != null && l_user.getN5() == 1;
	}

	/** Signed-in users, with their persons' names. */
	public static ArrayList<V5UsersData> getAllLoginUser(Connection aConn) throws SQLException {
		ArrayList<V5UsersData> ret = new ArrayList<V5UsersData>();
		// n2=1 picks users marked as signed in, and each one triggers a person lookup through
		// withName.
		for (DBRecord l_dbr : DBQuery.getDBRecords(define(), "where n2=1 and" + ACTIVE, "order by t1", aConn)) {
			ret.add(withName(getDBRecord(l_dbr), aConn));
		}
		return ret;
	}

	/**
	 * Changes and returns the same object. When no person row exists, loginName and personData
	 * keep whatever they held before.
	 */
	private static V5UsersData withName(V5UsersData aUser, Connection aConn) throws SQLException {
		V5PersonData l_person = V5PersonDao.read(aUser.getPersonSyskey(), aConn);
		if (l_person != null) {
			aUser.setLoginName(l_person.getFullName());
			aUser.setPersonData(l_person);
		}
		return aUser;
	}

	/** Users holding a role of the modules. */
	public static long getUserCount(String aModuleList, Connection aConn) throws SQLException {
		// count(distinct) counts a user once, even when several of its JUN002 roles belong to the
		// modules. The only bound parameter is the module list inside ROLE_OF_MODULES.
		return DBQuery.getLong("select count(distinct u.syskey) from UVM005 u inner join JUN002 j on j.n1 = u.syskey"
				+ " where u.RecordStatus<>4 and j.n2 in (" + ROLE_OF_MODULES + ")", aConn, aModuleList);
	}

	/** The key of the Master role (define role 1) of the modules, 0 when there is none. */
	public static long getAdminRoleKey(String aModuleList, Connection aConn) throws SQLException {
		// Appends to ROLE_OF_MODULES. When there are several Master roles, the rows come ordered
		// by syskey with the lowest key first.
		return DBQuery.getLong(ROLE_OF_MODULES + " and r.n1 = 1 order by r.syskey", aConn, aModuleList);
	}

	/** True when the user holds the Master role of the modules. */
	public static boolean checkisAdmin(String aModuleList, long aUserSyskey, Connection aConn) throws SQLException {
		// The parameters follow the placeholder order: the user key for "n1 = ?" first, then the
		// module list inside the nested ROLE_OF_MODULES. Any matching link row makes the count
		// greater than 0.
		return DBQuery.getLong("select count(*) from JUN002 where n1 = ? and n2 in (" + ROLE_OF_MODULES
				+ " and r.n1 = 1)", aConn, aUserSyskey, aModuleList) > 0;
	}

	/**
	 * One page of the users of the modules whose login ID or name contains the search text (and
	 * the saved search parameter), with their names and readable passwords. With a master key,
	 * users holding that role are left out.
	 */
	public static V5UsersDataset getDatabySearchvalue(long aMasterSK, String aParameter, String aModuleList,
			String aSearchText, int aPageSize, int aCurrentPage, Connection aConn) throws SQLException {
		// Keeps active users who hold a role of the modules or hold no role at all, minus the
		// holders of role aMasterSK. Each like pair matches the login ID or the person name, built
		// from UVM012 as t2, a space and t3, and both pairs must hold.
		String l_where = "where" + ACTIVE + "and (syskey in (select n1 from JUN002 where n2 in (" + ROLE_OF_MODULES
				+ ")) or syskey not in (select n1 from JUN002))"
				+ " and syskey not in (select n1 from JUN002 where n2 = ?)"
				+ " and (t1 like ? or n4 in (select syskey from UVM012 where t2 + ' ' + t3 like ?))"
				+ " and (t1 like ? or n4 in (select syskey from UVM012 where t2 + ' ' + t3 like ?))";
		// Null text becomes %%, which matches any non-null login ID; " ann " becomes %ann%.
		String l_text = "%" + (aSearchText == null ? "" : aSearchText.trim()) + "%";
		String l_param = "%" + (aParameter == null ? "" : aParameter.trim()) + "%";
		ArrayList<V5UsersData> l_all = new ArrayList<V5UsersData>();
		// The parameters go in placeholder order: module list, master key, search text twice,
		// saved parameter twice. Every match is loaded before paging, so the total count is the
		// size of the full list.
		for (DBRecord l_dbr : DBQuery.getDBRecords(define(), l_where, "order by t1", aConn, aModuleList, aMasterSK,
				l_text, l_text, l_param, l_param)) {
			l_all.add(getDBRecord(l_dbr));
		}
		V5UsersDataset ret = new V5UsersDataset();
		ret.setSearchText(aSearchText);
		ret.setTotalCount(l_all.size());
		ret.setCurrentPage(aCurrentPage);
		ret.setPageSize(aPageSize);
		// The page is cut from the list already loaded, so only its rows get the person lookup and
		// the decryption below.
		ret.setDataList(DBQuery.page(l_all, aPageSize, aCurrentPage));
		for (V5UsersData l_user : ret.getDataList()) {
			withName(l_user, aConn);
			// decryptPIN gives "" for a value that is empty or does not decrypt, so such a user
			// shows an empty readable password.
			l_user.setDecryptPwd(ServerUtil.decryptPIN(l_user.getLoginPwd()));
		}
		return ret;
	}
}
