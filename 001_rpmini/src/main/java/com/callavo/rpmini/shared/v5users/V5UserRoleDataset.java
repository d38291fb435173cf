/*
 * Carries one page of V5UserRoleData results together with the search text, total count, current
 * page number and page size that describe that page.
 */
package com.callavo.rpmini.shared.v5users;

import java.io.Serializable;
import java.util.ArrayList;

public class V5UserRoleDataset implements Serializable {
	private static final long serialVersionUID = 1L;
	private String m_searchText;
	private int m_totalCount, m_currentPage, m_pageSize;
	/**
	 * This list and the search text stay null until set. setDataList stores the caller's list
	 * itself, so changes made to that list later show through getDataList.
	 */
	private ArrayList<V5UserRoleData> m_arlData;
	
	public String getSearchText(){
		return m_searchText;
	}
	
	public void setSearchText(String value){
		this.m_searchText=value;
	}
	
	public int getTotalCount(){
		return m_totalCount;
	}
	
	public void setTotalCount(int value){
		this.m_totalCount=value;
	}
	
	public int getCurrentPage(){
		return m_currentPage;
	}
	
	public void setCurrentPage(int value){
		this.m_currentPage=value;
	}
	
	public int getPageSize(){
		return m_pageSize;
	}
	
	public void setPageSize(int value){
		this.m_pageSize=value;
	}
	
	public ArrayList<V5UserRoleData> getDataList(){
		return m_arlData;
	}
	
	public void setDataList(ArrayList<V5UserRoleData> value){
		this.m_arlData=value;
	}
}
