/*
 * Builds a searchable, paged list of MessageData records and passes the one the user picks to a
 * caller-supplied callback. The constructors wire a ListSearchCtrl into m_searchControlPnl and
 * stack the search, paging, scroll and progress panels in m_list, which getListPopup hands out.
 * Go, Show All and the Enter key all lead to goGetThem, which asks MainControllerMgr for page 1.
 * The callback from getcallbackMessageDataset redraws the rows through showList and, when rows
 * came back, rebuilds the page bar through createPaginate, whose buttons reuse the same kind of
 * callback.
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
import com.callavo.rpmini.shared.framework.MessageData;
import com.callavo.rpmini.shared.framework.MessageDataSet;

import java.util.ArrayList;

public class MessageDataGrid {
	/**
	 * Set by the caller after construction when the grid sits in a popup; when it is non-null, a
	 * row's Select button hides it instead of switching tabs.
	 */
	public FrmListContainer	m_PopupContainer;
	VerticalPanel			m_list					= new VerticalPanel();
	VerticalPanel			m_searchControlPnl		= new VerticalPanel();
	AbsolutePanel			m_paginateControlPnl	= new AbsolutePanel();
	ScrollPanel				m_scroll				= new ScrollPanel();
	FlowPanel				m_listDataPnl			= new FlowPanel();
	AbsolutePanel			m_progressPnl			= new AbsolutePanel();
	TabLayoutPanel			m_ListTabPanel;
	ListSearchCtrl			m_searchControl;
	/**
	 * Page size sent with every request; read once from ClientSession when the grid is created.
	 */
	int						m_ResultSize			= ClientSession.getResultSize();
	boolean					m_checkBox				= false;
	public ArrayList<MessageData>	mMsglist		= new ArrayList<MessageData>();
	public Button			OKbutton				= new Button("Select");
	public Button			CancelButton			= new Button("Cancel");

	/**
	 * Receives the MessageData read for a chosen row; it is handed straight to
	 * MainControllerMgr.readMessage, so this class does not handle the record itself.
	 */
	AsyncCallback<MessageData>	m_callback;

	/**
	 * Builds the panels without sending a request, so the list stays empty until the user
	 * searches.
	 */
	public MessageDataGrid(AsyncCallback<MessageData> p_callback, TabLayoutPanel p_tabPnl) {
		m_callback = p_callback;
		m_ListTabPanel = p_tabPnl;
		m_searchControl = new ListSearchCtrl("");

		createSearchControl(m_listDataPnl, m_scroll, m_paginateControlPnl, m_progressPnl);

		m_list.add(m_searchControlPnl);
		m_list.add(m_paginateControlPnl);
		m_list.add(m_scroll);
		m_list.add(m_progressPnl);
	}

	/**
	 * With isShowAll true, the first page is requested at once with the initial search text; the
	 * reply is handled asynchronously, after the panels below have been stacked.
	 */
	public MessageDataGrid(boolean isShowAll, AsyncCallback<MessageData> p_callback, TabLayoutPanel p_tabPnl) {
		m_callback = p_callback;
		m_ListTabPanel = p_tabPnl;
		m_searchControl = new ListSearchCtrl("");

		createSearchControl(m_listDataPnl, m_scroll, m_paginateControlPnl, m_progressPnl);
		if (isShowAll) {
			goGetThem(m_listDataPnl, m_scroll, m_paginateControlPnl, m_progressPnl);
		}
		m_list.add(m_searchControlPnl);
		m_list.add(m_paginateControlPnl);
		m_list.add(m_scroll);
		m_list.add(m_progressPnl);

	}

	/**
	 * Places the simple search control and attaches its handlers; the handlers capture the four
	 * panels, so every later refresh draws into the same widgets.
	 */
	private void createSearchControl(final FlowPanel p_uiList, final ScrollPanel p_uiListScroll, final AbsolutePanel p_uiPaginate,
			final AbsolutePanel p_uiWait) {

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
				// Show All empties the search text first, so the request goes out with an empty
				// search text.
				m_searchControl.setSearchText("");
				goGetThem(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
			}
		});
		m_searchControl.addClearClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				m_searchControl.setSearchText("");
				m_searchControl.setSearchBoxFocus();
				// Clear only empties the page bar and the rows; it sends no request and leaves the
				// scroll and progress panels as they are.
				p_uiPaginate.clear();
				p_uiList.clear();
			}
		});
		m_searchControl.addSearchBoxKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {
				if (event.getNativeKeyCode() == 13) {// When Enter key pressed
					goGetThem(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
				}
			}
		});
	}

	/**
	 * Shows the busy panel and empties the page bar and rows before the request, so old rows are
	 * not shown while waiting; it asks for page 1 of the current search text.
	 */
	private void goGetThem(final FlowPanel p_uiList, final ScrollPanel p_uiListScroll, final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
		p_uiWait.setVisible(true);
		p_uiPaginate.clear();
		p_uiList.clear();
		String l_searchText = m_searchControl.getSearchText();
		MainControllerMgr.getMessageDataset(l_searchText, m_ResultSize, 1, getcallbackMessageDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
	}

	/**
	 * Returns a new callback bound to the given panels; each paging button gets its own, so paging
	 * redraws the same area.
	 */
	AsyncCallback	<MessageDataSet>	getcallbackMessageDataset(final FlowPanel p_uiList, final ScrollPanel p_uiListScroll, final AbsolutePanel p_uiPaginate,
			final AbsolutePanel p_uiWait) {
		
		return new AsyncCallback<MessageDataSet>() {

			public void onSuccess(MessageDataSet result) {
				p_uiWait.setVisible(false);
				p_uiListScroll.setVisible(true);
				p_uiList.clear();
				// The scroll panel is emptied and the list added back, so it holds one child: the
				// refreshed FlowPanel.
				p_uiListScroll.clear();
				showList(result, p_uiList);
				p_uiListScroll.add(p_uiList);
				if(result.getDataList().size() > 0){//for paginate
					createPaginate(result.getCurrentPage(), result.getTotalCount(), result.getPageSize(), p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
				}
				// Removes any widgets held in the busy panel, which was already hidden at the top
				// of this method.
				p_uiWait.clear();
			}

			// Reports the error and hides the busy panel. The list is left as it was.
			public void onFailure(Throwable caught) {
				p_uiWait.setVisible(false);
				Flag.jsni("ServerError");
			}
		};
	}

	/**
	 * Rebuilds the page bar from the server's paging figures; Prev and Next step from
	 * p_currentPage, the page this bar was built for.
	 */
	private void createPaginate(final int p_currentPage, int p_TotalCount, int p_PageSize, final FlowPanel p_uiList, final ScrollPanel p_uiListScroll, final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
		p_uiPaginate.clear();
		HorizontalPanel hp = new HorizontalPanel();
		// Rounds up so a partial last page counts: 45 records at 20 per page gives 45/20 = 2.25,
		// so totalPage is 3 and Last asks for page 3.
		final int totalPage = (int) Math.ceil((double)p_TotalCount/p_PageSize);		
		ListPageCtrl l_paginatecontrol = new ListPageCtrl(p_currentPage, p_PageSize,p_TotalCount);
		l_paginatecontrol.addFirstButtonClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Uses the search text as it is at click time, not as it was when the bar was
				// built.
				MainControllerMgr.getMessageDataset(m_searchControl.getSearchText(), m_ResultSize, 1, getcallbackMessageDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});
		l_paginatecontrol.addPrevButtonClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				MainControllerMgr.getMessageDataset(m_searchControl.getSearchText(), m_ResultSize, p_currentPage - 1, getcallbackMessageDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});
		l_paginatecontrol.addNextButtonClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				MainControllerMgr.getMessageDataset(m_searchControl.getSearchText(), m_ResultSize, p_currentPage + 1, getcallbackMessageDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});
		l_paginatecontrol.addLastButtonClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				MainControllerMgr.getMessageDataset(m_searchControl.getSearchText(), m_ResultSize, totalPage, getcallbackMessageDataset(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});
		
		hp.add(l_paginatecontrol.getPaginateControl());
		p_uiPaginate.add(hp);
	}

	/**
	 * Fills p_uiList with either one "No Records Found!" label, for a null or empty set, or one
	 * ListDataCtrl table holding a Select button, the code (T1) and the description (T2) for each
	 * record.
	 */
	private void showList(final MessageDataSet p_result, final FlowPanel p_uiList) {
		if (p_result == null || p_result.getDataList().size() <= 0) {
			p_uiList.add(new Label("No Records Found!"));
		} else {
			final ListDataCtrl l_listDataControl = new ListDataCtrl();
			// Column 0 has an empty caption and holds the Select buttons.
			l_listDataControl.setHeader(0, "", "50px");
			l_listDataControl.setHeader(1, "Code ", "150px");
			l_listDataControl.setHeader(2, "Description ", "300px");

			for (int i = 0; i < p_result.getDataList().size(); i++) {
				final Button but = new Button("Select");
				but.setStyleName("icbs-Button");
				// Each button's handler captures the syskey of its own row.
				final long key = p_result.getDataList().get(i).getSyskey();
				but.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						// The read is asynchronous: the popup is hidden or the tab switched at
						// once, before m_callback fires.
						MainControllerMgr.readMessage(key, m_callback);
						if (m_PopupContainer != null) {
							if (m_PopupContainer.isShowing())
								m_PopupContainer.hide();
						} else if(m_ListTabPanel!=null){
							// Switches the owner's tab layout to index 1, its second tab.
							m_ListTabPanel.selectTab(1);						
						}
						
					}
				});
				final MessageData msgData = p_result.getDataList().get(i);
				l_listDataControl.insertRow();
				l_listDataControl.setWidget(0, but);
				// String.valueOf turns a null field into the text "null" rather than failing.
				l_listDataControl.setText(1, String.valueOf(msgData.getT1()));
				l_listDataControl.setText(2, String.valueOf(msgData.getT2()));


			}
			p_uiList.add(l_listDataControl.getListDataControl());
		}
	}

	public VerticalPanel getListPopup() {
		return m_list;
	}
}
