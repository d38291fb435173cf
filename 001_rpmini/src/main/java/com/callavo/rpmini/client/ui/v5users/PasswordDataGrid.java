/*
 * Lists users in a paged grid showing login ID, name and the value of getDecryptPwd, with a Select
 * button in each row when a callback was given. Search bar events, and the flagged constructor
 * itself, call goGetThem, which asks V5ControllerMgr.getUsersDataset for page 1. The callback from
 * getcallbackUsersDataset redraws the list and pager, and the pager buttons request other pages
 * the same way. Select reads the chosen user through m_callback. It then hides the popup container
 * if one is set, otherwise it switches the tab panel to its second tab. The panels are fields
 * shared by all handlers, so each response replaces the previous grid.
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

public class PasswordDataGrid {
    /**
     * Public and set from outside; when non-null, Select hides it (if showing) instead of
     * switching tabs.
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
     * Page size read from ClientSession once, when the grid is built, and used for every request.
     */
    int m_ResultSize = ClientSession.getResultSize();

    /**
     * Busy image held in the progress panel, which the handlers show and hide.
     */
    Image waitIMG = new Image("image/processing.gif");
    AsyncCallback<V5UsersData> m_callback;

    /**
     * Builds the layout without loading anything. The progress panel starts hidden, and the first
     * request waits for a search event.
     */
    public PasswordDataGrid(AsyncCallback<V5UsersData> p_callback, TabLayoutPanel p_tabPnl) {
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
    }

    /**
     * With pFlag true, page 1 is requested at once with the current search text, and the progress
     * panel is shown while the request is pending. With pFlag false this matches the first
     * constructor.
     */
    public PasswordDataGrid(boolean pFlag, AsyncCallback<V5UsersData> p_callback, TabLayoutPanel p_tabPnl) {
        m_progressPnl.add(waitIMG);
        m_progressPnl.setVisible(false);
        waitIMG.setWidth("136px");
        waitIMG.setHeight("94px");
        m_callback = p_callback;
        m_ListTabPanel = p_tabPnl;
        m_searchControl = new ListSearchCtrl("");
        createSearchControl(m_listDataPnl, m_scroll, m_paginateControlPnl, m_progressPnl);
        if (pFlag) {
            goGetThem(m_listDataPnl, m_scroll, m_paginateControlPnl, m_progressPnl);
            m_progressPnl.setVisible(true);
        }
        m_list.add(m_searchControlPnl);
        m_list.add(m_paginateControlPnl);
        m_list.add(m_scroll);
        m_list.add(m_progressPnl);
        m_searchControl.showSearchOptionVisible(false);
    }

    public VerticalPanel getListPopup() {
        return m_list;
    }

    /**
     * Go, Show All (after emptying the search text) and Enter in the box each start a fresh page-1
     * request through goGetThem. Clear only empties the text, refocuses the box and removes pager
     * and list.
     */
    private void createSearchControl(FlowPanel p_uiList, ScrollPanel p_uiListScroll, AbsolutePanel p_uiPaginate,
            AbsolutePanel p_uiWait) {
        m_searchControlPnl.add(m_searchControl.getSimpleSearchControl());

        m_searchControl.addGoButtonClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                goGetThem(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
            }
        });
        m_searchControl.addShowAllClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                m_searchControl.setSearchText("");
                goGetThem(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
            }
        });
        m_searchControl.addClearClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                m_searchControl.setSearchText("");
                m_searchControl.setSearchBoxFocus();
                p_uiPaginate.clear();
                p_uiList.clear();
            }
        });
        m_searchControl.addSearchBoxKeyUpHandler(new KeyUpHandler() {
            public void onKeyUp(KeyUpEvent event) {
                if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
                    goGetThem(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
                }
            }
        });

    }

    /**
     * On success the wait panel is hidden and the list is redrawn inside the emptied scroll panel.
     * The pager is rebuilt only when the page has rows. On RPC failure only Flag.jsni is called,
     * and the wait panel keeps its current visibility.
     */
    AsyncCallback<V5UsersDataset> getcallbackUsersDataset(final FlowPanel p_uiList, final ScrollPanel p_uiListScroll,
            final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {

        return new AsyncCallback<V5UsersDataset>() {
            public void onFailure(Throwable caught) {
                Flag.jsni("error|ServerError");
            }

            public void onSuccess(V5UsersDataset result) {
                p_uiWait.setVisible(false);
                p_uiListScroll.setVisible(true);
                p_uiList.clear();
                p_uiListScroll.clear();
                showList(result, p_uiList);
                p_uiListScroll.add(p_uiList);
                if (result.getDataList().size() > 0)
                    createPaginate(result.getCurrentPage(), result.getTotalCount(), result.getPageSize(), p_uiList,
                            p_uiListScroll, p_uiPaginate, p_uiWait);
                p_uiWait.setVisible(false);
            }
        };
    }

    /**
     * Clears pager and list before requesting, so stale rows do not show while waiting. The
     * request is always for page 1, with an empty first argument and the current search text.
     */
    private void goGetThem(FlowPanel p_uiList, ScrollPanel p_uiListScroll, AbsolutePanel p_uiPaginate,
            AbsolutePanel p_uiWait) {
        p_uiWait.setVisible(true);
        p_uiPaginate.clear();
        p_uiList.clear();
        String l_searchText = m_searchControl.getSearchText();
        V5ControllerMgr.getUsersDataset("", l_searchText, m_ResultSize, 1,
                getcallbackUsersDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
    }

    /**
     * Column 0 is left for the Select button, and columns 1 to 3 hold login ID, name and the
     * getDecryptPwd value. A null result or an empty list shows the "No Records Found!" label.
     */
    private void showList(V5UsersDataset p_result, FlowPanel p_uiList) {

        if (p_result != null && p_result.getDataList().size() > 0) {
            ListDataCtrl l_listDataControl = new ListDataCtrl();

            l_listDataControl.setHeader(1, "User ID.", "100px");
            l_listDataControl.setHeader(2, "User Name", "150px");
            l_listDataControl.setHeader(3, "Password", "100px");

            for (int i = 0; i < p_result.getDataList().size(); i++) {

                Button but = new Button("Select");
                but.setStyleName("icbs-Button");

                // Copied into a final local, so each button's handler keeps the syskey of its own
                // row.
                final long key = p_result.getDataList().get(i).getSyskey();
                but.addClickHandler(new ClickHandler() {
                    public void onClick(ClickEvent event) {
                        // The popup is hidden or the tab switched right after the read is sent,
                        // without waiting for readUsers to answer. Index 1 is the tab panel's
                        // second tab.
                        V5ControllerMgr.readUsers(key, m_callback);
                        if (m_PopupContainer != null) {
                            if (m_PopupContainer.isShowing())
                                m_PopupContainer.hide();
                        } else if (m_ListTabPanel != null)
                            m_ListTabPanel.selectTab(1);
                    }
                });

                V5UsersData l_referenceData = p_result.getDataList().get(i);
                l_listDataControl.insertRow();
                // the row's Select button, for a grid that hands the read user on
                if (m_callback != null) {
                    l_listDataControl.setWidget(0, but);
                }
                l_listDataControl.setText(1, l_referenceData.getLoginID());

                l_listDataControl.setText(2, l_referenceData.getLoginName());
                l_listDataControl.setText(3, l_referenceData.getDecryptPwd());
            }
            p_uiList.add(l_listDataControl.getListDataControl());
        } else {
            p_uiList.add(new Label("No Records Found!"));
        }
    }

    private void createPaginate(final int p_currentPage, final int p_TotalCount, final int p_PageSize,
            final FlowPanel p_uiList, final ScrollPanel p_uiListScroll, final AbsolutePanel p_uiPaginate,
            final AbsolutePanel p_uiWait) {
        p_uiPaginate.clear();
        HorizontalPanel hp = new HorizontalPanel();
        // Rounds up, so 45 users at page size 20 give ceil(2.25) = 3, the page that Last requests.
        // Prev and Next step from p_currentPage as it was when this pager was built.
        final int totalPage = (int) Math.ceil((double) p_TotalCount / p_PageSize);
        ListPageCtrl l_paginatecontrol = new ListPageCtrl(p_currentPage, p_PageSize, p_TotalCount);
        l_paginatecontrol.addFirstButtonClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                V5ControllerMgr.getUsersDataset("", m_searchControl.getSearchText(), m_ResultSize, 1,
                        getcallbackUsersDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
            }
        });
        l_paginatecontrol.addPrevButtonClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                V5ControllerMgr.getUsersDataset("", m_searchControl.getSearchText(), m_ResultSize, p_currentPage - 1,
                        getcallbackUsersDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
            }
        });
        l_paginatecontrol.addNextButtonClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                V5ControllerMgr.getUsersDataset("", m_searchControl.getSearchText(), m_ResultSize, p_currentPage + 1,
                        getcallbackUsersDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
            }
        });
        l_paginatecontrol.addLastButtonClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                V5ControllerMgr.getUsersDataset("", m_searchControl.getSearchText(), m_ResultSize, totalPage,
                        getcallbackUsersDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
            }
        });
        hp.add(l_paginatecontrol.getPaginateControl());
        p_uiPaginate.add(hp);
    }

}
