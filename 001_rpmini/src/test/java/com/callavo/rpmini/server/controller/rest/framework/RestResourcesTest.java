/*
 * Drives the REST resources LogInRest, Beat, LoadMenuRest and LogOutRest with mocked requests
 * against the "rest" in-memory database, and checks the OTP call against a local HTTP server and
 * mail against a GreenMail process. Each call of request() builds a new session, so a test that
 * wants a later resource to see a sign-in hands the same request object on to it. The mail test
 * uses the fixed ports 3926 and 3927, while the HTTP tests take free ports from the system.
 */
package com.callavo.rpmini.server.controller.rest.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.callavo.rpmini.server.TestDb;
import com.callavo.rpmini.server.framework.dto.UserDto;
import com.callavo.rpmini.server.mgr.v5users.V5UsersMgr;
import com.callavo.rpmini.server.singleton.ServerSession;
import com.callavo.rpmini.shared.framework.MrBean;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;

public class RestResourcesTest {

	@BeforeClass
	public static void database() {
		// Called only for setting the database URL; the returned bean is dropped.
		TestDb.admin("rest");
		ServerSession.serverPath = "src/main/webapp/";
	}

	/** A request of a browser whose session keeps its attributes. */
	private static HttpServletRequest request(HashMap<String, String> aParams) {
		// Session attributes live in a map, so values set are read back; both getSession forms
		// return that session; parameters come from aParams, null when absent; and the context
		// offers one application, "rpmini", domain-module "1:::1" and firstTimeChangePassword "0".
		HttpServletRequest request = mock(HttpServletRequest.class);
		HttpSession session = mock(HttpSession.class);
		HashMap<String, Object> attributes = new HashMap<>();
		org.mockito.Mockito.doAnswer(i -> attributes.put(i.getArgument(0), i.getArgument(1))).when(session)
				.setAttribute(org.mockito.ArgumentMatchers.anyString(), org.mockito.ArgumentMatchers.any());
		when(session.getAttribute(org.mockito.ArgumentMatchers.anyString()))
				.thenAnswer(i -> attributes.get(i.getArgument(0)));
		when(session.getId()).thenReturn("session-1");
		when(request.getSession()).thenReturn(session);
		when(request.getSession(anyBoolean())).thenReturn(session);
		when(request.getParameter(org.mockito.ArgumentMatchers.anyString())).thenAnswer(i -> aParams.get(i.getArgument(0)));
		when(request.getRealPath("/")).thenReturn("src/main/webapp");
		ServletContext context = mock(ServletContext.class);
		when(context.getInitParameter("group")).thenReturn("rpmini,1,rpmini,logo.png,rpmini");
		when(context.getInitParameter("domainNmodule")).thenReturn("1:::1");
		when(context.getInitParameter("firstTimeChangePassword")).thenReturn("0");
		when(request.getServletContext()).thenReturn(context);
		return request;
	}

	/**
	 * Name then value: params("uid", "mary", "upw", "x") gives {uid=mary, upw=x}; an odd count
	 * throws on the last name.
	 */
	private static HashMap<String, String> params(String... aPairs) {
		HashMap<String, String> ret = new HashMap<>();
		for (int i = 0; i < aPairs.length; i += 2) {
			ret.put(aPairs[i], aPairs[i + 1]);
		}
		return ret;
	}

	@Test
	public void signInChecksTheDomainThenStopsAtTheExpiryCheck() {
		LogInRest rest = new LogInRest();
		// The uid splits on "||" into admin, ws1, an empty field, the domain and false; only the
		// domain differs between the two calls, and "elsewhere" is no application in the group.
		rest.request = request(params("uid", "admin||ws1||||elsewhere||false"));
		assertEquals("Invalid Domain!", rest.login("admin123").getMessage());
		rest.request = request(params("uid", "admin||ws1||||rpmini||false"));
		// The right domain is still refused: level 0 and no MRBEAN in the session.
		UserDto user = rest.login("admin123");
		assertFalse(user.getStatus());
		assertEquals(0, user.getLevel());
		// a refused sign-in leaves no session user for the RPC servlets
		assertNull(rest.request.getSession().getAttribute("MRBEAN"));
	}

	@Test
	public void portalSignInMakesTheSessionThatBeatAndMenusSee() {
		Beat beat = new Beat();
		beat.request = request(params());
		// With nobody signed in the beat reports expiry 1; a failed sign-in keeps it at 1, a
		// successful one turns it to 0.
		assertEquals(1, beat.getBeat(beat.request).getSessionExpire());

		LogInRest rest = new LogInRest();
		rest.request = request(params("uid", "mary", "upw", "wrong", "name", "Mary", "defaultDomain", "RPMINI"));
		assertEquals("Invalid User ID or Password!!", rest.defaultLogin().getMessage());
		beat.request = rest.request;
		assertEquals(1, beat.getBeat(beat.request).getSessionExpire());
		// The domain is given as "RPMINI" against the lower-case group entry, and the right
		// password still signs Mary in as key 3 of organization 1.
		rest.request = request(params("uid", "mary", "upw", "mary123", "name", "Mary", "defaultDomain", "RPMINI"));
		UserDto user = rest.defaultLogin();
		assertEquals("3", user.getUserSyskey());
		assertEquals("1", user.getOid());
		// The same request, and so the same session, goes on to the beat, the menus and the
		// logout.
		beat.request = rest.request;
		assertEquals(0, beat.getBeat(beat.request).getSessionExpire());
		LoadMenuRest menus = new LoadMenuRest();
		menus.request = rest.request;
		assertEquals("Change Password", menus.getAllMenu().getMenus().get(0).getMitems().get(0).getMcaption());
		LogOutRest logout = new LogOutRest();
		logout.request = rest.request;
		assertTrue(logout.logout());
	}

	@Test
	public void encryptedLinkIsDecryptedBack() {
		LoadMenuRest menus = new LoadMenuRest();
		// Parameters i, p, d, b and w are packed into a link whose first character is dropped
		// before its pairs are split.
		String link = menus.encrypt(request(params("i", "admin", "p", "admin123", "d", "rpmini", "b", "", "w", "ws1")));
		HashMap<String, String> query = new HashMap<>();
		for (String pair : link.substring(1).split("&")) {
			String[] kv = pair.split("=", 2);
			// Split at the first "=" only, and "+" turned back into a space as form encoding
			// writes it.
			query.put(kv[0], kv[1].replace("+", " "));
		}
		// Without a signed-in session decrypt gives ""; with one it returns i, p, d, b and w
		// joined by "||", the empty b giving the four bars in a row.
		assertEquals("", menus.decrypt(request(query)));
		HttpServletRequest signedIn = request(query);
		signedIn.getSession().setAttribute("MRBEAN", TestDb.admin("rest"));
		assertEquals("admin||admin123||rpmini||||ws1", menus.decrypt(signedIn));
	}

	/** The session of a sign-in with OTP, as loginwithbank leaves it behind the expiry check. */
	private static UserDto checkOtp(String aOtpConfig) {
		// Sets otp 123456 and a session holding MRBEAN with the given OTP config and an empty
		// UserDto under "User" before otpValidation runs.
		LogInRest rest = new LogInRest();
		rest.request = request(params("otp", "123456"));
		MrBean bean = TestDb.admin("rest");
		bean.getUser().setOtpConfig(aOtpConfig);
		rest.request.getSession(true).setAttribute("MRBEAN", bean);
		rest.request.getSession(true).setAttribute("User", new UserDto());
		return rest.otpValidation();
	}

	@Test
	public void otpIsCheckedByTheTokenServerUnlessItsIpIsZero() throws Exception {
		// IP "0" in the config's first field passes without contacting any server.
		assertTrue(checkOtp("0,0,null,null,null,null,null").getStatus());
		int closed;
		// Binding port 0 takes a free port; closing the socket leaves nothing listening there, so
		// the connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		UserDto offline = checkOtp("127.0.0.1," + closed + ",otp,null,null,null,null");
		assertFalse(offline.getStatus());
		assertEquals("Pleas check your connection!", offline.getMessage());
		// A local server on a free port whose /otp handler, the path in the config's third field,
		// answers "false", which the check reports as an invalid OTP.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/otp", exchange -> {
			byte[] body = "false".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			UserDto refused = checkOtp("127.0.0.1," + server.getAddress().getPort() + ",otp,null,null,null,null");
			assertEquals("Invalid OTP!", refused.getMessage());
		} finally {
			server.stop(0);
		}
	}

	/** The text of the mails in a mailbox of the local mail server. */
	private static String inbox(String aAddress) throws Exception {
		Properties props = new Properties();
		// Reads over IMAP on 3927 with the address as user name; the password does not matter
		// because the mail server runs with auth disabled.
		props.put("mail.imap.port", "3927");
		Store store = Session.getInstance(props).getStore("imap");
		store.connect("127.0.0.1", aAddress, "any");
		try {
			Folder folder = store.getFolder("INBOX");
			folder.open(Folder.READ_ONLY);
			StringBuilder ret = new StringBuilder();
			for (Message message : folder.getMessages()) {
				// For a plain text message getContent gives its text; all messages of the box are
				// joined.
				ret.append(message.getContent());
			}
			return ret.toString();
		} finally {
			store.close();
		}
	}

	@Test
	public void mailGoesToTheLocalSmtpServer() throws Exception {
		// the local mail server runs in a process of its own, as in runs
		Process smtp = new ProcessBuilder("java", "-Dgreenmail.smtp.hostname=127.0.0.1", "-Dgreenmail.smtp.port=3926",
				"-Dgreenmail.imap.hostname=127.0.0.1", "-Dgreenmail.imap.port=3927", "-Dgreenmail.auth.disabled",
				"-cp", System.getProperty("java.class.path"), "com.icegreen.greenmail.standalone.GreenMailStandaloneRunner")
				.inheritIO().start();
		// Points the application's mail settings at the SMTP port of the process started above.
		System.setProperty("rpmini.mail.host", "127.0.0.1");
		System.setProperty("rpmini.mail.port", "3926");
		try {
			// Polls up to 100 times at 200 ms, about 20 seconds, until IMAP accepts; if it never
			// does, the test goes on and fails at the first mail step.
			for (int i = 0; i < 100 && !listening(3927); i++) {
				Thread.sleep(200);
			}
			LogInRest rest = new LogInRest();
			rest.request = request(params());
			rest.request.getSession(true).setAttribute("MRBEAN", TestDb.admin("rest"));
			// sendmail reports "true" and mails admin a sign-in notice.
			assertEquals("true", rest.sendmail());
			assertEquals("admin has signed in to rpmini.", inbox("admin@rpmini.local").trim());
			// forgotPassword mails Mary her stored password; an unknown login ID is refused.
			assertTrue(V5UsersMgr.forgotPassword("1", "mary", TestDb.admin("rest")).getState());
			assertTrue(inbox("mary@rpmini.local").contains("Your password is mary123."));
			assertEquals("Invalid User ID!", V5UsersMgr.forgotPassword("1", "nobody", TestDb.admin("rest")).getMsgDesc());
		} finally {
			// Ends the mail server process whatever the outcome.
			smtp.destroy();
		}
	}

	private static boolean listening(int aPort) {
		// True when a connection to the port succeeds; the socket is closed at once.
		try (Socket socket = new Socket("127.0.0.1", aPort)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
