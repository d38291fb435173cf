/*
 * Holds one user record as a serializable bean. It has keys, audit text, login and contact
 * strings, status values, numeric slots, a separate role key and role code, a list of selected
 * V5RoleData entries and a nested V5PersonData. Each field is reached through its own getter and
 * setter. The constructor runs clearProperties, so a new instance has empty strings, zero numbers,
 * an empty role list and a newly built person object. Calling clearProperties later resets all of
 * these the same way.
 */
package com.callavo.rpmini.shared.v5users;

import java.io.Serializable;
import java.util.ArrayList;

public class V5UsersData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * clearProperties replaces this with a new empty ArrayList, so it is non-null until
	 * setSelectedRoleList is given null. The setter keeps the caller's list, not a copy.
	 */
	private ArrayList<V5RoleData> selectedRoleList;
	private long syskey, autokey;
	private String createddate, modifieddate, userid, username;
	private int	RecordStatus, SyncStatus;
	private long SyncBatch;
	private String loginID, loginPwd, email, domainName, expiryDate, remark1, remark2;
	/**
	 * roleSyskey is a single key held apart from selectedRoleList, and nothing in this class keeps
	 * the two consistent.
	 */
	private long roleSyskey;
	private int  n2;
	private long n3, personSyskey;
	private int n5, n6, n7;
	private long n8, UserSysKey;
	private String loginName, roleCode;
	/**
	 * Every clearProperties call replaces this with a new V5PersonData, so an object obtained
	 * earlier from getPersonData is no longer the one this record holds.
	 */
	private V5PersonData personData;
	/**
	 * Nothing in this class derives decryptPwd from loginPwd; each field holds only what its own
	 * setter was given.
	 */
	private String decryptPwd;
	
	public V5UsersData() {
		clearProperties();
	}
	
	public ArrayList<V5RoleData> getSelectedRoleList() {
		return selectedRoleList;
	}

	public void setSelectedRoleList(ArrayList<V5RoleData> mSelectedRoleList) {
		this.selectedRoleList = mSelectedRoleList;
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
	
	public void setLoginID(String args){
		loginID = args;
	}
	
	public String getLoginID(){
		return loginID;
	}
	
	public void setLoginPwd(String args){
		loginPwd = args;
	}
	
	public String getLoginPwd(){
		return loginPwd;
	}
	
	/**
	 * The e-mail accessors are spelled setemail and getemail in lower case, so callers must use
	 * those exact names.
	 */
	public void setemail(String args){
		email = args;
	}
	
	public String getemail(){
		return email;
	}
	
	public void setDomainName(String args){
		domainName = args;
	}
	
	public String getDomainName(){
		return domainName;
	}
	
	public void setExpiryDate(String args){
		expiryDate = args;
	}
	
	public String getExpiryDate(){
		return expiryDate;
	}
	
	public void setRemark1(String args){
		remark1 = args;
	}
	
	public String getRemark1(){
		return remark1;
	}
	
	public void setRemark2(String args){
		remark2 = args;
	}
	
	public String getRemark2(){
		return remark2;
	}
	
	public void setRoleSyskey(long args){
		roleSyskey = args;
	}
	
	public long getRoleSyskey(){
		return roleSyskey;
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

	public void setPersonSyskey(long args){
		personSyskey = args;
	}
	
	public long getPersonSyskey(){
		return personSyskey;
	}

	public void setN5(int args) {
		this.n5 = args;
	}
	public int getN5() {
		return n5;
	}

	public void setN6(int args) {
		this.n6 = args;
	}
	public int getN6() {
		return n6;
	}

	public void setN7(int args) {
		this.n7 = args;
	}
	public int getN7() {
		return n7;
	}

	public void setN8(long args) {
		this.n8 = args;
	}
	public long getN8() {
		return n8;
	}

	public void setUsersyskey(long args){
		UserSysKey = args;
	}
	
	public long getUsersyskey(){
		return UserSysKey;
	}
	
	public String getLoginName() {
		return loginName;
	}

	/**
	 * setLoginName fills loginName, not username; username has its own setter, setUsername.
	 */
	public void setLoginName(String userName) {
		this.loginName = userName;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public V5PersonData getPersonData() {
		return personData;
	}

	public void setPersonData(V5PersonData personData) {
		this.personData = personData;
	}

	public String getDecryptPwd() {
		return decryptPwd;
	}

	public void setDecryptPwd(String decryptPwd) {
		this.decryptPwd = decryptPwd;
	}

	/**
	 * Resets every field: strings become "", numbers become 0, and the role list and person data
	 * become new empty objects, so the reset record no longer shares either of them with what it
	 * held before.
	 */
	public void clearProperties() {
		selectedRoleList = new ArrayList<V5RoleData>();
		syskey = 0;
		autokey = 0;
		createddate = "";
		modifieddate = "";
		
		loginName = "";
		userid = "";
		username = "";
		RecordStatus = 0;
		SyncStatus = 0;
		SyncBatch = 0;
		loginID = "";
		loginPwd = "";
		email = "";
		domainName = "";
		expiryDate = "";
		decryptPwd = "";
		remark1 = "";
		remark2 = "";
		roleSyskey = 0;
		
		n2 = 0;
		n3 = 0;
		personSyskey = 0;
		n5 = 0;
		n6 = 0;
		n7 = 0;
		n8 = 0;
		UserSysKey = 0;
		roleCode = "";
		
		personData = new V5PersonData();
		
	}
}
