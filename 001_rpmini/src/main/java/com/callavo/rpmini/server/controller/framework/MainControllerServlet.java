/*
 * GWT RPC endpoint for the MainController interface, keeping the signed-in MrBean in the HTTP
 * session under "MRBEAN". getUser reads that attribute back, and most calls pass it to AppSwitch
 * along with the client's arguments. A session user exists only after loginUser succeeds or
 * setOrganizationID runs. Until then, those calls receive null. loginUser, logoutUser,
 * setOrganizationID and forgetPassword also reset the static ServerSession.serverPath from the
 * webapp root. FileUploadServlet builds its target paths from that same field.
 */
package com.callavo.rpmini.server.controller.framework;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.callavo.rpmini.client.controller.framework.MainController;
import com.callavo.rpmini.server.app.AppSwitch;
import com.callavo.rpmini.server.app.V5Switch;
import com.callavo.rpmini.server.mgr.v5users.V5UsersMgr;
import com.callavo.rpmini.server.singleton.ServerSession;
import com.callavo.rpmini.server.util.FileUtil;
import com.callavo.rpmini.shared.framework.BeatData;
import com.callavo.rpmini.shared.framework.DirectPageData;
import com.callavo.rpmini.shared.framework.LogData;
import com.callavo.rpmini.shared.framework.LogDataset;
import com.callavo.rpmini.shared.framework.MessageData;
import com.callavo.rpmini.shared.framework.MessageDataSet;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.framework.SystemConfigData;
import com.callavo.rpmini.shared.framework.SystemConfigDataset;
import com.callavo.rpmini.shared.framework.TerminalData;
import com.callavo.rpmini.shared.v5users.V5UsersData;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpSession;

public class MainControllerServlet extends RemoteServiceServlet implements MainController {

	private static final long serialVersionUID = 5391676912462857609L;

	@Override
	public BeatData getBeat() throws IllegalArgumentException {
		// Gives 0 when there is no session user or its organization ID is empty. Otherwise it
		// gives the current time, which the client can use to tell a live session from none.
		BeatData beat = new BeatData();
		MrBean bean = this.getUser();
		if (bean == null) {
			beat.setMillis(0);
		} else if (!bean.getUser().getOrganizationID().equals("")) {
			beat.setMillis(System.currentTimeMillis());
		} else {
			beat.setMillis(0);
		}
		return beat;
	}

	public TerminalData getTerminalData() throws IllegalArgumentException {
		final TerminalData terminaldata = new TerminalData();
		// The User-Agent header comes from the client, so it is escaped before being returned.
		// Without the header, agent is null.
		terminaldata.setAgent(escapeHtml(getThreadLocalRequest().getHeader("User-Agent")));
		terminaldata.setHost(getThreadLocalRequest().getRemoteHost());
		return terminaldata;
	}

	private String escapeHtml(final String html) {
		if (html == null) {
			return null;
		}
		// The ampersand is replaced first. Otherwise the ampersands produced by the later
		// replacements would be escaped again, for example "<b>" would become "&amp;lt;b&amp;gt;"
		// instead of "&lt;b&gt;".
		return html.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
	}

	public String readEmail() {
		String ret = "";
		try {
			// Only the first line of email/email.txt under the webapp root is used. A read error
			// or an empty file leaves the empty string.
			final ArrayList<String> list = FileUtil.readFile(getServletContext().getRealPath("/") + "/email/" + "email.txt");
			if (list.size() > 0) {
				ret = list.get(0);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public MrBean loginUser(final String pType, MrBean mrbean) throws IllegalArgumentException {
		ServerSession.serverPath = getServletContext().getRealPath("/") + "//";
		ServerSession.email = readEmail();
		final HttpSession httpsession = this.getThreadLocalRequest().getSession(true);
		// The submitted bean is replaced by the lookup result. It is stored in the HTTP session
		// only when its status is true, but it is handed to ServerSession.setMrbean in either
		// case.
		mrbean = V5Switch.getUserDataByLoginID(mrbean);
		// only a user that the lookup signed in becomes the session user
		if (mrbean.getStatus()) {
			httpsession.setAttribute("MRBEAN", mrbean);
		}
		ServerSession.setMrbean(mrbean);
		return mrbean;
	}

	@Override
	public Result logoutUser(final String pUserID) throws IllegalArgumentException {
		ServerSession.serverPath = getServletContext().getRealPath("/") + "/";
		final Result ret = AppSwitch.logoutUser(pUserID, this.getUser());
		return ret;
	}

	@Override
	public MrBean getUser() throws IllegalArgumentException {
		MrBean mrbean = null;
		// getSession() with no argument creates an HTTP session if none exists, so this never
		// meets a null session. It returns null only when "MRBEAN" is unset.
		if (getThreadLocalRequest().getSession().getAttribute("MRBEAN") != null) {
			mrbean = (MrBean) getThreadLocalRequest().getSession().getAttribute("MRBEAN");
		}
		return mrbean;
	}

	@Override
	public String getSession(final String input1) throws IllegalArgumentException {
		return (getThreadLocalRequest().getSession().getAttribute(input1) != null) ? (String) getThreadLocalRequest().getSession().getAttribute(input1) : null;
	}

	@Override
	public ArrayList<String> getSession(final ArrayList<String> input1) throws IllegalArgumentException {
		final ArrayList<String> ret = new ArrayList<String>();
		// The result has one entry per requested name, in the same order, with null for any
		// attribute that is absent.
		for (int i = 0; i < input1.size(); i++) {

			ret.add((getThreadLocalRequest().getSession().getAttribute(input1.get(i)) != null) ? (String) getThreadLocalRequest().getSession().getAttribute(input1.get(i)) : null);
		}

		return ret;
	}

	@Override
	public ArrayList<String> readApplication(final String pGroup) throws IllegalArgumentException {
		final ArrayList<String> l_ret = new ArrayList<String>();
		if (pGroup != null && !pGroup.equals("")) {
			// The "group" init parameter holds entries separated by "||". With "A1||A2||B1" and
			// pGroup "A", the result is [A1, A2]. A null or empty pGroup gives an empty list
			// without reading the parameter.
			String l_app = getServletContext().getInitParameter("group");
			String[] list = l_app.split("\\|\\|");
			for (String l_str : list) {
				if (l_str.startsWith(pGroup)) {
					l_ret.add(l_str);
				}
			}
		}
		return l_ret;
	}

	@Override
	public LogDataset getLogDataset(final String p_SearchText, final int p_PageSize, final int p_CurrentPage) {
		return AppSwitch.getLogDataset(p_SearchText, p_PageSize, p_CurrentPage, this.getUser());
	}

	@Override
	public Result saveLog(final LogData data) {
		return AppSwitch.saveLog(data, getUser());
	}

	@Override
	public Result insertLog(final LogData data) {
		return AppSwitch.insertLog(data, getUser());
	}

	@Override
	public Result updateLog(final LogData data) {
		return AppSwitch.updateLog(data, getUser());
	}

	@Override
	public LogData readLog(final Long p_key) {

		return AppSwitch.readLog(p_key, getUser());
	}

	@Override
	public Result deleteLog(final Long p_key) {
		return AppSwitch.deleteLog(p_key, getUser());
	}

	@Override
	public LogData findByCodeLog(final String aCode) {

		return AppSwitch.findByCodeLog(aCode, getUser());
	}

	@Override
	public Result insertMessage(final MessageData data) {
		return AppSwitch.insertMessage(data, getUser());
	}

	@Override
	public Result updateMessage(final MessageData data) {
		return AppSwitch.updateMessage(data, getUser());
	}

	@Override
	public Result deleteMessage(final long p_key) {

		return AppSwitch.delete(p_key, getUser());
	}

	@Override
	public MessageDataSet getMessageDataset(final String p_SearchText, final int p_PageSize, final int p_CurrentPage) throws IllegalArgumentException {
		return AppSwitch.getMessageDataset(p_SearchText, p_PageSize, p_CurrentPage, getUser());
	}

	@Override
	public MessageData findByCodeMessage(final String aCode) throws IllegalArgumentException {
		return AppSwitch.findByCode(aCode, getUser());

	}

	@Override
	public MessageData readMessage(final long p_key) throws IllegalArgumentException {
		return AppSwitch.readMessage(p_key, getUser());
	}

	@Override
	public ArrayList<MessageData> getAllMessage() throws IllegalArgumentException {
		return AppSwitch.getAllMessage(getUser());
	}

	@Override
	public SystemConfigDataset getSystemConfigDataset(final String p_SearchText, final int p_PageSize, final int p_CurrentPage) {
		return AppSwitch.getSystemConfigDataset(p_SearchText, p_PageSize, p_CurrentPage, getUser());
	}

	@Override
	public Result saveSystemConfig(final SystemConfigData data) {
		return AppSwitch.saveSystemConfig(data, getUser());
	}

	@Override
	public Result insertSystemConfig(final SystemConfigData data) {
		return AppSwitch.insertSystemConfig(data, getUser());
	}

	@Override
	public Result updateSystemConfig(final SystemConfigData data) {
		return AppSwitch.updateSystemConfig(data, getUser());
	}

	@Override
	public SystemConfigData readSystemConfig(final Long p_key, final String pOID) {

		// Unlike the other calls, this one passes the caller-supplied organization ID rather than
		// the session user.
		return AppSwitch.readSystemConfig(p_key, pOID);
	}

	@Override
	public Result deleteSystemConfig(final Long p_key) {
		return AppSwitch.deleteSystemConfig(p_key, getUser());
	}

	@Override
	public SystemConfigData findByCodeSystemConfig(final String aCode) {

		return AppSwitch.findByCodeSystemConfig(aCode, getUser());
	}

	@Override
	public void log(final String pUser) throws IllegalArgumentException {

	}

	@Override
	public ArrayList<V5UsersData> getAllLoginUser() throws IllegalArgumentException {
		return AppSwitch.getAllLoginUser(getUser());
	}

	@Override
	public Result logoutUsers(final ArrayList<V5UsersData> mSelectedList) {
		return AppSwitch.logoutUsers(mSelectedList, getUser());
	}

	@Override
	public MrBean setOrganizationID(final String oid) throws IllegalArgumentException {
		MrBean mrbean = new MrBean();
		mrbean.getUser().setOrganizationID(oid);
		mrbean.getUser().setUserID("customer");
		mrbean.getUser().setUserName("customer");
		ServerSession.serverPath = getServletContext().getRealPath("/") + "/";
		final HttpSession httpsession = this.getThreadLocalRequest().getSession(true);
		httpsession.setAttribute("MRBEAN", mrbean);
		return mrbean;
	}

	@Override
	public Result forgetPassword(String oid, String userid) {
		ServerSession.serverPath = getServletContext().getRealPath("/") + "/";
		Result res = new Result();
		try {
			// Either exception is printed and swallowed, and the caller then gets the freshly
			// built empty Result.
			res = V5UsersMgr.forgotPassword(oid, userid, getUser());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public DirectPageData getFormName(String pageID) {
		DirectPageData ret = new DirectPageData();
		String pageStr = "";
		// pageID is split on "-". Part 0 is the page key, part 1 is the record syskey, the last
		// part is the organization ID, and anything between is user IDs. "P1-55-u1-u2-ORG" matched
		// to the file line "p1-FormA" gives page "FormA&recordSyskey=55", org "ORG" and users [u1,
		// u2].
		String[] page = pageID.split("-");
		try {
			ArrayList<String> formList = FileUtil.readFile(getServletContext().getRealPath("/") + "/textFile/" + "pageNformName" + ".txt");
			for (String formName : formList) {
				String fList[] = formName.split("-");
				if (fList[0].equalsIgnoreCase(page[0])) {
					pageStr = fList[1] + "&recordSyskey=" + page[1];
					ret.setPageName(pageStr);
					ret.setOrgID(page[page.length - 1]);
					ArrayList<String> userIDList = new ArrayList<>();
					for (int i = 2; i < page.length - 1; i++) {
						userIDList.add(page[i]);
					}
					ret.setUserIDList(userIDList);
					// Only the first line whose key matches, ignoring case, is used. When nothing
					// matches, or the read throws, the returned object keeps its default values.
					break;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
