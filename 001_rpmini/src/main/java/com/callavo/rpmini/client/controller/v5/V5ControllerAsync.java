/*
 * Mirrors V5Controller for client code, and GWT pairs the two interfaces by this name. Each method
 * keeps the name and parameter types, in order, of its synchronous twin, adds a trailing
 * AsyncCallback and returns void. The proxy from GWT.create(V5Controller.class) implements this
 * interface. A call returns at once; the server's value later reaches callback.onSuccess, and
 * failures, including exceptions thrown on the server, reach onFailure. The callback's type
 * argument is the synchronous return type, boxed where that type is primitive. A mismatch between
 * the two interfaces makes the GWT RPC generator reject the service.
 */
package com.callavo.rpmini.client.controller.v5;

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

import java.util.ArrayList;

public interface V5ControllerAsync {
	//usersv5
		void insertUsers(V5UsersData user, AsyncCallback<Result> callback);
		/**
		 * Same three arguments as the synchronous saveUsers, then the callback; the server's
		 * Result is delivered to onSuccess.
		 */
		void saveUsers(V5UsersData user,V5PersonData initPerson,ArrayList<V5JUN002Data> group, AsyncCallback<Result> callback);

		/**
		 * The callback's type argument matches the V5UsersData that the synchronous readUsers
		 * returns.
		 */
		void readUsers(Long id, AsyncCallback<V5UsersData> callback);
		void deleteUsers(Long id, AsyncCallback<Result> callback);
		/**
		 * Server failures arrive in callback.onFailure rather than being thrown from this call.
		 * The throws clause names an unchecked exception and does not change how callers compile.
		 */
		void getUsersDataset(String keyword, String filter, int pagenumber, int pagesize, AsyncCallback<V5UsersDataset> callback) throws IllegalArgumentException;

		//personv5
		void insertPerson(V5PersonData user, AsyncCallback<Result> callback);
		void savePerson(V5PersonData user, AsyncCallback<Result> callback);
		void updatePerson(V5PersonData user, AsyncCallback<Result> callback);
		void readPerson(Long id, AsyncCallback<V5PersonData> callback);
		void deletePerson(Long id, AsyncCallback<Result> callback);
		/**
		 * The argument order must follow the synchronous getPersonDataset exactly: page number,
		 * page size, search string, findType, sortType.
		 */
		void getPersonDataset(int pageNo, int numPerPage, String findString, int findType, int sortType, AsyncCallback<V5PersonDataset> callback) throws IllegalArgumentException;
		/**
		 * The parameter is named code here and s in V5Controller; GWT pairs methods by name and
		 * parameter types, not by parameter names.
		 */
		void findByCodePerson(long code, AsyncCallback<V5PersonData> callback);

		//rolev5
		void insertRole(V5RoleData role, AsyncCallback<Result> callback);
		void saveRole(V5RoleData role,ArrayList<LevelApplicationItemsData> itemList, AsyncCallback<Result> callback);
		void updateRole(V5RoleData role, AsyncCallback<Result> callback);
		void readRole(Long id, AsyncCallback<V5RoleData> callback);
		void deleteRole(Long id, AsyncCallback<Result> callback);
		void getRoleDataset(String keyword, String filter, int pagenumber, int pagesize, AsyncCallback<V5RoleDataset> callback) throws IllegalArgumentException;
		/**
		 * Takes a String code, matching the synchronous findByCodeRole, and not a numeric id.
		 */
		void findByCodeRole(String code, AsyncCallback<V5RoleData> callback);
		/**
		 * The callback carries a list of plain strings.
		 */
		void getDefineRoleList(AsyncCallback<ArrayList<String>> callback);
		
		//levelapplicationitems
		void insertLevelApplicationItems(LevelApplicationItemsData dao, AsyncCallback<Result> callback);
		void saveLevelApplicationItems(LevelApplicationItemsData dao, AsyncCallback<Result> callback);
		void updateLevelApplicationItems(LevelApplicationItemsData dao, AsyncCallback<Result> callback);
		void readLevelApplicationItems(Long id, AsyncCallback<LevelApplicationItemsData> callback);
		void deleteLevelApplicationItems(Long id, AsyncCallback<Result> callback);
		/**
		 * The names pagenumber and pagesize differ from pageno and pagesize on the synchronous
		 * side, which is harmless because only types and order must match.
		 */
		void getLevelApplicationItemsDataset(String keyword, int pagenumber, int pagesize, AsyncCallback<LevelApplicationItemsDataset> callback) throws IllegalArgumentException;
		void findByAppItemSK(long code, AsyncCallback<LevelApplicationItemsData> callback);
		
		//others
		void getAllV5RoleDataList(AsyncCallback<ArrayList<V5RoleData>> callback);
		void getAppItemInfoList(AsyncCallback<ArrayList<ApplicationItemsData>> callback);
		void getAppItemInfoListByModuleID(AsyncCallback<ArrayList<ApplicationItemsData>> callback);
		
		/**
		 * comSK is a primitive long here, as on the synchronous side.
		 */
		void getLevelAppitemsListByRole(long comSK, AsyncCallback<ArrayList<LevelApplicationItemsData>> callback );
		
		/**
		 * Success or failure of the password change is known only when the callback fires, not
		 * when this method returns.
		 */
		void changePwd(long syskey, String oldpwd, String newpwd, AsyncCallback<Result> callback);
		
	
		/**
		 * The MrBean argument is serialized on the client before the request is sent.
		 */
		void getRoleMenuItemsByV5(MrBean user_info, AsyncCallback<ArrayList<ApplicationItemsData>> callback);
	

		void saveMenu(ApplicationItemsData dao, AsyncCallback<Result> callback);
		
		/**
		 * deleteMenu takes a primitive long, while readMenu below takes a boxed Long; each mirrors
		 * its synchronous twin.
		 */
		void deleteMenu(long id, AsyncCallback<Result> callback);
		
		void findByCodeMenu(String code, AsyncCallback<ApplicationItemsData> callback);
		
		void getMenuDataset(String keyword, String filter, int pagenumber, int pagesize, AsyncCallback<ApplicationItemsDataset> callback);
		

		void readMenu(Long id, AsyncCallback<ApplicationItemsData> callback);
		

		void getParentData(long syskey, AsyncCallback<ArrayList<ApplicationItemsData>> callback);

		/**
		 * The synchronous method returns a primitive long, so the callback is typed Long.
		 */
		void getMaxMenuCode(AsyncCallback<Long> callback);

		void findParentMaxSequence(AsyncCallback<Long> callback);

		/**
		 * parentSK picks the parent whose child sequence maximum is returned through the callback
		 * as a Long.
		 */
		void findChildMaxSequence(long parentSK, AsyncCallback<Long> callback);

		/**
		 * The boolean result of the synchronous method arrives as a Boolean.
		 */
		void updateOrderList(ArrayList<Long> longArrayList, AsyncCallback<Boolean> callback) throws IllegalArgumentException ;

		void getSetupMenuList(String mid , AsyncCallback<ArrayList<ApplicationItemsData>> callback);
		void getHelpMenuList(AsyncCallback<ArrayList<ApplicationItemsData>> callback);
		
		/**
		 * Five arguments, the same as the synchronous previewExcelData, then the callback, which
		 * receives the preview dataset.
		 */
		void previewExcelData(String moduleID,int sheetIdx,String companyName,int headerRowIdx,int groupCondIdx,  AsyncCallback<ApplicationItemsDataset> callback);
		void importExcelData(String moduleID,String homeList,int groupCondIdx,  AsyncCallback<Result> callback);
		
		void insertSetup(SetupData dao, AsyncCallback<Result> callback);
		/**
		 * moduleID comes before the SetupData, as in V5Controller.saveSetup.
		 */
		void saveSetup(String moduleID,SetupData dao, AsyncCallback<Result> callback);
		void updateSetup(String moduleID,SetupData dao, AsyncCallback<Result> callback);
		void readSetup(String moduleID,Long id, AsyncCallback<SetupData> callback);
		/**
		 * scsk is a boxed Long, as in the synchronous readSetupCustomerSerial.
		 */
		void readSetupCustomerSerial(String moduleID,Long scsk, AsyncCallback<SetupData> callback);
		void deleteSetup(String moduleID,Long id, AsyncCallback<Result> callback);
		void getSetupDataset(String keyword, String filter, int pagenumber, int pagesize, AsyncCallback<SetupDataset> callback);
		void getAllSetupData(String moduleID,AsyncCallback<ArrayList<SetupData>> callback);
		void getSetupTitleInfoList(AsyncCallback<ArrayList<ApplicationItemsData>> callback);

		/**
		 * The boolean answer arrives boxed as Boolean.
		 */
		void checkisMaster(AsyncCallback<Boolean> callback);
		/**
		 * Delivers the single String returned by the synchronous getdataModuleIDList.
		 */
		void getdataModuleIDList( AsyncCallback<String> callback);
}
