/*
 * Routes person, role, role-to-application-item, user, login and menu (application item)
 * operations from callers to V5PersonMgr, V5RoleMgr, LevelApplicationItemsMgr, V5UsersMgr and
 * ApplicationItemsMgr, one manager call per method. Nearly every method seeds a default result,
 * calls the manager inside a try block, prints any exception and returns the default, so callers
 * see a value instead of an exception. The defaults differ by return type: a new Result or MrBean,
 * an empty dataset or list, null, an empty string, 0 or false. Callers must therefore check for
 * these defaults to detect failure. The class keeps no state between calls.
 */
package com.callavo.rpmini.server.app;

import com.callavo.rpmini.server.mgr.v5users.ApplicationItemsMgr;
import com.callavo.rpmini.server.mgr.v5users.LevelApplicationItemsMgr;
import com.callavo.rpmini.server.mgr.v5users.V5PersonMgr;
import com.callavo.rpmini.server.mgr.v5users.V5RoleMgr;
import com.callavo.rpmini.server.mgr.v5users.V5UsersMgr;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.ApplicationItemsData;
import com.callavo.rpmini.shared.v5users.ApplicationItemsDataset;
import com.callavo.rpmini.shared.v5users.LevelApplicationItemsData;
import com.callavo.rpmini.shared.v5users.LevelApplicationItemsDataset;
import com.callavo.rpmini.shared.v5users.V5JUN002Data;
import com.callavo.rpmini.shared.v5users.V5PersonData;
import com.callavo.rpmini.shared.v5users.V5PersonDataset;
import com.callavo.rpmini.shared.v5users.V5RoleData;
import com.callavo.rpmini.shared.v5users.V5RoleDataset;
import com.callavo.rpmini.shared.v5users.V5UsersData;
import com.callavo.rpmini.shared.v5users.V5UsersDataset;

import java.util.ArrayList;

public class V5Switch {

	/**
	 * Unlike savePerson and updatePerson, this has no try block, so an exception from
	 * V5PersonMgr.insert reaches the caller.
	 */
	public static Result insertPerson(V5PersonData data, MrBean mrbean) {

		return V5PersonMgr.insert(data, mrbean);

	}

	/**
	 * If V5PersonMgr.save throws, the trace is printed and the blank Result created above is
	 * returned in place of the manager's answer.
	 */
	public static Result savePerson(V5PersonData data, MrBean mrbean) {
		Result res = new Result();
		try {
			res = V5PersonMgr.save(data, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static Result updatePerson(V5PersonData data, MrBean mrbean) {
		Result res = new Result();
		try {
			res = V5PersonMgr.update(data, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * A failed read and a missing record look the same to the caller here: both can yield null.
	 */
	public static V5PersonData readPerson(long key, MrBean mrbean) {
		V5PersonData res = null;
		try {
			res = V5PersonMgr.read(key, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static Result deletePerson(long key, MrBean mrbean) {
		Result res = new Result();
		try {
			res = V5PersonMgr.delete(key, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * pType1 and pType2 are passed through before the search and paging arguments; on failure an
	 * empty V5PersonDataset is returned rather than null.
	 */
	public static V5PersonDataset getPersonDataset(int pType1, int pType2, String searchText, int pageSize,
			int currentPage, MrBean mrbean) {
		V5PersonDataset res = new V5PersonDataset();
		try {
			res = V5PersonMgr.getPersonDataset(pType1, pType2, searchText, pageSize, currentPage, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static V5PersonData findByCodePerson(long key, MrBean mrbean) {
		V5PersonData res = null;
		try {
			res = V5PersonMgr.findByCode(key, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Returns an empty string when the manager throws, so a caller receiving "" cannot tell
	 * failure from an empty ID.
	 */
	public static String getPersonID(MrBean mrbean) {
		String res = "";
		try {
			res = V5PersonMgr.getPersonID(mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * No try block, so V5RoleMgr.insert failures propagate, unlike saveRole.
	 */
	public static Result insertRole(V5RoleData data, MrBean mrbean) {

		return V5RoleMgr.insert(data, mrbean);
	}

	/**
	 * The role and its level application item list are handed to V5RoleMgr in a single call, so
	 * any ordering between saving the role and its items is decided there.
	 */
	public static Result saveRole(V5RoleData data, ArrayList<LevelApplicationItemsData> levelAppitemArrayList,
			MrBean mrbean) {
		Result res = new Result();
		try {
			res = V5RoleMgr.save(data, levelAppitemArrayList, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static Result updateRole(V5RoleData data, MrBean mrbean) {
		Result res = new Result();
		try {
			res = V5RoleMgr.update(data, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static V5RoleData readRole(long key, MrBean mrbean) {
		V5RoleData res = null;
		try {
			res = V5RoleMgr.read(key, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static Result deleteRole(long key, MrBean mrbean) {
		Result res = new Result();
		try {
			res = V5RoleMgr.delete(key, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * parameters and moduleIDList precede the usual search and paging arguments; an empty
	 * V5RoleDataset is returned if the manager throws.
	 */
	public static V5RoleDataset getRoleDataset(String parameters, String moduleIDList, String searchText, int pageSize,
			int currentPage, MrBean mrbean) {
		V5RoleDataset res = new V5RoleDataset();
		try {
			res = V5RoleMgr.getRoleDataset(parameters, moduleIDList, searchText, pageSize, currentPage, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static V5RoleData findByCodeRole(String code, MrBean mrbean) {
		V5RoleData res = null;
		try {
			res = V5RoleMgr.findByCode(code, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Takes no MrBean and catches nothing, so it relies on V5RoleMgr alone and lets its exceptions
	 * escape.
	 */
	public static ArrayList<String> getDefineRoleList() {

		return V5RoleMgr.getDefineRoleList();
	}

	/**
	 * Passed through without a try block, unlike the save and update variants below.
	 */
	public static Result insertLevelApplicationItems(LevelApplicationItemsData data, MrBean mrbean) {

		return LevelApplicationItemsMgr.insert(data, mrbean);
	}

	public static Result saveLevelApplicationItems(LevelApplicationItemsData data, MrBean mrbean) {
		Result res = new Result();
		try {
			res = LevelApplicationItemsMgr.save(data, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static Result updateLevelApplicationItems(LevelApplicationItemsData data, MrBean mrbean) {
		Result res = new Result();
		try {
			res = LevelApplicationItemsMgr.update(data, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static LevelApplicationItemsData readLevelApplicationItems(long key, MrBean mrbean) {
		LevelApplicationItemsData res = null;
		try {
			res = LevelApplicationItemsMgr.read(key, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static Result deleteLevelApplicationItems(long key, MrBean mrbean) {
		Result res = new Result();
		try {
			res = LevelApplicationItemsMgr.delete(key, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static LevelApplicationItemsDataset getLevelApplicationItemsDataset(String searchText, int pageSize,
			int currentPage, MrBean mrbean) {

		LevelApplicationItemsDataset res = new LevelApplicationItemsDataset();
		try {
			res = LevelApplicationItemsMgr.getLevelApplicationItemsDataset(searchText, pageSize, currentPage, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Unlike readLevelApplicationItems, the fallback here is a new LevelApplicationItemsData
	 * rather than null, so callers testing for null will not detect a failure.
	 */
	public static LevelApplicationItemsData findByAppItemSK(long key, MrBean mrbean) {
		LevelApplicationItemsData res = new LevelApplicationItemsData();
		try {
			res = LevelApplicationItemsMgr.findByAppItemSK(key, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Wrapped in try/catch, unlike insertPerson and insertRole, so a failure yields the default
	 * Result instead of an exception.
	 */
	public static Result insertUsers(V5UsersData data, MrBean mrbean) {
		Result res = new Result();
		try {
			res = V5UsersMgr.insert(data, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * The module list, user, person details and junction rows are handed to V5UsersMgr together in
	 * one call.
	 */
	public static Result saveUsers(String modulelist, V5UsersData dt, V5PersonData personInfo,
			ArrayList<V5JUN002Data> aJunctionList, MrBean mrbean) {
		Result res = new Result();
		try {
			res = V5UsersMgr.save(modulelist, dt, personInfo, aJunctionList, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * The key is a boxed Long, unlike the primitive long keys elsewhere in this class.
	 */
	public static V5UsersData readUsers(Long key, MrBean mrbean) {
		V5UsersData res = null;
		try {
			res = V5UsersMgr.read(key, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static Result deleteUsers(Long key, MrBean mrbean) {
		Result res = new Result();
		try {
			res = V5UsersMgr.delete(key, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static V5UsersDataset getV5UsersDataset(String parameter, String moduleIDList, String p_SearchText,
			int p_PageSize, int p_CurrentPage, MrBean mrbean) {
		V5UsersDataset res = new V5UsersDataset();
		try {
			res = V5UsersMgr.getUsersDataset(parameter, moduleIDList, p_SearchText, p_PageSize, p_CurrentPage, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static ArrayList<V5RoleData> getAllV5RoleDataList(String moduleList, MrBean aBean) {
		ArrayList<V5RoleData> res = new ArrayList<V5RoleData>();
		try {
			res = V5RoleMgr.getAllV5RoleDataList(moduleList, aBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * An empty list is returned both when the role has no items and when the manager throws.
	 */
	public static ArrayList<LevelApplicationItemsData> getLevelAppitemsListByRole(long aRoleSyskey, MrBean mrbean) {

		ArrayList<LevelApplicationItemsData> res = new ArrayList<LevelApplicationItemsData>();
		try {
			res = LevelApplicationItemsMgr.getLevelAppItemInfoByRole(aRoleSyskey, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static ArrayList<ApplicationItemsData> getAppItemInfoList(String moduleIDList, MrBean bean) {

		ArrayList<ApplicationItemsData> res = new ArrayList<ApplicationItemsData>();
		try {
			res = ApplicationItemsMgr.getAppItemList(moduleIDList, bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * The argument order is bean first, then moduleList, the reverse of getAppItemInfoList;
	 * swapping them would not compile because the types differ.
	 */
	public static ArrayList<ApplicationItemsData> getAppItemInfoListByModuleID(MrBean bean, String moduleList) {
		ArrayList<ApplicationItemsData> res = new ArrayList<ApplicationItemsData>();
		try {
			res = ApplicationItemsMgr.getAppItemInfoListByModuleID(bean, moduleList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;

	}

	/**
	 * The ID and password go straight to ApplicationItemsMgr; any failure, including a manager
	 * exception, leaves the caller with an empty menu list.
	 */
	public static ArrayList<ApplicationItemsData> getRoleMenuItemsByV5(String pID, String pPassword, MrBean pUser) {
		ArrayList<ApplicationItemsData> res = new ArrayList<ApplicationItemsData>();
		try {
			res = ApplicationItemsMgr.getRoleMenuItemsByV5(pID, pPassword, pUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Same as getRoleMenuItemsByV5 but also passes domainNmodule, calling the manager's
	 * getRoleMenuItemsByV5ByRole.
	 */
	public static ArrayList<ApplicationItemsData> getRoleMenuItemsByV5Role(String domainNmodule, String pID,
			String pPassword, MrBean pUser) {
		ArrayList<ApplicationItemsData> res = new ArrayList<ApplicationItemsData>();
		try {
			res = ApplicationItemsMgr.getRoleMenuItemsByV5ByRole(domainNmodule, pID, pPassword, pUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * On an exception the caller receives a new MrBean, not the pUser it passed in.
	 */
	public static MrBean getUserDataByLoginID(MrBean pUser) {
		MrBean res = new MrBean();
		try {
			res = V5UsersMgr.getUserData(pUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * The result comes from V5UsersMgr.checkOTP; if that throws, a new MrBean is returned instead
	 * of pUser.
	 */
	public static MrBean checkOTP(MrBean pUser) {
		MrBean res = new MrBean();
		try {
			res = V5UsersMgr.checkOTP(pUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Calls V5UsersMgr.getDataByLoginIDorEmail with pUserID; null comes back when that call throws
	 * or returns null.
	 */
	public static V5UsersData getDataByLoginID(String pUserID, MrBean pUser) {
		V5UsersData res = null;
		try {
			res = V5UsersMgr.getDataByLoginIDorEmail(pUserID, pUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static V5UsersData findByPersonSK(long pPersonSyskey, MrBean pUser) {
		V5UsersData res = null;
		try {
			res = V5UsersMgr.findByPersonSK(pPersonSyskey, pUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 0 is returned when the manager throws, so 0 is ambiguous if it is also a valid user type.
	 */
	public static int findUserType(String pUserID, MrBean pUser) {
		int res = 0;
		try {
			res = V5UsersMgr.findUserType(pUserID, pUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;

	}

	/**
	 * Both the current and new password go to V5UsersMgr.changePwd; any check on them is done
	 * there, and an exception yields the default Result.
	 */
	public static Result changePwd(long pUserSyskey, String pCurrentPwd, String pNewPwd, MrBean pUser) {
		Result res = new Result();
		try {
			res = V5UsersMgr.changePwd(pUserSyskey, pCurrentPwd, pNewPwd, pUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * From here on, save, delete, read and findByCode act on application items through
	 * ApplicationItemsMgr, not on users or roles.
	 */
	public static Result save(ApplicationItemsData pdata, MrBean user) {
		Result res = new Result();
		try {
			res = ApplicationItemsMgr.save(pdata, user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;

	}

	/**
	 * Deletes an application item by key; an exception yields the blank Result.
	 */
	public static Result delete(long p_key, MrBean user) {
		Result res = new Result();
		try {
			res = ApplicationItemsMgr.delete(p_key, user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Exception is caught below, so an IllegalArgumentException from the manager is printed here
	 * rather than reaching the caller despite this throws clause.
	 */
	public static ApplicationItemsDataset getMenuDataSet(String parameters, String moduleIDList, String p_SearchText,
			int p_PageSize, int p_CurrentPage, MrBean user) throws IllegalArgumentException {
		ApplicationItemsDataset res = new ApplicationItemsDataset();
		try {
			res = ApplicationItemsMgr.getApplicationItemsDataset(parameters, moduleIDList, p_SearchText, p_PageSize,
					p_CurrentPage, user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Returns null when the manager throws.
	 */
	public static ApplicationItemsData read(long p_key, MrBean user) {
		ApplicationItemsData res = null;
		try {
			res = ApplicationItemsMgr.read(p_key, user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Calls ApplicationItemsMgr.findByAppItemCode with the String p_key; null on failure.
	 */
	public static ApplicationItemsData findByCode(String p_key, MrBean user) {
		ApplicationItemsData res = null;
		try {
			res = ApplicationItemsMgr.findByAppItemCode(p_key, user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * pk is passed to ApplicationItemsMgr.getParentData; an exception yields an empty list.
	 */
	public static ArrayList<ApplicationItemsData> getParentData(long pk, MrBean user) {
		ArrayList<ApplicationItemsData> res = new ArrayList<ApplicationItemsData>();
		try {
			res = ApplicationItemsMgr.getParentData(pk, user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * On failure 0 is returned, the same value a caller would see if no menu codes existed.
	 */
	public static long getMaxMenuCode(MrBean user) {
		long res = 0;
		try {
			res = ApplicationItemsMgr.getMaxMenuCode(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Returns 0 if ApplicationItemsMgr throws.
	 */
	public static long findParentMaxSequence(MrBean pUser) {
		long res = 0;
		try {
			res = ApplicationItemsMgr.findParentMaxSequence(pUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * pValue is passed to the manager unchanged; 0 is returned on failure.
	 */
	public static long findChildMaxSequence(long pValue, MrBean pUser) {
		long res = 0;
		try {
			res = ApplicationItemsMgr.findChildMaxSequence(pValue, pUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * false is returned both for a non-master result and when V5UsersMgr throws.
	 */
	public static boolean checkisMaster(String moduleIDList, MrBean pUser) {
		boolean res = false;
		try {
			res = V5UsersMgr.checkisMaster(moduleIDList, pUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
}
