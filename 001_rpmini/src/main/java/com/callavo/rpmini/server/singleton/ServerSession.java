package com.callavo.rpmini.server.singleton;

import com.callavo.rpmini.shared.framework.MrBean;

/**
 * Server-wide values set by the servlets: the web application's folder, the mail setting read from
 * email/email.txt and the last signed-in bean.
 */
public class ServerSession {
	public static String serverPath = "";
	public static String email = "";
	private static MrBean mrbean;

	public static void setMrbean(MrBean aMrbean) {
		mrbean = aMrbean;
	}
}
