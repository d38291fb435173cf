/*
 * Stand-in for the maker's database library (com.callavo.database): builds the select, insert,
 * update and delete statements of a DBRecord definition and moves values between rows and records.
 */
package com.callavo.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

public class DBMgr {

	private static String fieldList(DBRecord aDefine) {
		StringBuilder l_sb = new StringBuilder();
		for (DBField l_field : aDefine.getFields()) {
			l_sb.append(l_sb.length() == 0 ? "" : ",").append(l_field.getName());
		}
		return l_sb.toString();
	}

	/** Reads the rows of the definition's table that match aWhere, in aOrder. */
	public static ArrayList<DBRecord> getDBRecords(DBRecord aDefine, String aWhere, String aOrder, Connection aConn)
			throws SQLException {
		ArrayList<DBRecord> ret = new ArrayList<>();
		String l_sql = "select " + fieldList(aDefine) + " from " + aDefine.getTableName() + " " + aWhere + " "
				+ aOrder;
		try (PreparedStatement l_stmt = aConn.prepareStatement(l_sql); ResultSet l_rs = l_stmt.executeQuery()) {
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

	public static String insertString(DBRecord aDefine, Connection aConn) {
		StringBuilder l_marks = new StringBuilder();
		for (int i = 0; i < aDefine.getFields().size(); i++) {
			l_marks.append(i == 0 ? "?" : ",?");
		}
		return "insert into " + aDefine.getTableName() + " (" + fieldList(aDefine) + ") values (" + l_marks + ")";
	}

	public static String updateString(String aWhere, DBRecord aDefine, Connection aConn) {
		StringBuilder l_sets = new StringBuilder();
		for (DBField l_field : aDefine.getFields()) {
			l_sets.append(l_sets.length() == 0 ? "" : ",").append(l_field.getName()).append("=?");
		}
		return "update " + aDefine.getTableName() + " set " + l_sets + " " + aWhere;
	}

	public static String deleteString(String aWhere, DBRecord aDefine, Connection aConn) {
		return "delete from " + aDefine.getTableName() + " " + aWhere;
	}

	/** Binds the record's values in field order, as insertString and updateString list them. */
	public static void setValues(PreparedStatement aStmt, DBRecord aRecord) throws SQLException {
		int l_index = 1;
		for (DBField l_field : aRecord.getFields()) {
			switch (l_field.getType()) {
			case 1:
				aStmt.setInt(l_index++, aRecord.getInt(l_field.getName()));
				break;
			case 2:
				aStmt.setLong(l_index++, aRecord.getLong(l_field.getName()));
				break;
			default:
				Object l_value = aRecord.getValue(l_field.getName());
				if (l_value == null) {
					aStmt.setNull(l_index++, Types.VARCHAR);
				} else {
					aStmt.setString(l_index++, l_value.toString());
				}
			}
		}
	}
}
