/*
 * Displays a log list in a tabbed view. The constructor binds the template, builds a LogDataGrid
 * tied to the tab panel and places its list and progress panel in an absolute container, then
 * calls Flag.waiting. Each tab change sends "cls" to Flag.jsni.
 */
package com.callavo.rpmini.client.ui.framework;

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
import com.callavo.rpmini.shared.framework.LogData;

public class FrmLog extends Composite {
    private static FrmLogUiBinder uiBinder = GWT.create(FrmLogUiBinder.class);
    
    interface FrmLogUiBinder extends UiBinder<Widget, FrmLog> { }
    @UiField AbsolutePanel uiListContainer;
    @UiField TabLayoutPanel uiTabLayout;
    LogData mLogData ;
    
    private void callList() {
        // Clearing first keeps one grid and one progress panel when the list is rebuilt; the
        // progress panel sits at x 400, y 150 within the container.
        uiListContainer.clear();
        LogDataGrid l_popup = new LogDataGrid(true, null, uiTabLayout);
        uiListContainer.add(l_popup.getListPopup());
        uiListContainer.add(l_popup.m_progressPnl);
        uiListContainer.setWidgetPosition(l_popup.m_progressPnl, 400, 150);   
    }

    public FrmLog() {
        initWidget(uiBinder.createAndBindUi(this));
        mLogData=new LogData();
        callList();
        uiTabLayout.addSelectionHandler(new SelectionHandler<Integer>() {
            @Override
            public void onSelection(SelectionEvent<Integer> event) {
                Flag.jsni("cls");
            }
        });
        Flag.waiting();
    }
    
}
