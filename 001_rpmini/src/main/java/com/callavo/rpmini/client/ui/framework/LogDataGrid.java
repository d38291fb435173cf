/*
 * Builds a searchable, paged list of sign-in and sign-out log entries inside a vertical panel.
 * goGetThem sends the search text and page size to MainControllerMgr.getLogDataset for page 1. The
 * callback from getcallbackLogDataset renders rows with showList and rebuilds the pager with
 * createPaginate, whose buttons request other pages through the same kind of callback. Each row's
 * Select button reads the full entry by syskey into the owner's callback, then closes the popup
 * container or switches tabs.
 */
package com.callavo.rpmini.client.ui.framework;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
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
import com.callavo.rpmini.client.controller.framework.MainControllerMgr;
import com.callavo.rpmini.client.entrypoint.Flag;
import com.callavo.rpmini.client.singleton.framework.ClientSession;
import com.callavo.rpmini.client.util.ClientUtil;
import com.callavo.rpmini.shared.framework.LogData;
import com.callavo.rpmini.shared.framework.LogDataset;

public class LogDataGrid {

	/**
	 * This field is public so an owner can set it; when set, Select hides this popup, and
	 * otherwise the tab panel is used.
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
	 * Read once at construction, so later changes in ClientSession do not reach this grid's
	 * requests.
	 */
	int m_ResultSize = ClientSession.getResultSize();
	/**
	 * Receives the entry read by readLog; when it is null, rows get no Select button.
	 */
	AsyncCallback<LogData> m_callback;

	/**
	 * If pFlag is true, the first page loads at once; otherwise the list stays empty until a
	 * search. The panels stack as search bar, pager, list, then progress.
	 */
	public LogDataGrid(boolean pFlag, AsyncCallback<LogData> p_callback, TabLayoutPanel p_tabPnl) {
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

	private void createSearchControl(final FlowPanel p_uiList, final ScrollPanel p_uiListScroll,
			final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
		m_searchControlPnl.add(m_searchControl.getSimpleSearchControl());

		m_searchControl.addGoButtonClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				goGetThem(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
			}
		});

		// Show all empties the text first, so the request asks for page 1 with an empty filter.
		m_searchControl.addShowAllClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				m_searchControl.setSearchText("");
				goGetThem(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
			}
		});
		// Clear empties the box, the pager and the list without contacting the server.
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
				// search on Enter
				if (event.getNativeKeyCode() == 13) {
					goGetThem(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
				}
			}
		});
	}

	/**
	 * Returns a fresh callback bound to the same panels, so every request, whether from search or
	 * pager, renders into the same places.
	 */
	AsyncCallback<LogDataset> getcallbackLogDataset(final FlowPanel p_uiList, final ScrollPanel p_uiListScroll,
			final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
		return new AsyncCallback<LogDataset>() {
			public void onFailure(Throwable caught) {
				// On failure the progress panel hides and the message goes to Flag.jsni with an
				// "error|" prefix; the list and pager are left as they are.
				p_uiWait.setVisible(false);
				Flag.jsni("error|" + caught.getMessage());
			}

			@Override
			public void onSuccess(LogDataset result) {
				p_uiWait.setVisible(false);
				p_uiListScroll.setVisible(true);
				// A ScrollPanel holds a single child, so both are cleared before the refilled list
				// is put back inside.
				p_uiList.clear();
				p_uiListScroll.clear();
				showList(result, p_uiList);
				p_uiListScroll.add(p_uiList);

				// The pager is rebuilt from the page numbers the server returned, not from those
				// requested.
				createPaginate(result.getCurrentPage(), result.getTotalCount(), result.getPageSize(), p_uiList,
						p_uiListScroll, p_uiPaginate, p_uiWait);
				p_uiWait.clear();
			}
		};
	}

	private void goGetThem(final FlowPanel p_uiList, final ScrollPanel p_uiListScroll, final AbsolutePanel p_uiPaginate,
			final AbsolutePanel p_uiWait) {
		// Every search restarts at page 1, so a new filter never keeps the old page number.
		p_uiWait.setVisible(true);
		p_uiPaginate.clear();
		p_uiList.clear();
		String l_searchText = m_searchControl.getSearchText();
		MainControllerMgr.getLogDataset(l_searchText, m_ResultSize, 1,
				getcallbackLogDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
	}

	private void showList(LogDataset p_result, FlowPanel p_uiList) {
		// A null result or an empty data list shows the no-records label instead of a table.
		if (p_result != null && p_result.getDataList().size() > 0) {

			ListDataCtrl l_listDataControl = new ListDataCtrl();
			int j = 0, k = 0;

			l_listDataControl.setHeader(k++, "ID", "50px");
			l_listDataControl.setHeader(k++, "Name", "100px");
			l_listDataControl.setHeader(k++, "Date", "100px");
			l_listDataControl.setHeader(k++, "Time", "100px");
			l_listDataControl.setHeader(k++, "Sign In/Out", "100px");

			for (int i = 0; i < p_result.getDataList().size(); i++) {
				Button but = new Button("Select");
				but.setStyleName("icbs-Button");
				// Copied into a final local so each button's handler keeps its own row's key.
				final long key = ((LogData) p_result.getDataList().get(i)).getSyskey();
				but.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						MainControllerMgr.readLog(key, m_callback);

						if (m_PopupContainer != null) {
							if (m_PopupContainer.isShowing())
								m_PopupContainer.hide();
						} else if (m_ListTabPanel != null) {
							// Without a popup container, the tab at index 1 is selected.
							m_ListTabPanel.selectTab(1);
						}
					}
				});

				LogData l_referenceData = (LogData) p_result.getDataList().get(i);

				l_listDataControl.insertRow();
				j = 0;
				l_listDataControl.setText(j++, l_referenceData.getUserid());
				l_listDataControl.setText(j++, l_referenceData.getUsername());
				l_listDataControl.setText(j++, ClientUtil.stringtoDateInDateFormat(l_referenceData.getT1()));
				l_listDataControl.setText(j++, l_referenceData.getT2());
				// An N1 of 1 or 2 fills the fifth column; any other value leaves that cell unset.
				if (l_referenceData.getN1() != 0) {
					if (l_referenceData.getN1() == 1) {
						l_listDataControl.setText(j++, " Sign In ");
					} else if (l_referenceData.getN1() == 2) {
						l_listDataControl.setText(j++, " Sign Out ");
					}
				}
				// the row's Select button, for a grid that hands the read row on
				if (m_callback != null) {
					// Column index 5 is the sixth cell, just past the five header columns.
					l_listDataControl.setWidget(5, but);
				}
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
		// Example: 25 records at 10 per page gives ceil(2.5) = 3, the page the last button
		// requests.
		final int totalPage = (int) Math.ceil((double) p_TotalCount / p_PageSize);

		// The pager is built with the server's page size, while the handlers below request
		// m_ResultSize rows.
		ListPageCtrl l_paginatecontrol = new ListPageCtrl(p_currentPage, p_PageSize, p_TotalCount);
		l_paginatecontrol.addFirstButtonClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				MainControllerMgr.getLogDataset(m_searchControl.getSearchText(), m_ResultSize, 1,
						getcallbackLogDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});

		l_paginatecontrol.addPrevButtonClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// p_currentPage is captured when this pager is built; ListPageCtrl has already
				// disabled previous on page 1 and next on the last page.
				MainControllerMgr.getLogDataset(m_searchControl.getSearchText(), m_ResultSize, p_currentPage - 1,
						getcallbackLogDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});

		l_paginatecontrol.addNextButtonClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				MainControllerMgr.getLogDataset(m_searchControl.getSearchText(), m_ResultSize, p_currentPage + 1,
						getcallbackLogDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});

		l_paginatecontrol.addLastButtonClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				MainControllerMgr.getLogDataset(m_searchControl.getSearchText(), m_ResultSize, totalPage,
						getcallbackLogDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});

		hp.add(l_paginatecontrol.getPaginateControl());

		p_uiPaginate.add(hp);

	}
}
