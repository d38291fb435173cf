/*
 * Serializable row of a code table that several setup tables share: the table is not stored here
 * but passed next to the record, as in the tests' SetupMgr.save("buttonName", code, admin). Fields
 * are read and written through plain accessors, and clearProperties, which the constructor runs
 * first, resets them.
 */
package com.callavo.rpmini.shared.v5users;

import java.io.Serializable;

/**
 * Code (t1) and description (t2) row of a setup table; n1 and n2 link keys in junction tables.
 */
public class SetupData implements Serializable {
	private static final long serialVersionUID = 1L;
	private long syskey;
	private String createddate;
	private String modifieddate;
	private String userid;
	private String username;
	private int recordstatus;
	/**
	 * syncstatus and syncbatch appear in this record and in V5JUN002Data but not in the menu
	 * records; nothing in this class reads them.
	 */
	private int syncstatus;
	private long syncbatch;
	/**
	 * In the tests t1 is the unique code: saving a second row with an existing code such as B01
	 * fails.
	 */
	private String t1;
	private String t2;
	private long n1;
	private long n2;

	public SetupData() {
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

	public int getSyncstatus() {
		return syncstatus;
	}

	public void setSyncstatus(int args) {
		syncstatus = args;
	}

	public long getSyncbatch() {
		return syncbatch;
	}

	public void setSyncbatch(long args) {
		syncbatch = args;
	}

	public String getT1() {
		return t1;
	}

	public void setT1(String args) {
		t1 = args;
	}

	public String getT2() {
		return t2;
	}

	public void setT2(String args) {
		t2 = args;
	}

	public long getN1() {
		return n1;
	}

	public void setN1(long args) {
		n1 = args;
	}

	public long getN2() {
		return n2;
	}

	public void setN2(long args) {
		n2 = args;
	}

	/**
	 * Clears all twelve fields, so a reused instance carries syskey 0 afterwards.
	 */
	public void clearProperties() {
		syskey = 0;
		createddate = "";
		modifieddate = "";
		userid = "";
		username = "";
		recordstatus = 0;
		syncstatus = 0;
		syncbatch = 0;
		t1 = "";
		t2 = "";
		n1 = 0;
		n2 = 0;
	}
}
