/*
 * Menu screen that fetches the setup menu entries for Flag.Url() and lays them out as clickable
 * labels in a FlexTable, 23 to a column. The constructor starts the request; its callback stores
 * the list in mSetupList and calls bindGrid, which resets the layout counters, lets bindChild
 * place each label and then hides the waiting image. Clicking a label builds a link from the
 * entry's T1, its T2 caption and its N5 type and passes it with T5 and T6 to Flag.goUrl.
 */
package com.callavo.rpmini.client.ui.v5users;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.Widget;
import com.callavo.rpmini.client.controller.v5.V5ControllerMgr;
import com.callavo.rpmini.client.entrypoint.Flag;
import com.callavo.rpmini.client.entrypoint.InnerForm;
import com.callavo.rpmini.shared.v5users.ApplicationItemsData;

import java.util.ArrayList;

public class FrmSetupMenu extends Composite {

	private static FrmSetupMenuUiBinder	uiBinder		= GWT.create(FrmSetupMenuUiBinder.class);

	interface FrmSetupMenuUiBinder extends UiBinder<Widget, FrmSetupMenu> {
	}

	@UiField
	FlowPanel							uiMenu;
	@UiField
	FlexTable							uiFlx;

	@UiField
	Image								uiWaiting;
	@UiField
	TabLayoutPanel						uiTabLayout;
	@UiField
	AbsolutePanel						uiAbsPanel;

	final String						url				= Flag.Url();

	ArrayList<ApplicationItemsData>	mSetupList	= new ArrayList<ApplicationItemsData>();

	public FrmSetupMenu() {
		initWidget(uiBinder.createAndBindUi(this));
		// Pins the waiting image at 400,150; it stays visible until bindGrid finishes.
		uiAbsPanel.setWidgetPosition(uiWaiting, 400, 150);

		V5ControllerMgr.getSetupMenuList(url, getSetupMenuListCallback());

		uiMenu.add(uiFlx);
		uiTabLayout.setTabText(0, InnerForm.getRP_FormCaption());

		Flag.waiting();

	}

	AsyncCallback<ArrayList<ApplicationItemsData>> getSetupMenuListCallback() {
		return new AsyncCallback<ArrayList<ApplicationItemsData>>() {

			@Override
			public void onSuccess(ArrayList<ApplicationItemsData> result) {
				mSetupList = result;
				bindGrid();
			}

			public void onFailure(Throwable caught) {

			}
		};
	}

	/**
	 * Layout cursor shared by bindGrid and bindChild: group counts the labels placed, and row and
	 * col give the next cell.
	 */
	int	group	= -1;
	int	row		= 0;
	int	col		= 0;

	private void bindGrid() {
		// Empties the table first, so a repeated reply does not add to the old rows.
		uiFlx.removeAllRows();

		group = 0;
		row = 0;
		col = 0;
		bindChild();

		uiWaiting.setVisible(false);
	}

	private void bindChild() {
		for (final ApplicationItemsData l_data : mSetupList) {

			Label lbl = new Label(l_data.getT2());
			lbl.setStyleName("rp-grayUnderline");
			lbl.setWidth("250px");

			lbl.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(ClickEvent event) {
					// When Flag.getCodeSvr() is true, a gwt.codesvr parameter is added to the
					// link, except for entries whose T1 contains "mquery.jsp".
					if (Flag.getCodeSvr() && !l_data.getT1().contains("mquery.jsp")) {
						Flag.goUrl(l_data.getT1() + "&caption=" + l_data.getT2() + "&gwt.codesvr=127.0.0.1:9997&type=" + l_data.getN5(), l_data.getT5(), l_data.getT6());
					} else {
						Flag.goUrl(l_data.getT1() + "&caption=" + l_data.getT2() + "&type=" + l_data.getN5(), l_data.getT5(), l_data.getT6());
					}
				}
			});

			// start a new column after every 23 items
			uiFlx.setWidget(row++, col, lbl);
			// Counted after the label is placed: the 23rd label goes to row 22 of column 0 and
			// makes group 23, so the 24th starts at row 0 of column 1.
			group++;
			if (group % 23 == 0) {
				row = 0;
				col++;
			}
		}
	}
}
