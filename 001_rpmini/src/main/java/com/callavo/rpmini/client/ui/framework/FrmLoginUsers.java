/*
 * Lists the users who are currently logged in and lets the operator log out a chosen set. Nothing
 * is fetched until "Show all" is clicked; the callback then stores the list and rebuilds a grid.
 * The grid's header row holds a select-all checkbox, and each other row holds a checkbox, ID and
 * name. Checkbox clicks keep mSelectedList in step with the grid, and the log-out button shows
 * only while at least one row is checked. Confirming sends mSelectedList to the server.
 */
package com.callavo.rpmini.client.ui.framework;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;
import com.callavo.rpmini.client.controller.framework.MainControllerMgr;
import com.callavo.rpmini.client.entrypoint.Flag;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.V5UsersData;

import java.util.ArrayList;

public class FrmLoginUsers extends Composite {

	private static FrmLoginUsersUiBinder uiBinder = GWT
			.create(FrmLoginUsersUiBinder.class);

	interface FrmLoginUsersUiBinder extends UiBinder<Widget, FrmLoginUsers> {
	}

	@UiField ScrollPanel uiScroll;
	@UiField Button butLogOut;
	@UiField HorizontalPanel uiHor;
	@UiField Label lblMsg;
	@UiField Label lblShowAll;	
	/**
	 * Replaced by a fresh grid on each rebuild; click handlers read this field when clicked, so
	 * they act on the current grid.
	 */
	ListDataCtrl userGrid = new ListDataCtrl();
	ArrayList<V5UsersData> mUserList = new ArrayList<V5UsersData>();
	ArrayList<V5UsersData> mSelectedList = new ArrayList<V5UsersData>();

	public FrmLoginUsers() {
		initWidget(uiBinder.createAndBindUi(this));
		Flag.waiting();
		butLogOut.setVisible(false);
		uiHor.setVisible(false);
	}
	AsyncCallback<ArrayList<V5UsersData>> getAllLoginUserCallback() {
		return new AsyncCallback<ArrayList<V5UsersData>>() {

			@Override
			public void onFailure(Throwable caught) {
			}

			@Override
			public void onSuccess(ArrayList<V5UsersData> result) {
				// A non-empty result replaces mUserList and rebuilds the grid. An empty one shows
				// a message and clears the scroll area, leaving the previous list in mUserList.
				if(result.size()>0){
					lblShowAll.setVisible(true);
					uiHor.setVisible(true);
					mUserList=result;
					bindGridHeader();
				}
				else{
					lblMsg.setText("No log in users.");
					uiHor.setVisible(false);
					uiScroll.clear();
				}
			}
		};
	}
	private void bindGridHeader() {
		int colindex = 0;
		uiScroll.clear();
		// a new grid starts with no row checked
		mSelectedList.clear();
		butLogOut.setVisible(false);
		if(mUserList.size()>0){
			userGrid = new ListDataCtrl();
			final CheckBox chkHeader=new CheckBox();
			chkHeader.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					// Select-all copies the whole user list into a new mSelectedList, so 3 users
					// give 3 entries; clearing it empties the selection and rechecks button
					// visibility.
					if(chkHeader.getValue()){
						checkAllGrid(userGrid.getListDataControl(), true);
						mSelectedList=new ArrayList<V5UsersData>(mUserList);
						butLogOut.setVisible(true);
					}
					else{
						checkAllGrid(userGrid.getListDataControl(), false);
						mSelectedList.clear();
						visibleButton(userGrid.getListDataControl());
					}
				}
			});
			userGrid.setHeaderWidget(colindex++,chkHeader, "10px");
			userGrid.setHeader(colindex++, "ID", "150px");
			userGrid.setHeader(colindex++, "Name", "300px");		
			uiScroll.add(userGrid.getListDataControl());
			for (final V5UsersData data : mUserList) {			
				bindGrid(data);
			}
		}
	}
	private void bindGrid(final V5UsersData result) {
		int colindex = 0;
		final CheckBox chk=new CheckBox();
		chk.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Unchecking a row removes that user (the first equal entry) and unchecks the
				// header at row 0, since the grid is no longer fully selected. For example, with
				// all 3 checked, unchecking one leaves 2 selected and the button still shown.
				if(chk.getValue())
					mSelectedList.add(result);
				else{
					mSelectedList.remove(result);
					CheckBox chk=(CheckBox) userGrid.getListDataControl().getWidget(0, 0);
					chk.setValue(false);
				}					
				visibleButton(userGrid.getListDataControl());
			}
		});
		userGrid.insertRow();
		// Column order 0, 1, 2 matches the header set in bindGridHeader: checkbox, ID, name.
		userGrid.setWidget(colindex++, chk);
		userGrid.setText(colindex++, result.getLoginID());
		userGrid.setText(colindex++, result.getLoginName());
	}

	private void checkAllGrid(FlexTable pFlex,boolean pValue){
		// Starts at row 1 to skip the header row, and casts column 0 to CheckBox, which holds for
		// every row bindGrid adds.
		for (int i = 1; i < pFlex.getRowCount(); i++) {
			CheckBox chk=(CheckBox) pFlex.getWidget(i, 0);
			chk.setValue(pValue);
		}
	}
	private void visibleButton(FlexTable pFlex){
		boolean l_flag=false;
		for (int i = 1; i < pFlex.getRowCount(); i++) {
			CheckBox chk=(CheckBox) pFlex.getWidget(i, 0);
			if(chk.getValue()){
				l_flag=true;
				break;
			}					
		}
		if(l_flag)
			butLogOut.setVisible(true);
		else
			butLogOut.setVisible(false);
	}

	@UiHandler("butLogOut")
	void onButLogOutClick(ClickEvent event) {
		// Only a confirmed dialog sends the request, and only a true state from the server
		// produces a message.
		if(Window.confirm("Are you sure you want to log out?"))
			MainControllerMgr.logoutUsers(mSelectedList, getLogOutCallback());
	}
	AsyncCallback<Result> getLogOutCallback() {
		return new AsyncCallback<Result>() {
			@Override
			public void onFailure(Throwable caught) {
			}
			@Override
			public void onSuccess(Result result) {
				if(result.getState())
					Flag.jsni("Log out Successfully.");
			}
		};
	}
	@UiHandler("lblShowAll")
	void onLblShowAllClick(ClickEvent event) {
		MainControllerMgr.getAllLoginUser(getAllLoginUserCallback());
	}
}
