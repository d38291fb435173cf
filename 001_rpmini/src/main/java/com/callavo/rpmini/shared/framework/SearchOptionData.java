/*
 * Serializable description of one search field, with a physical and a logical column name and up
 * to three search text values. It also holds four settings from Enum: value type, suggestion list,
 * criterion and input control. Column names and texts start as empty strings, but the four enum
 * fields stay null until their setters run, and a switch on a null enum throws
 * NullPointerException.
 */
package com.callavo.rpmini.shared.framework;

import java.io.Serializable;

public class SearchOptionData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String physicalColName = "";
    private String logicalColName = "";
    private Enum.SearchOptionDataType datatype;
    private Enum.SuggestType suggesttype;
    private Enum.DataTypeCri datatypecri;
    private Enum.SearchControlType controltype;
    private String searchtext1 = "";
    private String searchtext2 = "";
    private String searchtext3 = "";

    public void setPhysicalColName(String value) {
        this.physicalColName = value;
    }

    public String getPhysicalColName() {
        return physicalColName;
    }

    public void setLogicalColName(String value) {
        this.logicalColName = value;
    }

    public String getLogicalColName() {
        return logicalColName;
    }

    public void setDataType(Enum.SearchOptionDataType value) {
        this.datatype = value;
    }

    public Enum.SearchOptionDataType getDataType() {
        return this.datatype;
    }

    public void setSuggestType(Enum.SuggestType value) {
        this.suggesttype = value;
    }

    public Enum.SuggestType getSuggestType() {
        return this.suggesttype;
    }

    /**
     * Accessor names differ from field names: the control type is read through
     * getSearchControlType and the criterion through getDataTypeCri.
     */
    public void setSearchControlType(Enum.SearchControlType value) {
        this.controltype = value;
    }

    public Enum.SearchControlType getSearchControlType() {
        return this.controltype;
    }

    public void setDataTypeCri(Enum.DataTypeCri value) {
        this.datatypecri = value;
    }

    public Enum.DataTypeCri getDataTypeCri() {
        return this.datatypecri;
    }

    public void setSearchText1(String value) {
        this.searchtext1 = value;
    }

    public String getSearchText1() {
        return searchtext1;
    }

    public void setSearchText2(String value) {
        this.searchtext2 = value;
    }

    public String getSearchText2() {
        return searchtext2;
    }

    public void setSearchText3(String value) {
        this.searchtext3 = value;
    }

    public String getSearchText3() {
        return searchtext3;
    }
}
