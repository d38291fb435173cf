/*
 * Serves the signed-in user's menus and turns login values into and out of an encrypted query
 * string. Each menu endpoint reads the MRBEAN bean from the session and picks the module list for
 * the user's organization from the domainNmodule init parameter. It hands that list, with the
 * user's details and bean, to ApplicationItemsMgr. Any exception is printed, and the endpoint
 * returns its empty starting DTO or list. encrypt and decrypt work as a pair: decrypt reads the i,
 * p, d, b and w parameters that encrypt writes.
 */
package com.callavo.rpmini.server.controller.rest.framework;

import com.callavo.rpmini.server.framework.dto.AllMenuItemListDto;
import com.callavo.rpmini.server.framework.dto.MenuItemDto;
import com.callavo.rpmini.server.framework.dto.SystemMenuListDto;
import com.callavo.rpmini.server.mgr.v5users.ApplicationItemsMgr;
import com.callavo.rpmini.server.util.ServerUtil;
import com.callavo.rpmini.shared.framework.MrBean;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("LoadMenu")
public class LoadMenuRest {
	@Context
	HttpServletRequest request;

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/menu")
	public AllMenuItemListDto getAllMenu() {
		// Stays empty when no entry matches the user's organization, and that empty string is what
		// the manager receives.
		String moduleList = "";
		AllMenuItemListDto ret = new AllMenuItemListDto();
		try {
			MrBean mrBean = (MrBean) request.getSession().getAttribute("MRBEAN");
			String domainNModule = request.getServletContext().getInitParameter("domainNmodule");
			// Entries are separated by "||" and each is "organization:::modules". For
			// "A:::x||B:::null", a user in B finds the text "null", skips it and keeps "".
			String[] list = domainNModule.split("\\|\\|");
			for (int i = 0; i < list.length; i++) {
				String[] oidList = list[i].split(":::");
				// With no MRBEAN in the session, mrBean is null and this call throws, so the catch
				// returns the empty AllMenuItemListDto.
				if (oidList.length > 1 && oidList[0].equals(mrBean.getUser().getOrganizationID())
						&& !oidList[1].equals("null")) {
					moduleList = oidList[1];
					break;
				}
			}

			ret = ApplicationItemsMgr.getJsonMenuItemList(moduleList, mrBean.getUser().getUserID(),
					mrBean.getUser().getPassword(), mrBean);
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/menuTree")
	public ArrayList<MenuItemDto> getAllMenuTree() {
		String moduleList = "";
		ArrayList<MenuItemDto> ret = new ArrayList<MenuItemDto>();
		try {
			MrBean mrBean = (MrBean) request.getSession().getAttribute("MRBEAN");
			String domainNModule = request.getServletContext().getInitParameter("domainNmodule");
			String[] list = domainNModule.split("\\|\\|");
			for (int i = 0; i < list.length; i++) {
				String[] oidList = list[i].split(":::");
				if (oidList.length > 1 && oidList[0].equals(mrBean.getUser().getOrganizationID())
						&& !oidList[1].equals("null")) {
					moduleList = oidList[1];
					break;
				}
			}

			// The lookup is the same as in getAllMenu; only the manager call and the returned list
			// type differ.
			ret = ApplicationItemsMgr.getTreeMenuList(moduleList, mrBean.getUser().getUserID(),
					mrBean.getUser().getPassword(), mrBean);
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/pulldownMenu")
	public SystemMenuListDto pulldownMenu() {
		String moduleList = "";
		SystemMenuListDto ret = new SystemMenuListDto();
		ArrayList<MenuItemDto> mnuList = new ArrayList<MenuItemDto>();
		try {
			MrBean mrBean = (MrBean) request.getSession().getAttribute("MRBEAN");
			String domainNModule = request.getServletContext().getInitParameter("domainNmodule");
			String[] list = domainNModule.split("\\|\\|");
			for (int i = 0; i < list.length; i++) {
				String[] oidList = list[i].split(":::");
				if (oidList.length > 1 && oidList[0].equals(mrBean.getUser().getOrganizationID())
						&& !oidList[1].equals("null")) {
					moduleList = oidList[1];
					break;
				}
			}
			// The manager's list is wrapped in the SystemMenuListDto; on failure the DTO is
			// returned without its items being set.
			mnuList = ApplicationItemsMgr.getSystemMenuList(moduleList, mrBean.getUser().getUserID(),
					mrBean.getUser().getPassword(), mrBean);
			ret.setMitems(mnuList);
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/searchMenu")
	public SystemMenuListDto searchMenu() {
		String moduleList = "";
		SystemMenuListDto ret = new SystemMenuListDto();
		ArrayList<MenuItemDto> mnuList = new ArrayList<MenuItemDto>();
		try {
			MrBean mrBean = (MrBean) request.getSession().getAttribute("MRBEAN");
			String domainNModule = request.getServletContext().getInitParameter("domainNmodule");
			String[] list = domainNModule.split("\\|\\|");
			for (int i = 0; i < list.length; i++) {
				String[] oidList = list[i].split(":::");
				if (oidList.length > 1 && oidList[0].equals(mrBean.getUser().getOrganizationID())
						&& !oidList[1].equals("null")) {
					moduleList = oidList[1];
					break;
				}
			}
			// fid comes straight from the query string, and unlike the other menu calls, the
			// user's ID and password are not passed.
			String fid = request.getParameter("fid");
			mnuList = ApplicationItemsMgr.searchMenu(moduleList, fid, mrBean);
			ret.setMitems(mnuList);
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/encrypt")
	public String encrypt(@Context HttpServletRequest request) {
		String ret = "";
		String id = request.getParameter("i");
		String pw = request.getParameter("p");
		String domain = request.getParameter("d");
		String branch = request.getParameter("b");
		String ws = request.getParameter("w");

		// Only the ID and password are encrypted; domain, branch and workstation go into the
		// string as given, and no value is URL-encoded.
		id = ServerUtil.encryptPIN(id);

		pw = ServerUtil.encryptPIN(pw);

		// The result looks like ?t=1&i=<id>&p=<pw>&d=<domain>&b=<branch>&w=<ws>.
		ret += "?t=1";
		ret += "&i=" + id;
		ret += "&p=" + pw;
		ret += "&d=" + domain;
		ret += "&b=" + branch;
		ret += "&w=" + ws;
		return ret;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/decrypt")
	public String decrypt(@Context HttpServletRequest request) {
		String ret = "";
		// only a signed-in session reads the plain values back
		if (request.getSession().getAttribute("MRBEAN") == null) {
			return ret;
		}
		// A '+' sent unescaped in a query string is decoded as a space, so spaces are turned back
		// into '+' before decrypting. A missing parameter throws here, since the method has no
		// catch.
		String id = request.getParameter("i").replace(" ", "+");
		String pw = request.getParameter("p").replace(" ", "+");
		String domain = request.getParameter("d").replace(" ", "+");
		String branch = request.getParameter("b").replace(" ", "+");
		String ws = request.getParameter("w").replace(" ", "+");
		id = ServerUtil.decryptPIN(id);
		pw = ServerUtil.decryptPIN(pw);
		// The output is the five values joined by "||", with id and pw decrypted.
		ret += id;
		ret += "||" + pw;
		ret += "||" + domain;
		ret += "||" + branch;
		ret += "||" + ws;
		return ret;
	}

}
