/*
 * Serializable page of SystemConfigData rows with search text, total count, current page, page
 * size and the row list. The counts start at zero while the text and list stay null until set.
 * setDataList keeps the given list reference, so later changes to that list are visible here.
 */
package com.callavo.rpmini.shared.framework;

import java.io.Serializable;
import java.util.ArrayList;

public class SystemConfigDataset implements Serializable {
	private static final long serialVersionUID = 1L;

	private String m_searchText;// do not inititialized
	private int m_totalCount;
	private int m_currentPage;
	private int m_pageSize;
	private ArrayList<SystemConfigData> m_arlData;// do not inititialized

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

	public ArrayList<SystemConfigData> getDataList() {
		return m_arlData;
	}

	public void setDataList(ArrayList<SystemConfigData> value) {
		this.m_arlData = value;
	}
}
