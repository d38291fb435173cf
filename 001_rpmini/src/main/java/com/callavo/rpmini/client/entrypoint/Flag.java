package com.callavo.rpmini.client.entrypoint;

/**
 * Java access to values and functions the host page defines on window. Getters return null when
 * the page has not set the global.
 */
public class Flag {
  /**
   * When true, getSuffix points page URLs at the local GWT code server. It is separate from the
   * page global read by getCodeSvr.
   */
  static boolean codesvr = true;

  /**
   * The suffix starts with "&", so it must be appended to a URL that already has a query string.
   */
  public static String getSuffix() {
    if (codesvr)
      return "&gwt.codesvr=127.0.0.1:9997";
    return "";
  }

  /**
   * Hands the text to the page's showMessage, which shows "level|text" (or plain text) in its
   * message line and clears it on "cls".
   */
  public static native String jsni1(String str) /*-{
		return $wnd.showMessage(str);
  }-*/;
  public static String jsni(String str) {
	  return jsni1(str);
  }
  public static native void loading1(String str) /*-{
		$wnd.waiting(str);
  }-*/;
  public static void loading(String str) {
	  loading1(str);
  }
  public static native String serverTime1() /*-{
		return $wnd.serverTime;
  }-*/;
  public static String serverTime() {
	  return serverTime1();
  }
  public static native String loginUserID1() /*-{
		return $wnd.loginUserID;
  }-*/;
  public static String loginUserID() {
	  return loginUserID1();
  }
  public static native String loginUserName1() /*-{
		return $wnd.loginUserName;
  }-*/;
  public static String loginUserName() {
	  return loginUserName1();
  }
  public static native String loginUserSyskey1() /*-{
		return $wnd.loginUserSyskey;
  }-*/;
  public static String loginUserSyskey() {
	  return loginUserSyskey1();
  }
  public static native String loginBank1() /*-{
		return $wnd.loginBank;
  }-*/;
  public static String loginBank() {
	  return loginBank1();
  }
  public static native String oid1() /*-{
		return $wnd.oid;
  }-*/;
  public static String oid() {
	  return oid1();
  }
  public static native void waiting1() /*-{
		$wnd.waiting();
  }-*/;
  public static void waiting() {
	  waiting1();
  }
  public static native String resultSize1() /*-{
		return $wnd.resultSize;
  }-*/;
  public static String resultSize() {
	  return resultSize1();
  }
  public static native String formHeight1() /*-{
		return $wnd.formHeight;
  }-*/;
  public static String formHeight() {
	  return formHeight1();
  }
  public static native String frameHeight1() /*-{
		return $wnd.frameHeight;
  }-*/;
  public static String frameHeight() {
	  return frameHeight1();
  }
  public static native String frameWidth1() /*-{
		return $wnd.frameWidth;
  }-*/;
  public static String frameWidth() {
	  return frameWidth1();
  }
  /**
   * This delegates to the page's logout function, passing url, param and message in that order.
   */
  public static native void goUrl(String url,String param,String message) /*-{
	return $wnd.logout(url, param, message);
  }-*/;
  public static native boolean getCodeSvr() /*-{
	return $wnd.codesvr;
  }-*/;
  public static native void changemnuselected(String s) /*-{
		$wnd.changemnuselected(s);
  }-*/;
  public static native String logingUserRoleList1() /*-{
		return $wnd.roleList;
  }-*/;
  public static String logingUserRoleList() {
	  return logingUserRoleList1();
  }
  public static native String loginBranch1() /*-{
		return $wnd.loginBranch;
  }-*/;
  public static String loginBranch() {
	  return loginBranch1();
  }
  public static native String loginWS1() /*-{
		return $wnd.loginWS;
  }-*/;
  public static String loginWS() {
	  return loginWS1();
  }  
  /**
   * The pager shows "Total:" plus the count, and is hidden when isnull is true or there is at most
   * one record. The form then gets 77% of the free height h minus 36 px while the total is
   * visible, or 96% minus 36 px when it is not. For example, h = 500 gives 349 px or 444 px.
   */
  public static native String resizebypaginate(String formid, String paginationid, String h2inc, boolean isnull, int noofrecord) /*-{
		var h; 
		var h1;
		var h2;
		$wnd.$("#"+paginationid).find('.pull-right').html("Total:"+noofrecord);
		
		if (isnull || noofrecord<=1){
			$wnd.$("#"+paginationid).hide();

		}else
			$wnd.$("#"+paginationid).show();
		if(($wnd.$("#"+paginationid).find(".pull-right").is(":visible"))){
			h=$wnd.$($wnd).height()-($wnd.$("#"+paginationid).offset().top+(parseInt(h2inc) || 0)+36);
			h1=(h*0.77)-36;
			h2=h*0.22;
			$wnd.$("#"+paginationid).find('.pull-right').html("Total:"+noofrecord);
		}else{
			h=($wnd.$($wnd).height()-($wnd.$("#"+paginationid).offset().top+(parseInt(h2inc) || 0)+36));
			h1=(h*0.96)-36;
			h2=h*0.04;
		}
	  $wnd.$("#"+formid).css({"height": (h1)+"px"});	   
  }-*/;
  public static native void loadmenu(String url) /*-{
     $wnd.loadmenu(url);
  }-*/;
  public static native void setCurrentTime() /*-{
     $wnd.setCurrentTime();
  }-*/;
  /**
   * This returns the full current address, including the query string and fragment.
   */
  public static native String Url() /*-{
		return $wnd.location.href;
  }-*/;
}
