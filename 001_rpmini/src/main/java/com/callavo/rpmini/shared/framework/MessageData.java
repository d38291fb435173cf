/*
 * A serializable holder for one message row, whose fields start as 0 and empty strings rather than
 * null.
 */
package com.callavo.rpmini.shared.framework;

import java.io.Serializable;

/**
 * Message code (t1) and description (t2).
 */
public class MessageData implements Serializable {
	private static final long serialVersionUID = 1L;
	private long syskey;
	private String createdate;
	private String modifieddate;
	private String t1;
	private String t2;

	public MessageData() {
		clearProperties();
	}

	public long getSyskey() {
		return syskey;
	}

	public void setSyskey(long args) {
		syskey = args;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String args) {
		createdate = args;
	}

	public String getModifieddate() {
		return modifieddate;
	}

	public void setModifieddate(String args) {
		modifieddate = args;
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

	/**
	 * Sets the key to 0 and every text field to "". A reused object drops its old values, and the
	 * getters do not return null unless a setter has passed one in.
	 */
	public void clearProperties() {
		syskey = 0;
		createdate = "";
		modifieddate = "";
		t1 = "";
		t2 = "";
	}
}
