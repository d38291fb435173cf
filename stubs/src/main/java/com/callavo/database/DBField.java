/*
 * Stand-in for the maker's database library (com.callavo.database), which the first commit imports
 * but does not hold: a column of a DBRecord, with the type codes the DAOs use
 * (1 int, 2 long, 5 text).
 */
package com.callavo.database;

public class DBField {
	private String name;
	private byte type;

	public DBField(String aName, byte aType) {
		name = aName;
		type = aType;
	}

	public String getName() {
		return name;
	}

	public byte getType() {
		return type;
	}
}
