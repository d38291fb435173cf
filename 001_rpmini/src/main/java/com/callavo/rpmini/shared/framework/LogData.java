/*
 * Serializable record with keys, created and modified date strings, user id and name, record and
 * sync status fields, text slots t1 to t7 and numeric slots n1 to n5. The constructor calls
 * clearProperties, so a new instance holds zeros and empty strings rather than nulls. Calling
 * clearProperties again returns an existing instance to that same state.
 */
package com.callavo.rpmini.shared.framework;

import java.io.Serializable;

public class LogData implements Serializable {
	private static final long serialVersionUID = 1L;

	private long syskey;
	private long autokey;
	private String createddate;
	private String modifieddate;
	private String userid;
	private String username;
	/**
	 * These four fields start with capitals, but their accessors use lower-case suffixes such as
	 * getRecordstatus and getSyncbatch, so bean property names follow the accessors.
	 */
	private int RecordStatus;
	private int SyncStatus;
	private long SyncBatch;
	private long UserSysKey;
	
	private String t1;
	private String t2;
	private String t3;
	private String t4;
	private String t5;
	private String t6;
	private String t7;
	/**
	 * n1 and n2 are int while n3 to n5 are long, so values beyond the int range fit only in the
	 * last three slots.
	 */
	private int n1;
	private int n2;
	private long n3;
	private long n4;
	private long n5;
	
	public LogData() {
		clearProperties();
	}

	public void setSyskey(long args) {
		this.syskey = args;
	}

	public long getSyskey() {
		return this.syskey;
	}

	public void setAutokey(long args) {
		this.autokey = args;
	}

	public long getAutokey() {
		return this.autokey;
	}

	/**
	 * Dates are plain strings with no format check; whatever text is passed is stored as given.
	 */
	public void setCreateddate(String args) {
		this.createddate = args;
	}

	public String getCreateddate() {
		return this.createddate;
	}

	public void setModifieddate(String args) {
		this.modifieddate = args;
	}

	public String getModifieddate() {
		return this.modifieddate;
	}

	public void setUserid(String args) {
		this.userid = args;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setUsername(String args) {
		this.username = args;
	}

	public String getUsername() {
		return this.username;
	}

	public void setRecordstatus(int args) {
		this.RecordStatus = args;
	}

	public int getRecordstatus() {
		return this.RecordStatus;
	}

	public void setSyncstatus(int args) {
		this.SyncStatus = args;
	}

	public int getSyncstatus() {
		return this.SyncStatus;
	}

	public void setSyncbatch(long args) {
		this.SyncBatch = args;
	}

	public long getSyncbatch() {
		return this.SyncBatch;
	}

	public void setUsersyskey(long args) {
		this.UserSysKey = args;
	}

	public long getUsersyskey() {
		return this.UserSysKey;
	}

	public void setT1(String args) {
		this.t1 = args;
	}

	public String getT1() {
		return this.t1;
	}

	public void setT2(String args) {
		this.t2 = args;
	}

	public String getT2() {
		return this.t2;
	}

	public void setT3(String args) {
		this.t3 = args;
	}

	public String getT3() {
		return this.t3;
	}

	public void setT4(String args) {
		this.t4 = args;
	}

	public String getT4() {
		return this.t4;
	}

	public void setT5(String args) {
		this.t5 = args;
	}

	public String getT5() {
		return this.t5;
	}
	public String getT6() {
		return t6;
	}

	public void setT6(String t6) {
		this.t6 = t6;
	}

	public String getT7() {
		return t7;
	}

	public void setT7(String t7) {
		this.t7 = t7;
	}

	public void setN1(int args) {
		this.n1 = args;
	}

	public int getN1() {
		return this.n1;
	}

	public void setN2(int args) {
		this.n2 = args;
	}

	public int getN2() {
		return this.n2;
	}

	public void setN3(long args) {
		this.n3 = args;
	}

	public long getN3() {
		return this.n3;
	}

	public void setN4(long args) {
		this.n4 = args;
	}

	public long getN4() {
		return this.n4;
	}

	public void setN5(long args) {
		this.n5 = args;
	}

	public long getN5() {
		return this.n5;
	}

	/**
	 * Resets every field, including all twelve generic slots. Strings become empty rather than
	 * null, so getters return non-null text until a setter is given null.
	 */
	public void clearProperties() {
		this.syskey = 0;
		this.autokey = 0;
		this.createddate = "";
		this.modifieddate = "";
		this.userid = "";
		this.username = "";
		this.RecordStatus = 0;
		this.SyncStatus = 0;
		this.SyncBatch = 0;
		this.UserSysKey = 0;
		this.t1 = "";
		this.t2 = "";
		this.t3 = "";
		this.t4 = "";
		this.t5 = "";
		this.t6 = "";
		this.t7 = "";
		this.n1 = 0;
		this.n2 = 0;
		this.n3 = 0;
		this.n4 = 0;
		this.n5 = 0;
	}
}
