/*
 * Serializable page of ReferenceData entries with search text, total count, current page and page
 * size. The counts start at zero, and the list and search text start null. getReferenceDataList
 * returns the stored list reference, so changes made through it show up in this object.
 */
package com.callavo.rpmini.shared.framework;

import java.io.Serializable;
import java.util.ArrayList;

public class ReferenceDataset implements Serializable{
   
    private static final long serialVersionUID = 1L;

    private String m_searchText;
    private int m_totalCount;
    private int m_currentPage;
    private int m_pageSize;

    private ArrayList<ReferenceData> m_arlReferenceData;

    public String getSearchText() {
	return m_searchText;
    }

    public void setSearchText(String value) {
	this.m_searchText = value;
    }

    public int getTotalCount() {
	return m_totalCount;
    }

    public void setTotalCount(int value) {
	this.m_totalCount = value;
    }

    public int getCurrentPage() {
	return m_currentPage;
    }

    public void setCurrentPage(int value) {
	this.m_currentPage = value;
    }

    public int getPageSize() {
	return m_pageSize;
    }

    public void setPageSize(int value) {
	this.m_pageSize = value;
    }

    public ArrayList<ReferenceData> getReferenceDataList() {
	return m_arlReferenceData;
    }

    public void setReferenceDataList(ArrayList<ReferenceData> value) {
	this.m_arlReferenceData = value;
    }
}
