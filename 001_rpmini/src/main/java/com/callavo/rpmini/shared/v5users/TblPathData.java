/*
 * Single-field record of a tblPath row: t1 holds the value, and clearProperties resets it to "" on
 * construction.
 */
package com.callavo.rpmini.shared.v5users;

import java.io.Serializable;

/**
 * The settings folder row of tblPath.
 */
public class TblPathData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String t1;

	public TblPathData() {
		clearProperties();
	}

	public String getT1() {
		return t1;
	}

	public void setT1(String args) {
		t1 = args;
	}

	public void clearProperties() {
		t1 = "";
	}
}
