/*
 * Builds a searchable, paged list of user records (login ID and name) in a GWT panel and opens a
 * chosen record for editing. A search action runs goGetThem, which shows the wait image, clears
 * the list and paging bar, and asks V5ControllerMgr for page 1. The reply goes to a callback that
 * draws rows with showList, sizes the scroll area and builds the paging bar with createPaginate.
 * The paging buttons request pages through a new callback bound to the same panels. Page size is
 * kept in m_ResultSize and a per-user cookie, and that cookie is read again before each search.
 */
package com.callavo.rpmini.client.ui.v5users;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.callavo.rpmini.client.controller.v5.V5ControllerMgr;
import com.callavo.rpmini.client.entrypoint.Flag;
import com.callavo.rpmini.client.singleton.framework.ClientSession;
import com.callavo.rpmini.client.ui.framework.FrmListContainer;
import com.callavo.rpmini.client.ui.framework.ListDataCtrl;
import com.callavo.rpmini.client.ui.framework.ListPageCtrl;
import com.callavo.rpmini.client.ui.framework.ListSearchCtrl;
import com.callavo.rpmini.shared.v5users.V5UsersData;
import com.callavo.rpmini.shared.v5users.V5UsersDataset;

public class V5UsersDataGrid {

	/**
	 * Public and never assigned here; once a caller sets it, row clicks hide this popup instead of
	 * switching tabs, and calpaginatescroll resizes against the popup with 550 instead of 600.
	 */
	public FrmListContainer m_PopupContainer;
	VerticalPanel m_list = new VerticalPanel();
	VerticalPanel m_searchControlPnl = new VerticalPanel();
	AbsolutePanel m_paginateControlPnl = new AbsolutePanel();
	ScrollPanel m_scroll = new ScrollPanel();
	FlowPanel m_listDataPnl = new FlowPanel();
	AbsolutePanel m_progressPnl = new AbsolutePanel();
	TabLayoutPanel m_ListTabPanel;
	ListSearchCtrl m_searchControl;
	/**
	 * Starting page size comes from the session; setResultSize replaces it with a nonzero cookie
	 * value, and the page-size combo replaces it on change.
	 */
	int m_ResultSize = ClientSession.getResultSize();
	Image waitIMG = new Image("image/processing.gif");
	/**
	 * Sent as the first argument of every dataset request; stays empty when the first constructor
	 * is used.
	 */
	String gParameters="";

	/**
	 * Handed to readUsers when a row is clicked, so it receives the full record; this class never
	 * calls it directly.
	 */
	AsyncCallback<V5UsersData> m_callback;

	/**
	 * Builds the panel without fetching anything, so the list stays empty until the user searches,
	 * presses Enter or asks for all rows.
	 */
	public V5UsersDataGrid(AsyncCallback<V5UsersData> p_callback, TabLayoutPanel p_tabPnl) {
		m_progressPnl.add(waitIMG);
		m_progressPnl.setVisible(false);
		waitIMG.setWidth("136px");
		waitIMG.setHeight("94px");
		m_callback = p_callback;
		m_ListTabPanel = p_tabPnl;
		m_searchControl = new ListSearchCtrl("");
		createSearchControl(m_listDataPnl, m_scroll, m_paginateControlPnl, m_progressPnl);
		m_list.add(m_searchControlPnl);
		m_list.add(m_paginateControlPnl);
		m_list.add(m_scroll);
		m_list.add(m_progressPnl);
		m_searchControl.showSearchOptionVisible(false);
		m_searchControl.showExcelimg(false);
	}
	public V5UsersDataGrid(String parameters,boolean pFlag, AsyncCallback<V5UsersData> p_callback, TabLayoutPanel p_tabPnl) {
		gParameters=parameters;
		m_progressPnl.add(waitIMG);
		m_progressPnl.setVisible(false);
		waitIMG.setWidth("136px");
		waitIMG.setHeight("94px");
		m_callback = p_callback;
		m_ListTabPanel = p_tabPnl;
		m_searchControl = new ListSearchCtrl("");
		createSearchControl(m_listDataPnl, m_scroll, m_paginateControlPnl, m_progressPnl);
		// The first page is requested before the panels are stacked into m_list; the reply arrives
		// asynchronously and its callback hides the wait image again.
		if(pFlag){
			goGetThem(m_listDataPnl, m_scroll,m_paginateControlPnl, m_progressPnl);
			m_progressPnl.setVisible(true);
		}
		m_list.add(m_searchControlPnl);
		m_list.add(m_paginateControlPnl);
		m_list.add(m_scroll);
		m_list.add(m_progressPnl);
		m_searchControl.showSearchOptionVisible(false);
		m_searchControl.showExcelimg(false);
	}

	public VerticalPanel getListPopup() {
		return m_list;
	}

	/**
	 * Go, show all and Enter each send a request for page 1; show all first blanks the search text
	 * so the request carries empty text. Clear only empties the screen and sends no request.
	 */
	private void createSearchControl(final FlowPanel p_uiList, final ScrollPanel p_uiListScroll,
			final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
		m_searchControlPnl.add(m_searchControl.getSimpleSearchControl());

		m_searchControl.addGoButtonClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {

				goGetThem(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
			}
		});

		m_searchControl.addShowAllClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				m_searchControl.setSearchText("");
				goGetThem(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
			}
		});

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
				if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
					goGetThem(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
				}
			}
		});
	}

	AsyncCallback<V5UsersDataset> getcallbackUsersDataset(final FlowPanel p_uiList,
			final ScrollPanel p_uiListScroll, final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
		// A fresh callback is made per request, bound to the same four panels, so every page lands
		// in the same widgets.
		return new AsyncCallback<V5UsersDataset>() {

			@Override
			public void onFailure(Throwable caught) {
				// The error is reported and the wait image hidden. The list and paging bar are left
				// as they were.
				p_uiWait.setVisible(false);
				Flag.jsni("error|ServerError");

			}

			@Override
			public void onSuccess(V5UsersDataset result) {
				p_uiWait.setVisible(false);
				p_uiListScroll.setVisible(true);
				// Clearing both the list and the scroll panel before re-adding the list stops old
				// rows from piling up and the list being added twice.
				p_uiList.clear();
				p_uiListScroll.clear();
				showList(result, p_uiList);
				p_uiListScroll.add(p_uiList);
				calpaginatescroll(p_uiListScroll);
				// Example: tab 600px, search bar 40px, paging panel 30px gives 600 - 40 - 30 - 70
				// = 460px of list height.
				String height = getScrollHeight(m_ListTabPanel, m_searchControl, m_paginateControlPnl) + "px";
				p_uiListScroll.setHeight(height);
				// An empty page gets no paging bar; showList has already put the no-records label
				// in its place.
				if (result.getDataList().size() > 0)
					createPaginate(result.getCurrentPage(), result.getTotalCount(), result.getPageSize(), p_uiList,
							p_uiListScroll, p_uiPaginate, p_uiWait);
				p_uiWait.setVisible(false);
			}
		};
	}

	/**
	 * Clears the paging bar and list before the request so stale rows are not shown while waiting,
	 * and reloads the cookie page size first.
	 */
	private void goGetThem(final FlowPanel p_uiList, final ScrollPanel p_uiListScroll,
			final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
		setResultSize();
		p_uiWait.setVisible(true);
		p_uiPaginate.clear();
		p_uiList.clear();
		final String l_searchText = m_searchControl.getSearchText();
		V5ControllerMgr.getUsersDataset(gParameters,l_searchText, m_ResultSize, 1,
				getcallbackUsersDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
	}

	/**
	 * A null or empty dataset yields the no-records label; otherwise each record becomes a row of
	 * two clickable labels in a two-column grid.
	 */
	private void showList(V5UsersDataset p_result, FlowPanel p_uiList) {
		if (p_result != null && p_result.getDataList().size() > 0) {
			final ListDataCtrl l_listDataControl = new ListDataCtrl();
			l_listDataControl.setHeader(0, "ID", "200px");
			l_listDataControl.setHeader(1, "Name", "350px");

			for (int i = 0; i < p_result.getDataList().size(); i++) {


			Image but = new Image("image/edit.png") ;
				but.setSize("25px", "25px");

				// Captured per iteration, so each click handler opens the record of its own row.
				final long key = p_result.getDataList().get(i).getSyskey();
				final Label lblcode=new Label();
				final Label lbldesc=new Label();
				but.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						// readUsers is called before the popup is hidden, and its result arrives
						// later through m_callback. If a popup is set but not showing, no tab is
						// switched.
						V5ControllerMgr.readUsers(key, m_callback);
						if (m_PopupContainer != null) {
							if (m_PopupContainer.isShowing()) {
								m_PopupContainer.hide();
							}
						}
						else if(m_ListTabPanel !=null){
							m_ListTabPanel.selectTab(1);
						}
					}
				});
				
				lblcode.addClickHandler(new ClickHandler() {
					
					@Override
					public void onClick(ClickEvent event) {
						V5ControllerMgr.readUsers(key, m_callback);
						if (m_PopupContainer != null) {
							if (m_PopupContainer.isShowing()) {
								m_PopupContainer.hide();
							}
						}
						else if(m_ListTabPanel !=null){
							m_ListTabPanel.selectTab(1);
						}
					}
				});
				lbldesc.addClickHandler(new ClickHandler() {
					
					@Override
					public void onClick(ClickEvent event) {
						V5ControllerMgr.readUsers(key, m_callback);
						if (m_PopupContainer != null) {
							if (m_PopupContainer.isShowing()) {
								m_PopupContainer.hide();
							}
						}
						else if(m_ListTabPanel !=null){
							m_ListTabPanel.selectTab(1);
						}
					}
				});
				final V5UsersData l_referenceData = p_result.getDataList().get(i);

				// insertRow runs before the two setWidget calls, which take only a column index.
				l_listDataControl.insertRow();
				
				lblcode.setText(l_referenceData.getLoginID());
				lblcode.setStyleName("icbs-list-label");
				
				lbldesc.setText(l_referenceData.getLoginName());
				lbldesc.setStyleName("icbs-list-label");
			
				l_listDataControl.setWidget(0, lblcode);
				l_listDataControl.setWidget(1, lbldesc);

			}

			p_uiList.add(l_listDataControl.getListDataControl());

		} else {
			p_uiList.add(new Label("No Records Found!"));
		}

	}

	private void createPaginate(final int p_currentPage, final int p_TotalCount, int p_PageSize,
			final FlowPanel p_uiList, final ScrollPanel p_uiListScroll, final AbsolutePanel p_uiPaginate,
			final AbsolutePanel p_uiWait) {
		p_uiPaginate.clear();
		HorizontalPanel hp = new HorizontalPanel();
		// Example: 45 records at 20 per page gives ceil(2.25) = 3, so Last requests page 3.
		final int totalPage = (int) Math.ceil((double) p_TotalCount / p_PageSize);
		final ListPageCtrl l_paginatecontrol = new ListPageCtrl(p_currentPage, p_PageSize, p_TotalCount);
		// Restores the combo selection from the cookie index, then setResultSize reloads the saved
		// size so every button below requests pages of that size.
		findPageSizeComboSelectedIndex(l_paginatecontrol);
		setResultSize();
		l_paginatecontrol.addFirstButtonClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				V5ControllerMgr.getUsersDataset(gParameters,m_searchControl.getSearchText(), m_ResultSize, 1,
						getcallbackUsersDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});

		l_paginatecontrol.addPrevButtonClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {

				// Prev and Next use the page number captured when this bar was built, one below or
				// above it.
				V5ControllerMgr.getUsersDataset(gParameters,m_searchControl.getSearchText(), m_ResultSize, p_currentPage - 1,
						getcallbackUsersDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});

		l_paginatecontrol.addNextButtonClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				V5ControllerMgr.getUsersDataset(gParameters,m_searchControl.getSearchText(), m_ResultSize, p_currentPage + 1,
						getcallbackUsersDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});

		l_paginatecontrol.addLastButtonClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				V5ControllerMgr.getUsersDataset(gParameters,m_searchControl.getSearchText(), m_ResultSize, totalPage,
						getcallbackUsersDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});

		// Saves the new choice to the cookie first, then restarts at page 1, since the current
		// page number may not exist at the new size.
		l_paginatecontrol.pagesizeChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				setCookie(l_paginatecontrol);
				m_ResultSize = l_paginatecontrol.getPageSizeValue();
				V5ControllerMgr.getUsersDataset(gParameters,m_searchControl.getSearchText(), m_ResultSize, 1,
						getcallbackUsersDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});
		hp.add(l_paginatecontrol.getPaginateControl());
		p_uiPaginate.add(hp);
	}
	
	
	// Stored as "<page size index>:<page size value>" per login user.
	private void setCookie(ListPageCtrl paginateCtrl) {
		// Keyed by "user" plus the login ID so each login keeps its own choice; index 2 with size
		// 50 is stored as "2:50".
		Cookies.setCookie("user" + Flag.loginUserID(), paginateCtrl.getPageSizeIndex() + ":"
				+ paginateCtrl.getPageSizeValue());
	}

	/**
	 * Reads only the index part; a missing or empty cookie leaves the combo at its default. A
	 * non-numeric first part makes parseInt throw NumberFormatException.
	 */
	public void findPageSizeComboSelectedIndex(ListPageCtrl paginateCtrl) {
		String cookieText = Cookies.getCookie("user" + Flag.loginUserID()) == null ? "" : Cookies.getCookie("user"
				+ Flag.loginUserID());
		if (!cookieText.equals("")) {
			String[] strList = cookieText.split(":");
			paginateCtrl.setSelectedIndex(Integer.parseInt(strList[0]));
		}
	}

	/**
	 * "2:50" sets m_ResultSize to 50, while "2" alone or "2:0" keeps the current value.
	 */
	public void setResultSize() {
		int cookiePageSize = 0;
		String cookieText = Cookies.getCookie("user" + Flag.loginUserID()) == null ? "" : Cookies.getCookie("user"
				+ Flag.loginUserID());
		if (!cookieText.equals("")) {
			String[] strList = cookieText.split(":");
			if (strList.length > 1) {
				cookiePageSize = Integer.parseInt(strList[1]);
				if (cookiePageSize != 0)
					m_ResultSize = cookiePageSize;
			}
		}
	}
	/**
	 * The parameters shadow the fields of the same names, and callers pass those very fields; 70px
	 * more is taken off after the search and paging heights.
	 */
	int getScrollHeight(TabLayoutPanel m_ListTabPanel2, ListSearchCtrl m_searchControl2,
			AbsolutePanel m_paginateControlPnl2) {
		int height = m_ListTabPanel2.getOffsetHeight() - m_searchControl2.getSimpleSearchControl().getOffsetHeight()
				- m_paginateControlPnl2.getOffsetHeight() - 70;
		return height;
	}

	/**
	 * Fixed element IDs are set on each call so Flag.resizebypaginate can find the elements by ID.
	 * The popup case passes true and 550, the tab case false and 600.
	 */
	private void calpaginatescroll(ScrollPanel p_uiListScroll) {
		m_ListTabPanel.getElement().setId("lsttabcustomer");
		p_uiListScroll.getElement().setId("uilistcustomer");
		String idtab = m_ListTabPanel.getElement().getId();
		String iduilst = p_uiListScroll.getElement().getId();
		if (m_PopupContainer != null) {
			m_PopupContainer.getElement().setId("popupcustomer");
			String idpopup = m_PopupContainer.getElement().getId();
			Flag.resizebypaginate(idtab, iduilst, idpopup, true,550);
		} else {
			Flag.resizebypaginate(idtab, iduilst, "", false,600);
		}
	}

}
