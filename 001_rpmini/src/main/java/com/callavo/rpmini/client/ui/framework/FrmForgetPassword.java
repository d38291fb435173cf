/*
 * Builds a forgot-password view entirely from its UiBinder template; the class adds no fields or
 * behaviour beyond binding that template as its widget.
 */
package com.callavo.rpmini.client.ui.framework;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

public class FrmForgetPassword extends Composite {

    private static FrmForgetPasswordUiBinder uiBinder = GWT
            .create(FrmForgetPasswordUiBinder.class);

    interface FrmForgetPasswordUiBinder extends
            UiBinder<Widget, FrmForgetPassword> {
    }

    public FrmForgetPassword() {
        initWidget(uiBinder.createAndBindUi(this));
    }
}
