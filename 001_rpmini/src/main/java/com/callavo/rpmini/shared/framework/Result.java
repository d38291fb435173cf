/*
 * A serializable return value for the DAO writes. It starts out as a failure, with no message and
 * an empty key list.
 */
package com.callavo.rpmini.shared.framework;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Outcome of a save or delete: state, a message and the keys the call produced.
 */
public class Result implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean state;
	private String msgDesc;
	private ArrayList<Long> longResult;

	public Result() {
		clearProperties();
	}

	public boolean getState() {
		return state;
	}

	public void setState(boolean args) {
		state = args;
	}

	public String getMsgDesc() {
		return msgDesc;
	}

	public void setMsgDesc(String args) {
		msgDesc = args;
	}

	public ArrayList<Long> getLongResult() {
		return longResult;
	}

	public void setLongResult(ArrayList<Long> args) {
		longResult = args;
	}

	/**
	 * state false means failure until it is set. longResult gets a new empty list, so callers can
	 * add keys without a null check.
	 */
	public void clearProperties() {
		state = false;
		msgDesc = "";
		longResult = new ArrayList<Long>();
	}
}
