/*
 * Serves as the GWT RPC endpoint for user, person, role, menu, application-item and setup screens,
 * handing each call to V5Switch, ApplicationItemsMgr or SetupMgr along with the caller's session
 * bean. Every method first reads the MrBean stored under the session attribute "MRBEAN" through
 * getUser, so calls only work once that attribute has been set. Many calls also resolve the
 * caller's organization ID into a module list taken from servlet context init parameters
 * ("domainNmodule", "moduleIDrole", "setup"). These parameters share one text format: entries
 * joined by "||", each written "oid:::modules". Many methods catch checked exceptions, print them,
 * and return an empty list, null, false or a fresh Result instead of failing the RPC call.
 */
package com.callavo.rpmini.server.controller.v5;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.callavo.rpmini.client.controller.v5.V5Controller;
import com.callavo.rpmini.server.app.V5Switch;
import com.callavo.rpmini.server.mgr.v5users.ApplicationItemsMgr;
import com.callavo.rpmini.server.mgr.v5users.SetupMgr;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.ApplicationItemsData;
import com.callavo.rpmini.shared.v5users.ApplicationItemsDataset;
import com.callavo.rpmini.shared.v5users.LevelApplicationItemsData;
import com.callavo.rpmini.shared.v5users.LevelApplicationItemsDataset;
import com.callavo.rpmini.shared.v5users.SetupData;
import com.callavo.rpmini.shared.v5users.SetupDataset;
import com.callavo.rpmini.shared.v5users.V5JUN002Data;
import com.callavo.rpmini.shared.v5users.V5PersonData;
import com.callavo.rpmini.shared.v5users.V5PersonDataset;
import com.callavo.rpmini.shared.v5users.V5RoleData;
import com.callavo.rpmini.shared.v5users.V5RoleDataset;
import com.callavo.rpmini.shared.v5users.V5UsersData;
import com.callavo.rpmini.shared.v5users.V5UsersDataset;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The servlet keeps no per-user fields, so one instance can serve concurrent requests; all
 * per-user state lives in the HTTP session.
 */
public class V5ControllerServlet extends RemoteServiceServlet implements
		V5Controller {

	private static final long serialVersionUID = -4098195092442230704L;

	/**
	 * Reads the bean from the current request's session each time it is called, so a method that
	 * calls getUser twice reads the session twice. The freshly built MrBean is always replaced by
	 * the session value. Per the servlet API, getSession() creates a session if none exists, and
	 * getAttribute returns null when "MRBEAN" was never stored.
	 */
	public MrBean getUser() throws IllegalArgumentException {
		MrBean mrbean = new MrBean();
		mrbean = (MrBean) getThreadLocalRequest().getSession().getAttribute(
				"MRBEAN");
		return mrbean;
	}

	@Override
	public Result insertUsers(V5UsersData usersData)
			throws IllegalArgumentException {
		return V5Switch.insertUsers(usersData, getUser());
	}

	@Override
	public Result saveUsers(V5UsersData usersData, V5PersonData personInfo,
			ArrayList<V5JUN002Data> aJunctionList)
			throws IllegalArgumentException {
		// The module list comes from the "domainNmodule" mapping keyed by the session user's
		// organization ID. It is an empty string when the organization has no usable entry.
		return V5Switch.saveUsers(
				getModuleIDList(getUser().getUser().getOrganizationID()),
				usersData, personInfo, aJunctionList, getUser());
	}

	@Override
	public V5UsersData readUsers(Long p_key) throws IllegalArgumentException {
		return V5Switch.readUsers(p_key, getUser());
	}

	@Override
	public Result deleteUsers(Long p_key) throws IllegalArgumentException {
		return V5Switch.deleteUsers(p_key, getUser());
	}

	@Override
	public V5UsersDataset getUsersDataset(String parameter, String p_SearchText,
			int p_PageSize, int p_CurrentPage) throws IllegalArgumentException {
		// The same organization-to-module lookup as saveUsers narrows the paged user search. This
		// lets the lower layer filter by module.
		return V5Switch.getV5UsersDataset(parameter,
				getModuleIDList(getUser().getUser().getOrganizationID()),
				p_SearchText, p_PageSize, p_CurrentPage, getUser());
	}

	@Override
	public V5PersonDataset getPersonDataset(int pType1, int pType2,
			String p_SearchText, int p_PageSize, int p_CurrentPage) {
		return V5Switch.getPersonDataset(pType1, pType2, p_SearchText,
				p_PageSize, p_CurrentPage, getUser());
	}

	@Override
	public Result savePerson(V5PersonData info) {
		return V5Switch.savePerson(info, getUser());
	}

	@Override
	public Result insertPerson(V5PersonData info) {
		return V5Switch.insertPerson(info, getUser());
	}

	@Override
	public Result updatePerson(V5PersonData info) {
		return V5Switch.updatePerson(info, getUser());
	}

	@Override
	public V5PersonData readPerson(Long p_key) {
		return V5Switch.readPerson(p_key, getUser());
	}

	@Override
	public Result deletePerson(Long p_key) {
		return V5Switch.deletePerson(p_key, getUser());
	}

	@Override
	public V5PersonData findByCodePerson(long aCode) {
		return V5Switch.findByCodePerson(aCode, getUser());
	}

	@Override
	public V5RoleDataset getRoleDataset(String parameters, String p_SearchText,
			int p_PageSize, int p_CurrentPage) {
		return V5Switch.getRoleDataset(parameters,
				getModuleIDList(getUser().getUser().getOrganizationID()),
				p_SearchText, p_PageSize, p_CurrentPage, getUser());
	}

	@Override
	public boolean checkisMaster() {
		// Whether the caller counts as master is decided by V5Switch from the organization's
		// module list plus the session bean.
		return V5Switch.checkisMaster(
				getModuleIDList(getUser().getUser().getOrganizationID()),
				getUser());
	}

	@Override
	public Result saveRole(V5RoleData info,
			ArrayList<LevelApplicationItemsData> levelAppitemArrayList) {
		return V5Switch.saveRole(info, levelAppitemArrayList, getUser());
	}

	@Override
	public Result insertRole(V5RoleData info) {
		return V5Switch.insertRole(info, getUser());
	}

	@Override
	public Result updateRole(V5RoleData info) {
		return V5Switch.updateRole(info, getUser());
	}

	@Override
	public V5RoleData readRole(Long p_key) {
		return V5Switch.readRole(p_key, getUser());
	}

	@Override
	public Result deleteRole(Long p_key) {
		return V5Switch.deleteRole(p_key, getUser());
	}

	@Override
	public V5RoleData findByCodeRole(String aCode) {
		return V5Switch.findByCodeRole(aCode, getUser());
	}

	@Override
	public ArrayList<String> getDefineRoleList() {
		// This is the only delegation here that passes no session bean, so its result cannot
		// depend on the caller.
		return V5Switch.getDefineRoleList();
	}

	@Override
	public LevelApplicationItemsDataset getLevelApplicationItemsDataset(
			String p_SearchText, int p_PageSize, int p_CurrentPage) {
		return V5Switch.getLevelApplicationItemsDataset(p_SearchText,
				p_PageSize, p_CurrentPage, getUser());
	}

	@Override
	public Result saveLevelApplicationItems(LevelApplicationItemsData info) {
		return V5Switch.saveLevelApplicationItems(info, getUser());
	}

	@Override
	public Result insertLevelApplicationItems(LevelApplicationItemsData info) {
		return V5Switch.insertLevelApplicationItems(info, getUser());
	}

	@Override
	public Result updateLevelApplicationItems(LevelApplicationItemsData info) {
		return V5Switch.updateLevelApplicationItems(info, getUser());
	}

	@Override
	public LevelApplicationItemsData readLevelApplicationItems(Long p_key) {
		return V5Switch.readLevelApplicationItems(p_key, getUser());
	}

	@Override
	public Result deleteLevelApplicationItems(Long p_key) {
		return V5Switch.deleteLevelApplicationItems(p_key, getUser());
	}

	@Override
	public LevelApplicationItemsData findByAppItemSK(long aCode) {
		return V5Switch.findByAppItemSK(aCode, getUser());
	}

	@Override
	public ArrayList<V5RoleData> getAllV5RoleDataList() {
		// The list starts empty, so any exception from the lookup or from the session chain yields
		// an empty list rather than an RPC failure.
		ArrayList<V5RoleData> result = new ArrayList<V5RoleData>();
		try {
			result = V5Switch.getAllV5RoleDataList(
					getModuleIDList(getUser().getUser().getOrganizationID()),
					getUser());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public ArrayList<ApplicationItemsData> getAppItemInfoList() {
		ArrayList<ApplicationItemsData> result = new ArrayList<ApplicationItemsData>();
		try {
			result = V5Switch.getAppItemInfoList(
					getModuleIDList(getUser().getUser().getOrganizationID()),
					getUser());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public ArrayList<ApplicationItemsData> getAppItemInfoListByModuleID() {
		ArrayList<ApplicationItemsData> result = new ArrayList<ApplicationItemsData>();
		try {
			MrBean mrBean = this.getUser();
			// Unlike most methods, this one resolves modules through the separate "moduleIDrole"
			// parameter. It matches on the organization ID's toString form.
			String moduleList = this.getModuleIDListforRole(mrBean.getUser()
					.getOrganizationID().toString());

			result = V5Switch.getAppItemInfoListByModuleID(getUser(),
					moduleList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public ArrayList<ApplicationItemsData> getSetupTitleInfoList()
			throws IllegalArgumentException {

		ArrayList<ApplicationItemsData> ret = new ArrayList<ApplicationItemsData>();
		try {
			MrBean mrBean = getUser();
			// Only SQLException is caught here. An unchecked exception, for example from reading
			// the session, still reaches the GWT client as a failed call.
			String moduleList = this.getModuleIDList(mrBean.getUser()
					.getOrganizationID().toString());
			ret = ApplicationItemsMgr.getSetupTitleInfoList(moduleList,
					getUser());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public ArrayList<LevelApplicationItemsData> getLevelAppitemsListByRole(
			long mRoleSyskey) {
		ArrayList<LevelApplicationItemsData> result = new ArrayList<LevelApplicationItemsData>();
		try {

			result = V5Switch.getLevelAppitemsListByRole(mRoleSyskey, getUser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public ArrayList<ApplicationItemsData> getRoleMenuItemsByV5(MrBean mrBean)
			throws IllegalArgumentException {
		// module stays an empty string when no "domainNmodule" entry matches the caller's
		// organization. V5Switch then receives "".
		String module = "";
		ArrayList<ApplicationItemsData> result = new ArrayList<ApplicationItemsData>();
		try {
			MrBean sessionBean = this.getUser();
			String domainNModule = this.getServletContext().getInitParameter(
					"domainNmodule");

			// The pattern "\\|\\|" escapes the regex alternation bar so the split happens on a
			// literal "||". For "ORG1:::M1||ORG2:::M2" the result is two entries.
			String[] list = domainNModule.split("\\|\\|");
			for (int i = 0; i < list.length; i++) {
				String[] oidList = list[i].split(":::");
				// The first entry whose organization part matches wins. With oid ORG2 in the
				// example above, module becomes M2.
				if (oidList[0].equals(sessionBean.getUser().getOrganizationID())) {
					module = oidList[1];
					break;

				}
			}
			// The session user's ID and password are passed on. changePwd keeps that password
			// current in the session.
			result = V5Switch.getRoleMenuItemsByV5Role(module, sessionBean
					.getUser().getUserID(), sessionBean.getUser().getPassword(),
					sessionBean);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public ApplicationItemsDataset previewExcelData(String aFileName,
			int aSheetNo, String p_SearchText, int p_PageSize, int p_CurrentPage)
			throws IllegalArgumentException {
		return ApplicationItemsMgr.previewExcelData(aFileName, aSheetNo,
				p_SearchText, p_PageSize, p_CurrentPage, getUser());
	}

	@Override
	public Result importExcelData(String userid, String aFileName, int aSheetNo)
			throws IllegalArgumentException {
		return ApplicationItemsMgr.importExcelData(userid, aFileName, aSheetNo,
				getUser());
	}

	@Override
	public Result changePwd(long pUserSyskey, String pCurrentPwd,
			String pNewPwd) {
		MrBean mrbean = this.getUser();
		// The password change runs first; the session copy is touched only when the returned
		// Result reports success.
		Result ret = V5Switch.changePwd(pUserSyskey, pCurrentPwd, pNewPwd,
				getUser());
		if (ret.getState()) {
			// Updating the stored bean keeps later calls that read the password from the session,
			// such as getRoleMenuItemsByV5, in step with the new password.
			mrbean.getUser().setPassword(pNewPwd);
			// Storing the bean again under "MRBEAN" writes the change back through the session
			// API, so it does not rely on the in-place edit alone.
			getThreadLocalRequest().getSession().setAttribute("MRBEAN", mrbean);
		}
		return ret;
	}

	/*
	 * v5 controller for menu
	 */

	@Override
	public Result saveMenu(ApplicationItemsData mdata)
			throws IllegalArgumentException {
		// Menu records are ApplicationItemsData, saved through V5Switch's general save/read/delete
		// entry points.
		return V5Switch.save(mdata, getUser());
	}

	@Override
	public ApplicationItemsData readMenu(Long p_key)
			throws IllegalArgumentException {
		return V5Switch.read(p_key, getUser());
	}

	@Override
	public Result deleteMenu(long p_key) throws IllegalArgumentException {
		return V5Switch.delete(p_key, getUser());

	}

	@Override
	public ApplicationItemsDataset getMenuDataset(String parameters,
			String p_SearchText, int p_PageSize, int p_CurrentPage)
			throws IllegalArgumentException {
		// Like the user and role searches, the menu page is narrowed to the caller's organization
		// module list.
		return V5Switch.getMenuDataSet(parameters,
				getModuleIDList(getUser().getUser().getOrganizationID()),
				p_SearchText, p_PageSize, p_CurrentPage, getUser());
	}

	@Override
	public ApplicationItemsData findByCodeMenu(String aCode)
			throws IllegalArgumentException {
		return V5Switch.findByCode(aCode, getUser());
	}

	@Override
	public ArrayList<ApplicationItemsData> getParentData(long pk)
			throws IllegalArgumentException {
		return V5Switch.getParentData(pk, getUser());
	}

	@Override
	public long getMaxMenuCode() throws IllegalArgumentException {
		return V5Switch.getMaxMenuCode(getUser());
	}

	@Override
	public long findParentMaxSequence() throws IllegalArgumentException {
		return V5Switch.findParentMaxSequence(getUser());
	}

	@Override
	public long findChildMaxSequence(long pValue)
			throws IllegalArgumentException {
		return V5Switch.findChildMaxSequence(pValue, getUser());
	}

	@Override
	public boolean updateOrderList(ArrayList<Long> syskeyList)
			throws IllegalArgumentException {
		try {
			// Returns ApplicationItemsMgr's own flag on success; a SQLException turns into false.
			return ApplicationItemsMgr.updateOrderList(syskeyList, getUser());
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Scans "domainNmodule" for the entry whose part before ":::" equals oid and returns the part
	 * after it. If nothing usable is found it returns "". For "A:::X||B:::Y" and oid "B" the
	 * result is "Y".
	 */
	@SuppressWarnings("null")
	public String getModuleIDList(String oid) {
		String moduleList = "";
		String domainNModule = this.getServletContext().getInitParameter(
				"domainNmodule");

		String[] list = domainNModule.split("\\|\\|");
		for (int i = 0; i < list.length; i++) {
			String[] oidList = list[i].split(":::");
			// Entries with no ":::" split into a single element and are skipped.
			if (oidList.length > 1) {
				if (oidList[0].equals(oid)) {
					// The literal text "null" counts as no value. The loop goes on, so a later
					// entry for the same oid can still supply a list; with "A:::null||A:::Z" and
					// oid "A" the result is "Z".
					if (!oidList[1].equals("null")) {
						moduleList = oidList[1];
						break;
					}
				}
			}

		}
		return moduleList;
	}

	/**
	 * Uses the same format and rules as getModuleIDList, but reads the "moduleIDrole" init
	 * parameter. getAppItemInfoListByModuleID relies on it.
	 */
	public String getModuleIDListforRole(String oid) {
		String moduleListforrole = "";

		String moduleIDRole = this.getServletContext().getInitParameter(
				"moduleIDrole");

		String[] list = moduleIDRole.split("\\|\\|");
		for (int i = 0; i < list.length; i++) {
			String[] oidList = list[i].split(":::");
			if (oidList.length > 1) {
				if (oidList[0].equals(oid)) {
					if (!oidList[1].equals("null")) {
						moduleListforrole = oidList[1];
						break;
					}

				}
			}

		}
		return moduleListforrole;
	}

	/**
	 * Uses the same parsing as getModuleIDList, applied to the "setup" init parameter.
	 */
	public String getSetupIDList(String oid) {
		String moduleList = "";
		String domainNModule = this.getServletContext().getInitParameter(
				"setup");

		String[] list = domainNModule.split("\\|\\|");
		for (int i = 0; i < list.length; i++) {
			String[] oidList = list[i].split(":::");
			if (oidList.length > 1) {
				if (oidList[0].equals(oid)) {
					if (!oidList[1].equals("null")) {
						moduleList = oidList[1];
						break;
					}
				}
			}

		}
		return moduleList;
	}

	@Override
	public ArrayList<ApplicationItemsData> getSetupMenuList(String url)
			throws IllegalArgumentException {

		ArrayList<ApplicationItemsData> ret = new ArrayList<ApplicationItemsData>();
		try {
			MrBean mrBean = getUser();
			// The setup menu needs both lists: the setup-specific modules and the general domain
			// modules, each resolved from the same organization ID.
			String setupmoduleList = this.getSetupIDList(mrBean.getUser()
					.getOrganizationID());
			String moduleIDList = this.getModuleIDList(mrBean.getUser()
					.getOrganizationID());
			ret = ApplicationItemsMgr.getSetupMenuList(url, setupmoduleList,
					moduleIDList, getUser());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public ArrayList<SetupData> getAllSetupData(String tableName) {
		try {
			// Returns null, not an empty list, when either caught exception occurs. Callers must
			// therefore handle null.
			return SetupMgr.getAllSetupData(tableName, this.getUser());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getdataModuleIDList() {
		String moduleIDList = "";
		MrBean mrBean = this.getUser();
		moduleIDList = this.getModuleIDList(mrBean.getUser().getOrganizationID());
		return moduleIDList;
	}

	@Override
	public ArrayList<ApplicationItemsData> getHelpMenuList()
			throws IllegalArgumentException {
		ArrayList<ApplicationItemsData> ret = new ArrayList<ApplicationItemsData>();
		try {
			// The help menu depends only on the session bean; no module list is resolved for it.
			ret = ApplicationItemsMgr.getHelpMenuList(getUser());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public Result saveSetup(String tableName, SetupData info) {
		try {
			return SetupMgr.save(tableName, info, getUser());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// a failed state, as the screen reads it
		return new Result();
	}

	@Override
	public Result insertSetup(SetupData info) {
		// No try block is needed because SetupMgr.insert declares no checked exception that this
		// method would have to handle.
		return SetupMgr.insert(info, getUser());
	}

	@Override
	public Result updateSetup(String tableName, SetupData info) {
		try {
			return SetupMgr.update(tableName, info, getUser());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// a failed state, as the screen reads it
		return new Result();
	}

	@Override
	public SetupData readSetup(String tableName, Long p_key) {
		try {
			return SetupMgr.read(tableName, p_key, getUser());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
    /**
     * Returns null for every table and key without consulting SetupMgr.
     */
    @Override
    public SetupData readSetupCustomerSerial(String tableName, Long p_key) throws IllegalArgumentException {
        return null;
    }

	@Override
	public Result deleteSetup(String tableName, Long p_key) {
		try {
			return SetupMgr.delete(tableName, p_key, getUser());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// a failed state, as the screen reads it
		return new Result();
	}

	public SetupData findByCodeSetup(String tableName,String aCode) {
		try {
			return SetupMgr.findByCode(tableName,aCode, getUser());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public SetupDataset getSetupDataset(String tableName, String p_SearchText,
			int p_PageSize, int p_CurrentPage) {
		try {
			// Paging values go to SetupMgr unchanged. Any caught failure returns null rather than
			// an empty dataset.
			return SetupMgr.getSetupDataset(tableName, p_SearchText, p_PageSize, p_CurrentPage,
					getUser());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	

}
