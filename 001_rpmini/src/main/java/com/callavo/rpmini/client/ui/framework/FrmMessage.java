/*
 * Screen for editing message records made of a code (T1) and a description (T2), with a list of
 * existing records beside the form. Picking a row in a MessageDataGrid, either the embedded list
 * or the popup opened from the image, goes through getcallbackMessageData, which makes that record
 * the current one in minfo and fills the text boxes. Save copies the boxes back into minfo and
 * sends it through MainControllerMgr.insertMessage, and Delete sends minfo's syskey; each reloads
 * the embedded list when the server reports success. New swaps minfo for a fresh record.
 */
package com.callavo.rpmini.client.ui.framework;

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
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;
import com.callavo.rpmini.client.controller.framework.MainControllerMgr;
import com.callavo.rpmini.client.entrypoint.Flag;
import com.callavo.rpmini.shared.framework.MessageData;
import com.callavo.rpmini.shared.framework.Result;

import java.util.ArrayList;

public class FrmMessage extends Composite {

	private static FrmMessageUiBinder uiBinder = GWT
			.create(FrmMessageUiBinder.class);
	@UiField
	AbsolutePanel uiListContainer;
	@UiField
	TabLayoutPanel uiTabLayout;

	@UiField
	TextBox txtcode;
	@UiField
	Label lblcode;
	@UiField
	Label lbldesp;
	@UiField
	TextBox txtdesp;
	@UiField
	Button butNew;
	@UiField
	Button butSave;
	@UiField
	Button butDelete;
	@UiField
	Image image;

	ArrayList<MessageData> mMessageList;
	FrmListContainer m_listContainerForm;
	MessageData minfo;

	/**
	 * Set from each record picked in a grid; Delete reads the same value through minfo, which
	 * updateScreen replaces with that record.
	 */
	long mSyskey = 0;
	int mSaveDeleteAction = 0;

	public FrmMessage() {
		initWidget(uiBinder.createAndBindUi(this));
		minfo = new MessageData();
		this.setStyle();
		// The embedded list is built here and rebuilt by callGrid after each successful save or
		// delete.
		callGrid();

	}

	private void setStyle() {
		uiTabLayout.setStyleName("icbs-TabLayoutPanel");
		butNew.setStyleName("icbs-MainButton");
		butSave.setStyleName("icbs-MainButton");
		butDelete.setStyleName("icbs-MainButton");
	}

	AsyncCallback<MessageData> getcallbackMessageData() {
		AsyncCallback<MessageData> ret = new AsyncCallback<MessageData>() {
			@Override
			public void onSuccess(MessageData result) {
				// A null result leaves the form and the Delete button as they were.
				if (result != null) {

					mSyskey = result.getSyskey();
					updateScreen(result);
					butDelete.setEnabled(true);
				}
			}

			@Override
			public void onFailure(Throwable caught) {
				Window.alert("ServerError");

			}
		};
		return ret;
	}

	private void showBrowser() {
		MessageDataGrid msgGrid = new MessageDataGrid(this.getcallbackMessageData(),
				this.uiTabLayout);
		this.m_listContainerForm = new FrmListContainer("400px", "900px",
				msgGrid.getListPopup());
		// The grid keeps a reference to the popup container that shows its list.
		msgGrid.m_PopupContainer = this.m_listContainerForm;
	}

	private Result isValid() {
		Result ret = new Result();
		// No field is checked, so every Save reaches the server.
		ret.setState(true);

		return ret;
	}

	/**
	 * pData becomes the current record and receives the text box values; the created date is set
	 * to a single space and the modified date to an empty string before sending.
	 */
	private void bindobject(MessageData pData) {
		this.minfo = pData;
		minfo.setCreatedate(" ");
		minfo.setModifieddate("");

		minfo.setT1(txtcode.getText());
		minfo.setT2(txtdesp.getText());

	}

	private void updateScreen(MessageData info) {
		minfo = info;
		txtcode.setText(info.getT1());
		txtdesp.setText(info.getT2());

	}

	private void cleanobject() {
		// Fields are reset to a single space, not an empty string, so a Save straight after New
		// sends a space as both code and description.
		txtcode.setText(" ");
		txtdesp.setText(" ");

	}

	@UiHandler("butNew")
	void onButNewClick(ClickEvent event) {
		this.cleanobject();
		// a new record: Save inserts and Delete has nothing to delete
		this.minfo = new MessageData();

	}

	@UiHandler("butSave")
	void onButSaveClick(ClickEvent event) {
		Result ret = isValid();
		if (ret.getState()) {
			// minfo is the record last picked or the fresh one from New, so a picked record goes
			// back with the syskey it was loaded with.
			bindobject(minfo);
			MainControllerMgr.insertMessage(this.minfo,
					this.savecallback());
		}
	}
	
	private void callGrid() {
		// Unlike showBrowser, this uses the constructor with a leading true and puts the list
		// widget straight into uiListContainer, clearing the old list first so repeated calls do
		// not stack lists.
		MessageDataGrid msgGrid = new MessageDataGrid(true,
				this.getcallbackMessageData(), this.uiTabLayout);
		this.uiListContainer.clear();
		this.uiListContainer.add(msgGrid.getListPopup());

	}

	private AsyncCallback<Result> savecallback() {
		AsyncCallback<Result> ret;
		ret = new AsyncCallback<Result>() {
			@Override
			public void onSuccess(Result result) {
				// A false state is reported as a duplicate code, and the form keeps its values so
				// the user can change the code.
				if (result.getState()) {
					Flag.jsni("normal|Save Successfully");
					callGrid();
				} else {
					Flag.jsni("warn|Code already exists!");
				}
			}

			@Override
			public void onFailure(Throwable caught) {
				Flag.jsni("err|Server Error");
			}
		};
		return ret;
	}

	@UiHandler("butDelete")
	void onButDeleteClick(ClickEvent event) {

		// A syskey of 0 is treated as no stored record; otherwise the user must still confirm
		// before the request is sent.
		if( minfo.getSyskey() != 0){
			if(Window.confirm("Are you sure you want to delete?")){
			MainControllerMgr.deleteMessage(this.minfo.getSyskey(), this.deletecallback());
			}
		}
		else
		{
			Flag.jsni("No Data!");
		}
		
	}

	private AsyncCallback<Result> deletecallback() {

	    AsyncCallback<Result> ret;
	    ret = new AsyncCallback<Result>() {
	      @Override
	      public void onSuccess(Result result) {
	        // The list is reloaded only on a true state; the form fields keep the deleted record's
	        // values.
	        if (result.getState()) {
	        	Flag.jsni("normal|Deleted Successfully!");
	        	callGrid();
	        }
	      }

	      @Override
	      public void onFailure(Throwable caught) {
	    	  Flag.jsni("err|Server Error");
	      }
	};
	    return ret;
	  }
	
	@UiHandler("image")
	void onImageClick(ClickEvent event) {
		showBrowser();
	}
	
	interface FrmMessageUiBinder extends UiBinder<Widget, FrmMessage> {
	}

}
