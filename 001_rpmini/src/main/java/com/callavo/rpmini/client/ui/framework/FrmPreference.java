/*
 * Popup that lets the user pick how many rows a result list returns, storing the choice in
 * ClientSession when OK is pressed. Clicking outside closes it, the page behind is dimmed, and the
 * choices are fixed sizes from 10 to 500 plus All.
 */
package com.callavo.rpmini.client.ui.framework;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;
import com.callavo.rpmini.client.singleton.framework.ClientSession;

public class FrmPreference extends PopupPanel {

	private static FrmPreferenceUiBinder uiBinder = GWT
			.create(FrmPreferenceUiBinder.class);

	@UiField
	ListBox cboResultSize;

	@UiField
	Button butOk;

	public FrmPreference() {
		super(true);
		add(uiBinder.createAndBindUi(this));
		this.setGlassEnabled(true);
		// setStyle
		butOk.setStyleName("icbs-MainButton");

		// Item texts are parsed as integers on OK, so any new entry must be a number or All.
		cboResultSize.addItem("10");
		cboResultSize.addItem("20");
		cboResultSize.addItem("30");
		cboResultSize.addItem("40");
		cboResultSize.addItem("50");
		cboResultSize.addItem("100");
		cboResultSize.addItem("200");
		cboResultSize.addItem("300");
		cboResultSize.addItem("400");
		cboResultSize.addItem("500");
		cboResultSize.addItem("All");

	}

	@UiHandler("butOk")
	void onButOkClick(ClickEvent event) {
		// All is stored as 99999, above every fixed choice; other items are parsed, so choosing 50
		// stores 50.
		if (cboResultSize.getItemText(cboResultSize.getSelectedIndex())
				.equalsIgnoreCase("all"))
			ClientSession.setResultSize(99999);
		else
			ClientSession.setResultSize(Integer.parseInt(cboResultSize
					.getItemText(cboResultSize.getSelectedIndex())));
		this.hide();
	}

	interface FrmPreferenceUiBinder extends UiBinder<Widget, FrmPreference> {
	}

}
