/*
 * Screen that shows all password records in a PasswordDataGrid inside the form's tab layout, built
 * once when the form is created.
 */
package com.callavo.rpmini.client.ui.v5users;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.Widget;
import com.callavo.rpmini.client.entrypoint.Flag;
import com.callavo.rpmini.shared.v5users.V5UsersData;

public class FrmPassword extends Composite {

	private static FrmPasswordUiBinder	uiBinder	= GWT.create(FrmPasswordUiBinder.class);

	interface FrmPasswordUiBinder extends UiBinder<Widget, FrmPassword> {
	}

	@UiField
	AbsolutePanel					uiListContainer;
	@UiField
	TabLayoutPanel					uiTabLayout;
	V5UsersData							l_pwd;

	private void callList() {
		uiListContainer.clear();
		// Built with isShowAll true, no row callback and the form's tab layout.
		PasswordDataGrid l_popup = new PasswordDataGrid(true, null, uiTabLayout);
		uiListContainer.add(l_popup.getListPopup());
		// Adding the grid's progress panel to uiListContainer moves it out of any earlier parent,
		// since a GWT widget has only one parent, and it is then pinned at 400,150.
		uiListContainer.add(l_popup.m_progressPnl);
		uiListContainer.setWidgetPosition(l_popup.m_progressPnl, 400, 150);		
	}

	public FrmPassword() {
		initWidget(uiBinder.createAndBindUi(this));
		l_pwd = new V5UsersData();
		callList();

		uiTabLayout.addSelectionHandler(new SelectionHandler<Integer>() {

			@Override
			public void onSelection(SelectionEvent<Integer> event) {
				// Every tab change calls Flag.jsni with "cls".
				Flag.jsni("cls");

			}
		});

		Flag.waiting();

	}

}
