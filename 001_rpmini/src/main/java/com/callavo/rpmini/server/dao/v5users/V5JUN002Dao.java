/*
 * Reads and writes rows of table Jun002, mapped to V5JUN002Data, keyed mostly by the user key held
 * in column n1. define supplies the column layout that every DBMgr call here takes, and
 * getDBRecord and setDBRecord convert between that layout and the data object. Readers build their
 * where clauses by string concatenation and return null, an empty list or false when nothing
 * matches. Writers return a Result whose state starts false and is set true only after
 * executeUpdate returns; exceptions from executing are printed and swallowed, while failures
 * building or preparing a statement propagate as SQLException.
 */
package com.callavo.rpmini.server.dao.v5users;

import com.callavo.database.DBField;
import com.callavo.database.DBMgr;
import com.callavo.database.DBRecord;
import com.callavo.rpmini.server.dao.DBQuery;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.V5JUN002Data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class V5JUN002Dao {

    /**
     * A column listed here is read or written by the mappers below only if getDBRecord and
     * setDBRecord also name it.
     */
    public static DBRecord define() {
        DBRecord ret = new DBRecord();
        ret.setTableName("Jun002");
        ret.setFields(new ArrayList<>());
        ret.getFields().add(new DBField("n1", (byte) 2));
        ret.getFields().add(new DBField("n2", (byte) 2));
        ret.getFields().add(new DBField("RecordStatus", (byte) 1));
        ret.getFields().add(new DBField("SyncStatus", (byte) 1));
        ret.getFields().add(new DBField("SyncBatch", (byte) 2));
        ret.getFields().add(new DBField("n3", (byte) 1));
        ret.getFields().add(new DBField("n4", (byte) 1));
        ret.getFields().add(new DBField("n5", (byte) 2));
        ret.getFields().add(new DBField("UserSysKey", (byte) 2));
        return ret;
    }

    /**
     * n1, n2, SyncBatch, n5 and UserSysKey are read as long and the rest as int, matching the
     * setters of V5JUN002Data.
     */
    public static V5JUN002Data getDBRecord(DBRecord aDBRecord) {
        V5JUN002Data ret = new V5JUN002Data();
        ret.setN1(aDBRecord.getLong("n1"));
        ret.setN2(aDBRecord.getLong("n2"));
        ret.setRecordstatus(aDBRecord.getInt("RecordStatus"));
        ret.setSyncstatus(aDBRecord.getInt("SyncStatus"));
        ret.setSyncbatch(aDBRecord.getLong("SyncBatch"));
        ret.setN3(aDBRecord.getInt("n3"));
        ret.setN4(aDBRecord.getInt("n4"));
        ret.setN5(aDBRecord.getLong("n5"));
        ret.setUsersyskey(aDBRecord.getLong("UserSysKey"));// userSysKey
        return ret;
    }

    /**
     * Starts from a fresh define() layout so that every column gets a value from aObj; update and
     * insert pass the result to DBMgr.setValues.
     */
    public static DBRecord setDBRecord(V5JUN002Data aObj) {
        DBRecord ret = V5JUN002Dao.define();
        ret.setValue("n1", aObj.getN1());
        ret.setValue("n2", aObj.getN2());
        ret.setValue("RecordStatus", aObj.getRecordstatus());
        ret.setValue("SyncStatus", aObj.getSyncstatus());
        ret.setValue("SyncBatch", aObj.getSyncbatch());
        ret.setValue("n3", aObj.getN3());
        ret.setValue("n4", aObj.getN4());
        ret.setValue("n5", aObj.getN5());
        ret.setValue("UserSysKey", aObj.getUsersyskey()); // userSysKey
        return ret;
    }

    /**
     * Filters on column n1, not on the UserSysKey column, and returns only the first matching row,
     * or null when none match.
     */
    public static V5JUN002Data readByUserSyskey(long aPk,
            Connection aConnection) throws SQLException {
        V5JUN002Data ret = null;
        ArrayList<DBRecord> dbrs = DBMgr.getDBRecords(define(),
                "where n1=" + aPk, "", aConnection);
        if (dbrs.size() > 0) {
            ret = getDBRecord(dbrs.get(0));
        }
        return ret;
    }

    /**
     * Returns every row with that n1 in whatever order the database yields, or an empty list when
     * there are none.
     */
    public static ArrayList<V5JUN002Data> readListByUserSyskey(long aPk,
            Connection aConnection) throws SQLException {
        ArrayList<V5JUN002Data> ret = new ArrayList<V5JUN002Data>();
        ArrayList<DBRecord> dbrs = DBMgr.getDBRecords(define(),
                "where n1=" + aPk, "", aConnection);
        if (dbrs.size() > 0) {
            for (int i = 0; i < dbrs.size(); i++) {
                ret.add(getDBRecord(dbrs.get(i)));
            }
        }
        return ret;
    }

    /**
     * Same filter as readListByUserSyskey, but sorted by n2 so callers get a stable order.
     */
    public static ArrayList<V5JUN002Data> readDatasByUserSyskey(long aPk,
            Connection aConnection) throws SQLException {
        ArrayList<V5JUN002Data> ret = new ArrayList<V5JUN002Data>();
        ArrayList<DBRecord> dbrs = DBMgr.getDBRecords(define(),
                "where n1=" + aPk, " order by n2 ", aConnection);
        if (dbrs.size() > 0) {
            for (int i = 0; i < dbrs.size(); i++) {
                ret.add(getDBRecord(dbrs.get(i)));
            }
        }
        return ret;
    }

    /**
     * True when at least one row matches both the n1 and the n2 of aObj.
     */
    public static boolean isCodeExist(V5JUN002Data aObj, Connection aConnection)
            throws SQLException {
        ArrayList<DBRecord> dbrs = DBMgr.getDBRecords(define(), " where n1 ="
                + aObj.getN1() + " and n2 =" + aObj.getN2() + "", "", aConnection);
        if (dbrs.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An aggregate MAX query yields a single row, so the loop leaves ret holding that one value;
     * JDBC getString returns null for a SQL NULL result.
     */
    public static String getMaxNo(String aRef, Connection aConnection)
            throws SQLException {
        String ret = "";
        String sqlString = "Select Max(code) as ret from JUN002";

        Statement stmt = aConnection.createStatement();
        ResultSet rs = stmt.executeQuery(sqlString);
        while (rs.next()) {
            ret = rs.getString("ret");

        }
        rs.close();
        stmt.close();
        return ret;

    }

    /**
     * Single quotes in args are doubled before being placed in the literal, so a'b becomes 'a''b';
     * only the first match is returned, or null.
     */
    public static V5JUN002Data findByCode(String args, Connection aConn)
            throws SQLException {
        V5JUN002Data ret = null;
        ArrayList<DBRecord> dbrs = DBMgr.getDBRecords(define(),
                "where code='" + String.valueOf(args).replace("'", "''") + "'", "", aConn);
        if (dbrs.size() > 0) {
            ret = getDBRecord(dbrs.get(0));
        }
        return ret;
    }

    /**
     * The where clause matches on n1 alone, so every row for that n1 is overwritten with all
     * column values of aObj, including n2.
     */
    public static Result update(V5JUN002Data aObj, Connection aConn)
            throws SQLException {
        Result res = new Result();
        res.setState(false);
        try {
            String sql = DBMgr.updateString("where n1=" + aObj.getN1(),
                    define(), aConn);
            PreparedStatement stmt = aConn.prepareStatement(sql);
            DBRecord dbr = setDBRecord(aObj);
            DBMgr.setValues(stmt, dbr);
            stmt.executeUpdate();
            stmt.close();

            res.setState(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * The double key is concatenated as text, so a key of 5 produces the clause where N1=5.0.
     */
    public static Result delete(double p_key, Connection aConn)
            throws SQLException {

        Result res = new Result();
        res.setState(false);
        String sql = DBMgr.deleteString("where N1=" + p_key + "", define(),
                aConn);
        PreparedStatement stmt = aConn.prepareStatement(sql);
        try {
            stmt.executeUpdate();
            res.setState(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Removes nothing: rows for the user are kept with RecordStatus set to 4.
     */
    public static Result delete(long pUserSyskey, Connection aConn)
            throws SQLException {
        Result res = new Result();
        res.setState(false);

        String sql = ("  UPDATE JUN002 SET RecordStatus=4 WHERE N1= " + pUserSyskey);
        PreparedStatement stmt = aConn.prepareStatement(sql);
        try {
            stmt.executeUpdate();
            res.setState(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * With a non-empty moduleList only rows whose N2 comes from the subquery joining uvm009,
     * jun022 and jun002 are deleted; with an empty one every row for the user goes.
     */
    public static Result delete(String moduleList, long pUserSyskey, Connection aConn)
            throws SQLException {
        String l_sql = "";
        if (!moduleList.equals("")) {
            l_sql += " where N1=" + pUserSyskey
                    + " and N2 in ( "
                    + " select  uvm009.syskey from uvm009 inner join jun022  on "
                    + " jun022.n1 = uvm009.syskey inner join jun002 on jun002.n2 = uvm009.syskey  where "
                    + " jun002.n1 = " + pUserSyskey + " and " + DBQuery.inList("jun022.n2") + ")";
        } else {
            l_sql += " where N1=" + pUserSyskey;
        }

        Result res = new Result();
        res.setState(false);
        String sql = DBMgr.deleteString(l_sql, define(), aConn);
        PreparedStatement stmt = aConn.prepareStatement(sql);
        // Parameter 1 is bound only on the branch whose SQL includes DBQuery.inList, and no other
        // part of l_sql holds a placeholder.
        if (!moduleList.equals("")) {
            stmt.setString(1, moduleList);
        }
        try {
            stmt.executeUpdate();
            res.setState(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Preparing and binding happen outside the try, so their SQLException reaches the caller
     * instead of leaving a false Result.
     */
    public static Result insert(V5JUN002Data aObj, Connection aConn) throws SQLException {
        Result res = new Result();
        res.setState(false);
        String sql = DBMgr.insertString(define(), aConn);
        PreparedStatement stmt = aConn.prepareStatement(sql);
        DBRecord dbr = setDBRecord(aObj);
        DBMgr.setValues(stmt, dbr);
        try {
            stmt.executeUpdate();
            res.setState(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * An exact equality match on t1 after quotes are doubled, not a pattern search; returns an
     * empty list when nothing matches.
     */
    public static ArrayList<V5JUN002Data> getDatabySearchvalue(String p_searchText,
            Connection conn) throws SQLException {

        ArrayList<V5JUN002Data> ret = new ArrayList<>();
        ArrayList<DBRecord> dbrs = DBMgr.getDBRecords(define(),
                "where t1='" + String.valueOf(p_searchText).replace("'", "''") + "'", "", conn);
        for (int i = 0; i < dbrs.size(); i++) {
            ret.add(getDBRecord(dbrs.get(i)));
        }
        return ret;
    }

    /**
     * No filter or order, so every row in the table is returned.
     */
    public static ArrayList<V5JUN002Data> getData(Connection aConn) throws SQLException {
        ArrayList<V5JUN002Data> ret = new ArrayList<V5JUN002Data>();
        ArrayList<DBRecord> dbrs = DBMgr.getDBRecords(define(), "",
                "", aConn);
        for (int i = 0; i < dbrs.size(); i++) {
            ret.add(getDBRecord(dbrs.get(i)));
        }
        return ret;
    }
    
    /**
     * Same filter as readListByUserSyskey.
     */
    public static ArrayList<V5JUN002Data> getDataByUserSyskey(long aUserSyskey, Connection aConn) throws SQLException {
    	ArrayList<V5JUN002Data> ret = new ArrayList<V5JUN002Data>();
    	ArrayList<DBRecord> dbrs = DBMgr.getDBRecords(define(), " where n1 = "+aUserSyskey, "", aConn);
    	for (int i = 0; i < dbrs.size(); i++) {
    		ret.add(getDBRecord(dbrs.get(i)));
    	}
    	return ret;
	}

    /**
     * Returns the user's rows whose n2 differs from role: for rows with n2 of 3 and 5 and a role
     * of 3, only the n2=5 row comes back, and an empty list means the user has no other n2.
     */
    public static ArrayList<V5JUN002Data> checkRole(long aUserSyskey, int role, Connection aConn) throws SQLException {
    	ArrayList<V5JUN002Data> ret = new ArrayList<V5JUN002Data>();
    	ArrayList<DBRecord> dbrs = DBMgr.getDBRecords(define(), " where n1 = "+aUserSyskey+" and n2 <>"+role, "", aConn);
    	for (int i = 0; i < dbrs.size(); i++) {
    		ret.add(getDBRecord(dbrs.get(i)));
    	}
    	return ret;
	}
}
