/*
 * Holds the sign-in answer as simple properties that @XmlRootElement lets JAXB write as XML. Every
 * member is a plain get and set pair with no logic or checks.
 */
package com.callavo.rpmini.server.framework.dto;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The answer of a sign-in: who signed in, the session and the message to show. Strings start
 * empty so that a fresh answer has no null fields.
 */
@XmlRootElement
public class UserDto {
	private String uid = "";
	private String uname = "";
	/**
	 * Being a primitive, it reads false in a fresh answer until a caller sets it.
	 */
	private boolean status;
	/**
	 * Carries the user key as text, while UserData keeps its user key as a long.
	 */
	private String userSyskey = "";
	/**
	 * Being a primitive int, it starts at 0 in a fresh answer.
	 */
	private int level;
	private String sid = "";
	private String lan = "";
	private String message = "";
	private String oid = "";
	private String branch = "";
	private String workstation = "";
	private String sysMenuName = "";
	private String roleList = "";
	private String chPwdConfig = "";

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	/**
	 * Named getStatus rather than isStatus. JavaBeans introspection also accepts a get method as
	 * the reader of a boolean property.
	 */
	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getUserSyskey() {
		return userSyskey;
	}

	public void setUserSyskey(String userSyskey) {
		// Accepts any text, with no check that it holds a number.
		this.userSyskey = userSyskey;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getLan() {
		return lan;
	}

	public void setLan(String lan) {
		this.lan = lan;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getWorkstation() {
		return workstation;
	}

	public void setWorkstation(String workstation) {
		this.workstation = workstation;
	}

	public String getSysMenuName() {
		return sysMenuName;
	}

	public void setSysMenuName(String sysMenuName) {
		this.sysMenuName = sysMenuName;
	}

	public String getRoleList() {
		return roleList;
	}

	public void setRoleList(String roleList) {
		this.roleList = roleList;
	}

	public String getChPwdConfig() {
		return chPwdConfig;
	}

	public void setChPwdConfig(String chPwdConfig) {
		this.chPwdConfig = chPwdConfig;
	}
}
