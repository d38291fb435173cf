/*
 * Builds the search bar widgets used above list screens: a suggest box with a go image, plus
 * clickable labels for show all, clear and search options, and an Excel image. It assembles two
 * rows: a full one returned by getSimpleSearchControl, and a shorter one holding only show all and
 * clear, returned by getSimpleSearchControlforService. Each row has its own label instances.
 * Owners attach handlers and toggle visibility through the pass-through methods, because the class
 * runs no search itself.
 */
package com.callavo.rpmini.client.ui.framework;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.MultiWordSuggestOracle;
import com.google.gwt.user.client.ui.SuggestBox;

public class ListSearchCtrl {

	SuggestBox txtsearch;
	/**
	 * The oracle starts empty and no method of this class adds entries to it.
	 */
	MultiWordSuggestOracle suggestion = new MultiWordSuggestOracle();
	Image imgsearch;
	/**
	 * The 1-suffixed labels belong to the service row; a GWT widget can sit in only one parent
	 * panel, so each row needs separate instances.
	 */
	Label lblshowall, lblshowall1, lblshowoption, lblclear, lblclear1;
	Image imgExcelExport;
	FlexTable ftsearchcontainer;
	HorizontalPanel searchPnl, searchServicePnl;

	public ListSearchCtrl(String p_whichForm) {

		txtsearch = new SuggestBox(suggestion);
		txtsearch.setSize("245px", "17px");
		txtsearch.setStyleName("icbs-SuggestBox");

		imgsearch = new Image("image/go.jpg");
		imgsearch.setSize("25px", "23px");
		imgsearch.setStyleName("cursor-pointer");

		lblshowall = new Label("Show all");
		lblshowall.setStyleName("icbs-search-label");

		lblshowall1 = new Label("Show all");
		lblshowall1.setStyleName("icbs-search-label");

		lblshowoption = new Label("Show Search Options");
		lblshowoption.setStyleName("icbs-search-label");

		imgExcelExport = new Image("image/Excel-icon.png");
		imgExcelExport.setStyleName("cursor-pointer");
		imgExcelExport.setTitle("Excel");

		lblclear = new Label("Clear");
		lblclear.setStyleName("icbs-search-label");

		lblclear1 = new Label("Clear");
		lblclear1.setStyleName("icbs-search-label");

		// Empty Labels act as spacers: right after each one is added it is the last widget
		// (indexes 1, 3, 5, 7), and its cell width is fixed at 15px to separate the items.
		searchPnl = new HorizontalPanel();
		searchPnl.clear();
		// The text box and go image share one inner panel as cell 0, so no spacer falls between
		// them.
		HorizontalPanel l_horizonpnl = new HorizontalPanel();
		l_horizonpnl.add(txtsearch);
		l_horizonpnl.add(imgsearch);
		searchPnl.add(l_horizonpnl);
		searchPnl.add(new Label());
		searchPnl.setCellWidth(searchPnl.getWidget(1), "15px");
		searchPnl.add(lblshowall);
		searchPnl.add(new Label());
		searchPnl.setCellWidth(searchPnl.getWidget(3), "15px");
		searchPnl.add(lblclear);
		searchPnl.add(new Label());
		searchPnl.setCellWidth(searchPnl.getWidget(5), "15px");
		searchPnl.add(lblshowoption);
		searchPnl.add(new Label());
		searchPnl.setCellWidth(searchPnl.getWidget(7), "15px");
		searchPnl.add(imgExcelExport);

		// The service row is show all, spacer, clear, spacer, with the spacers at indexes 1 and 3.
		searchServicePnl = new HorizontalPanel();
		searchServicePnl.clear();
		searchServicePnl.add(lblshowall1);
		searchServicePnl.add(new Label());
		searchServicePnl.setCellWidth(searchServicePnl.getWidget(1), "15px");
		searchServicePnl.add(lblclear1);
		searchServicePnl.add(new Label());
		searchServicePnl.setCellWidth(searchServicePnl.getWidget(3), "15px");

	}

	/**
	 * Each visibility and text setter touches just one widget, so the full row and the service row
	 * are changed independently.
	 */
	public void showSearchOptionVisible(boolean pValue) {
		lblshowoption.setVisible(pValue);
	}

	public void showExcelimg(boolean pValue) {
		imgExcelExport.setVisible(pValue);
	}

	public void showAllVisible(boolean pValue) {
		lblshowall.setVisible(pValue);
	}

	public void showAll1Visible(boolean pValue) {
		lblshowall1.setVisible(pValue);
	}

	public void showAllTextChange(String pText) {
		lblshowall.setText(pText);
	}

	public void showAll1TextChange(String pText) {
		lblshowall1.setText(pText);
	}

	public void clearVisible(boolean pValue) {
		lblclear.setVisible(pValue);
	}

	public void clear1Visible(boolean pValue) {
		lblclear1.setVisible(pValue);
	}

	/**
	 * Handlers are added, never replaced, so calling an add method twice registers both handlers.
	 */
	public void addSearchBoxKeyUpHandler(KeyUpHandler handler) {
		txtsearch.addKeyUpHandler(handler);
	}

	public void addGoButtonClickHandler(ClickHandler handler) {
		imgsearch.addClickHandler(handler);
	}

	public void addShowAllClickHandler(ClickHandler handler) {
		lblshowall.addClickHandler(handler);
	}

	public void addShowAll1ClickHandler(ClickHandler handler) {
		lblshowall1.addClickHandler(handler);
	}

	public void addShowSearchOptionClickHandler(ClickHandler handler) {
		lblshowoption.addClickHandler(handler);
	}

	public void addClearClickHandler(ClickHandler handler) {
		lblclear.addClickHandler(handler);
	}

	public void addClear1ClickHandler(ClickHandler handler) {
		lblclear1.addClickHandler(handler);
	}

	public void addExcelExportClickHandler(ClickHandler handler) {
		imgExcelExport.addClickHandler(handler);
	}

	public HorizontalPanel getSimpleSearchControl() {
		return searchPnl;
	}

	public HorizontalPanel getSimpleSearchControlforService() {
		return searchServicePnl;
	}

	/**
	 * Returns the raw box text, which is an empty string after setSearchText(""); LogDataGrid
	 * passes it straight on as the search filter.
	 */
	public String getSearchText() {
		return txtsearch.getText();
	}

	public void setSearchText(String value) {
		txtsearch.setText(value);
	}

	public void setSearchBoxFocus() {
		txtsearch.setFocus(true);
	}
}
