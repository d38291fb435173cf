/*
 * Plain serializable record for one menu item row: fields are set and read through paired
 * accessors, and clearProperties puts every field back to its empty value. The tests build it with
 * a form link in t1, a caption in t2, module "1" in t4 and the parent key in n2, then save it and
 * read it back with parentName filled.
 */
package com.callavo.rpmini.shared.v5users;

import java.io.Serializable;

/**
 * Menu item (UVM022): t1 link, t2 description, t3 button rights, t4 module id, t5 width, t6 height, n1 setup flag, n2 parent, n4 order, n5 type.
 */
public class ApplicationItemsData implements Serializable {
	private static final long serialVersionUID = 1L;
	private long syskey;
	private String createddate;
	private String modifieddate;
	private String userid;
	private String username;
	private int recordstatus;
	private String t1;
	private String t2;
	private String t3;
	private String t4;
	private String t5;
	private String t6;
	private int n1;
	/**
	 * n2 is a long like syskey; the tests store a parent item's syskey in it, with 0 for a
	 * top-level group.
	 */
	private long n2;
	private int n4;
	private int n5;
	/**
	 * The class comment does not list this field; in the tests, reading an item saved under parent
	 * 100 returns "Administration" here.
	 */
	private String parentName;

	/**
	 * Runs clearProperties first, so every String field is "" rather than null right after
	 * construction.
	 */
	public ApplicationItemsData() {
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

	public String getT3() {
		return t3;
	}

	public void setT3(String args) {
		t3 = args;
	}

	public String getT4() {
		return t4;
	}

	public void setT4(String args) {
		t4 = args;
	}

	public String getT5() {
		return t5;
	}

	public void setT5(String args) {
		t5 = args;
	}

	public String getT6() {
		return t6;
	}

	public void setT6(String args) {
		t6 = args;
	}

	public int getN1() {
		return n1;
	}

	public void setN1(int args) {
		n1 = args;
	}

	public long getN2() {
		return n2;
	}

	public void setN2(long args) {
		n2 = args;
	}

	public int getN4() {
		return n4;
	}

	public void setN4(int args) {
		n4 = args;
	}

	public int getN5() {
		return n5;
	}

	public void setN5(int args) {
		n5 = args;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String args) {
		parentName = args;
	}

	/**
	 * Resets all seventeen fields, strings to "" and numbers to 0, so calling it on a used
	 * instance wipes syskey as well.
	 */
	public void clearProperties() {
		syskey = 0;
		createddate = "";
		modifieddate = "";
		userid = "";
		username = "";
		recordstatus = 0;
		t1 = "";
		t2 = "";
		t3 = "";
		t4 = "";
		t5 = "";
		t6 = "";
		n1 = 0;
		n2 = 0;
		n4 = 0;
		n5 = 0;
		parentName = "";
	}
}
