/*
 * A serializable bean of session values for the signed-in user, with only plain accessors. The
 * constructor runs clearProperties, so every field starts as "" or 0. The DAOs reach it through
 * MrBean.getUser.
 */
package com.callavo.rpmini.shared.framework;

import java.io.Serializable;

/**
 * The signed-in user as the session keeps it: identity, organization, sign-in context and roles.
 */
public class UserData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userID;
	private String userName;
	private String password;
	private long userSK;
	/**
	 * Chooses the database: V5RoleDao.delete passes it to ConnAdmin.getConn, which looks up the
	 * url.<id> setting.
	 */
	private String organizationID;
	private String branchCode;
	private String workstation;
	/**
	 * Holds a complete SQL query, not a table name; V5UsersDao.getDataByCheckTable prepares and
	 * runs it as it is given.
	 */
	private String checkingTable;
	private String oTP;
	private String otpConfig;
	private String roleList;
	private String sysMenuName;
	private String menuStyle;

	public UserData() {
		clearProperties();
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String args) {
		userID = args;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String args) {
		userName = args;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String args) {
		password = args;
	}

	public long getUserSK() {
		return userSK;
	}

	public void setUserSK(long args) {
		userSK = args;
	}

	public String getOrganizationID() {
		return organizationID;
	}

	public void setOrganizationID(String args) {
		organizationID = args;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String args) {
		branchCode = args;
	}

	public String getWorkstation() {
		return workstation;
	}

	public void setWorkstation(String args) {
		workstation = args;
	}

	public String getCheckingTable() {
		return checkingTable;
	}

	public void setCheckingTable(String args) {
		checkingTable = args;
	}

	public String getOTP() {
		return oTP;
	}

	public void setOTP(String args) {
		oTP = args;
	}

	public String getOtpConfig() {
		return otpConfig;
	}

	public void setOtpConfig(String args) {
		otpConfig = args;
	}

	public String getRoleList() {
		return roleList;
	}

	public void setRoleList(String args) {
		roleList = args;
	}

	public String getSysMenuName() {
		return sysMenuName;
	}

	public void setSysMenuName(String args) {
		sysMenuName = args;
	}

	public String getMenuStyle() {
		return menuStyle;
	}

	public void setMenuStyle(String args) {
		menuStyle = args;
	}

	/**
	 * Resets the key to 0 and each text field to "". A setter can still store null afterward.
	 */
	public void clearProperties() {
		userID = "";
		userName = "";
		password = "";
		userSK = 0;
		organizationID = "";
		branchCode = "";
		workstation = "";
		checkingTable = "";
		oTP = "";
		otpConfig = "";
		roleList = "";
		sysMenuName = "";
		menuStyle = "";
	}
}
