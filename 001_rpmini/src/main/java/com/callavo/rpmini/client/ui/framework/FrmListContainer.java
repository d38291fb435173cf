/*
 * Shows a given list panel inside a glass-backed popup with a right-aligned close image and
 * default sizes. The three-argument constructor lays out, centers and shows the popup at once, and
 * its close image hides it. The no-argument constructor only binds the template and sizes the
 * image, leaving content and display to the caller.
 */
package com.callavo.rpmini.client.ui.framework;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

public class FrmListContainer extends PopupPanel {
	private static FrmListContainerUiBinder uiBinder = GWT.create(FrmListContainerUiBinder.class);

	interface FrmListContainerUiBinder extends UiBinder<Widget, FrmListContainer> {
	}

	@UiField HorizontalPanel uiPanel;
	Image mCloseImg = new Image("image/closebutton1.png");

	public FrmListContainer() {
		// super(true) turns on auto-hide; the list constructor later turns it off so only the
		// close image dismisses the popup.
		super(true);
		add(uiBinder.createAndBindUi(this));
		uiPanel.setWidth("100%");
		mCloseImg.setWidth("30px");
		mCloseImg.setHeight("30px");
	}

	public FrmListContainer(String height,String width, VerticalPanel p_list) {
		super(true);
		add(uiBinder.createAndBindUi(this));
		setGlassEnabled(true);
		// An empty string selects the default of 500px height or 1000px width; a null argument
		// would throw from equals.
		if(height.equals(""))
		    setHeight("500px");
		else
		    setHeight(height);	
		
		if(width.equals("")){
		    setWidth("1000px");
		    uiPanel.setWidth("1000px");
		}
		else{
		    setWidth(width);
            uiPanel.setWidth(width);
		}
		
		uiPanel.clear();
		uiPanel.add(p_list);
		uiPanel.add(mCloseImg);
		uiPanel.setCellHorizontalAlignment(mCloseImg, HasHorizontalAlignment.ALIGN_RIGHT);
		final PopupPanel l_pnl = this;
		mCloseImg.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				l_pnl.hide();
			}
		});
		this.setAutoHideEnabled(false);
		this.setGlassEnabled(true);
		this.center();
		this.show();
	}

	public void visibleCloseButton(boolean pFlag) {
		mCloseImg.setVisible(pFlag);
	}
}
