/*
 * Holds one serializable record made of numeric slots n1 to n5, a record status, a sync status, a
 * sync batch and a user system key, each behind a plain getter and setter. The constructor runs
 * clearProperties, which sets every field to zero. Callers can run clearProperties again to reset
 * an instance for reuse.
 */
package com.callavo.rpmini.shared.v5users;

import java.io.Serializable;

public class V5UserRoleData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * n1, n2 and n5 are long while n3 and n4 are int, so passing a long to setN3 or setN4 needs an
	 * explicit cast.
	 */
	private long n1, n2;
	private int	RecordStatus, SyncStatus;
	private long SyncBatch;
	private int n3, n4;
	private long n5, UserSysKey;

	public V5UserRoleData() {
		clearProperties();
	}
	public void setN1(long args) {
		this.n1 = args;
	}
	public long getN1() {
		return n1;
	}
	
	public void setN2(long args) {
		this.n2 = args;
	}
	public long getN2() {
		return n2;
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
	
	public void setN3(int args) {
		this.n3 = args;
	}
	public int getN3() {
		return n3;
	}
	
	public void setN4(int args) {
		this.n4 = args;
	}
	public int getN4() {
		return n4;
	}
	
	public void setN5(long args) {
		this.n5 = args;
	}
	public long getN5() {
		return n5;
	}

	public void setUsersyskey(long args){
		UserSysKey = args;
	}
	
	public long getUsersyskey(){
		return UserSysKey;
	}
	

	public void clearProperties() {
		n1 = 0;
		n2 = 0;
		RecordStatus = 0;
		SyncStatus = 0;
		SyncBatch = 0;
		n3 = 0;
		n4 = 0;
		n5 = 0;
		UserSysKey = 0;
	}
}
