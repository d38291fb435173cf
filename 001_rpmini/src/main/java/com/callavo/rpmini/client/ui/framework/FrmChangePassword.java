/*
 * Provides a change-password form. As the user types a new password, the form rates its strength
 * and enables the confirm box only for a medium or strong rating. Save checks the three boxes in
 * order and, if they pass, sends the user key with the current and new passwords through
 * V5ControllerMgr.changePwd. Messages go to Flag.jsni, with warnings prefixed by "warn|". The
 * strength label gets the element id "strength" so the native rating code can find it and write to
 * it directly.
 */
package com.callavo.rpmini.client.ui.framework;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.Widget;
import com.callavo.rpmini.client.controller.v5.V5ControllerMgr;
import com.callavo.rpmini.client.entrypoint.Flag;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;

public class FrmChangePassword extends Composite {
    private static FrmChangePasswordUiBinder uiBinder = GWT.create(FrmChangePasswordUiBinder.class);

    interface FrmChangePasswordUiBinder extends UiBinder<Widget, FrmChangePassword> {
    }

    @UiField PasswordTextBox txtCurPwd;
    @UiField PasswordTextBox txtNewPwd;
    @UiField PasswordTextBox txtConfirmPwd;
    @UiField Button butSave;
    @UiField Button butCancel;
    @UiField Label lblConfirmValidator;
    @UiField HTML lblPwdLength;    
    /**
     * Sent with the change request. Only the no-argument constructor sets it, from the login key,
     * so it stays 0 after the MrBean constructor.
     */
    long userSyskey = 0;
    boolean msgFlag = false;
    public FrmChangePassword() {
        initWidget(uiBinder.createAndBindUi(this));
        lblPwdLength.getElement().setId("strength");
        // Long.parseLong throws NumberFormatException if the login key is not a decimal number.
        userSyskey = Long.parseLong(Flag.loginUserSyskey());
        Flag.waiting();
    }
    public FrmChangePassword(MrBean user) {
    	msgFlag = true;
        initWidget(uiBinder.createAndBindUi(this));
        lblPwdLength.getElement().setId("strength");
        txtCurPwd.setText(user.getUser().getPassword());
    }
    @UiHandler("butSave")
    void onButSaveClick(ClickEvent event) {
        // Checks run in this order and stop at the first failure: empty current, empty new or
        // confirm, new equal to current, then new different from confirm. For example, current
        // "abc1" with new "abc1" is rejected before any server call.
        if (txtCurPwd.getText().equals("")) {
            Flag.jsni("warn|Invalid Current Password!");
        } else if (txtNewPwd.getText().equals("")|| txtConfirmPwd.getText().equals("")){
            txtNewPwd.setFocus(true);
            Flag.jsni("warn|Invalid Password!");
        }
        else{
            if(txtCurPwd.getText().equals(txtNewPwd.getText())){
                Flag.jsni("warn|Choose a password you haven't previously used with this account.");
            }else if (txtNewPwd.getText().equals(txtConfirmPwd.getText())) {
                // The server's Result picks the message. Flag.loadmenu("1") runs in either case,
                // so the menu reloads even when the change was refused.
                V5ControllerMgr.changePwd(userSyskey, txtCurPwd.getText(),txtNewPwd.getText(), new AsyncCallback<Result>() {
                    
                    @Override
                    public void onFailure(Throwable caught) {
                        
                    }
                    
                    @Override
                    public void onSuccess(Result result) {
                        if(result.getState()){
                          Flag.jsni("Changed Password Successfully!");
                      }
                      else{
                          Flag.jsni("warn|"+result.getMsgDesc());
                      }
                      Flag.loadmenu("1");
                        
                    }
                });
            }else{
                Flag.jsni("warn|Password doesn't match!");
            }
            
        }
    }


    @UiHandler("butCancel")
    void onButCancelClick(ClickEvent event) {
        clear();
    }
    /**
     * Resets all three boxes and both labels; the confirm box keeps whatever enabled state it had.
     */
    private void clear() {
        txtCurPwd.setText("");  
        txtNewPwd.setText("");
        txtConfirmPwd.setText("");
        lblConfirmValidator.setText("");
        lblPwdLength.setText("");
        
    }

    @UiHandler("txtNewPwd")
    void onTxtNewPwdKeyUp(KeyUpEvent event) {
        // The rating is deferred until the current event handling returns. The confirm box is
        // enabled only when the label reads "Strong!" or "Medium!", compared ignoring case.
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            
            @Override
            public void execute() {
                lblPwdLength.setHTML(passwordChanged(txtNewPwd.getText()));
                if(lblPwdLength.getText().equalsIgnoreCase("Strong!") || lblPwdLength.getText().equalsIgnoreCase("Medium!")){
                    txtConfirmPwd.setEnabled(true);
                }else{
                    txtConfirmPwd.setEnabled(false);
                }
            }
        });
    }
    
    /**
     * Rates the password with three patterns and writes the rating into the element with id
     * "strength". An empty password gives no text and under 8 characters gives "More Characters!".
     * At least 12 characters with lower, upper, digit and a non-word character gives "Strong!". At
     * least 10 with any two of upper, lower and digit gives "Medium!", and anything else "Weak!".
     * For example, "Abcdefgh12" has 10 characters with upper, lower and digit but no symbol, so it
     * rates Medium!.
     */
    public native String passwordChanged (String password) /*-{
    var strength = $doc.getElementById('strength');
    var strongRegex = new RegExp("^(?=.{12,})(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*\\W).*$", "g");
    var mediumRegex = new RegExp("^(?=.{10,})(((?=.*[A-Z])(?=.*[a-z]))|((?=.*[A-Z])(?=.*[0-9]))|((?=.*[a-z])(?=.*[0-9]))).*$", "g");
    var enoughRegex = new RegExp("(?=.{8,}).*", "g");
    if (password.length == 0) {
        strength.innerHTML = "";
    } else if (false == enoughRegex.test(password)) {
        strength.innerHTML="More Characters!";
    } else if (strongRegex.test(password)) {
        strength.innerHTML="Strong!";
    } else if (mediumRegex.test(password)) {
        strength.innerHTML="Medium!";
    } else {
        strength.innerHTML="Weak!";
    }
    return strength.innerHTML;
  }-*/;

    @UiHandler("txtConfirmPwd")
    void onTxtConfirmPwdKeyUp(KeyUpEvent event) {
        // Repeats the rating at once on each key in the confirm box, then shows a mismatch note
        // until both boxes hold the same text.
        lblPwdLength.setHTML(passwordChanged(txtNewPwd.getText()));
        if(lblPwdLength.getText().equalsIgnoreCase("Strong!") || lblPwdLength.getText().equalsIgnoreCase("Medium!")){
            txtConfirmPwd.setEnabled(true);
        }else{
            txtConfirmPwd.setEnabled(false);
        }
        if(!txtNewPwd.getText().equals(txtConfirmPwd.getText())){
            lblConfirmValidator.setText("Passwords do not match!");
        }
        else{
            lblConfirmValidator.setText("");

        }
    }
}
