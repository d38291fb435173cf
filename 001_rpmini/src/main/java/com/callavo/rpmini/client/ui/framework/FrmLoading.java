/*
 * Shows a loading image in a popup. The popup is static, so all FrmLoading instances share one.
 * Each showLoading call replaces its content with a new image, shows and centers it, then adds it
 * to this view's panel.
 */
package com.callavo.rpmini.client.ui.framework;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

public class FrmLoading extends Composite {
    private static FrmLoadingUiBinder uiBinder = GWT.create(FrmLoadingUiBinder.class);
    interface FrmLoadingUiBinder extends UiBinder<Widget, FrmLoading> {
    }
    @UiField HTMLPanel uiMain;
    static PopupPanel pop = new PopupPanel();
    public FrmLoading() {
        initWidget(uiBinder.createAndBindUi(this));
    }
    public void showLoading(){
        Image img = new Image("image/loading-cycle.png");
        img.setStyleName("loading");
        // Clearing first keeps a single image when showLoading is called repeatedly.
        pop.clear();
        pop.add(img);
        pop.show();
        pop.center();
        uiMain.add(pop);
    }
}
