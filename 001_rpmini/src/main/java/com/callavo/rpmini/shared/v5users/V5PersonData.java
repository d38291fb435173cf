/*
 * Serializable person record with two name parts, t4, a pOID string and a stored full name, plus
 * the usual key and audit fields. Everything is set and read through accessors, and
 * clearProperties, run by the constructor, sets the strings to "" and the numbers to 0.
 */
package com.callavo.rpmini.shared.v5users;

import java.io.Serializable;

/**
 * Person (UVM012): first and last name, title (t4) and the full name built from them.
 */
public class V5PersonData implements Serializable {
	private static final long serialVersionUID = 1L;
	private long syskey;
	private String createddate;
	private String modifieddate;
	private String userid;
	private String username;
	private int recordstatus;
	private String name1;
	private String name2;
	private String t4;
	/**
	 * pOID starts as "" and is read and written only through getPOID and setPOID.
	 */
	private String pOID;
	/**
	 * fullName is stored as it is set; nothing in this class builds it from name1, name2 or t4, so
	 * it stays "" unless a caller fills it.
	 */
	private String fullName;

	public V5PersonData() {
		clearProperties();
	}

	public long getSyskey() {
		return syskey;
	}

	public void setSyskey(long args) {
		syskey = args;
	}

	public String getCreateddate() {
		return createddate;
	}

	public void setCreateddate(String args) {
		createddate = args;
	}

	public String getModifieddate() {
		return modifieddate;
	}

	public void setModifieddate(String args) {
		modifieddate = args;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String args) {
		userid = args;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String args) {
		username = args;
	}

	public int getRecordstatus() {
		return recordstatus;
	}

	public void setRecordstatus(int args) {
		recordstatus = args;
	}

	public String getName1() {
		return name1;
	}

	public void setName1(String args) {
		name1 = args;
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String args) {
		name2 = args;
	}

	public String getT4() {
		return t4;
	}

	public void setT4(String args) {
		t4 = args;
	}

	public String getPOID() {
		return pOID;
	}

	public void setPOID(String args) {
		pOID = args;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String args) {
		fullName = args;
	}

	/**
	 * Resets all eleven fields.
	 */
	public void clearProperties() {
		syskey = 0;
		createddate = "";
		modifieddate = "";
		userid = "";
		username = "";
		recordstatus = 0;
		name1 = "";
		name2 = "";
		t4 = "";
		pOID = "";
		fullName = "";
	}
}
