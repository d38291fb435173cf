/*
 * Builds a paged, read-only grid that previews menu rows from one sheet of an uploaded spreadsheet
 * file. The preview constructor shows the wait panel and asks V5ControllerMgr.previewExcelData for
 * page 1 of the given file and sheet. The callback from getMenuListCallback then fills the list
 * and, in preview mode, rebuilds the pager, whose buttons call previewExcelData again with a fresh
 * callback of the same kind. The panels are fields shared by every handler and callback, so each
 * response replaces the list and pager drawn before it. The first constructor lays out a search
 * bar and makes no request.
 */
package com.callavo.rpmini.client.ui.v5users;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FormPanel;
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
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.ApplicationItemsData;
import com.callavo.rpmini.shared.v5users.ApplicationItemsDataset;

public class MenuImportDataGrid {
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
	 * Page size sent with every preview request, fixed at 10 rows.
	 */
	int m_ResultSize = 10;
	/**
	 * Set only by the preview constructor; while false, the list callback draws rows but no pager.
	 */
	boolean mPreview = false;
	String mFileName = "";
	int mSheetNo = 0;
	String mDownloadPath = "";
	int flag;
	AsyncCallback<ApplicationItemsData> m_callback;

	/**
	 * Stacks search bar, pager, scroll area and wait panel top to bottom, and hides the
	 * search-option and Excel image of the search control. The callback and tab panel are only
	 * stored, and no request is made here.
	 */
	public MenuImportDataGrid(AsyncCallback<ApplicationItemsData> p_callback, TabLayoutPanel p_tabPnl) {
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

	/**
	 * File and sheet must be stored before previewGoGetThem, which reads them to build the first
	 * request. The search bar panel is never added to m_list, so only pager, list and wait panel
	 * show, but the search control's current text is still sent with each request.
	 */
	public MenuImportDataGrid(boolean preview, String fileName, int sheetNo,
			AsyncCallback<ApplicationItemsData> p_callback, TabLayoutPanel p_tabPnl) {
		mPreview = preview;
		mFileName = fileName;
		mSheetNo = sheetNo;
		m_callback = p_callback;
		m_ListTabPanel = p_tabPnl;
		m_searchControl = new ListSearchCtrl("");
		createSearchControl(m_listDataPnl, m_scroll, m_paginateControlPnl, m_progressPnl);
		previewGoGetThem(m_listDataPnl, m_scroll, m_paginateControlPnl, m_progressPnl);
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
	 * On a true state, adds a multipart POST form to m_list and submits it to the module's
	 * fileUpload URL with mDownloadPath as input, so the browser receives the response. A false
	 * state or an RPC failure goes to Flag.jsni.
	 */
	AsyncCallback<Result> getExportExcelCallback() {
		return new AsyncCallback<Result>() {

			@Override
			public void onSuccess(Result result) {
				if (result.getState()) {
					FormPanel uiExport = new FormPanel();
					m_list.add(uiExport);
					uiExport.setEncoding(FormPanel.ENCODING_MULTIPART);
					uiExport.setMethod(FormPanel.METHOD_POST);
					uiExport.setAction(GWT.getModuleBaseURL() + "fileUpload" + "?filename=" + "download" + "&input="
							+ mDownloadPath);
					uiExport.submit();
				} else {
					Flag.jsni("Fail.");
				}

			}

			@Override
			public void onFailure(Throwable caught) {
				Flag.jsni("error|" + caught.getMessage());
			}
		};
	}

	/**
	 * Go, Show All and Enter in the search box all go to goGetThem, and Show All empties the
	 * search text first. Clear empties the text, refocuses the box and clears pager and list, but
	 * leaves the wait panel as it is.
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
	 * A non-empty message description is taken as an error and passed to Flag.jsni, leaving the
	 * current grid on screen. On success the scroll panel is cleared before the list is re-added,
	 * because a ScrollPanel holds a single child. The pager is rebuilt only in preview mode.
	 */
	AsyncCallback<ApplicationItemsDataset> getMenuListCallback(final FlowPanel p_uiList,
			final ScrollPanel p_uiListScroll, final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
		return new AsyncCallback<ApplicationItemsDataset>() {
			public void onFailure(Throwable caught) {
				Window.alert("ServerError");
			}

			public void onSuccess(ApplicationItemsDataset result) {
				if (result.getMessageDesc().equals("")) {
					p_uiWait.setVisible(false);
					p_uiListScroll.setVisible(true);
					p_uiList.clear();
					p_uiListScroll.clear();
					showList(result, p_uiList);
					p_uiListScroll.add(p_uiList);
					if (mPreview)
						createPreviewPaginate(mFileName, mSheetNo, result.getCurrentPage(), result.getTotalCount(),
								result.getPageSize(), p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait);
					// Removes the wait panel's children after the grid is drawn.
					p_uiWait.clear();

				} else
					Flag.jsni("err|" + result.getMessageDesc());
			}
		};
	}

	/**
	 * Shows the wait panel and empties pager and list, but sends no request. The wait panel stays
	 * visible until a later response hides it.
	 */
	private void goGetThem(FlowPanel p_uiList, ScrollPanel p_uiListScroll, AbsolutePanel p_uiPaginate,
			AbsolutePanel p_uiWait) {
		p_uiWait.setVisible(true);
		p_uiPaginate.clear();
		p_uiList.clear();
	}

	/**
	 * Always asks for page 1 with m_ResultSize rows, filtered by the current search text.
	 */
	private void previewGoGetThem(FlowPanel p_uiList, ScrollPanel p_uiListScroll, AbsolutePanel p_uiPaginate,
			AbsolutePanel p_uiWait) {
		p_uiWait.setVisible(true);
		p_uiPaginate.clear();
		p_uiList.clear();
		String l_searchText = m_searchControl.getSearchText();
		V5ControllerMgr.previewExcelData(mFileName, mSheetNo, l_searchText, m_ResultSize, 1,
				getMenuListCallback(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
	}

	/**
	 * The col counter is reset for each row, so cells line up with the headers. ID comes from
	 * syskey, Menu Code from t2, Menu Link from t1, Parent ID from n2, Order from n4 and Is Setup
	 * from n1. A null result or an empty list shows the "No Records Found!" label instead.
	 */
	private void showList(ApplicationItemsDataset p_result, FlowPanel p_uiList) {

		if (p_result != null && p_result.getDataList().size() > 0) {
			int col = 0;
			ListDataCtrl l_listDataControl = new ListDataCtrl();

			l_listDataControl.setHeader(col++, "ID", "50px");
			l_listDataControl.setHeader(col++, "Menu Code", "100px");
			l_listDataControl.setHeader(col++, "Menu Link", "450px");
			l_listDataControl.setHeader(col++, "Parent ID", "50px");
			l_listDataControl.setHeader(col++, "Order", "50px");
			l_listDataControl.setHeader(col++, "Is Setup", "50px");

			for (int i = 0; i < p_result.getDataList().size(); i++) {
				col = 0;

				ApplicationItemsData l_referenceData = (p_result.getDataList()).get(i);
				l_listDataControl.insertRow();
				l_listDataControl.setText(col++, String.valueOf(l_referenceData.getSyskey()));
				l_listDataControl.setText(col++, l_referenceData.getT2());
				l_listDataControl.setText(col++, l_referenceData.getT1());
				l_listDataControl.setText(col++, String.valueOf(l_referenceData.getN2()));
				l_listDataControl.setText(col++, String.valueOf(l_referenceData.getN4()));
				l_listDataControl.setText(col++, String.valueOf(l_referenceData.getN1()));
			}
			p_uiList.add(l_listDataControl.getListDataControl());
		} else {
			p_uiList.add(new Label("No Records Found!"));
		}
	}

	/**
	 * totalPage rounds up, so 23 rows at page size 10 give ceil(2.3) = 3, the page that Last
	 * requests. Prev and Next use p_currentPage as captured when this pager was drawn, so each
	 * click asks for the neighbour of the page on screen. Each click passes a new callback built
	 * over the same panels.
	 */
	private void createPreviewPaginate(final String fileName, final int sheetNo, final int p_currentPage,
			final int p_TotalCount, final int p_PageSize, final FlowPanel p_uiList, final ScrollPanel p_uiListScroll,
			final AbsolutePanel p_uiPaginate, final AbsolutePanel p_uiWait) {
		p_uiPaginate.clear();
		HorizontalPanel hp = new HorizontalPanel();
		final int totalPage = (int) Math.ceil((double) p_TotalCount / p_PageSize);
		ListPageCtrl l_paginatecontrol = new ListPageCtrl(p_currentPage, p_PageSize, p_TotalCount);
		l_paginatecontrol.addFirstButtonClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				V5ControllerMgr.previewExcelData(fileName, sheetNo, m_searchControl.getSearchText(), m_ResultSize, 1,
						getMenuListCallback(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});
		l_paginatecontrol.addPrevButtonClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				V5ControllerMgr.previewExcelData(fileName, sheetNo, m_searchControl.getSearchText(), m_ResultSize,
						p_currentPage - 1, getMenuListCallback(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});
		l_paginatecontrol.addNextButtonClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				V5ControllerMgr.previewExcelData(fileName, sheetNo, m_searchControl.getSearchText(), m_ResultSize,
						p_currentPage + 1, getMenuListCallback(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});
		l_paginatecontrol.addLastButtonClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				V5ControllerMgr.previewExcelData(fileName, sheetNo, m_searchControl.getSearchText(), m_ResultSize,
						totalPage, getMenuListCallback(p_uiList, p_uiListScroll, p_uiPaginate, p_uiWait));
			}
		});
		hp.add(l_paginatecontrol.getPaginateControl());
		p_uiPaginate.add(hp);
	}

}
