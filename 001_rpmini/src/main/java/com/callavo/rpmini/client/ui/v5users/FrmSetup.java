/*
 * Edit form for setup records of one table, fixed here to "buttonName": a SetupDataGrid lists the
 * records, and picking one loads its code and description into txtCode and txtDesc. mSK holds the
 * syskey of the record on screen, reset to 0 by New and by a successful delete. Save checks both
 * fields, copies them into m_ainfo through updateObject and sends it with
 * V5ControllerMgr.saveSetup; on success the returned key is kept and the list rebuilt. The key
 * image opens the same grid in a popup.
 */
package com.callavo.rpmini.client.ui.v5users;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;
import com.callavo.rpmini.client.controller.v5.V5ControllerMgr;
import com.callavo.rpmini.client.entrypoint.Flag;
import com.callavo.rpmini.client.singleton.framework.ClientSession;
import com.callavo.rpmini.client.ui.framework.FrmListContainer;
import com.callavo.rpmini.client.util.ClientUtil;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.SetupData;

import java.util.Date;

public class FrmSetup extends Composite {

	private static FrmSetupUiBinder	uiBinder		= GWT.create(FrmSetupUiBinder.class);

	interface FrmSetupUiBinder extends UiBinder<Widget, FrmSetup> {
	}

	@UiField
	Button				butNew;
	@UiField
	Button				butSave;
	@UiField
	Button				butDelete;
	@UiField
	TabLayoutPanel		uiTabLayout;
	@UiField
	Image				imgKey;
	@UiField
	AbsolutePanel		uiListContainer;
	@UiField
	TextBox				txtCode;
	@UiField
	TextBox				txtDesc;

	FrmListContainer	m_listContainerForm;
	SetupData			m_ainfo;
	/**
	 * Table name sent with every list, save and delete call; it must be set before callList builds
	 * a grid.
	 */
	String				mTableName		= "";
	int					m_ResultSize	= ClientSession.getResultSize();
	/**
	 * Syskey of the record on screen; updateObject writes it into the record being saved and
	 * delete sends it.
	 */
	long				mSK				= 0;

	/**
	 * Replaces the embedded grid with a new one that requests all records again; used on load and
	 * after a save or delete.
	 */
	private void callList() {
		uiListContainer.clear();
		SetupDataGrid l_popup = new SetupDataGrid(true, mTableName, getcallbackSetup(), uiTabLayout);
		uiListContainer.add(l_popup.getListPopup());
	}

	public FrmSetup() {
		initWidget(uiBinder.createAndBindUi(this));
		mTableName = "buttonName";
		m_ainfo = new SetupData();
		callList();
		Flag.waiting();

	}

	/**
	 * Opens a second grid in a FrmListContainer sized "400px" and "700px" and gives the popup to
	 * the grid through m_PopupContainer.
	 */
	private void showBrowser() {
		SetupDataGrid l_popup = new SetupDataGrid(true, mTableName, getcallbackSetup(), uiTabLayout);
		m_listContainerForm = new FrmListContainer("400px", "700px", l_popup.getListPopup());
		l_popup.m_PopupContainer = m_listContainerForm;
		m_listContainerForm.center();
		m_listContainerForm.show();
	}

	AsyncCallback<SetupData> getcallbackSetup() {
		return new AsyncCallback<SetupData>() {

			public void onFailure(Throwable caught) {

			}

			@Override
			public void onSuccess(SetupData result) {
				// A null result leaves the form and mSK unchanged.
				if (result != null) {
					mSK = result.getSyskey();
					updateScreen(result);
					butDelete.setEnabled(true);
				}
			}
		};
	}

	private void updateScreen(SetupData result) {
		m_ainfo = result;
		txtCode.setText(result.getT1());
		txtDesc.setText(result.getT2());
	}

	private void updateObject(SetupData result) {
		// Flag.serverTime() is parsed as milliseconds for Date, and the one formatted string is
		// stored as both the created and the modified date on every save.
		String sDate = ClientUtil.datetoString(new Date(Long.parseLong(Flag.serverTime())));
		result.setSyskey(mSK);
		result.setCreateddate(sDate);
		result.setModifieddate(sDate);
		result.setUserid(Flag.loginUserID());
		result.setUsername(Flag.loginUserName());
		result.setRecordstatus(1);
		result.setSyncstatus(1);
		result.setSyncbatch(0);
		result.setUserid(Flag.loginUserID());
		result.setUsername(Flag.loginUserName());
		result.setRecordstatus(1);
		result.setSyncstatus(1);
		result.setSyncbatch(0);
		result.setT1(txtCode.getText());
		result.setT2(txtDesc.getText());
	}

	/**
	 * Checks code before description and reports only the first empty one; text of only spaces
	 * passes.
	 */
	private boolean isValid() {
		if (txtCode.getText().equals("")) {
			Flag.jsni("warn|Invalid Code.");
			return false;
		} else if (txtDesc.getText().equals("")) {
			Flag.jsni("warn|Invalid Description.");
			return false;
		}
		return true;
	}

	@UiHandler("imgKey")
	void onImgKeyClick(ClickEvent event) {
		showBrowser();
	}

	@UiHandler("butNew")
	void onButNewClick(ClickEvent event) {
		// Blanks the fields from a new SetupData, which also becomes m_ainfo; mSK goes back to 0.
		updateScreen(new SetupData());
		mSK = 0;

	}

	@UiHandler("butSave")
	void onButSaveClick(ClickEvent event) {
		if (isValid()) {
			updateObject(m_ainfo);
			// The save callback keeps the key the server returns.
			V5ControllerMgr.saveSetup(mTableName, m_ainfo, savecallback());
		}
	}

	AsyncCallback<Result> savecallback() {
		return new AsyncCallback<Result>() {

			public void onFailure(Throwable caught) {
				Flag.jsni("error|" + caught.getMessage());
			}

			@Override
			public void onSuccess(Result result) {
				// The first long in the result is taken as the saved record's syskey; a false
				// state is reported as a duplicate code.
				if (result.getState()) {
					mSK = result.getLongResult().get(0);
					Flag.jsni("normal|Saved Successfully.");
					callList();

				} else {
					Flag.jsni("warn|Code already exists!");
				}
			}
		};
	}

	@UiHandler("butDelete")
	void onButDeleteClick(ClickEvent event) {
		if (Window.confirm("Are you sure you want to delete?")) {
			V5ControllerMgr.deleteSetup(mTableName, mSK, delcallback());
		}
	}

	private AsyncCallback<Result> delcallback() {
		return new AsyncCallback<Result>() {

			public void onFailure(Throwable caught) {
				Flag.jsni("error|" + caught.getMessage());
			}

			@Override
			public void onSuccess(Result result) {
				if (result.getState()) {
					Flag.jsni("normal|Deleted Successfully.");
					// Refreshes the list and blanks the form, as New does, so the next save
					// makes a new record.
					updateScreen(new SetupData());
					mSK = 0;
					callList();
				}
			}
		};
	}

}
