/*
 * Serializable bundle of a user, a terminal, a message string, logo text and a boolean status. The
 * constructor creates a new UserData and a new TerminalData, so both getters return non-null
 * objects until a setter replaces them. The strings start empty and status starts false.
 */
package com.callavo.rpmini.shared.framework;

import java.io.Serializable;

public class MrBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private UserData user;
	private TerminalData terminal;
	private String message = "";
	private String logoText = "";
	private boolean status = false;

	public MrBean() {
		this.user = new UserData();
		this.terminal = new TerminalData();
		this.message = "";
		this.status = false;
	}

	public UserData getUser() {
		return user;
	}

	public void setUser(UserData p) {
		this.user = p;
	}

	public TerminalData getTerminal() {
		return terminal;
	}

	public void setTerminal(TerminalData p) {
		this.terminal = p;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String p) {
		this.message = p;
	}

	public String getLogoText() {
		return logoText;
	}

	public void setLogoText(String logoText) {
		this.logoText = logoText;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean p) {
		this.status = p;
	}

}
