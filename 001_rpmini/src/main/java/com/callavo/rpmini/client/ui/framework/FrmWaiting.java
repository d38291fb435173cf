/*
 * Composite whose entire content comes from its UiBinder template; it holds no fields or handlers,
 * so its look is defined only there.
 */
package com.callavo.rpmini.client.ui.framework;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

public class FrmWaiting extends Composite {

  private static FrmWaitingUiBinder uiBinder = GWT
      .create(FrmWaitingUiBinder.class);

  public FrmWaiting() {
    initWidget(uiBinder.createAndBindUi(this));
  }
  interface FrmWaitingUiBinder extends UiBinder<Widget, FrmWaiting> {
  }

}
