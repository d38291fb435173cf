/*
 * A GWT form for maintaining login users. It shows a searchable user grid, a role table with one
 * checkbox per role, and text boxes for the selected user. Picking a grid row runs
 * getcallbackUsersData, which fills the boxes and ticks that user's roles. Saving builds a user
 * object, a person object and a role junction list from the screen. Deleting works by the user
 * syskey. The role table is built asynchronously in the constructor, and clearRole, bindControl
 * and bindJunctionList all cast its first widget to FlexTable, so they need that table to be
 * loaded first.
 */
package com.callavo.rpmini.client.ui.v5users;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;
import com.callavo.rpmini.client.controller.v5.V5ControllerMgr;
import com.callavo.rpmini.client.entrypoint.Flag;
import com.callavo.rpmini.client.entrypoint.InnerForm;
import com.callavo.rpmini.client.singleton.framework.ClientSession;
import com.callavo.rpmini.client.ui.framework.FrmListContainer;
import com.callavo.rpmini.client.ui.framework.ListDataCtrl;
import com.callavo.rpmini.client.util.ClientUtil;
import com.callavo.rpmini.shared.framework.BeatData;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.V5JUN002Data;
import com.callavo.rpmini.shared.v5users.V5PersonData;
import com.callavo.rpmini.shared.v5users.V5RoleData;
import com.callavo.rpmini.shared.v5users.V5UserRoleData;
import com.callavo.rpmini.shared.v5users.V5UsersData;

import java.util.ArrayList;
import java.util.Date;

public class FrmV5Users extends Composite {

    private static FrmV5UsersUiBinder uiBinder = GWT.create(FrmV5UsersUiBinder.class);

    interface FrmV5UsersUiBinder extends UiBinder<Widget, FrmV5Users> {
    }

    @UiField Button butNew;
    @UiField Button butSave;
    @UiField Button butDelete;

    @UiField TabLayoutPanel uiTabLayout;
    @UiField AbsolutePanel uiListContainer;
    @UiField Label lblUserID;
    @UiField Label lblUserName;
    @UiField Label lblPassword;
    @UiField Label lblConfirmPassword;
    @UiField TextBox txtUserName;
    @UiField TextBox txtPassword;
    @UiField TextBox txtConfirmPassword;
    @UiField TextBox txtUserID;
    @UiField FlowPanel uiRoleFlx;
    @UiField Label lblConfirmValidator;
    @UiField TextBox txtSeedNo;

    FrmListContainer m_listContainerForm;

    /**
     * Read once, when the form is built.
     */
    int m_ResultSize = ClientSession.getResultSize();

    V5UsersData mUserData;
    V5PersonData mPersonData;
    V5UserRoleData mUserNRoleData;
    BeatData m_beatData;

    /**
     * Holds every role once the role request returns. Once a user is picked, getcallbackUsersData
     * replaces it with only that user's selected roles.
     */
    ArrayList<V5RoleData> mV5RoleDataList = new ArrayList<V5RoleData>();

    /**
     * Set from Flag.serverTime() at each save and used for the created and modified dates. It is 0
     * until the first save.
     */
    long mServerTime = 0;

    /**
     * 0 means no stored user is loaded. Save then sends a new record, and Delete refuses to run.
     */
    long mUserSyskey = 0;
    long mPersonSyskey = 0;

    /**
     * Rebuilds the user grid, using the last search text kept in a cookie named after the form
     * caption, or "" when there is no cookie. Its callback is getcallbackUsersData, which runs
     * when a row is chosen.
     */
    private void callList() {

        String parameters = null;
        parameters = Cookies.getCookie(InnerForm.getRP_FormCaption() + "searchparameter") == null ? ""
                : Cookies.getCookie(InnerForm.getRP_FormCaption() + "searchparameter");

        uiListContainer.clear();
        V5UsersDataGrid l_popup = new V5UsersDataGrid(parameters, true, getcallbackUsersData(), uiTabLayout);

        uiListContainer.add(l_popup.getListPopup());
        uiListContainer.add(l_popup.m_progressPnl);
        // The progress panel is placed over the list at x 400, y 150.
        uiListContainer.setWidgetPosition(l_popup.m_progressPnl, 400, 150);

    }

    public FrmV5Users() {
        initWidget(uiBinder.createAndBindUi(this));
        System.out.println(Flag.oid()+"::"+Flag.loginWS());

        mUserData = new V5UsersData();
        mPersonData = new V5PersonData();
        mUserNRoleData = new V5UserRoleData();
        m_beatData = new BeatData();
        m_beatData = ClientSession.getBeatData();

        txtBoxEnable(true);

        // The grid request is started before the role request, and both answer asynchronously.
        callList();

        Flag.waiting();
        V5ControllerMgr.getAllV5RoleDataList(getAllV5RoleDataListCallback());

        uiTabLayout.addSelectionHandler(new SelectionHandler<Integer>() {

            @Override
            public void onSelection(SelectionEvent<Integer> event) {

                Flag.jsni("cls");
            }
        });
    }

    /**
     * Builds the checkbox table from the full role list. A failure shows the exception message.
     */
    AsyncCallback<ArrayList<V5RoleData>> getAllV5RoleDataListCallback() {
        AsyncCallback<ArrayList<V5RoleData>> callback = new AsyncCallback<ArrayList<V5RoleData>>() {

            public void onSuccess(ArrayList<V5RoleData> result) {
                mV5RoleDataList = result;
                createRoleCheckBox(mV5RoleDataList);
            }

            @Override
            public void onFailure(Throwable caught) {
                Flag.jsni("error|" + caught.getMessage());
            }
        };

        return callback;
    }

    /**
     * An empty list leaves the previous table in place, so with no roles there is no FlexTable for
     * the other role methods to cast.
     */
    private void createRoleCheckBox(ArrayList<V5RoleData> aList) {
        if (aList.size() > 0) {
            uiRoleFlx.clear();
            ListDataCtrl butGrid = new ListDataCtrl();
            butGrid.setHeader(0, "", "10px");
            butGrid.setHeader(1, "Name", "300px");
            // Each role adds one row, with the checkbox in column 0 and the description in column
            // 1.
            for (V5RoleData l_info : aList) {
                butGrid.insertRow();
                CheckBox chk = new CheckBox();
                // the role syskey is kept in the checkbox title
                chk.setTitle(String.valueOf(l_info.getSyskey()));
                butGrid.setWidget(0, chk);
                butGrid.setText(1, l_info.getRoleDesc());
            }
            uiRoleFlx.add(butGrid.getListDataControl());
        }
    }

    /**
     * Puts the stored password in both password boxes, so a loaded user passes the match check
     * without retyping it.
     */
    private void updateScreen(V5UsersData info) {
        mUserData = info;
        txtPassword.setText(info.getLoginPwd());
        txtConfirmPassword.setText(info.getLoginPwd());
        txtUserName.setText(info.getLoginName());
        txtUserID.setText(info.getLoginID());

        // The seed number is kept in the user's remark2 field.
        txtSeedNo.setText(info.getRemark2());

    }

    /**
     * Checks the boxes and gathers every problem into one message, which has no separators. For
     * example, an empty ID and an empty name give "User ID required!User Name required!". State is
     * true only when no message was built.
     */
    Result isValidate() {
        Result ret = new Result();
        String l_msg = "";

        ret.setState(false);

        if (txtUserID.getText().length() == 0) {
            l_msg = "User ID required!";
        }

        if (txtUserName.getText().length() == 0) {
            l_msg += "User Name required!";
        }

        // The three password checks exclude each other. For example, "   " is not empty but
        // becomes "" once spaces are removed, so it is reported as invalid and the match is not
        // checked.
        if (txtPassword.getText().length() == 0) {
            l_msg += "Password is required!";
        } else if (txtPassword.getText().replace(" ", "").equals("")) {
            l_msg += "Password is invalid!";
        } else if (!txtPassword.getText().equals(txtConfirmPassword.getText())) {
            l_msg += "Password and Confirm Password doesn't match!";
        }

        if (l_msg.equals("")) {
            ret.setState(true);
        } else {
            ret.setMsgDesc(l_msg);
        }

        return ret;
    }

    /**
     * Runs when a grid row is chosen. A null result leaves the form unchanged.
     */
    AsyncCallback<V5UsersData> getcallbackUsersData() {
        AsyncCallback<V5UsersData> v = new AsyncCallback<V5UsersData>() {

            public void onFailure(Throwable caught) {
                Flag.jsni("error|User Data.");
            }

            @Override
            public void onSuccess(V5UsersData result) {
                if (result != null) {
                    updateScreen(result);
                    butDelete.setEnabled(true);
                    txtBoxEnable(true);
                    mUserSyskey = result.getSyskey();
                    mPersonSyskey = result.getPersonSyskey();
                    mPersonData = result.getPersonData();
                    // The user's selected roles must be stored before bindControl, because
                    // bindControl ticks boxes from this list.
                    mV5RoleDataList = result.getSelectedRoleList();
                    bindControl(result);
                }
            }
        };

        return v;
    }

    private void txtBoxEnable(boolean pValue) {
        txtUserID.setEnabled(pValue);
        txtUserName.setEnabled(pValue);
    }

    /**
     * Clears all ticks, then ticks every row whose checkbox title equals a selected role syskey.
     * Row 0 is skipped as the header.
     */
    private void bindControl(V5UsersData aUserInfo) {
        txtUserID.setText(aUserInfo.getLoginID());
        txtUserName.setText(aUserInfo.getLoginName());
        txtPassword.setText(aUserInfo.getLoginPwd());
        txtConfirmPassword.setText(aUserInfo.getLoginPwd());

        mUserSyskey = aUserInfo.getSyskey();
        // Takes the person syskey from the nested person data, so getPersonData() must not be
        // null.
        mPersonSyskey = aUserInfo.getPersonData().getSyskey();

        clearRole();

        FlexTable hp = (FlexTable) uiRoleFlx.getWidget(0);

        // tick the checkbox of every role the user already has
        if (mV5RoleDataList.size() > 0) {
            for (V5RoleData l_info : mV5RoleDataList) {
                for (int j = 1; j < hp.getRowCount(); j++) {
                    CheckBox l_Chk = (CheckBox) hp.getWidget(j, 0);
                    if (l_Chk.getTitle().equalsIgnoreCase(String.valueOf(l_info.getSyskey())))
                        l_Chk.setValue(true);
                }
            }
        }
    }

    /**
     * Turns each ticked row into a junction record with status 1 and N2 set to the role syskey,
     * parsed back from the checkbox title. With no box ticked it returns an empty list.
     */
    private ArrayList<V5JUN002Data> bindJunctionList() {
        V5JUN002Data l_info = null;
        ArrayList<V5JUN002Data> l_result = new ArrayList<V5JUN002Data>();
        FlexTable hp = (FlexTable) uiRoleFlx.getWidget(0);
        for (int j = 1; j < hp.getRowCount(); j++) {
            CheckBox chk = (CheckBox) hp.getWidget(j, 0);
            if (chk.getValue())
            {
                l_info = new V5JUN002Data();
                l_info.setRecordstatus(1);
                l_info.setN2(Long.parseLong(chk.getTitle()));
                l_result.add(l_info);
            }
        }
        return l_result;
    }

    /**
     * Copies the screen into the user record. The syskey is set only for a loaded user, so a new
     * user keeps the syskey its object already has.
     */
    private void updateObject(V5UsersData info) {

        if(mUserSyskey != 0)
        info.setSyskey(mUserSyskey);

        // Created and modified dates are both set to the same server time, on every save.
        info.setCreateddate(ClientUtil.datetoString(new Date(mServerTime)));
        info.setModifieddate(ClientUtil.datetoString(new Date(mServerTime)));

        info.setRecordstatus(1);
        // Userid and username hold the logged-in operator. The typed user ID goes into loginID.
        info.setUserid(Flag.loginUserID());
        info.setUsername(Flag.loginUserName());

        info.setLoginID(txtUserID.getText());
        info.setLoginPwd(txtPassword.getText());
        info.setRemark2(txtSeedNo.getText());
    }

    /**
     * Fills the shared person record. The typed ID and name end up in POID and Name1, while userid
     * and username end as the logged-in operator, because the later calls replace the earlier
     * ones.
     */
    private void updateObjectPerson() {

        mPersonData.setSyskey(mPersonSyskey);
        mPersonData.setUserid(txtUserID.getText());
        mPersonData.setUsername(txtUserName.getText());

        mPersonData.setCreateddate(ClientUtil.datetoString(new Date(mServerTime)));
        mPersonData.setModifieddate(ClientUtil.datetoString(new Date(mServerTime)));

        mPersonData.setRecordstatus(1);
        mPersonData.setUserid(Flag.loginUserID());
        mPersonData.setUsername(Flag.loginUserName());

        mPersonData.setPOID(txtUserID.getText());
        mPersonData.setName1(txtUserName.getText());

    }

    /**
     * Resets the keys and record objects so the next save is treated as a new user, then blanks
     * the boxes and role ticks.
     */
    private void clearAllControl() {
        mUserSyskey = 0;
        mPersonSyskey = 0;
        mUserData = new V5UsersData();
        mPersonData = new V5PersonData();
        mUserNRoleData = new V5UserRoleData();

        updateScreen(new V5UsersData());
        clearRole();

        lblConfirmValidator.setText("");
    }

    private void clearRole() {
        FlexTable hp = (FlexTable) uiRoleFlx.getWidget(0);
        for (int j = 1; j < hp.getRowCount(); j++) {
            CheckBox chk = (CheckBox) hp.getWidget(j, 0);
            chk.setValue(false);
        }
    }

    @UiHandler("butNew")
    void onButNewClick(ClickEvent event) {
        Flag.jsni("cls");
        txtBoxEnable(true);

        clearAllControl();

        updateScreen(new V5UsersData());

        mUserSyskey = 0;
        mPersonSyskey = 0;
    }

    @UiHandler("butSave")
    void onButSaveClick(ClickEvent event) {
        Flag.jsni("cls");
        // Long.parseLong throws if the server time string is not a whole number, and then nothing
        // is sent.
        mServerTime = Long.parseLong(Flag.serverTime());

        Result res = new Result();
        res = isValidate();

        if (res.getState()) {

            updateObject(mUserData);
            updateObjectPerson();
            Flag.jsni("Saving...");
            // The role list is read from the checkboxes at this moment, after validation.
            V5ControllerMgr.saveUsers(mUserData, mPersonData, bindJunctionList(), savecallback());

        } else {
            Flag.jsni("warn|" + res.getMsgDesc());
        }

    }

    /**
     * On success, the returned long list holds the user syskey at index 0 and the person syskey at
     * index 1. Keeping them turns the next save into an update of the same records.
     */
    AsyncCallback<Result> savecallback() {
        AsyncCallback<Result> v = new AsyncCallback<Result>() {

            public void onFailure(Throwable caught) {
                Flag.jsni("error|User Data!");
            }

            @Override
            public void onSuccess(Result result) {
                if (result.getState()) {
                    Flag.jsni("Saved Successfully.");
                    mUserSyskey = result.getLongResult().get(0);
                    mPersonSyskey = result.getLongResult().get(1);
                    
                    // The grid is reloaded while the form keeps the saved values.
                    callList();
                } else {
                    Flag.jsni("warn|" + result.getMsgDesc());
                }
            }
        };

        return v;
    }

    @UiHandler("butDelete")
    void onButDeleteClick(ClickEvent event) {
        Flag.jsni("cls");
        // Only a loaded or just-saved user can be deleted. Choosing Cancel in the dialog does
        // nothing.
        if(mUserSyskey !=0)
        {
        if (Window.confirm("Are you sure you want to delete?")) {
            V5ControllerMgr.deleteUsers(mUserSyskey, delcallback());
        } 
        }else
        {
            Flag.jsni("No Data!");
        }
    }

    private AsyncCallback<Result> delcallback() {

        AsyncCallback<Result> v = new AsyncCallback<Result>() {

            public void onFailure(Throwable caught) {
                Flag.jsni("error|User Data");
            }

            @Override
            public void onSuccess(Result result) {

                // The grid is refreshed and the form cleared only when the server reports success.
                // On failure the current data stays on screen.
                if (result.getState()) {
                    Flag.jsni("normal|Deleted Successfully.");
                    callList();
                    clearAllControl();

                } else {
                    Flag.jsni("warn|" + result.getMsgDesc());
                }
            }

        };

        return v;
    }

    /**
     * Checks the match after each key release in the confirm box only. Typing in the password box
     * does not update the label, so isValidate checks the match again at save.
     */
    @UiHandler("txtConfirmPassword")
    void onTxtConfirmPasswordKeyUp(KeyUpEvent event) {
        if (!txtConfirmPassword.getText().equals(txtPassword.getText())) {
            lblConfirmValidator.setText("Password and Confirm Password doesn't match!");
        } else {
            lblConfirmValidator.setText("");

        }
    }
}
