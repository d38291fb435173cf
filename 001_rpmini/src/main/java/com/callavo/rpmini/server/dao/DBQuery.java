package com.callavo.rpmini.server.dao;

import com.callavo.database.DBField;
import com.callavo.database.DBMgr;
import com.callavo.database.DBRecord;
import com.callavo.rpmini.shared.framework.Result;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * DBMgr's reads and writes with values bound as parameters: each ? of the SQL takes the next
 * value of aParams.
 */
public class DBQuery {

	public static PreparedStatement prepare(String aSql, Connection aConn, Object... aParams) throws SQLException {
		PreparedStatement l_stmt = aConn.prepareStatement(aSql);
		for (int i = 0; i < aParams.length; i++) {
			l_stmt.setObject(i + 1, aParams[i]);
		}
		return l_stmt;
	}

	/** Rows of the definition's table that match aWhere, in aOrder. */
	public static ArrayList<DBRecord> getDBRecords(DBRecord aDefine, String aWhere, String aOrder, Connection aConn,
			Object... aParams) throws SQLException {
		StringBuilder l_fields = new StringBuilder();
		for (DBField l_field : aDefine.getFields()) {
			l_fields.append(l_fields.length() == 0 ? "" : ",").append(aDefine.getTableName()).append('.')
					.append(l_field.getName());
		}
		return query(aDefine, "select " + l_fields + " from " + aDefine.getTableName() + " " + aWhere + " "
				+ aOrder, aConn, aParams);
	}

	/** Rows of a whole query, read into records of the definition's fields. */
	public static ArrayList<DBRecord> query(DBRecord aDefine, String aSql, Connection aConn, Object... aParams)
			throws SQLException {
		ArrayList<DBRecord> ret = new ArrayList<>();
		try (PreparedStatement l_stmt = prepare(aSql, aConn, aParams); ResultSet l_rs = l_stmt.executeQuery()) {
			while (l_rs.next()) {
				DBRecord l_record = new DBRecord();
				l_record.setTableName(aDefine.getTableName());
				l_record.setFields(aDefine.getFields());
				for (DBField l_field : aDefine.getFields()) {
					l_record.setValue(l_field.getName(), l_rs.getObject(l_field.getName()));
				}
				ret.add(l_record);
			}
		}
		return ret;
	}

	/** The first column of the first row, 0 when there is none. */
	public static long getLong(String aSql, Connection aConn, Object... aParams) throws SQLException {
		try (PreparedStatement l_stmt = prepare(aSql, aConn, aParams); ResultSet l_rs = l_stmt.executeQuery()) {
			return l_rs.next() ? l_rs.getLong(1) : 0;
		}
	}

	public static int execute(String aSql, Connection aConn, Object... aParams) throws SQLException {
		try (PreparedStatement l_stmt = prepare(aSql, aConn, aParams)) {
			return l_stmt.executeUpdate();
		}
	}

	/**
	 * Runs an insert or update of DBMgr with the record's values, then aParams for the ? marks of
	 * its where clause. As in V5JUN002Dao, the state is true once the statement ran; an error is
	 * printed and given as the message.
	 */
	public static Result write(String aSql, DBRecord aRecord, Connection aConn, Object... aParams) {
		Result res = new Result();
		try (PreparedStatement l_stmt = aConn.prepareStatement(aSql)) {
			int l_index = 0;
			if (aRecord != null) {
				DBMgr.setValues(l_stmt, aRecord);
				l_index = aRecord.getFields().size();
			}
			for (Object l_param : aParams) {
				l_stmt.setObject(++l_index, l_param);
			}
			l_stmt.executeUpdate();
			res.setState(true);
		} catch (SQLException e) {
			e.printStackTrace();
			res.setMsgDesc(e.getMessage());
		}
		return res;
	}

	/** Runs a delete or update of its own values, as write does. */
	public static Result change(String aSql, Connection aConn, Object... aParams) {
		return write(aSql, null, aConn, aParams);
	}

	/**
	 * A condition that aColumn is one of the comma list given as the next parameter, e.g. "1,2".
	 */
	public static String inList(String aColumn) {
		return "(',' + ? + ',') like ('%,' + CAST(" + aColumn + " AS VARCHAR(20)) + ',%')";
	}

	/** The rows of one page (1-based) of a list. */
	public static <T> ArrayList<T> page(ArrayList<T> aList, int aPageSize, int aCurrentPage) {
		ArrayList<T> ret = new ArrayList<T>();
		int l_start = (aCurrentPage - 1) * aPageSize;
		for (int i = Math.max(l_start, 0); i < aList.size() && i < l_start + aPageSize; i++) {
			ret.add(aList.get(i));
		}
		return ret;
	}
}
