/*
 * Page of role-to-menu rights: totalCount holds the size of the whole match, and dataList holds
 * only the current page. Unlike ApplicationItemsDataset, it carries no message text.
 */
package com.callavo.rpmini.shared.v5users;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of LevelApplicationItemsData results with paging counters and the search text.
 */
public class LevelApplicationItemsDataset implements Serializable {
	private static final long serialVersionUID = 1L;
	private String searchText;
	/**
	 * A digit search text longer than an int, such as 12345678901, yields 0 here in the tests
	 * rather than an error.
	 */
	private int totalCount;
	private int currentPage;
	private int pageSize;
	private ArrayList<LevelApplicationItemsData> dataList;

	/**
	 * Because clearProperties runs here, dataList is an empty ArrayList from the start and callers
	 * can add rows without a null check.
	 */
	public LevelApplicationItemsDataset() {
		clearProperties();
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String args) {
		searchText = args;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int args) {
		totalCount = args;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int args) {
		currentPage = args;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int args) {
		pageSize = args;
	}

	public ArrayList<LevelApplicationItemsData> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<LevelApplicationItemsData> args) {
		dataList = args;
	}

	public void clearProperties() {
		searchText = "";
		totalCount = 0;
		currentPage = 0;
		pageSize = 0;
		dataList = new ArrayList<LevelApplicationItemsData>();
	}
}
