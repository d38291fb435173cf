/*
 * Builds a one-row pager for GWT list screens: first, previous, next and last image buttons around
 * a middle widget, followed by a count label such as "11 - 20 of 25". Each constructor stores the
 * paging numbers and creates the widgets. It then lets calculatePaginateCount build the label and
 * disable previous or next at the ends, and lays the row out in a FlexTable. Callers take that
 * table from getPaginateControl and attach their own handlers, because the class loads no data
 * itself.
 */
package com.callavo.rpmini.client.ui.framework;

import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PushButton;

public class ListPageCtrl {

	/**
	 * As the constructors set them, m_fromrecord holds the 1-based current page and m_torecord the
	 * page size; m_resultSize only feeds the end-of-list test in calculatePaginateCount.
	 */
	int m_resultSize = 10, m_torecord = 0, m_fromrecord = 0, m_totalrecord = 0;

	Image imgfirst, imgprev, imgnext, imglast;
	PushButton butfirst, butprev, butnext, butlast, butpreference;
	ListBox cboPageSize;
	Label lblrecordcount;
	FlexTable ftpaginatecontainer;

	/**
	 * The middle cell of this pager is the page-size list box, and the result size is taken to be
	 * the page size.
	 */
	public ListPageCtrl(int p_currentpage, int p_pagesize, int p_totalrecord) {
		// Any exception is printed and swallowed, so widgets created after the failing step stay
		// null and getPaginateControl can return null.
		try {
			int index = 0;
			m_fromrecord = p_currentpage;
			m_torecord = p_pagesize;
			m_totalrecord = p_totalrecord;
			m_resultSize = p_pagesize;

			cboPageSize = new ListBox();
			cboPageSize.setStyleName("rp-page-combo");
			loadPageListCount(cboPageSize);

			imgfirst = new Image("image/first.gif");
			butfirst = new PushButton(imgfirst);
			imgfirst.setSize("20px", "15px");
			butfirst.setSize("13px", "15px");
			butfirst.setStyleName("icbs-paginate-button");

			imgprev = new Image("image/prev.gif");
			butprev = new PushButton(imgprev);
			imgprev.setSize("20px", "15px");
			butprev.setSize("13px", "15px");
			butprev.setStyleName("icbs-paginate-button");

			imgnext = new Image("image/next.gif");
			butnext = new PushButton(imgnext);
			imgnext.setSize("20px", "15px");
			butnext.setSize("13px", "15px");
			butnext.setStyleName("icbs-paginate-button");

			imglast = new Image("image/last.gif");
			butlast = new PushButton(imglast);
			imglast.setSize("20px", "15px");
			butlast.setSize("13px", "15px");
			butlast.setStyleName("icbs-paginate-button");

			butpreference = new PushButton();
			butpreference.setText("");
			butpreference.setSize("13px", "15px");
			butpreference.setStyleName("icbs-paginate-button");

			// This must run after the buttons exist, since it may disable next and previous. It
			// must also run before the table is filled, since it is what creates lblrecordcount.
			calculatePaginateCount();

			ftpaginatecontainer = new FlexTable();
			ftpaginatecontainer.clear();
			ftpaginatecontainer.insertRow(0);
			ftpaginatecontainer.setWidget(0, index++, butfirst);
			ftpaginatecontainer.setWidget(0, index++, butprev);
			ftpaginatecontainer.setWidget(0, index++, cboPageSize);
			ftpaginatecontainer.setWidget(0, index++, butnext);
			ftpaginatecontainer.setWidget(0, index++, butlast);
			ftpaginatecontainer.setWidget(0, index++, lblrecordcount);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same layout, but the middle cell is the preference button; the page-size list box is still
	 * built and loaded but never placed, and p_resultSize may differ from the page size.
	 */
	public ListPageCtrl(int p_currentpage, int p_pagesize, int p_totalrecord, int p_resultSize) {
		try {
			int index = 0;
			m_resultSize = p_resultSize;
			m_fromrecord = p_currentpage;
			m_torecord = p_pagesize;
			m_totalrecord = p_totalrecord;

			cboPageSize = new ListBox();
			cboPageSize.setStyleName("rp-page-combo");
			loadPageListCount(cboPageSize);

			imgfirst = new Image("image/first.gif");
			butfirst = new PushButton(imgfirst);
			imgfirst.setSize("20px", "15px");
			butfirst.setSize("13px", "15px");
			butfirst.setStyleName("icbs-paginate-button");

			imgprev = new Image("image/prev.gif");
			butprev = new PushButton(imgprev);
			imgprev.setSize("20px", "15px");
			butprev.setSize("13px", "15px");
			butprev.setStyleName("icbs-paginate-button");

			imgnext = new Image("image/next.gif");
			butnext = new PushButton(imgnext);
			imgnext.setSize("20px", "15px");
			butnext.setSize("13px", "15px");
			butnext.setStyleName("icbs-paginate-button");

			imglast = new Image("image/last.gif");
			butlast = new PushButton(imglast);
			imglast.setSize("20px", "15px");
			butlast.setSize("13px", "15px");
			butlast.setStyleName("icbs-paginate-button");

			butpreference = new PushButton();
			butpreference.setText("");
			butpreference.setSize("13px", "15px");
			butpreference.setStyleName("icbs-paginate-button");

			calculatePaginateCount();

			ftpaginatecontainer = new FlexTable();
			ftpaginatecontainer.clear();
			ftpaginatecontainer.insertRow(0);
			ftpaginatecontainer.setWidget(0, index++, butfirst);
			ftpaginatecontainer.setWidget(0, index++, butprev);
			ftpaginatecontainer.setWidget(0, index++, butpreference);
			ftpaginatecontainer.setWidget(0, index++, butnext);
			ftpaginatecontainer.setWidget(0, index++, butlast);
			ftpaginatecontainer.setWidget(0, index++, lblrecordcount);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public FlexTable getPaginateControl() {
		return ftpaginatecontainer;
	}

	public void addFirstButtonClickHandler(ClickHandler handler) {
		butfirst.addClickHandler(handler);
	}

	public void addPrevButtonClickHandler(ClickHandler handler) {
		butprev.addClickHandler(handler);
	}

	public void addNextButtonClickHandler(ClickHandler handler) {
		butnext.addClickHandler(handler);
	}

	public void addLastButtonClickHandler(ClickHandler handler) {
		butlast.addClickHandler(handler);
	}

	public void addPreferenceButtonClickHandler(ClickHandler handler) {
		butpreference.addClickHandler(handler);
	}

	public void pagesizeChangeHandler(ChangeHandler changeHandler) {
		cboPageSize.addChangeHandler(changeHandler);
	}

	/**
	 * Parses the selected item's value; loadPageListCount gives each item a value equal to its
	 * text, so index 2 yields 30.
	 */
	public int getPageSizeValue() {
		return Integer.parseInt(cboPageSize.getValue(cboPageSize.getSelectedIndex()));
	}

	public int getPageSizeIndex() {
		return cboPageSize.getSelectedIndex();
	}

	/**
	 * Example with page 2, size 10 and 25 records: from = (2*10 - 10) + 1 = 11, to = 20, last = 20
	 * < 25, so the label is "11 - 20 of 25". On page 3, last = 30 is not below 25, so the label is
	 * "21 - 25 of 25" and next is disabled.
	 */
	private void calculatePaginateCount() {
		String l_paginatelabel = "";

		int l_fromrecord = ((m_fromrecord * m_torecord) - m_torecord) + 1;
		int l_torecord = (m_fromrecord * m_torecord);
		int l_lastrecord = (m_fromrecord * m_resultSize);

		if (l_lastrecord < m_totalrecord) {
			l_paginatelabel = l_fromrecord + " - " + l_torecord + " of " + m_totalrecord;
		} else {
			l_paginatelabel = l_fromrecord + " - " + m_totalrecord + " of " + m_totalrecord;
			butnext.setEnabled(false);
		}
		// Previous is disabled only on the first page, and nothing here re-enables a button, so
		// each page shown needs a fresh instance.
		if (l_fromrecord == 1) {
			butprev.setEnabled(false);
		}
		// A new Label is made on each call, and the constructors place whichever instance exists
		// when they fill the table.
		lblrecordcount = new Label(l_paginatelabel);
		lblrecordcount.setStyleName("icbs-paginate-label");
	}

	public void setPreference(String p_preferencecount) {
		butpreference.setText(p_preferencecount);
	}

	/**
	 * Widens the preference button from 13px to 20px, for example to fit a longer count text;
	 * setPreferenceButtonSizeDec restores 13px.
	 */
	public void setPreferenceButtonSizeInc() {
		butpreference.setSize("20px", "15px");
	}

	public void setPreferenceButtonSizeDec() {
		butpreference.setSize("13px", "15px");
	}

	/**
	 * Adds ten sizes, 10 to 100 in steps of 10, so list index i stands for (i + 1) * 10;
	 * setSelectedIndex and getPageSizeIndex work with that index.
	 */
	public void loadPageListCount(ListBox cboList) {
		for (int i = 10; i <= 100; i += 10) {
			cboList.addItem(i + "");
		}
	}

	public void setSelectedIndex(int index) {
		cboPageSize.setSelectedIndex(index);
	}
}
