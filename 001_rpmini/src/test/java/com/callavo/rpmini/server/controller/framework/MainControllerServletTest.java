/*
 * Checks how MainControllerServlet reads page links, application groups and the mail sender from
 * its init parameters and web app folder, and that a refused sign-in stores nothing in the HTTP
 * session. The servlet config, context, request and session are all Mockito mocks.
 */
package com.callavo.rpmini.server.controller.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.callavo.rpmini.server.TestDb;
import com.callavo.rpmini.shared.framework.DirectPageData;

import java.util.Arrays;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

public class MainControllerServletTest {

	@Test
	public void formNameAndApplicationsComeFromTheWebAppFiles() throws Exception {
		ServletContext context = mock(ServletContext.class);
		when(context.getRealPath("/")).thenReturn("src/main/webapp");
		// The "group" parameter holds applications separated by "||", each a comma list;
		// readApplication("other") returns only the entry that starts with "other".
		when(context.getInitParameter("group")).thenReturn("rpmini,1,rpmini,logo.png,rpmini||other,2,other,logo.png,other");
		ServletConfig config = mock(ServletConfig.class);
		when(config.getServletContext()).thenReturn(context);
		MainControllerServlet servlet = new MainControllerServlet();
		servlet.init(config);

		// Dash-separated parts: "users" picks the form yyyV5Users, "5" becomes recordSyskey,
		// "admin" and "mary" the user IDs, and the closing "1" the organization.
		DirectPageData page = servlet.getFormName("users-5-admin-mary-1");
		assertEquals("form.html?rp_innerform=yyyV5Users&recordSyskey=5", page.getPageName());
		assertEquals("1", page.getOrgID());
		assertEquals(Arrays.asList("admin", "mary"), page.getUserIDList());
		assertEquals(Arrays.asList("other,2,other,logo.png,other"), servlet.readApplication("other"));
		assertEquals("noreply@rpmini.local", servlet.readEmail());
	}

	@Test
	public void refusedSignInMakesNoSessionUser() throws Exception {
		// the lookup refuses it at the expiry check
		ServletContext context = mock(ServletContext.class);
		when(context.getRealPath("/")).thenReturn("src/main/webapp");
		ServletConfig config = mock(ServletConfig.class);
		when(config.getServletContext()).thenReturn(context);
		HttpSession session = mock(HttpSession.class);
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getSession(true)).thenReturn(session);
		// An anonymous subclass whose initializer puts the mock request into perThreadRequest for
		// this thread, so loginUser can reach a request and its session.
		MainControllerServlet rpc = new MainControllerServlet() {
			{
				perThreadRequest = new ThreadLocal<>();
				perThreadRequest.set(request);
			}
		};
		rpc.init(config);
		// Uses a database of its own, "servlet"; the sign-in must fail and MRBEAN must never be
		// set on the session.
		assertFalse(rpc.loginUser("", TestDb.admin("servlet")).getStatus());
		verify(session, never()).setAttribute(eq("MRBEAN"), any());
	}
}
