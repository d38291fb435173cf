/*
 * Signs the user out. If the session holds an MRBEAN bean, V5UsersMgr records the logout for that
 * user; the session is then invalidated and true is returned.
 */
package com.callavo.rpmini.server.controller.rest.framework;

import com.callavo.rpmini.server.mgr.v5users.V5UsersMgr;
import com.callavo.rpmini.shared.framework.MrBean;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("LogOut")
public class LogOutRest {
	@Context
	HttpServletRequest request;

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public boolean logout() {
		MrBean bean = (MrBean) request.getSession().getAttribute("MRBEAN");
		if (bean != null)
			V5UsersMgr.logoutUser(bean.getUser().getUserID(), bean);
		// Invalidation runs whether or not a bean was found.
		request.getSession().invalidate();
		return true;
	}
}
