/*
 * Wraps a FlexTable as a list grid whose row 0 is a header and whose later rows hold data. Callers
 * fill the header with setHeader or setHeaderWidget, then add each data row by calling insertRow
 * followed by setText or setWidget, which always write to the last row, so a row's cells must be
 * filled before the next insertRow. Data rows alternate an extra style, and getListRowCount counts
 * only data rows.
 */
package com.callavo.rpmini.client.ui.framework;

import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Widget;

public class ListDataCtrl {
	FlexTable listControl = new FlexTable();
	HTMLTable.RowFormatter l_rowFormatter = listControl.getRowFormatter();
	HTMLTable.CellFormatter l_cellFormatter = listControl.getCellFormatter();
	/**
	 * Toggled on each insertRow; it starts false, so row 1 is plain, row 2 gets the even style and
	 * row 3 is plain again.
	 */
	boolean l_even = false;

	public ListDataCtrl() {
		listControl.setStyleName("main-grid");
		// Creates the header row with one cell so its height can be set; further header cells
		// appear when setHeader writes them.
		listControl.insertRow(0);
		listControl.addCell(0);
		l_cellFormatter.setHeight(0, 0, "30px");
		l_rowFormatter.setStyleName(0, "tblHeadRow");
	}

	public void setGridStyleName(String style) {
		// Replaces the main-grid style set in the constructor rather than adding to it.
		listControl.getElement().setAttribute("width", "100%");
		listControl.setStyleName(style);
	}

	public void setHeader(int columnIndex, String columnCaption,
			String columnWidth) {
		// An empty width falls back to 200px; a null width throws on equals.
		if (columnWidth.equals(""))
			l_cellFormatter.setWidth(0, columnIndex, "200px");
		else
			l_cellFormatter.setWidth(0, columnIndex, columnWidth);
		listControl.setText(0, columnIndex, columnCaption);
	}

	public void setHeaderWidget(int columnIndex, Widget pWidget,
			String columnWidth) {
		if (columnWidth.equals(""))
			l_cellFormatter.setWidth(0, columnIndex, "200px");
		else
			l_cellFormatter.setWidth(0, columnIndex, columnWidth);
		listControl.setWidget(0, columnIndex, pWidget);
	}

	public FlexTable getListDataControl() {
		return listControl;
	}

	public void insertRow() {

		// Appends after the current last row; the formatter calls then address it as getRowCount()
		// - 1.
		listControl.insertRow(listControl.getRowCount());
		l_rowFormatter.setStyleName(listControl.getRowCount() - 1, "icbs-grid");
		l_rowFormatter.setVerticalAlign(listControl.getRowCount() - 1,
				HasVerticalAlignment.ALIGN_TOP);
		if (l_even)
			l_rowFormatter.addStyleName(listControl.getRowCount() - 1,
					"tbliPhoneEvenRow");
		l_even = !l_even;
	}
	
	/**
	 * index counts the header, so data row n is index n; styles already on the remaining rows and
	 * l_even are left unchanged.
	 */
	public void deleteRow(int index) {
		listControl.removeRow(index);
	}

	public void setWidget(int columnIndex, Widget w) {
		// setStyleName replaces any earlier styles on the cell with rp-font before padding is
		// added.
		l_cellFormatter.setStyleName(listControl.getRowCount() - 1,
				columnIndex, "rp-font");
		listControl.setWidget(listControl.getRowCount() - 1, columnIndex, w);
		l_cellFormatter.setVerticalAlignment(listControl.getRowCount() - 1,
				columnIndex, HasVerticalAlignment.ALIGN_TOP);
		l_cellFormatter.addStyleName(listControl.getRowCount() - 1, columnIndex,
				"padding");
	}
	public void setWidget(int columnIndex, Widget w,String width) {
		l_cellFormatter.setStyleName(listControl.getRowCount() - 1,
				columnIndex, "rp-font");
		listControl.setWidget(listControl.getRowCount() - 1, columnIndex, w);
		l_cellFormatter.setVerticalAlignment(listControl.getRowCount() - 1,
				columnIndex, HasVerticalAlignment.ALIGN_TOP);
		l_cellFormatter.addStyleName(listControl.getRowCount() - 1, columnIndex,
				"padding");
		// The width goes on this row's cell only, while setHeader sets widths on the header cells.
		listControl.getFlexCellFormatter().setWidth(listControl.getRowCount() - 1, columnIndex,
					width);
	}

	public void setText(int columnIndex, String s) {
		l_cellFormatter.setStyleName(listControl.getRowCount() - 1,
				columnIndex, "rp-font");
		listControl.setText(listControl.getRowCount() - 1, columnIndex, s);
		l_cellFormatter.setVerticalAlignment(listControl.getRowCount() - 1,
				columnIndex, HasVerticalAlignment.ALIGN_TOP);
		l_cellFormatter.addStyleName(listControl.getRowCount() - 1, columnIndex,
				"padding");
	}
	
	public void setText(int columnIndex, String s,String width) {
		l_cellFormatter.setStyleName(listControl.getRowCount() - 1,
				columnIndex, "rp-font");
		listControl.setText(listControl.getRowCount() - 1, columnIndex, s);
		l_cellFormatter.setVerticalAlignment(listControl.getRowCount() - 1,
				columnIndex, HasVerticalAlignment.ALIGN_TOP);
		l_cellFormatter.addStyleName(listControl.getRowCount() - 1, columnIndex,
				"padding");
	
		listControl.getFlexCellFormatter().setWidth(listControl.getRowCount() - 1, columnIndex,
					width);
	}

	public void setCellHorizontalAlignment(int row, int column,
			HasHorizontalAlignment.HorizontalAlignmentConstant align) {
		l_cellFormatter.setHorizontalAlignment(row, column, align);
	}
	
	public void setCellVerticalAlignment(int row, int column, HasVerticalAlignment.VerticalAlignmentConstant align) {
		l_cellFormatter.setVerticalAlignment(row, column, align);
	}
	
	/**
	 * Subtracts the header row, so a header plus three data rows returns 3 and a grid with only
	 * its header returns 0.
	 */
	public int getListRowCount(){
		return listControl.getRowCount()-1;
	}
	
	public void setCellStyleName(int row, int column, String styleName){
		// Adds to the cell's existing styles rather than replacing them, and row is an absolute
		// index where 0 is the header.
		l_cellFormatter.addStyleName(row, column, styleName);
	}
	
}
