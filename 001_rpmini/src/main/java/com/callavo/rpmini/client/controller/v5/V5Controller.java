/*
 * Declares the server side of a GWT remote procedure call service for users, persons, roles, level
 * application items, menus and setup records. The server implements these methods, and client code
 * reaches them only through the proxy typed as V5ControllerAsync. Every argument and return value
 * crosses the network, so each type used here must be serializable by GWT RPC. Each group offers
 * some mix of insert, save, update, read by id, delete and a paged dataset query. Menus also have
 * code and sequence lookups and a reordering call.
 */
package com.callavo.rpmini.client.controller.v5;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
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

/**
 * The annotation gives the servlet path, relative to the GWT module base URL, that the generated
 * proxy sends every call to. The server's servlet mapping must use the same name, or all calls
 * here fail.
 */
@RemoteServiceRelativePath("v5Controller")
public interface V5Controller extends RemoteService {
	//V5Users
	public Result insertUsers(V5UsersData user) throws IllegalArgumentException;
	/**
	 * Sends the user, a person record and a list of V5JUN002Data in one round trip, so the server
	 * receives all three together rather than through separate calls.
	 */
	public Result saveUsers(V5UsersData user,V5PersonData initPerson,ArrayList<V5JUN002Data> group);
	/**
	 * The id is a boxed Long, so callers may pass null here, unlike the primitive long lookups
	 * further down.
	 */
	public V5UsersData readUsers(Long id) throws IllegalArgumentException;
	public Result deleteUsers(Long id) throws IllegalArgumentException;
	/**
	 * Returns one page of users in a dataset object, selected by keyword and filter; pagenumber
	 * and pagesize choose which slice comes back.
	 */
	public V5UsersDataset getUsersDataset(String keyword, String filter, int pagenumber, int pagesize);
	
	//v5Person
	public Result insertPerson(V5PersonData user) throws IllegalArgumentException;
	public Result savePerson(V5PersonData user) throws IllegalArgumentException;
	public Result updatePerson(V5PersonData user) throws IllegalArgumentException;
	public V5PersonData readPerson(Long id) throws IllegalArgumentException;
	public Result deletePerson(Long id) throws IllegalArgumentException;
	/**
	 * Unlike the user and role queries, the paging arguments come first and the search is shaped
	 * by the findType and sortType ints. The order must stay the same as in
	 * V5ControllerAsync.getPersonDataset.
	 */
	public V5PersonDataset getPersonDataset(int pageNo, int numPerPage, String findString, int findType, int sortType) throws IllegalArgumentException;
	/**
	 * Takes a primitive long, so a null code cannot be sent, in contrast to readPerson's Long.
	 */
	public V5PersonData findByCodePerson(long s) throws IllegalArgumentException;
	
	//V5Role
	public Result insertRole(V5RoleData role) throws IllegalArgumentException;
	/**
	 * Sends the role together with its list of level application items, so both travel in a single
	 * request.
	 */
	public Result saveRole(V5RoleData role, ArrayList<LevelApplicationItemsData> itemList);
	public Result updateRole(V5RoleData role) throws IllegalArgumentException;
	public V5RoleData readRole(Long id) throws IllegalArgumentException;
	public Result deleteRole(Long id) throws IllegalArgumentException;
	public V5RoleDataset getRoleDataset(String keyword, String filter, int pagenumber, int pagesize);
	public V5RoleData findByCodeRole(String str) throws IllegalArgumentException;
	/**
	 * Returns plain strings rather than role objects.
	 */
	public ArrayList<String> getDefineRoleList() throws IllegalArgumentException;
	
	//LevelApplicationItems
	public Result insertLevelApplicationItems(LevelApplicationItemsData dao) throws IllegalArgumentException;
	public Result saveLevelApplicationItems(LevelApplicationItemsData dao) throws IllegalArgumentException;
	public Result updateLevelApplicationItems(LevelApplicationItemsData dao) throws IllegalArgumentException;
	public LevelApplicationItemsData readLevelApplicationItems(Long id) throws IllegalArgumentException;
	public Result deleteLevelApplicationItems(Long id) throws IllegalArgumentException;
	public LevelApplicationItemsDataset getLevelApplicationItemsDataset(String keyword, int pageno,int pagesize) throws IllegalArgumentException;
	public LevelApplicationItemsData findByAppItemSK(long code) throws IllegalArgumentException;
	
	
	public ArrayList<V5RoleData> getAllV5RoleDataList();

    /**
     * Has no public modifier, but interface methods are implicitly public, so it is exposed like
     * the rest.
     */
    ArrayList<ApplicationItemsData> getAppItemInfoList();
  
    public ArrayList<ApplicationItemsData> getAppItemInfoListByModuleID();
    
    public ArrayList<LevelApplicationItemsData> getLevelAppitemsListByRole(long comSK);
	
    /**
     * The old and new passwords travel as plain String arguments of the RPC call; the outcome
     * comes back as a Result.
     */
    public Result changePwd(long syskey, String oldpwd, String newpwd);
    
    /**
     * The whole MrBean object is serialized and sent, so every field it carries must be
     * serializable.
     */
    public ArrayList<ApplicationItemsData> getRoleMenuItemsByV5(MrBean user_info) throws IllegalArgumentException;

	public Result saveMenu(ApplicationItemsData dao) throws IllegalArgumentException;
	public ApplicationItemsData readMenu(Long id) throws IllegalArgumentException;
	public Result deleteMenu(long id) throws IllegalArgumentException;
	public ApplicationItemsDataset getMenuDataset(String keyword, String filter, int pagenumber, int pagesize);
	public ApplicationItemsData findByCodeMenu(String str) throws IllegalArgumentException;


	public ArrayList<ApplicationItemsData> getParentData(long syskey) throws IllegalArgumentException;

	/**
	 * Returns a primitive long; the async twin receives it boxed as Long.
	 */
	public long getMaxMenuCode() throws IllegalArgumentException;

	public long findParentMaxSequence() throws IllegalArgumentException;

	public long findChildMaxSequence(long parentSK) throws IllegalArgumentException;

	/**
	 * Takes the ordered list of ids in one call and reports success as a boolean, which arrives
	 * boxed as Boolean on the client.
	 */
	public boolean updateOrderList(ArrayList<Long> longArrayList) throws IllegalArgumentException;


	public ArrayList<ApplicationItemsData> getSetupMenuList(String mid) throws IllegalArgumentException;
	public ArrayList<ApplicationItemsData> getHelpMenuList() throws IllegalArgumentException;
	/**
	 * The sheet, header row and grouping column are chosen by the three int indexes, and the
	 * preview comes back as a dataset.
	 */
	public ApplicationItemsDataset previewExcelData(String moduleID,int sheetIdx,String companyName,int headerRowIdx,int groupCondIdx) throws IllegalArgumentException;
	public Result importExcelData(String moduleID,String homeList,int groupCondIdx) throws IllegalArgumentException;

	public Result insertSetup(SetupData dao) throws IllegalArgumentException;
	/**
	 * Unlike insertSetup, this call and the setup calls after it carry a moduleID string ahead of
	 * the record or id.
	 */
	public Result saveSetup(String moduleID,SetupData dao);
	public Result updateSetup(String moduleID,SetupData dao) throws IllegalArgumentException;
	public SetupData readSetup(String moduleID,Long id) throws IllegalArgumentException;
    public SetupData readSetupCustomerSerial(String moduleID,Long scsk) throws IllegalArgumentException;
	public Result deleteSetup(String moduleID,Long id)throws IllegalArgumentException;
	public SetupDataset getSetupDataset(String keyword, String filter, int pagenumber, int pagesize)throws IllegalArgumentException;
	public ArrayList<SetupData> getAllSetupData(String moduleID);
	public ArrayList<ApplicationItemsData> getSetupTitleInfoList();
	/**
	 * Takes no arguments, so the answer depends only on server-side state.
	 */
	public boolean checkisMaster();
	public String getdataModuleIDList();
}
