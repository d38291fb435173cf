/*
 * Gives client code one static entry point for every user, person, role, menu, level-item and
 * setup call on the V5Controller RPC service. A single async proxy is built once when the class
 * loads. Each static method hands its arguments, in order and unchanged, to the proxy method of
 * the same name, together with the caller's callback. The one exception is
 * readSetupcustomerserial, which maps to readSetupCustomerSerial. Nothing is returned or stored
 * here: every call returns at once and its result or failure reaches only the callback, so a
 * caller that needs one call's result before making another must chain the calls inside the
 * callbacks.
 */
package com.callavo.rpmini.client.controller.v5;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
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

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable carries nothing here, since the class holds no instance state and static fields are
 * not part of an instance's serialized form.
 */
public class V5ControllerMgr implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * GWT.create on the synchronous service interface yields the generated client proxy, which
	 * implements V5ControllerAsync, and the cast relies on that pairing. Being static and final,
	 * this one proxy is shared by every method and every caller. It is created the first time this
	 * class is used.
	 */
	private static final V5ControllerAsync controller = (V5ControllerAsync) GWT.create(V5Controller.class);

	/**
	 * The menu items come back only through the callback: an empty list arrives in onSuccess,
	 * while a failed request arrives in onFailure.
	 */
	public static void getRoleMenuItemsByV5(MrBean user, AsyncCallback<ArrayList<ApplicationItemsData>> callback) {
		controller.getRoleMenuItemsByV5(user, callback);
	}

	public static void insertUsers(V5UsersData data, AsyncCallback<Result> callback) {
		controller.insertUsers(data, callback);
	}

	/**
	 * Users, person and the V5JUN002Data items travel in one request, so the callback receives a
	 * single Result covering all three rather than one per part.
	 */
	public static void saveUsers(V5UsersData users, V5PersonData person, ArrayList<V5JUN002Data> items,
			AsyncCallback<Result> callback) {
		controller.saveUsers(users, person, items, callback);
	}

	public static void deleteUsers(long data, AsyncCallback<Result> callback) {
		controller.deleteUsers(data, callback);
	}

	public static void readUsers(long data, AsyncCallback<V5UsersData> callback) {
		controller.readUsers(data, callback);
	}

	/**
	 * Paging arguments pass straight through with no checks here, so a zero or negative page size
	 * or page number reaches the service as given; for example, page size 20 and current page 3
	 * are sent exactly as 20 and 3.
	 */
	public static void getUsersDataset(String parameter, String p_SearchText, int p_PageSize, int p_CurrentPage,
			AsyncCallback<V5UsersDataset> callback) {
		controller.getUsersDataset(parameter, p_SearchText, p_PageSize, p_CurrentPage, callback);
	}

	public static void insertPerson(V5PersonData data, AsyncCallback<Result> callback) {
		controller.insertPerson(data, callback);
	}

	public static void savePerson(V5PersonData data, AsyncCallback<Result> callback) {
		controller.savePerson(data, callback);
	}

	public static void updatePerson(V5PersonData data, AsyncCallback<Result> callback) {
		controller.updatePerson(data, callback);
	}

	public static void deletePerson(long data, AsyncCallback<Result> callback) {
		controller.deletePerson(data, callback);
	}

	public static void readPerson(long data, AsyncCallback<V5PersonData> callback) {
		controller.readPerson(data, callback);
	}

	/**
	 * pType1 and pType2 are forwarded before the search text, in that order. Swapping them at a
	 * call site still compiles because both are int, so keep the call sites in step with the
	 * service method.
	 */
	public static void getPersonDataset(int pType1, int pType2, String p_SearchText, int p_PageSize, int p_CurrentPage,
			AsyncCallback<V5PersonDataset> callback) {
		controller.getPersonDataset(pType1, pType2, p_SearchText, p_PageSize, p_CurrentPage, callback);
	}

	public static void findByCodePerson(long data, AsyncCallback<V5PersonData> callback) {
		controller.findByCodePerson(data, callback);
	}

	public static void insertRole(V5RoleData data, AsyncCallback<Result> callback) {
		controller.insertRole(data, callback);
	}

	/**
	 * The role and its LevelApplicationItemsData list go in one request, and the list is sent as
	 * it stands, so an empty list is still sent rather than skipped.
	 */
	public static void saveRole(V5RoleData data, ArrayList<LevelApplicationItemsData> items,
			AsyncCallback<Result> callback) {
		controller.saveRole(data, items, callback);
	}

	public static void updateRole(V5RoleData data, AsyncCallback<Result> callback) {
		controller.updateRole(data, callback);
	}

	public static void deleteRole(long data, AsyncCallback<Result> callback) {
		controller.deleteRole(data, callback);
	}

	public static void readRole(long data, AsyncCallback<V5RoleData> callback) {
		controller.readRole(data, callback);
	}

	public static void getRoleDataset(String parameters, String p_SearchText, int p_PageSize, int p_CurrentPage,
			AsyncCallback<V5RoleDataset> callback) {
		controller.getRoleDataset(parameters, p_SearchText, p_PageSize, p_CurrentPage, callback);
	}

	/**
	 * Unlike findByCodePerson, which takes a long, role and menu codes are looked up by String.
	 */
	public static void findByCodeRole(String data, AsyncCallback<V5RoleData> callback) {
		controller.findByCodeRole(data, callback);
	}
	public static void getDefineRoleList(AsyncCallback<ArrayList<String>> callback) {
		controller.getDefineRoleList(callback);
	}
	public static void insertLevelApplicationItems(LevelApplicationItemsData data, AsyncCallback<Result> callback) {
		controller.insertLevelApplicationItems(data, callback);
	}

	public static void saveLevelApplicationItems(LevelApplicationItemsData data, AsyncCallback<Result> callback) {
		controller.saveLevelApplicationItems(data, callback);
	}

	public static void updateLevelApplicationItems(LevelApplicationItemsData data, AsyncCallback<Result> callback) {
		controller.updateLevelApplicationItems(data, callback);
	}

	public static void deleteLevelApplicationItems(long data, AsyncCallback<Result> callback) {
		controller.deleteLevelApplicationItems(data, callback);
	}

	public static void readLevelApplicationItems(long data, AsyncCallback<LevelApplicationItemsData> callback) {
		controller.readLevelApplicationItems(data, callback);
	}

	public static void getLevelApplicationItemsDataset(String p_SearchText, int p_PageSize, int p_CurrentPage,
			AsyncCallback<LevelApplicationItemsDataset> callback) {
		controller.getLevelApplicationItemsDataset(p_SearchText, p_PageSize, p_CurrentPage, callback);
	}

	public static void findByAppItemSK(long data, AsyncCallback<LevelApplicationItemsData> callback) {
		controller.findByAppItemSK(data, callback);
	}

	public static void getAllV5RoleDataList(AsyncCallback<ArrayList<V5RoleData>> callback) {
		controller.getAllV5RoleDataList(callback);
	}

	public static void getAppItemInfoList(AsyncCallback<ArrayList<ApplicationItemsData>> callback) {
		controller.getAppItemInfoList(callback);
	}

	public static void getAppItemInfoListByModuleID(AsyncCallback<ArrayList<ApplicationItemsData>> callback) {
		controller.getAppItemInfoListByModuleID(callback);
	}

	public static void getLevelAppitemsListByRole(long mRoleSyskey,
			AsyncCallback<ArrayList<LevelApplicationItemsData>> callback) {
		controller.getLevelAppitemsListByRole(mRoleSyskey, callback);
	}

	public static void getSetupTitleInfoList(AsyncCallback<ArrayList<ApplicationItemsData>> callback) {
		controller.getSetupTitleInfoList(callback);
	}

	/**
	 * Both passwords are passed on as given, with no check here that they are non-empty or that
	 * they differ, and the outcome arrives as a Result.
	 */
	public static void changePwd(long pUserSyskey, String pCurrentPwd, String pNewPwd, AsyncCallback<Result> callback) {
		controller.changePwd(pUserSyskey, pCurrentPwd, pNewPwd, callback);
	}

	public static void saveMenu(ApplicationItemsData mdata, AsyncCallback<Result> callback) {
		controller.saveMenu(mdata, callback);
	}

	public static void deleteMenu(long p_key, AsyncCallback<Result> callback) {
		controller.deleteMenu(p_key, callback);
	}

	public static void readMenu(long data, AsyncCallback<ApplicationItemsData> callback) {
		controller.readMenu(data, callback);
	}

	public static void getMenuDataset(String parameters, String p_SearchText, int p_PageSize, int p_CurrentPage,
			AsyncCallback<ApplicationItemsDataset> callback) {
		controller.getMenuDataset(parameters, p_SearchText, p_PageSize, p_CurrentPage, callback);
	}

	public static void findByCodeMenu(String data, AsyncCallback<ApplicationItemsData> callback) {
		controller.findByCodeMenu(data, callback);
	}

	public static void getParentData(int pk, AsyncCallback<ArrayList<ApplicationItemsData>> callback) {
		controller.getParentData(pk, callback);
	}

	public static void getMaxMenuCode(AsyncCallback<Long> callback) {
		controller.getMaxMenuCode(callback);
	}

	public static void findParentMaxSequence(AsyncCallback<Long> callback) {
		controller.findParentMaxSequence(callback);
	}

	public static void findChildMaxSequence(long pValue, AsyncCallback<Long> callback) {
		controller.findChildMaxSequence(pValue, callback);
	}

	/**
	 * The syskeys are sent in list order, and that order is the only thing that carries the new
	 * arrangement; the callback gets a Boolean rather than a Result.
	 */
	public static void updateOrderList(ArrayList<Long> syskeyList, AsyncCallback<Boolean> callback) {
		controller.updateOrderList(syskeyList, callback);
	}

	public static void getSetupMenuList(String url, AsyncCallback<ArrayList<ApplicationItemsData>> callback) {
		controller.getSetupMenuList(url, callback);
	}

	public static void getHelpMenuList(AsyncCallback<ArrayList<ApplicationItemsData>> callback) {
		controller.getHelpMenuList(callback);
	}

	/**
	 * Takes a file name and sheet number plus the same search and paging arguments as the dataset
	 * calls, and answers with an ApplicationItemsDataset. importExcelData below takes the same
	 * file and sheet together with a user id and answers with a Result.
	 */
	public static void previewExcelData(String aFileName, int aSheetNo, String p_SearchText, int p_PageSize,
			int p_CurrentPage, AsyncCallback<ApplicationItemsDataset> callback) {
		controller.previewExcelData(aFileName, aSheetNo, p_SearchText, p_PageSize, p_CurrentPage, callback);
	}

	public static void importExcelData(String userid, String aFileName, int aSheetNo, AsyncCallback<Result> callback) {
		controller.importExcelData(userid, aFileName, aSheetNo, callback);
	}

	public static void insertSetup(SetupData data, AsyncCallback<Result> callback) {
		controller.insertSetup(data, callback);
	}

	/**
	 * Setup calls name the target table as a String first, so one set of methods serves several
	 * setup tables; insertSetup is the only one that takes no table name.
	 */
	public static void saveSetup(String tableName, SetupData data, AsyncCallback<Result> callback) {
		controller.saveSetup(tableName, data, callback);
	}

	public static void updateSetup(String tableName, SetupData data, AsyncCallback<Result> callback) {
		controller.updateSetup(tableName, data, callback);
	}

	public static void deleteSetup(String tableName, long data, AsyncCallback<Result> callback) {
		controller.deleteSetup(tableName, data, callback);
	}

	public static void readSetup(String tableName, long data, AsyncCallback<SetupData> callback) {
		controller.readSetup(tableName, data, callback);
	}

    /**
     * The lowercase spelling here differs from the proxy's readSetupCustomerSerial, so renaming
     * either side means updating this forwarding line too.
     */
    public static void readSetupcustomerserial(String tableName, long data, AsyncCallback<SetupData> callback){
         controller.readSetupCustomerSerial(tableName, data, callback);
    }
	public static void getAllSetupData(String pTableName, AsyncCallback<ArrayList<SetupData>> callback) {
		controller.getAllSetupData(pTableName, callback);
	}

	public static void getSetupDataset(String tableName, String p_SearchText, int p_PageSize, int p_CurrentPage,
			AsyncCallback<SetupDataset> callback) {
		controller.getSetupDataset(tableName, p_SearchText, p_PageSize, p_CurrentPage, callback);
	}

	/**
	 * Both of the last calls take only a callback: checkisMaster answers with a Boolean, and
	 * getdataModuleIDList answers with a single String rather than a list.
	 */
	public static void checkisMaster(AsyncCallback<Boolean> getcheckMasterCallback) {
		controller.checkisMaster(getcheckMasterCallback);

	}

	public static void getdataModuleIDList(AsyncCallback<String> getmoduleidlistCallback) {
		controller.getdataModuleIDList(getmoduleidlistCallback);

	}

}
