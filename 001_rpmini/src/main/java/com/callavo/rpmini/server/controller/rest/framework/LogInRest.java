/*
 * Signs users in, keeps their MrBean in the HTTP session under MRBEAN, and runs the mail and
 * one-time-password steps that follow a bank login. Every login endpoint checks the requested
 * domain against the "group" init parameter, parsed by parseDomains, and takes the matching
 * organization ID. It then fills the bean and answers with a UserDto. loginwithbank must run
 * before sendmail and otpValidation, because it stores both the MRBEAN bean and the User DTO that
 * those two read back. Each login call also sets the static ServerSession.serverPath, which
 * sendmail passes on.
 */
package com.callavo.rpmini.server.controller.rest.framework;

import com.callavo.rpmini.server.app.V5Switch;
import com.callavo.rpmini.server.framework.dto.UserDto;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.server.mgr.v5users.V5UsersMgr;
import com.callavo.rpmini.server.singleton.ServerSession;
import com.callavo.rpmini.server.util.ServerUtil;
import com.callavo.rpmini.shared.framework.DomainData;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.v5users.V5UsersData;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("/login")
public class LogInRest {

	@Context
	HttpServletRequest request;

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/defaultLogin")
	public UserDto defaultLogin() {
		// serverPath is a static field, so each login call overwrites the value that every later
		// request sees.
		ServerSession.serverPath = request.getRealPath("/") + "/";
		UserDto user = new UserDto();
		MrBean mrbean = new MrBean();

		String uid = request.getParameter("uid");
		String pwd = request.getParameter("upw");
		String name = request.getParameter("name");
		String menuStyle = request.getParameter("mnuStyle");
		boolean validDomain = false;
		String defaultdomain = request.getParameter("defaultDomain");

		// group holds domain entries separated by "||". Each is parsed by DomainData, and a domain
		// is found by a case-insensitive match on its login domain.
		String domainList = request.getServletContext().getInitParameter("group");
		String[] rawDomains = domainList.split("\\|\\|");
		ArrayList<DomainData> l_ArlDomains = parseDomains(rawDomains);
		
		for (DomainData domainData : l_ArlDomains) {
			if (domainData.getLogInDomain().equalsIgnoreCase(defaultdomain)) {
				mrbean.getUser().setOrganizationID(domainData.getOrganizationId());
				validDomain = true;
				break;
			}
		}
		
		// With no matching domain, no session is made and only the message is returned.
		if (validDomain) {
			HttpSession session = request.getSession(true);
			mrbean.getUser().setUserID(uid);
			mrbean.getUser().setPassword(pwd);
			mrbean.getUser().setUserName(name);
			// The organization ID set by the domain match goes in with the bean for this lookup.
			V5UsersData l_user = V5Switch.getDataByLoginID(uid, mrbean);
			// the portal's user ID and password must match a stored user
			if (l_user == null || !l_user.getLoginPwd().equals(ServerUtil.encryptPIN(pwd))) {
				user.setMessage("Invalid User ID or Password!!");
				return user;
			}
			if (l_user != null)
				mrbean.getUser().setUserSK(l_user.getSyskey());
			mrbean.getUser().setMenuStyle(menuStyle);
			mrbean.getUser().setOrganizationID(mrbean.getUser().getOrganizationID());
			session.setAttribute("MRBEAN", mrbean);

			user.setUid(mrbean.getUser().getUserID());
			user.setUname(mrbean.getUser().getUserName());
			user.setStatus(mrbean.getStatus());
			user.setUserSyskey(String.valueOf(mrbean.getUser().getUserSK()));
			// Level and language are fixed values and the ID comes from the container session;
			// none of them come from the stored user.
			user.setLevel(6);
			user.setSid(session.getId());
			user.setLan("ENG");
			user.setMessage(mrbean.getMessage());
			user.setOid(mrbean.getUser().getOrganizationID());
		} else {
			user.setMessage("Invalid Domain!");
		}
		return user;
	}

	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@Path("/login")
	public UserDto login(@FormParam("upw") String upw) {
		ServerSession.serverPath = request.getRealPath("/") + "//";
		UserDto user = new UserDto();
		MrBean mrbean = new MrBean();

		Boolean validDomain = false;

		// uid carries uid||workstation||branch||domain||table
		String[] para = request.getParameter("uid").split("\\|\\|");
		// Fewer than five parts returns an empty UserDto with no message and no session.
		if (para.length >= 5) {
			String uid = para[0];
			String workstation = para[1];
			String branch = para[2];
			String pwd = upw;
			String sysMenuName = request.getParameter("sysMenuName");
			String menuStyle = request.getParameter("mnuStyle");
			String domain = para[3];
			String table = para[4];
			// A table value of "true" means the configured table text is used, with each '#'
			// replaced by the quoted branch. Single quotes in the branch are doubled, so branch
			// O'K gives 'O''K'.
			if (table.equalsIgnoreCase("true")) {
				table = request.getServletContext().getInitParameter("table");
				table = table.replace("#", "'" + branch.replace("'", "''") + "'");
			}

			String domainList = request.getServletContext().getInitParameter("group");
			String[] rawDomains = domainList.split("\\|\\|");
			ArrayList<DomainData> l_ArlDomains = parseDomains(rawDomains);

			for (DomainData domainData : l_ArlDomains) {
				if (domainData.getLogInDomain().equalsIgnoreCase(domain)) {
					mrbean.getUser().setOrganizationID(domainData.getOrganizationId());
					validDomain = true;
					break;
				}
			}

			if (validDomain) {
				HttpSession session = request.getSession(true);
				mrbean.getUser().setCheckingTable(table);
				mrbean.getUser().setUserID(uid);
				mrbean.getUser().setPassword(pwd);
				mrbean.getUser().setSysMenuName(sysMenuName);

				mrbean.getUser().setBranchCode(branch);
				mrbean.getUser().setWorkstation(workstation);
				mrbean.getUser().setMenuStyle(menuStyle);
				// V5Switch returns the bean that the rest of the method uses; its status and
				// message decide whether the sign-in succeeded.
				mrbean = V5Switch.getUserDataByLoginID(mrbean);
				String chPwdConfig = request.getServletContext().getInitParameter("firstTimeChangePassword");
				// The firstTimeChangePassword init parameter must be set, since a null value
				// throws here. With "1", a false answer from changePwdOrNot sets chPwdConfig to
				// "1" in the reply.
				if (chPwdConfig.equalsIgnoreCase("1")) {
					boolean ret = V5UsersMgr.changePwdOrNot(mrbean.getUser().getUserID(),
							ConnAdmin.getConn(mrbean.getUser().getOrganizationID()));
					if (!ret)
						user.setChPwdConfig("1");

				}
				// The bean is stored only when its status is true, so a failed login leaves MRBEAN
				// unset even though the session already exists.
				if (mrbean.getStatus())
					session.setAttribute("MRBEAN", mrbean);

				user.setUid(mrbean.getUser().getUserID());
				user.setUname(mrbean.getUser().getUserName());
				user.setStatus(mrbean.getStatus());
				user.setUserSyskey(String.valueOf(mrbean.getUser().getUserSK()));
				if (mrbean.getStatus())
					user.setLevel(6);
				user.setSid(session.getId());
				user.setLan("ENG");
				user.setWorkstation(workstation);
				user.setMessage(mrbean.getMessage());
				user.setSysMenuName(sysMenuName);
				user.setRoleList(mrbean.getUser().getRoleList());
				user.setOid(mrbean.getUser().getOrganizationID());
			} else {
				user.setMessage("Invalid Domain!");
			}
		}
		return user;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/loginwithbank")
	public UserDto loginWithBank() {
		ServerSession.serverPath = request.getRealPath("/") + "//";
		String sysMenuName = request.getParameter("sysMenuName");
		String menuStyle = request.getParameter("mnuStyle");

		UserDto user = new UserDto();
		MrBean mrbean = new MrBean();
		// currentDomain holds the matched entry, and its organization ID is copied into the bean
		// only after the match.
		DomainData currentDomain = new DomainData();
		Boolean validDomain = false;

		String[] para = request.getParameter("uid").split("\\|\\|");
		if (para.length >= 5) {
			String uid = para[0];
			String pwd = request.getParameter("upw");
			String workstation = para[1];
			String branch = para[2];
			String domain = para[3];
			String table = para[4];
			if (table.equalsIgnoreCase("true")) {
				table = request.getServletContext().getInitParameter("table");
				table = table.replace("#", "'" + branch.replace("'", "''") + "'");
			}
			// The otp init parameter is carried on the user in the bean passed to V5Switch.
			String otpConfig = request.getServletContext().getInitParameter("otp");
			String domainList = request.getServletContext().getInitParameter("group");
			String[] rawDomains = domainList.split("\\|\\|");
			ArrayList<DomainData> l_ArlDomains = parseDomains(rawDomains);

			for (DomainData domainData : l_ArlDomains) {
				if (domainData.getLogInDomain().equalsIgnoreCase(domain)) {
					currentDomain = domainData;
					validDomain = true;
					break;
				}
			}

			if (validDomain) {
				HttpSession session = request.getSession(true);
				mrbean.getUser().setUserID(uid);
				mrbean.getUser().setPassword(pwd);
				mrbean.getUser().setBranchCode(branch);
				mrbean.getUser().setWorkstation(workstation);
				mrbean.getUser().setMenuStyle(menuStyle);
				mrbean.getUser().setOrganizationID(currentDomain.getOrganizationId());
				mrbean.getUser().setCheckingTable(table);
				mrbean.getUser().setOtpConfig(otpConfig);
				mrbean.getUser().setSysMenuName(sysMenuName);
				mrbean = V5Switch.getUserDataByLoginID(mrbean);

				user.setUid(mrbean.getUser().getUserID());
				user.setUname(mrbean.getUser().getUserName());
				user.setStatus(mrbean.getStatus());

				user.setBranch(branch);
				if (mrbean.getStatus())
					user.setLevel(6);
				user.setSid(session.getId());
				user.setLan("ENG");
				user.setMessage(mrbean.getMessage());
				user.setWorkstation(workstation);
				user.setUserSyskey(String.valueOf(mrbean.getUser().getUserSK()));
				user.setOid(mrbean.getUser().getOrganizationID());
				// Unlike in login, both attributes are stored whatever the status, and sendmail
				// and otpValidation read them from this session.
				session.setAttribute("MRBEAN", mrbean);
				session.setAttribute("User", user);
			} else {
				user.setMessage("Invalid Domain!");
			}
		}
		return user;
	}

	@GET
	@Produces(MediaType.TEXT_PLAIN)
	@Path("/sendmail")
	public String sendmail() {
		String flag = "";
		// getSession(true) makes a new session when none exists; in that case MRBEAN is null and
		// the manager receives null.
		HttpSession session = request.getSession(true);
		MrBean mrbean = (MrBean) session.getAttribute("MRBEAN");
		String path = ServerSession.serverPath;
		flag = V5UsersMgr.SendingMail(mrbean, path);
		return flag;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/otpValidation")
	public UserDto otpValidation() {
		HttpSession session = request.getSession(true);
		MrBean mrbean = (MrBean) session.getAttribute("MRBEAN");
		String otpData = request.getParameter("otp");
		// Throws if MRBEAN or User is absent, as when loginwithbank has not run in this session.
		mrbean.getUser().setOTP(otpData);
		UserDto user = (UserDto) session.getAttribute("User");
		// checkOTP's status and message replace those in the stored User DTO, which is changed in
		// place and returned with level 6.
		mrbean = V5Switch.checkOTP(mrbean);
		user.setMessage(mrbean.getMessage());
		user.setStatus(mrbean.getStatus());
		user.setLevel(6);
		return user;
	}

	/**
	 * Builds one DomainData per raw entry in the same order, so in the callers' loops the first
	 * match wins.
	 */
	private ArrayList<DomainData> parseDomains(String[] aDomains) {
		ArrayList<DomainData> ret = new ArrayList<DomainData>();
		for (String rawdomain : aDomains) {
			DomainData domain = new DomainData();
			domain.parseDomainData(rawdomain);

			ret.add(domain);
		}

		return ret;
	}
}
