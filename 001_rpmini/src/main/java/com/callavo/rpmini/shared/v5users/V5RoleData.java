/*
 * Holds one role record as a serializable bean of keys, audit text, status values, a sync batch, a
 * user system key and extra numeric and text slots, each read and written through its own getter
 * and setter. The constructor calls clearProperties, so a new instance starts with every string
 * empty rather than null and every number zero. Calling clearProperties again resets an existing
 * instance so it can be reused.
 */
package com.callavo.rpmini.shared.v5users;

import java.io.Serializable;

public class V5RoleData implements Serializable {
	private static final long serialVersionUID = 1L;
	private long syskey, autokey;
	private String createddate, modifieddate, userid, username;
	private int	RecordStatus, SyncStatus;
	private long SyncBatch;
	private String T1;
	private String T2;
	private int n1, n2;
	private long n3, UserSysKey;
	private String t3;

	public V5RoleData() {
		clearProperties();
	}
	
	public void setSyskey(long args){
		syskey = args;
	}
	
	public long getSyskey(){
		return syskey;
	}
	
	public void setAutokey(long args){
		autokey = args;
	}
	
	public long getAutokey(){
		return autokey;
	}
	
	public void setCreateddate(String args){
		createddate = args;
	}
	
	public String getCreateddate(){
		return createddate;
	}
	
	public void setModifieddate(String args){
		modifieddate = args;
	}
	
	public String getModifieddate(){
		return modifieddate;
	}
	
	public void setUserid(String args){
		userid = args;
	}
	
	public String getUserid(){
		return userid;
	}
	
	public void setUsername(String args){
		username = args;
	}
	
	public String getUsername(){
		return username;
	}
	
	public void setRecordstatus(int args){
		RecordStatus = args;
	}
	
	public int getRecordstatus(){
		return RecordStatus;
	}
	
	public void setSyncstatus(int args){
		SyncStatus = args;
	}
	
	public int getSyncstatus(){
		return SyncStatus;
	}
	
	public void setSyncbatch(long args){
		SyncBatch = args;
	}
	
	public long getSyncbatch(){
		return SyncBatch;
	}

	public String getT1() {
		return T1;
	}

	public void setT1(String t1) {
		this.T1 = t1;
	}

	/**
	 * The role description is stored in field T2, so setRoleDesc and getRoleDesc are the only
	 * accessors for that field; there is no getT2 or setT2.
	 */
	public void setRoleDesc(String args){
		T2 = args;
	}
	
	public String getRoleDesc(){
		return T2;
	}

	public void setN1(int args) {
		this.n1 = args;
	}
	public int getN1() {
		return n1;
	}
	
	public void setN2(int args) {
		this.n2 = args;
	}
	public int getN2() {
		return n2;
	}

	public void setN3(long args) {
		this.n3 = args;
	}
	public long getN3() {
		return n3;
	}
	
	public void setUsersyskey(long args){
		UserSysKey = args;
	}
	
	public long getUsersyskey(){
		return UserSysKey;
	}
	
	/**
	 * The module ID lives in field t3, and clearProperties resets it to an empty string like the
	 * other text fields.
	 */
	public String getModuleID() {
		return t3;
	}

	public void setModuleID(String t3) {
		this.t3 = t3;
	}

	/**
	 * Strings are set to "" rather than null, so every string getter on a fresh or cleared object
	 * returns a non-null value until a setter is given null.
	 */
	public void clearProperties() {
		syskey = 0;
		autokey = 0;
		createddate = "";
		modifieddate = "";
		userid = "";
		username = "";
		RecordStatus = 0;
		SyncStatus = 0;
		SyncBatch = 0;
		T1 = "";
		T2 = "";
		t3 = "";
		n1 = 0;
		n2 = 0;
		n3 = 0;
		UserSysKey = 0;
		
	}
}
