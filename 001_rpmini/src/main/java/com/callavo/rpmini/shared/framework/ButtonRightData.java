/*
 * Serializable record that links a role to a menu and a button through three long keys, plus the
 * role name, button id, menu and menu description. It has no constructor logic, so the keys start
 * at zero and every string starts null until its setter runs.
 */
package com.callavo.rpmini.shared.framework;

import java.io.Serializable;

public class ButtonRightData implements Serializable {

	private static final long serialVersionUID = 1L;

	private long rolemenusyskey;

	private long rolesyskey;

	private long menusyskey;

	private String rolename;

	private String buttonId;

	private String menu;
	
	private String menudescription;

	public long getRolemenusyskey() {
		return rolemenusyskey;
	}

	public void setRolemenusyskey(long rolemenusyskey) {
		this.rolemenusyskey = rolemenusyskey;
	}

	public long getRolesyskey() {
		return rolesyskey;
	}

	public void setRolesyskey(long rolesyskey) {
		this.rolesyskey = rolesyskey;
	}

	public long getMenusyskey() {
		return menusyskey;
	}

	public void setMenusyskey(long menusyskey) {
		this.menusyskey = menusyskey;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	/**
	 * The accessor pair is spelled ButtonID while the field is buttonId, so bean tools see the
	 * property as buttonID.
	 */
	public String getButtonID() {
		return buttonId;
	}

	public void setButtonID(String buttonID) {
		this.buttonId = buttonID;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public String getMenudescription() {
		return menudescription;
	}

	public void setMenudescription(String menudescription) {
		this.menudescription = menudescription;
	}

}
