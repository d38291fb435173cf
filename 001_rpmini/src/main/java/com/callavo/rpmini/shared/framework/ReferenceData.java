/*
 * Serializable code-and-description entry with an int key, a remark and two extra text slots.
 * Nothing initializes the fields, so each starts at zero or null.
 */
package com.callavo.rpmini.shared.framework;

import java.io.Serializable;

public class ReferenceData implements Serializable {
    
    private static final long serialVersionUID = 1L;

    private int pKey;
    private String pDescription;	
    private String pCode;
    private String pRemark;
    private String pT1;
    private String pT2;
    
    
    public String getCode() {
	return pCode;
    }

    public void setCode(String p) {
	this.pCode = p;
    }

    public String getDescription() {
	return pDescription;
    }

    public void setDescription(String p) {
	this.pDescription = p;
    }

    
    public int getKey() {
	return pKey;
    }

    public void setKey(int p) {
	this.pKey = p;
    }
    
    public String getRemark() {
	return pRemark;
    }

    public void setRemark(String p) {
	this.pRemark = p;
    }

    public String getT1() {
        return pT1;
    }

    /**
     * The parameter names pCurUnit and pCurUnitDecimal carry no meaning in code; the values land
     * in the generic pT1 and pT2 fields.
     */
    public void setT1(String pCurUnit) {
        this.pT1 = pCurUnit;
    }

    public String getT2() {
        return pT2;
    }

    public void setT2(String pCurUnitDecimal) {
        this.pT2 = pCurUnitDecimal;
    }

}
