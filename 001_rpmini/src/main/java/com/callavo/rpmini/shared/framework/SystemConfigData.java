/*
 * Serializable configuration row with a long key, five text slots t1 to t5 and five int slots n1
 * to n5. The constructor resets all of them to zero or empty strings through clearProperties, and
 * the same call can blank an existing instance before it is refilled.
 */
package com.callavo.rpmini.shared.framework;

import java.io.Serializable;

public class SystemConfigData implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private long syskey;      //1
    
    private String t1;        //2
    private String t2;        //3
    private String t3;        //4
    private String t4;        //5
    private String t5;        //6     
    
    /**
     * Unlike LogData, whose n3 to n5 are long, all five numeric slots here are int, so values
     * above Integer.MAX_VALUE cannot be stored.
     */
    private int n1;           //7
    private int n2;           //8
    private int n3;           //9
    private int n4;           //10
    private int n5;           //11    
    
    public SystemConfigData() {
	clearProperties();
    }

    public void setSyskey(long args) {
	this.syskey = args;
    }

    public long getSyskey() {
	return this.syskey;
    }

  
    public void setT1(String args) {
	this.t1 = args;
    }

    public String getT1() {
	return this.t1;
    }

    public void setT2(String args) {
	this.t2 = args;
    }

    public String getT2() {
	return this.t2;
    }

    public void setT3(String args) {
	this.t3 = args;
    }

    public String getT3() {
	return this.t3;
    }

    public void setT4(String args) {
	this.t4 = args;
    }

    public String getT4() {
	return this.t4;
    }

    public void setT5(String args) {
	this.t5 = args;
    }

    public String getT5() {
	return this.t5;
    }

    public void setN1(int args) {
	this.n1 = args;
    }

    public int getN1() {
	return this.n1;
    }

    public void setN2(int args) {
	this.n2 = args;
    }

    public int getN2() {
	return this.n2;
    }

    public void setN3(int args) {
	this.n3 = args;
    }

    public int getN3() {
	return this.n3;
    }

    public void setN4(int args) {
	this.n4 = args;
    }

    public int getN4() {
	return this.n4;
    }

    public void setN5(int args) {
	this.n5 = args;
    }

    public int getN5() {
	return this.n5;
    }
    
    
    /**
     * Leaves no field null, so getters return empty strings or zero until a setter stores
     * something else, null included.
     */
    public void clearProperties() {
         this.syskey = 0;
         this.t1 = "";
         this.t2 = "";
         this.t3 = "";
         this.t4 = "";
         this.t5 = "";
         this.n1 = 0;
         this.n2 = 0;
         this.n3 = 0;
         this.n4 = 0;
         this.n5 = 0;
    }
}
