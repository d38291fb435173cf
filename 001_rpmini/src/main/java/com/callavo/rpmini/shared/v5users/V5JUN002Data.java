/*
 * Serializable user-to-role link row with accessors and a clearProperties reset that the
 * constructor runs. Unlike the other records it has no syskey or audit fields; the tests insert
 * user 900 with role 7 and find the link again by the user key in n1.
 */
package com.callavo.rpmini.shared.v5users;

import java.io.Serializable;

/**
 * User (n1) to role (n2) link of JUN002.
 */
public class V5JUN002Data implements Serializable {
	private static final long serialVersionUID = 1L;
	private long n1;
	private long n2;
	private int recordstatus;
	private int syncstatus;
	private long syncbatch;
	private int n3;
	private int n4;
	private long n5;
	/**
	 * usersyskey is kept apart from n1; the tests leave it at 0 and still find the row for user
	 * 900 through n1.
	 */
	private long usersyskey;

	public V5JUN002Data() {
		clearProperties();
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

	public int getN3() {
		return n3;
	}

	public void setN3(int args) {
		n3 = args;
	}

	public int getN4() {
		return n4;
	}

	public void setN4(int args) {
		n4 = args;
	}

	public long getN5() {
		return n5;
	}

	public void setN5(long args) {
		n5 = args;
	}

	public long getUsersyskey() {
		return usersyskey;
	}

	public void setUsersyskey(long args) {
		usersyskey = args;
	}

	/**
	 * Resets all nine numeric fields to 0.
	 */
	public void clearProperties() {
		n1 = 0;
		n2 = 0;
		recordstatus = 0;
		syncstatus = 0;
		syncbatch = 0;
		n3 = 0;
		n4 = 0;
		n5 = 0;
		usersyskey = 0;
	}
}
