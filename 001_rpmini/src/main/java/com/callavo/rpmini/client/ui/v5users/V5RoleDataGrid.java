/*
 * Builds a searchable, paged list of roles for a GWT client and hands the chosen role to a
 * callback supplied by the caller. The Go button, Show All, the Enter key and the pager buttons
 * all end in V5ControllerMgr.getRoleDataset, and one shared callback rebuilds the table, sizes the
 * scroll area and recreates the pager. Clicking a row's edit icon, code or description reads that
 * role by its syskey, then hides the popup container if one is set, or else switches the tab panel
 * to tab 1. The page size is stored per login user in a cookie of the form index:value and shared
 * through m_ResultSize.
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
import com.callavo.rpmini.shared.v5users.V5RoleData;
import com.callavo.rpmini.shared.v5users.V5RoleDataset;

public class V5RoleDataGrid {
	/**
	 * Root panel returned by getListPopup: search box, pager, scrolling list, then the wait image,
	 * in that order.
	 */
	VerticalPanel m_list = new VerticalPanel();
	VerticalPanel m_searchControlPnl = new VerticalPanel(); 
	AbsolutePanel m_paginateControlPnl = new AbsolutePanel();
	ScrollPanel m_scroll = new ScrollPanel();
	FlowPanel m_listDataPnl = new FlowPanel();
	AbsolutePanel m_progressPnl = new AbsolutePanel(); 
	TabLayoutPanel m_ListTabPanel;
	ListSearchCtrl m_searchControl; 
	/**
	 * Starts at the session default; setResultSize replaces it with the cookie value whenever that
	 * value is present and non-zero.
	 */
	int m_ResultSize = ClientSession.getResultSize();
	Image waitIMG = new Image("image/processing.gif");
	/**
	 * Passed unchanged as the first argument of every getRoleDataset call; it stays empty when the
	 * first constructor is used.
	 */
	String gParameters = "";

	/**
	 * Null unless set from outside. When set, a row click hides it instead of switching tabs.
	 */
	public FrmListContainer m_PopupContainer;
	/**
	 * Receives the single role read by V5ControllerMgr.readRole when a row is clicked.
	 */
	AsyncCallback<V5RoleData> m_callback;

	/**
	 * Builds the panels but loads nothing until the user searches.
	 */
	public V5RoleDataGrid(AsyncCallback<V5RoleData> p_callback, TabLayoutPanel p_tabPnl) {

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

	public V5RoleDataGrid(String parameters, boolean pFlag, AsyncCallback<V5RoleData> p_callback,
			TabLayoutPanel p_tabPnl) {
		gParameters = parameters;
		m_progressPnl.add(waitIMG);
		m_progressPnl.setVisible(false);
		waitIMG.setWidth("136px");
		waitIMG.setHeight("94px");

		m_callback = p_callback;
		m_ListTabPanel = p_tabPnl;

		m_searchControl = new ListSearchCtrl("");

		createSearchControl(m_listDataPnl, m_scroll, m_paginateControlPnl, m_progressPnl);
		// With pFlag true the first page loads at once, and the wait image is shown until the
		// callback hides it.
		if (pFlag) {
			goGetThem(m_listDataPnl, m_scroll, m_paginateControlPnl, m_progressPnl);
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

	///////// Searching ///////////////
	private void createSearchControl(final FlowPanel p_uiList, final ScrollPanel p_uiListScroll,
			final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
		m_searchControlPnl.add(m_searchControl.getSimpleSearchControl());
		m_searchControl.addGoButtonClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				goGetThem(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
			}
		});

		// Show All blanks the search text before loading, so the request goes out with an empty
		// filter.
		m_searchControl.addShowAllClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				m_searchControl.setSearchText("");
				goGetThem(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
			}
		});

		// Clear only empties the text, pager and list on the client; it sends no request.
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
				int key = event.getNativeKeyCode();
				if (key == KeyCodes.KEY_ENTER) {
					goGetThem(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
				}
			}
		});

	}

	/**
	 * Every load and page change gets a fresh callback bound to the same panels, so all results
	 * land in one place.
	 */
	AsyncCallback<V5RoleDataset> getcallbackRoleDataset(final FlowPanel p_uiList, final ScrollPanel p_uiListScroll,
			final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
		return new AsyncCallback<V5RoleDataset>() {
			@Override
			public void onFailure(Throwable caught) {
				// On failure only the wait image is hidden; the old list and pager have already
				// been cleared by the caller where it was goGetThem.
				p_uiWait.setVisible(false);
				Flag.jsni("error|" + caught.getMessage());
			}

			@Override
			public void onSuccess(V5RoleDataset result) {
				p_uiWait.setVisible(false);
				p_uiListScroll.setVisible(true);
				p_uiList.clear();
				// Clearing the scroll panel detaches the list panel, which is why it is added back
				// after showList fills it.
				p_uiListScroll.clear();
				showList(result, p_uiList);
				p_uiListScroll.add(p_uiList);
				// Worked example: a 600px tab, a 40px search control and a 30px pager give 600 -
				// 40 - 30 - 70 = 460px. The pager is measured here, before createPaginate rebuilds
				// it.
				String height = getScrollHeight(m_ListTabPanel, m_searchControl, m_paginateControlPnl) + "px";
				p_uiListScroll.setHeight(height);
				// With no rows there is no pager, only the "No Records Found!" label.
				if (result.getDataList().size() > 0) {
					createPaginate(result.getCurrentPage(), result.getTotalCount(), result.getPageSize(), p_uiList,
							p_uiListScroll, p_uiPaginate, p_uiWait);
				}
				p_uiWait.setVisible(false);
			}

		};
	}

	/********* Go Get Them ************/
	private void goGetThem(FlowPanel p_uiList, ScrollPanel p_uiListScroll, AbsolutePanel p_uiPaginate,
			AbsolutePanel p_uiWait) {
		setResultSize();
		p_uiWait.setVisible(true);
		// The pager and list are emptied before the request so stale rows don't remain while it
		// runs.
		p_uiPaginate.clear();
		p_uiList.clear();
		String l_searchText;
		l_searchText = m_searchControl.getSearchText();

		V5ControllerMgr.getRoleDataset(gParameters, l_searchText, m_ResultSize, 1,
				getcallbackRoleDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
	}

	private void showList(V5RoleDataset p_result, FlowPanel p_uiList) {
		// A null result or an empty data list both give the "No Records Found!" label.
		if (p_result != null && p_result.getDataList().size() > 0) {

			ListDataCtrl l_listDataControl = new ListDataCtrl();
			l_listDataControl.setHeader(0, "Code", "200px");
			l_listDataControl.setHeader(1, "Description", "350px");

			for (int i = 0; i < p_result.getDataList().size(); i++) {
				Image but = new Image("image/edit.png");
				but.setSize("25px", "25px");
				final Label lblcode = new Label();
				final Label lbldesc = new Label();
				// Copied into a final local so each row's three handlers keep that row's own
				// syskey.
				final long key = p_result.getDataList().get(i).getSyskey();

				// The edit icon and both labels run the same action: read the role, then close the
				// popup or move to tab 1.
				but.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						V5ControllerMgr.readRole(key, m_callback);
						if (m_PopupContainer != null) {
							if (m_PopupContainer.isShowing()) {
								m_PopupContainer.hide();
							}
						} else if (m_ListTabPanel != null) {
							m_ListTabPanel.selectTab(1);
						}

					}

				});
				
				lblcode.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						V5ControllerMgr.readRole(key,m_callback);
						if (m_PopupContainer != null) {
							if (m_PopupContainer.isShowing()) {
								m_PopupContainer.hide();
							}
						} else if (m_ListTabPanel != null) {
							m_ListTabPanel.selectTab(1);
						}

					}

				});

				lbldesc.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						V5ControllerMgr.readRole(key,m_callback);
						if (m_PopupContainer != null) {
							if (m_PopupContainer.isShowing()) {
								m_PopupContainer.hide();
							}
						} else if (m_ListTabPanel != null) {
							m_ListTabPanel.selectTab(1);
						}

					}

				});

				V5RoleData l_referenceData = p_result.getDataList().get(i);

				// The row is inserted before its two cells are set by column index 0 and 1.
				l_listDataControl.insertRow();

				// The code column shows getT1 as text, so a null value appears as the word "null".
				lblcode.setText(String.valueOf(l_referenceData.getT1()));
				lblcode.setStyleName("icbs-list-label");

				lbldesc.setText(l_referenceData.getRoleDesc());
				lbldesc.setStyleName("icbs-list-label");

				l_listDataControl.setWidget(0, lblcode);
				l_listDataControl.setWidget(1, lbldesc);
			}

			p_uiList.add(l_listDataControl.getListDataControl());

		} else {
			p_uiList.add(new Label("No Records Found!"));
		}
	}

	/**
	 * Rebuilds the pager from the page numbers the server returned; the buttons close over
	 * p_currentPage, so Prev and Next step one page from the page that was just shown.
	 */
	private void createPaginate(int p_currentPage, int p_TotalCount, int p_PageSize, final FlowPanel p_uiList,
			final ScrollPanel p_uiListScroll, final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {

		p_uiPaginate.clear();

		HorizontalPanel hp = new HorizontalPanel();
		// Worked example: 45 records at 20 per page gives ceil(2.25) = 3, the page used by the
		// Last button.
		final int totalPage = (int) Math.ceil((double) p_TotalCount / p_PageSize);

		final ListPageCtrl l_paginatecontrol = new ListPageCtrl(p_currentPage, p_PageSize, p_TotalCount);
		// Restores the combo's selected index from the cookie, then setResultSize restores the
		// matching size, so both agree with what the user last picked.
		findPageSizeComboSelectedIndex(l_paginatecontrol);
		setResultSize();

		// Unlike goGetThem, these handlers don't show the wait image or clear the list; the
		// callback's onSuccess does the clearing.
		l_paginatecontrol.addFirstButtonClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				V5ControllerMgr.getRoleDataset(gParameters, m_searchControl.getSearchText(), m_ResultSize, 1,
						getcallbackRoleDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});

		l_paginatecontrol.addPrevButtonClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				V5ControllerMgr.getRoleDataset(gParameters, m_searchControl.getSearchText(), m_ResultSize,
						p_currentPage - 1, getcallbackRoleDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});

		l_paginatecontrol.addNextButtonClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				V5ControllerMgr.getRoleDataset(gParameters, m_searchControl.getSearchText(), m_ResultSize,
						p_currentPage + 1, getcallbackRoleDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});

		l_paginatecontrol.addLastButtonClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				V5ControllerMgr.getRoleDataset(gParameters, m_searchControl.getSearchText(), m_ResultSize, totalPage,
						getcallbackRoleDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});

		l_paginatecontrol.pagesizeChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				// The cookie is written before the reload so later calls to setResultSize read the
				// new size rather than the old one.
				setCookie(l_paginatecontrol);
				m_ResultSize = l_paginatecontrol.getPageSizeValue();
				V5ControllerMgr.getRoleDataset(gParameters, m_searchControl.getSearchText(), m_ResultSize, 1,
						getcallbackRoleDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});

		hp.add(l_paginatecontrol.getPaginateControl());
		p_uiPaginate.add(hp);
	}

	/********** Set Cookie ***********/
	private void setCookie(ListPageCtrl paginateCtrl) {
		// The key includes the login user ID, so each user keeps a separate page size; the value
		// is "selectedIndex:pageSize", for example "2:50".
		Cookies.setCookie("role" + Flag.loginUserID(),
				paginateCtrl.getPageSizeIndex() + ":" + paginateCtrl.getPageSizeValue());
	}

	/********* FindSelectedIndexMethod *******/
	public void findPageSizeComboSelectedIndex(ListPageCtrl paginateCtrl) {
		// Only the index half is used here; with the cookie "2:50" the combo is set to index 2. A
		// missing cookie leaves the combo as it is.
		String cookieText = Cookies.getCookie("role" + Flag.loginUserID()) == null ? ""
				: Cookies.getCookie("role" + Flag.loginUserID());
		if (!cookieText.equals("")) {
			String[] strList = cookieText.split(":");
			paginateCtrl.setSelectedIndex(Integer.parseInt(strList[0]));
		}
	}

	/******* Set Result PageSize **************/
	public void setResultSize() {
		int cookiePageSize = 0;
		String cookieText = Cookies.getCookie("role" + Flag.loginUserID()) == null ? ""
				: Cookies.getCookie("role" + Flag.loginUserID());
		if (!cookieText.equals("")) {
			String[] strList = cookieText.split(":");
			// A cookie without a size half, or with a size of 0, leaves m_ResultSize unchanged.
			if (strList.length > 1) {
				cookiePageSize = Integer.parseInt(strList[1]);
				if (cookiePageSize != 0) {
					m_ResultSize = cookiePageSize;
				}
			}
		}
	}

	/**
	 * Subtracts the search control, pager and a fixed 70px margin from the tab panel's current
	 * rendered height.
	 */
	int getScrollHeight(TabLayoutPanel p_tabPnl, ListSearchCtrl p_searchControl, AbsolutePanel p_paginateControlPnl) {
		int height = p_tabPnl.getOffsetHeight() - p_searchControl.getSimpleSearchControl().getOffsetHeight()
				- p_paginateControlPnl.getOffsetHeight() - 70;
		return height;
	}
}
