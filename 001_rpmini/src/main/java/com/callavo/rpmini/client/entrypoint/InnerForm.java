/*
 * Picks the form to show from values the host page sets on the window and mounts it in the
 * divMainframe element. It then hooks every browser event to refresh the session activity time.
 * onModuleLoad chooses a form only when rp_formname is set, but it installs the event hook whether
 * or not a form was chosen.
 */
package com.callavo.rpmini.client.entrypoint;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.RootPanel;
import com.callavo.rpmini.client.ui.framework.FrmChangePassword;
import com.callavo.rpmini.client.ui.framework.FrmLog;
import com.callavo.rpmini.client.ui.framework.FrmLoginUsers;
import com.callavo.rpmini.client.ui.framework.FrmMessage;
import com.callavo.rpmini.client.ui.v5users.FrmPassword;
import com.callavo.rpmini.client.ui.v5users.FrmSetup;
import com.callavo.rpmini.client.ui.v5users.FrmMenuSetup;
import com.callavo.rpmini.client.ui.v5users.FrmSetupMenu;
import com.callavo.rpmini.client.ui.v5users.FrmV5Role;
import com.callavo.rpmini.client.ui.v5users.FrmV5Users;

public class InnerForm implements EntryPoint {
  /**
   * Each of these natives returns the window global that the host page set before the module
   * loaded; onModuleLoad reads only rp_formname and rp_innerform.
   */
  public static native String getRP_InnerForm() /*-{
		return $wnd.rp_innerform;
  }-*/;
  public static native String getRP_FormName() /*-{
		return $wnd.rp_formname;
  }-*/;
  public static native String getRP_width() /*-{
		return $wnd.rp_width;
  }-*/;
  public static native String getRP_height() /*-{
		return $wnd.rp_height;
  }-*/;
  public static native String getRP_MenuKey() /*-{
		return $wnd.rp_menukey;
  }-*/;
  public static native String getRP_FormCaption() /*-{
		return $wnd.rp_formcaption;
  }-*/;
  public static native String getRP_Url() /*-{
		return $wnd.rp_url;
  }-*/;
  @Override
  public void onModuleLoad() {
	  // The else-if chain binds to this inner if, so it runs only when rp_formname is non-null.
	  // The name test turns every "yyy" in rp_innerform into "Frm" and ignores case, so both
	  // "yyyV5Role" and "frmv5role" select FrmV5Role. A name that matches none of the ten leaves
	  // divMainframe untouched.
	  if(getRP_FormName()!=null)
		  if(getRP_InnerForm().replace("yyy", "Frm").equalsIgnoreCase("FrmV5Users")) {
			  // Clearing first leaves exactly one form in the container, even if something was
			  // already there.
			  RootPanel.get("divMainframe").clear();
			  RootPanel.get("divMainframe").add(new FrmV5Users());
		  }else if (getRP_InnerForm().replace("yyy", "Frm").equalsIgnoreCase("FrmV5Role")) {
			  RootPanel.get("divMainframe").clear();
			  RootPanel.get("divMainframe").add(new FrmV5Role());
		  }else if (getRP_InnerForm().replace("yyy", "Frm").equalsIgnoreCase("FrmMenuSetup")) {
			  RootPanel.get("divMainframe").clear();
			  RootPanel.get("divMainframe").add(new FrmMenuSetup());
		  }else if (getRP_InnerForm().replace("yyy", "Frm").equalsIgnoreCase("FrmSetupMenu")) {
			  RootPanel.get("divMainframe").clear();
			  RootPanel.get("divMainframe").add(new FrmSetupMenu());
		  }else if (getRP_InnerForm().replace("yyy", "Frm").equalsIgnoreCase("FrmChangePassword")) {
			  RootPanel.get("divMainframe").clear();
			  RootPanel.get("divMainframe").add(new FrmChangePassword());
		  }else if (getRP_InnerForm().replace("yyy", "Frm").equalsIgnoreCase("FrmLog")) {
			  RootPanel.get("divMainframe").clear();
			  RootPanel.get("divMainframe").add(new FrmLog());
		  }else if (getRP_InnerForm().replace("yyy", "Frm").equalsIgnoreCase("FrmMessage")) {
			  RootPanel.get("divMainframe").clear();
			  RootPanel.get("divMainframe").add(new FrmMessage());
		  }else if (getRP_InnerForm().replace("yyy", "Frm").equalsIgnoreCase("FrmLoginUsers")) {
			  RootPanel.get("divMainframe").clear();
			  RootPanel.get("divMainframe").add(new FrmLoginUsers());
		  }else if (getRP_InnerForm().replace("yyy", "Frm").equalsIgnoreCase("FrmPassword")) {
			  RootPanel.get("divMainframe").clear();
			  RootPanel.get("divMainframe").add(new FrmPassword());
		  }else if (getRP_InnerForm().replace("yyy", "Frm").equalsIgnoreCase("FrmSetup")) {
			  RootPanel.get("divMainframe").clear();
			  RootPanel.get("divMainframe").add(new FrmSetup());
		  }
	  // keep the session activity time current on every browser event
	  Event.NativePreviewHandler p=new Event.NativePreviewHandler() {
			@Override
			public void onPreviewNativeEvent(Event.NativePreviewEvent event) {
				Flag.setCurrentTime();
			}
	    };
	    // The returned registration is not kept, so the handler stays for the life of the page.
	    // Preview handlers see each native event before widgets do, including mouse moves, so
	    // setCurrentTime runs often.
	    Event.addNativePreviewHandler(p);
  }
}
