/*
 * Builds a searchable, paged table of menu items inside a GWT panel. It stacks a search bar, a
 * pager, a scroll area and a wait image in m_list. Each search or pager action calls
 * V5ControllerMgr.getMenuDataset with gParameters, the search text, a page size and a page number.
 * The callback from getcallbackMenuDataset then rebuilds the table and the pager and resizes the
 * scroll area. Clicking a row's code, description or edit image sends that row's syskey to
 * V5ControllerMgr.readMenu with m_callback. The page size persists in a per-user cookie as
 * "index:value".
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
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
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
import com.callavo.rpmini.shared.v5users.ApplicationItemsData;
import com.callavo.rpmini.shared.v5users.ApplicationItemsDataset;

import java.util.ArrayList;

public class MenuDataGrid {
	/**
	 * Set from outside the class; when non-null, row clicks hide it if it is showing instead of
	 * switching the tab panel.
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
	ArrayList<ApplicationItemsData> list = new ArrayList<ApplicationItemsData>();

	Image waitIMG = new Image("image/processing.gif");
	CheckBox chkimport = new CheckBox("Import");
	/**
	 * Mirrors chkimport's value on each click; nothing else in this class reads it.
	 */
	CheckBox mchkFrmImport = new CheckBox();

	/**
	 * Starts at the session default; setResultSize may replace it with the cookie value, and the
	 * pager's size combo replaces it on change.
	 */
	int m_ResultSize = ClientSession.getResultSize();
	/**
	 * Passed unchanged as the first argument of every dataset request; stays empty when the first
	 * constructor is used.
	 */
	String gParameters = "";

	/**
	 * Receives the readMenu result for whichever row the user clicked.
	 */
	AsyncCallback<ApplicationItemsData> m_callback;

	/**
	 * Builds the panels without loading any rows and without a click handler on chkimport,
	 * although createSearchControl still adds that checkbox to the search bar.
	 */
	public MenuDataGrid(AsyncCallback<ApplicationItemsData> p_callback, TabLayoutPanel p_tabPnl) {
		m_progressPnl.add(waitIMG);
		m_progressPnl.setVisible(false);
		waitIMG.setWidth("136px");
		waitIMG.setHeight("94px");
		this.m_callback = p_callback;
		this.m_ListTabPanel = p_tabPnl;
		m_searchControl = new ListSearchCtrl("");

		// Wires every search handler to the same list, scroll, pager and wait panels, so later
		// searches refill these very widgets.
		createSearchControl(m_listDataPnl, m_scroll, m_paginateControlPnl, m_progressPnl);
		m_list.add(m_searchControlPnl);
		m_list.add(m_paginateControlPnl);
		m_list.add(m_scroll);
		m_list.add(m_progressPnl);
		
		m_searchControl.showSearchOptionVisible(false);
		m_searchControl.showExcelimg(false);
	}

	/**
	 * Same layout as the other constructor, but it stores gParameters, can load page 1 right away
	 * when pFlag is true, and handles the Import checkbox.
	 */
	public MenuDataGrid(String parameters, ArrayList<ApplicationItemsData> pList, boolean pFlag,
			AsyncCallback<ApplicationItemsData> p_callback, TabLayoutPanel p_tabPnl) {
		this.gParameters = parameters;
		m_scroll.getElement().setId("scroll-panel");
		m_progressPnl.add(waitIMG);
		m_progressPnl.setVisible(false);
		waitIMG.setWidth("136px");
		waitIMG.setHeight("94px");
		list = pList;
		this.m_callback = p_callback;
		this.m_ListTabPanel = p_tabPnl;
		m_searchControl = new ListSearchCtrl("");

		createSearchControl(m_listDataPnl, m_scroll, m_paginateControlPnl, m_progressPnl);
		if(pFlag)
		{
			// The request is asynchronous, so the line below runs before the callback; onSuccess
			// or onFailure later hides the wait panel again.
			goGetThem(m_listDataPnl, m_scroll, m_paginateControlPnl, m_progressPnl);
			m_progressPnl.setVisible(true);	
		}
		m_list.add(m_searchControlPnl);
		m_list.add(m_paginateControlPnl);
		m_list.add(m_scroll);
		m_list.add(m_progressPnl);
		
		// Toggling Import clears the divMainframe element and puts a new FrmMenuSetup there, built
		// with the checkbox's new state.
		chkimport.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				mchkFrmImport.setValue(chkimport.getValue());
				if(chkimport.getValue()==true){
					chkimport.setValue(true);
					
					RootPanel.get("divMainframe").clear();	
					RootPanel.get("divMainframe").add(new FrmMenuSetup(true));
				}else{
					chkimport.setValue(false);
					RootPanel.get("divMainframe").clear();	
			    	RootPanel.get("divMainframe").add(new FrmMenuSetup(false));
				}
			}
			
		});
		
		m_searchControl.showSearchOptionVisible(false);
		m_searchControl.showExcelimg(false);
		
	}

	/**
	 * The caller must attach this panel; the class never adds it to the page itself.
	 */
	public VerticalPanel getListPopup() {
		return m_list;
	}

	/**
	 * Go, Show All and Enter in the search box each start a fresh page-1 load; Clear only empties
	 * the text, the pager and the list, with no server request.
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
				// Blanking the text first makes the request use an empty search string.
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
		m_searchControl.getSimpleSearchControl().add(chkimport);
	}

	/**
	 * A new callback is built for each request, bound to the given panels. On failure it hides the
	 * wait image and reports through Flag.jsni.
	 */
	AsyncCallback<ApplicationItemsDataset> getcallbackMenuDataset(final FlowPanel p_uiList,
			final ScrollPanel p_uiListScroll, final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
		final AsyncCallback<ApplicationItemsDataset> result = new AsyncCallback<ApplicationItemsDataset>() {
			@Override
			public void onFailure(Throwable caught) {
				p_uiWait.setVisible(false);
				Flag.jsni("error|ServerError");
			}
			@Override
			public void onSuccess(ApplicationItemsDataset result) {
				p_uiWait.setVisible(true);
				p_uiListScroll.setVisible(true);
				// Both the list and the scroll panel are emptied, because showList appends to
				// p_uiList and p_uiList is then put back into the scroll panel.
				p_uiList.clear();
				p_uiListScroll.clear();
				showList(result, p_uiList);
				p_uiListScroll.add(p_uiList);
				// The pager is rebuilt only when the returned page has rows.
				if (result.getDataList().size() > 0) {
					createPaginate(result.getCurrentPage(), result.getTotalCount(), result.getPageSize(), p_uiList,
							p_uiListScroll, p_uiPaginate, p_uiWait);
				}
				// The height is computed once createPaginate has refilled the pager panel, so the
				// list leaves room for it.
				String height = getScrollHeight(m_ListTabPanel, m_searchControl, m_paginateControlPnl) + "px";
				p_uiListScroll.setHeight(height);
				p_uiWait.setVisible(false);
			}
		};
		return result;
	}

	/**
	 * Always asks for page 1, and calls setResultSize first so a page size saved in the cookie
	 * takes effect.
	 */
	private void goGetThem(final FlowPanel p_uiList, final ScrollPanel p_uiListScroll,
			final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
		setResultSize();
		p_uiWait.setVisible(true);
		p_uiPaginate.clear();
		p_uiList.clear();
		V5ControllerMgr.getMenuDataset(gParameters, m_searchControl.getSearchText(), m_ResultSize, 1,
				getcallbackMenuDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
	}

	/**
	 * Lays out seven columns: the header order must match the order of the setWidget and setText
	 * calls per row. colindex ends at 7 after the headers and is reset to 0 for each row. A null
	 * or empty result shows "No Records Found!" instead.
	 */
	private void showList(ApplicationItemsDataset p_result, FlowPanel p_uiList) {
		int colindex = 0;
		if (p_result != null && p_result.getDataList().size() > 0) {
			ListDataCtrl l_listDataControl = new ListDataCtrl();
			l_listDataControl.setHeader(colindex++, "Code", "50px");
			l_listDataControl.setHeader(colindex++, "Description", "200px");
			l_listDataControl.setHeader(colindex++, "Link", "400px");
			l_listDataControl.setHeader(colindex++, "Width", "60px");
			l_listDataControl.setHeader(colindex++, "Height", "60px");
			l_listDataControl.setHeader(colindex++, "Parent Menu", "150px");
			l_listDataControl.setHeader(colindex++, "Module ID", "30px");
			
			for (int i = 0; i < p_result.getDataList().size(); i++) {
				colindex = 0;
				Image but = new Image("image/edit.png");
				but.setSize("25px", "25px");
				final Label lblcode = new Label();
				final Label lbldesc = new Label();
				// Captured per row, so each row's handlers open their own record and not the last
				// row's.
				final long key = p_result.getDataList().get(i).getSyskey();
				but.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(final ClickEvent event) {
						// All three click handlers in a row do the same thing: request the record,
						// then hide a showing popup, or, when there is no popup, select tab 1 of
						// the tab panel.
						V5ControllerMgr.readMenu(key, m_callback);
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
					public void onClick(final ClickEvent event) {
						V5ControllerMgr.readMenu(key, m_callback);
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
					public void onClick(final ClickEvent event) {
						V5ControllerMgr.readMenu(key, m_callback);
						if (m_PopupContainer != null) {
							if (m_PopupContainer.isShowing()) {
								m_PopupContainer.hide();
							}
						} else if (m_ListTabPanel != null) {
							m_ListTabPanel.selectTab(1);
						}
					}
				});

				final ApplicationItemsData l_appitemData = p_result.getDataList().get(i);
				l_listDataControl.insertRow();
				// The code column shows the numeric syskey, not a text field.
				lblcode.setText(String.valueOf(l_appitemData.getSyskey()));
				lblcode.setStyleName("icbs-list-label");
				lbldesc.setText(l_appitemData.getT2());
				lbldesc.setStyleName("icbs-list-label");
				l_listDataControl.setWidget(colindex++, lblcode);
				l_listDataControl.setWidget(colindex++, lbldesc);
				l_listDataControl.setText(colindex++, l_appitemData.getT1());
				l_listDataControl.setText(colindex++, l_appitemData.getT5());
				l_listDataControl.setText(colindex++, l_appitemData.getT6());
				l_listDataControl.setText(colindex++, l_appitemData.getParentName());
				l_listDataControl.setText(colindex++, l_appitemData.getT4());
			}

			p_uiList.add(l_listDataControl.getListDataControl());

		} else {
			p_uiList.add(new Label("No Records Found!"));
		}
	}

	/**
	 * Rebuilds the pager for the page just shown. First and Last go to pages 1 and totalPage, and
	 * Prev and Next use the current page captured here plus or minus one. The pager is recreated
	 * on each successful load, so these values match the page on screen.
	 */
	private void createPaginate(int p_currentPage, int p_TotalCount, int p_PageSize, final FlowPanel p_uiList,
			final ScrollPanel p_uiListScroll, final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
		p_uiPaginate.clear();
		HorizontalPanel hp = new HorizontalPanel();
		// Rounds up so a partial last page still counts, for example 45 rows at 20 per page gives
		// ceil(2.25) = 3.
		int totalPage = (int) Math.ceil((p_TotalCount / (double) p_PageSize));
		final ListPageCtrl l_paginatecontrol = new ListPageCtrl(p_currentPage, p_PageSize, p_TotalCount);
		// Restores the combo's selected index from the cookie, then reloads m_ResultSize from the
		// same cookie.
		findPageSizeComboSelectedIndex(l_paginatecontrol);
		setResultSize();
		l_paginatecontrol.addFirstButtonClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				V5ControllerMgr.getMenuDataset(gParameters, m_searchControl.getSearchText(), m_ResultSize, 1,
						getcallbackMenuDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});
		l_paginatecontrol.addPrevButtonClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				V5ControllerMgr.getMenuDataset(gParameters, m_searchControl.getSearchText(), m_ResultSize,
						p_currentPage - 1, getcallbackMenuDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});
		l_paginatecontrol.addNextButtonClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				V5ControllerMgr.getMenuDataset(gParameters, m_searchControl.getSearchText(), m_ResultSize,
						p_currentPage + 1, getcallbackMenuDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});
		l_paginatecontrol.addLastButtonClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				V5ControllerMgr.getMenuDataset(gParameters, m_searchControl.getSearchText(), m_ResultSize, totalPage,
						getcallbackMenuDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});
		// The cookie is written before m_ResultSize changes, and the list reloads from page 1 with
		// the new size.
		l_paginatecontrol.pagesizeChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				setCookie(l_paginatecontrol);
				m_ResultSize = l_paginatecontrol.getPageSizeValue();
				V5ControllerMgr.getMenuDataset(gParameters, m_searchControl.getSearchText(), m_ResultSize, 1,
						getcallbackMenuDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});
		hp.add(l_paginatecontrol.getPaginateControl());
 	    p_uiPaginate.add(hp);
	}

	/**
	 * Each login user gets a separate cookie, named "menu" plus the user ID and holding the combo
	 * index and the page size, for example "2:50".
	 */
	private void setCookie(ListPageCtrl paginateCtrl) {
		Cookies.setCookie("menu" + Flag.loginUserID(),
				paginateCtrl.getPageSizeIndex() + ":" + paginateCtrl.getPageSizeValue());
	}

	/**
	 * Reads only the index part of the cookie. A missing or empty cookie leaves the combo at its
	 * default, and non-numeric text makes Integer.parseInt throw NumberFormatException.
	 */
	public void findPageSizeComboSelectedIndex(ListPageCtrl paginateCtrl) {
		String cookieText = (Cookies.getCookie("menu" + Flag.loginUserID()) == null) ? ""
				: Cookies.getCookie("menu" + Flag.loginUserID());
		if (!cookieText.equals("")) {
			String[] strList = cookieText.split(":");
			paginateCtrl.setSelectedIndex(Integer.parseInt(strList[0]));
		}
	}

	/**
	 * Reads only the value after the colon, so "2:50" sets m_ResultSize to 50. A missing part or a
	 * zero value leaves the current size unchanged.
	 */
	public void setResultSize() {
		int cookiePageSize = 0;
		String cookieText = (Cookies.getCookie("menu" + Flag.loginUserID()) == null) ? ""
				: Cookies.getCookie("menu" + Flag.loginUserID());
		if (!cookieText.equals("")) {
			String[] strList = cookieText.split(":");
			if (strList.length > 1) {
				cookiePageSize = Integer.parseInt(strList[1]);
				if (cookiePageSize != 0) {
					m_ResultSize = cookiePageSize;
				}
			}
		}
	}

	/**
	 * Leaves the scroll area whatever the tab panel's height does not use for the search bar, the
	 * pager and a 70px margin. For example, 600 - 40 - 30 - 70 = 460, and a short tab panel can
	 * make the result negative.
	 */
	int getScrollHeight(TabLayoutPanel m_ListTabPanel2, ListSearchCtrl m_searchControl2,
			AbsolutePanel m_paginateControlPnl2) {
		int height = m_ListTabPanel2.getOffsetHeight()
				- m_searchControl2.getSimpleSearchControl().getOffsetHeight()
				- m_paginateControlPnl2.getOffsetHeight()
				- 70;
		return height;
	}

}
