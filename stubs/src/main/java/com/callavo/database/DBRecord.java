/*
 * Stand-in for the maker's database library (com.callavo.database): a table name, its fields and
 * one row's values by field name (names are matched without regard to case).
 */
package com.callavo.database;

import java.util.ArrayList;
import java.util.HashMap;

public class DBRecord {
	private String tableName = "";
	private ArrayList<DBField> fields = new ArrayList<>();
	private HashMap<String, Object> values = new HashMap<>();

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String aTableName) {
		tableName = aTableName;
	}

	public ArrayList<DBField> getFields() {
		return fields;
	}

	public void setFields(ArrayList<DBField> aFields) {
		fields = aFields;
	}

	public void setValue(String aName, Object aValue) {
		values.put(aName.toLowerCase(), aValue);
	}

	public Object getValue(String aName) {
		return values.get(aName.toLowerCase());
	}

	public String getString(String aName) {
		Object l_value = getValue(aName);
		return l_value == null ? "" : l_value.toString();
	}

	public long getLong(String aName) {
		Object l_value = getValue(aName);
		return l_value == null ? 0 : ((Number) l_value).longValue();
	}

	public int getInt(String aName) {
		Object l_value = getValue(aName);
		return l_value == null ? 0 : ((Number) l_value).intValue();
	}
}
