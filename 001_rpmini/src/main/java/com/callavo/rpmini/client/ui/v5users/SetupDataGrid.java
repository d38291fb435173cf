/*
 * Builds a GWT search-and-pick list of setup records for one table and returns it as a vertical
 * panel through getListPopup. A search, Enter in the search box or show-all calls goGetThem, which
 * asks V5ControllerMgr for page 1 matching the search text. The callback from
 * getcallbackSetupDataset rebuilds the rows and the pagination bar, and that bar's buttons request
 * other pages through the same callback. Pressing a row's Select button reads that record into the
 * caller's callback, then hides the popup container or switches tabs. The table name, the search
 * control and the four panels are shared by every handler.
 */
package com.callavo.rpmini.client.ui.v5users;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.callavo.rpmini.client.controller.v5.V5ControllerMgr;
import com.callavo.rpmini.client.entrypoint.Flag;
import com.callavo.rpmini.client.ui.framework.FrmListContainer;
import com.callavo.rpmini.client.ui.framework.ListDataCtrl;
import com.callavo.rpmini.client.ui.framework.ListPageCtrl;
import com.callavo.rpmini.client.ui.framework.ListSearchCtrl;
import com.callavo.rpmini.shared.v5users.SetupData;
import com.callavo.rpmini.shared.v5users.SetupDataset;

public class SetupDataGrid {
	VerticalPanel m_list = new VerticalPanel();
	VerticalPanel m_searchControlPnl = new VerticalPanel();
	AbsolutePanel m_paginateControlPnl = new AbsolutePanel();
	ScrollPanel m_scroll = new ScrollPanel();
	FlowPanel m_listDataPnl = new FlowPanel();
	
	AbsolutePanel m_progressPnl = new AbsolutePanel();
	TabLayoutPanel m_ListTabPanel;
	ListSearchCtrl m_searchControl ;
	/**
	 * Parsed when the grid is constructed, so a non-numeric flag value throws
	 * NumberFormatException here.
	 */
	int m_ResultSize = Integer.parseInt(Flag.resultSize());
	String mTableName = "";
	AsyncCallback<SetupData> m_callback;
	/**
	 * Assigned by the caller after construction. When it is non-null, a selection hides this
	 * container instead of switching tabs.
	 */
	public FrmListContainer m_PopupContainer; 
	/**
	 * The search control must exist before createSearchControl registers handlers on it. When
	 * pFlag is true, page 1 loads at once; otherwise the list stays empty until the user searches.
	 */
	public SetupDataGrid(boolean pFlag,String pTableName,AsyncCallback<SetupData> p_callback ,TabLayoutPanel p_tabPnl) {
		mTableName = pTableName;
		m_callback = p_callback;
		m_ListTabPanel = p_tabPnl;
		m_searchControl = new ListSearchCtrl("") ;
		// The same four panels are passed down so that every handler and callback captures them
		// and redraws the same area.
		createSearchControl(m_listDataPnl,m_scroll,m_paginateControlPnl,m_progressPnl);
		if(pFlag){
			goGetThem(m_listDataPnl,m_scroll,m_paginateControlPnl,m_progressPnl);
		}
					 
		 m_list.add(m_searchControlPnl);
		 m_list.add(m_paginateControlPnl);
		 m_list.add(m_scroll);
		 m_list.add(m_progressPnl);
		 // Runs after the control has been placed in the layout.
		 m_searchControl.showSearchOptionVisible(false);
	}
	public VerticalPanel getListPopup(){
		
		return m_list; 
	}
	private void createSearchControl(final FlowPanel p_uiList,final ScrollPanel p_uiListScroll,final AbsolutePanel p_uiPaginate,final AbsolutePanel p_uiWait){
		m_searchControlPnl.add(m_searchControl.getSimpleSearchControl());
        m_searchControl.addGoButtonClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				 goGetThem(p_uiList,p_uiListScroll,p_uiPaginate,p_uiWait);
				
			}
		});
        m_searchControl.addShowAllClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				m_searchControl.setSearchText("");
				goGetThem(p_uiList,p_uiListScroll,p_uiPaginate,p_uiWait);				
			}
		});
        // Clearing empties the text, the rows and the pagination bar but sends no request.
        m_searchControl.addClearClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				m_searchControl.setSearchText("");
				m_searchControl.setSearchBoxFocus();
				p_uiPaginate.clear();
				p_uiList.clear();
			}
		});
        m_searchControl.addSearchBoxKeyUpHandler(new KeyUpHandler() {
			
			@Override
			public void onKeyUp(KeyUpEvent event) {
				// Only the Enter key starts a search, so ordinary typing sends no requests.
				if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER){
					goGetThem(p_uiList,p_uiListScroll,p_uiPaginate,p_uiWait);
					}
				
			}
		});
		
	}
	AsyncCallback<SetupDataset> getcallbackSetupDataset(final FlowPanel p_uiList, final ScrollPanel p_uiListScroll,final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {

		return new AsyncCallback<SetupDataset>() {

			@Override
			public void onFailure(Throwable caught) {

			}

			@Override
			public void onSuccess(SetupDataset result) {
				// The progress panel is hidden and the scroll panel is emptied before the list is
				// refilled and put back. A ScrollPanel holds one child, so the list is re-added
				// after clearing.
				p_uiWait.setVisible(false);
				p_uiListScroll.setVisible(true);
				p_uiList.clear();
				p_uiListScroll.clear();
				showList(result, p_uiList);
				p_uiListScroll.add(p_uiList);

				// Pagination Control
				if (result.getDataList().size() > 0) {

					// The pagination bar is built only when the page has records. After a fresh
					// search, goGetThem has already cleared it, so an empty result shows no bar.
					createPaginate(result.getCurrentPage(),result.getTotalCount(), result.getPageSize(), p_uiList,p_uiListScroll,p_uiPaginate,p_uiWait);
				}
				// Empties whatever the progress panel holds once the result is drawn.
				p_uiWait.clear();

			}
		};
	}
	/**
	 * Always requests page 1 with the current search text, re-reading the page size from Flag on
	 * each call.
	 */
	private void goGetThem(final FlowPanel p_uiList, final ScrollPanel p_uiListScroll,final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
		p_uiWait.setVisible(true);
		p_uiPaginate.clear();
		p_uiList.clear();
		String l_searchText = m_searchControl.getSearchText();
		V5ControllerMgr.getSetupDataset(mTableName,l_searchText,Integer.parseInt(Flag.resultSize()),1,getcallbackSetupDataset(p_uiList,p_uiListScroll,p_uiPaginate,p_uiWait)); 
	}
	private void showList(SetupDataset p_result,FlowPanel p_uiList){
		
        // A null result or an empty data list shows the "No Records Found!" label instead of a
        // table.
        if (p_result != null && p_result.getDataList().size() > 0) {
	            	ListDataCtrl l_listDataControl = new ListDataCtrl();
					// Column 0 holds the Select button, and columns 1 and 2 show the record's T1
					// and T2 texts.
					l_listDataControl.setHeader(0, "", "50px");
					l_listDataControl.setHeader(1, "Code", "150px");
					l_listDataControl.setHeader(2, "Description", "300px");
	                    for (int i = 0; i < p_result.getDataList().size(); i++) {
	                    Button but = new Button("Select");
	                    but.setStyleName("icbs-Button");
	                    // Copied into a final local on each pass so that each button's handler
	                    // keeps its own row's syskey.
	                    final long key = p_result.getDataList().get(i).getSyskey() ;
						but.addClickHandler(new ClickHandler() {
							
							@Override
							public void onClick(ClickEvent event) {								
								// The record is delivered later to m_callback. The hide or tab
								// switch below happens straight after the request is sent, without
								// waiting for the response.
								V5ControllerMgr.readSetup(mTableName,key,m_callback); 
								if (m_PopupContainer != null){
									if(m_PopupContainer.isShowing()){
										m_PopupContainer.hide();
									}
								}else{
									// Without a popup container, tab 1 of the supplied tab panel
									// is selected, if one was given.
									if(m_ListTabPanel != null)
									m_ListTabPanel.selectTab(1);
								}
								
								
							}
						});
	                    SetupData l_SetupData = p_result.getDataList().get(i);
	                    l_listDataControl.insertRow();
	                    l_listDataControl.setWidget(0, but);
						l_listDataControl.setText(1, l_SetupData.getT1());
						l_listDataControl.setText(2, l_SetupData.getT2());
	                }
	                p_uiList.add(l_listDataControl.getListDataControl());
	                
	        } else {
	            	  p_uiList.add(new Label("No Records Found!"));
	        }
	    }   
	/**
	 * Rebuilds the pagination bar from the page numbers of the latest result.
	 */
	private void createPaginate(int p_currentPage, int p_TotalCount, int p_PageSize, final FlowPanel p_uiList, final ScrollPanel p_uiListScroll,final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
        p_uiPaginate.clear();
        HorizontalPanel hp = new HorizontalPanel();
        // Captured as final so Prev and Next work relative to the page shown when this bar was
        // built.
        final int currentPage = p_currentPage;
        final int pageSize = p_PageSize;
        // This is a ceiling division. For example, 45 records with a page size of 20 gives 2.25,
        // which rounds up to 3 pages.
        final int totalPage = (int) Math.ceil((double) p_TotalCount / pageSize);
        ListPageCtrl l_paginatecontrol = new ListPageCtrl(currentPage, pageSize, p_TotalCount);

        l_paginatecontrol.addFirstButtonClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // First always asks for page 1 with the current search text.
                V5ControllerMgr.getSetupDataset(mTableName,m_searchControl.getSearchText(),Integer.parseInt(Flag.resultSize()),1,getcallbackSetupDataset(p_uiList, p_uiListScroll,p_uiPaginate,p_uiWait));

            }
        });
        l_paginatecontrol.addPrevButtonClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
            	// Prev requests the shown page minus one. The response replaces this bar with a
            	// new one.
            	V5ControllerMgr.getSetupDataset(mTableName,m_searchControl.getSearchText(),Integer.parseInt(Flag.resultSize()),currentPage - 1,getcallbackSetupDataset(p_uiList, p_uiListScroll,p_uiPaginate,p_uiWait));

            }
        });
        l_paginatecontrol.addNextButtonClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
            	V5ControllerMgr.getSetupDataset(mTableName,m_searchControl.getSearchText(),Integer.parseInt(Flag.resultSize()),currentPage + 1,getcallbackSetupDataset(p_uiList, p_uiListScroll,p_uiPaginate,p_uiWait));

            }
        });
        l_paginatecontrol.addLastButtonClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
            	// Last jumps to the computed total page count.
            	V5ControllerMgr.getSetupDataset(mTableName,m_searchControl.getSearchText(),Integer.parseInt(Flag.resultSize()),totalPage,getcallbackSetupDataset(p_uiList, p_uiListScroll,p_uiPaginate,p_uiWait));

            }
        });

        hp.add(l_paginatecontrol.getPaginateControl());
        // The bar is wrapped in a horizontal panel before it goes into the pagination area, which
        // was cleared at the start of this method.
        p_uiPaginate.add(hp);
    }
}
