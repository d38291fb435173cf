/*
 * Server-side operations for application menu items: saving, deleting with child items, reading,
 * listing by module or user, reordering, building menu trees, and previewing or importing Excel
 * sheets. Nearly every method opens a connection for the session user's organization through
 * ConnAdmin, hands the work to ApplicationItemsDao or V5UsersDao, and closes the connection in
 * finally. Only save and updateOrderList turn off auto-commit and commit or roll back themselves.
 * Most methods print and swallow exceptions and return their starting value (an empty list, zero
 * or a false Result), while a few let SQLException reach the caller. Methods taking a login ID and
 * password first resolve a user record, then fetch menu items for that user's syskey.
 */
package com.callavo.rpmini.server.mgr.v5users;

import com.callavo.database.SysKeyMgr;
import com.callavo.rpmini.server.dao.v5users.ApplicationItemsDao;
import com.callavo.rpmini.server.dao.v5users.LevelApplicationItemsDao;
import com.callavo.rpmini.server.dao.v5users.V5UsersDao;
import com.callavo.rpmini.server.framework.dto.AllMenuItemListDto;
import com.callavo.rpmini.server.framework.dto.MenuItemDto;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.server.singleton.ServerSession;
import com.callavo.rpmini.server.util.ServerUtil;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.ApplicationItemsData;
import com.callavo.rpmini.shared.v5users.ApplicationItemsDataset;
import com.callavo.rpmini.shared.v5users.LevelApplicationItemsData;
import com.callavo.rpmini.shared.v5users.V5UsersData;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class ApplicationItemsMgr {

    public static Result insert(ApplicationItemsData p_menu, MrBean pUser) {
        return null;
    }

    /**
     * Computes the next item key as one past the highest SYSKEY in the table. ISNULL turns the
     * NULL that MAX gives on an empty table into 1. For example, a highest key of 41 yields 42.
     * The caller's connection is used and left open, so save can run this inside its own
     * transaction.
     */
    public static Long getMaxSyskey(Connection aConnection) throws SQLException {
        long ret = 0;
        String l_Query = "select ISNULL(MAX(SYSKEY) + 1, 1) as maxSys FROM UVM022";
        Statement stmt = aConnection.createStatement();
        ResultSet rs = stmt.executeQuery(l_Query);
        if (rs.next()) {
            ret = rs.getLong("maxSys");
        }
        return ret;
    }

    /**
     * Inserts or updates one item in a single transaction and returns a Result whose long list
     * carries the item's syskey on success.
     */
    public static Result save(ApplicationItemsData p_menu, MrBean pUser) throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        Result res = new Result();
        res.setState(false);
        long appitemSK = 0;
        try {
            l_Conn.setAutoCommit(false);
            // A positive syskey from the caller is used as is, even if no row has it yet; zero or
            // less asks getMaxSyskey for a new key. Example: syskey 0 with a current highest key
            // of 41 gives 42, read finds nothing, and the insert branch runs.
            if (p_menu.getSyskey() > 0) {
                appitemSK = p_menu.getSyskey();
            } else {
                p_menu.setSyskey(getMaxSyskey(l_Conn));
                appitemSK = p_menu.getSyskey();
            }
            // The existence check, not the caller's key, decides between insert and update.
            ApplicationItemsData originalData = ApplicationItemsDao.read(appitemSK, l_Conn);
            if (originalData == null) {
                res = ApplicationItemsDao.insert(p_menu, l_Conn);
                if (res.getState()) {
                    // A new item also gets a level link record with N1 set to 1 and N2 pointing at
                    // the item's syskey. It is written on the same connection, so a failed link
                    // insert rolls back the item insert as well.
                    LevelApplicationItemsData l_info = new LevelApplicationItemsData();
                    // The link's own key comes from SysKeyMgr through a separate connection
                    // obtained from ConnAdmin, not through l_Conn.
                    l_info.setSyskey(SysKeyMgr
                            .getSysKey(7, "LevelAppitem", ConnAdmin.getConn(pUser.getUser().getOrganizationID()), true));
                    l_info.setCreateddate(p_menu.getCreateddate());
                    l_info.setModifieddate(p_menu.getModifieddate());
                    l_info.setRecordstatus(1);
                    l_info.setUserid(p_menu.getUserid());
                    l_info.setUsername(p_menu.getUsername());
                    l_info.setN1(1);
                    l_info.setN2(p_menu.getSyskey());
                    res = LevelApplicationItemsDao.insert(l_info, l_Conn);
                }
            } else {
                res = ApplicationItemsDao.update(p_menu, l_Conn);
            }
            // res holds the state of the last step run (the update, or the link insert after a
            // successful item insert), so a failure in either step means nothing is committed.
            if (res.getState()) {
                l_Conn.commit();
                // The syskey is returned only after commit, so callers can read the key that save
                // chose for a new item.
                res.getLongResult().add(appitemSK);
            } else {
                l_Conn.rollback();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // nothing was committed, whatever an earlier step reported
            res.setState(false);
            res.setMsgDesc(e.getMessage());
            l_Conn.rollback();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }

        return res;
    }

    /**
     * Updates one item with a single DAO call and no explicit transaction. If that call throws,
     * the initial Result is returned with state false.
     */
    public static Result update(ApplicationItemsData l_ainfo, MrBean pUser) throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        Result res = new Result();
        res.setState(false);
        try {
            res = ApplicationItemsDao.update(l_ainfo, l_Conn);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return res;
    }

    /**
     * Deletes an item by syskey and returns the Result of deleting that item. Each child
     * deletion's own Result is discarded.
     */
    public static Result delete(long p_key, MrBean pUser) throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        Result res = new Result();
        res.setState(false);
        try {
            ApplicationItemsData appdata = ApplicationItemsDao.read(p_key, l_Conn);
            // a top-level item takes its child items with it
            if (appdata.getN2() == 0) {
                // Children are deleted one at a time before the parent, using the same connection
                // and no explicit commit or rollback.
                ArrayList<ApplicationItemsData> child = ApplicationItemsDao
                        .findAllChildIndex(appdata.getSyskey(), l_Conn);
                for (ApplicationItemsData applicationItemsData : child) {
                    ApplicationItemsDao.delete(applicationItemsData.getSyskey(), l_Conn);
                }
            }
            res = ApplicationItemsDao.delete(p_key, l_Conn);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return res;
    }

    /**
     * Returns the DAO's record for the key, which can be null when no row exists (save relies on
     * this). On SQLException the empty object created here is returned instead.
     */
    public static ApplicationItemsData read(long p_Key, MrBean pUser) throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        ApplicationItemsData result = new ApplicationItemsData();
        try {
            result = ApplicationItemsDao.read(p_Key, l_Conn);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return result;
    }

    /**
     * Same result rules as read, but the lookup is by item code instead of syskey.
     */
    public static ApplicationItemsData findByAppItemCode(String p_Key, MrBean pUser) throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        ApplicationItemsData result = new ApplicationItemsData();
        try {
            result = ApplicationItemsDao.findByAppItemCode(p_Key, l_Conn);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return result;
    }

    /**
     * Returns an empty list if the DAO call fails with any exception. Only parameters,
     * moduleIDList and p_SearchText are passed on to the DAO.
     */
    public static ArrayList<ApplicationItemsData> getDataSet(String parameters, String moduleIDList, String p_SearchText,
            int p_PageSize, int p_CurrentPage, MrBean pUser) throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        ArrayList<ApplicationItemsData> result = new ArrayList<ApplicationItemsData>();
        try {
            result = ApplicationItemsDao.getData(parameters, moduleIDList, p_SearchText, l_Conn);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return result;
    }

    /**
     * Paging is done by the DAO. There is no catch here, so a SQLException reaches the caller
     * after ConnAdmin.close has released the connection.
     */
    public static ApplicationItemsDataset getApplicationItemsDataset(String parameters, String moduleIDList, String p_searchText, int p_pageSize, int p_currentPage, MrBean mrbean) throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(mrbean.getUser().getOrganizationID());
        ApplicationItemsDataset l_ApplicationItemsDataset = new ApplicationItemsDataset();
        try {
            l_ApplicationItemsDataset = ApplicationItemsDao.getDataset(parameters, moduleIDList, p_searchText, p_pageSize,
                    p_currentPage, l_Conn);
        } finally {
            ConnAdmin.close(l_Conn);
        }
        return l_ApplicationItemsDataset;
    }

    /**
     * Lists items for the given modules. First asks V5UsersDao whether the session user is an
     * admin for those modules, and passes that flag to the DAO query so it can choose which rows
     * to return.
     */
    public static ArrayList<ApplicationItemsData> getAppItemList(String moduleIDList, MrBean pUser)
            throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        ArrayList<ApplicationItemsData> l_result = new ArrayList<ApplicationItemsData>();
        try {
            boolean ismaster = false;
            ismaster = V5UsersDao.checkisAdmin(moduleIDList, pUser.getUser().getUserSK(), l_Conn);
            l_result = ApplicationItemsDao.getDataByOrderN4(ismaster, moduleIDList, l_Conn);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }

        return l_result;
    }

    /**
     * Lists item details for the given module list. Any failure yields an empty list.
     */
    public static ArrayList<ApplicationItemsData> getAppItemInfoListByModuleID(MrBean pUser, String moduleList)
            throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        ArrayList<ApplicationItemsData> l_result = new ArrayList<ApplicationItemsData>();
        try {
            l_result = ApplicationItemsDao.getAppItemInfoListByModuleID(l_Conn, moduleList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }

        return l_result;
    }

    /**
     * Unlike most readers here, this one rethrows SQLException to the caller. The connection is
     * still closed in finally. An empty string is passed as the first getInfoList argument, where
     * getRoleMenuItemsByV5ByRole passes its module filter.
     */
    public static ArrayList<ApplicationItemsData> getAppItemListByUserSysKey(long aUserSyskey, MrBean pUser)
            throws Exception {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        ArrayList<ApplicationItemsData> l_result = new ArrayList<ApplicationItemsData>();
        try {
            l_result = ApplicationItemsDao.getInfoList("", aUserSyskey, l_Conn);
        } catch (SQLException e) {
            throw e;
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return l_result;
    }

    /**
     * Runs the same getInfoList call as getAppItemListByUserSysKey. aRole is not passed to the
     * DAO.
     */
    public static ArrayList<ApplicationItemsData> getAppItemListByUserNRoleSysKey(long aUserSyskey, int aRole, MrBean pUser)
            throws Exception {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        ArrayList<ApplicationItemsData> l_result = new ArrayList<ApplicationItemsData>();
        try {
            l_result = ApplicationItemsDao.getInfoList("", aUserSyskey, l_Conn);
        } catch (SQLException e) {
            throw e;
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return l_result;
    }

    /**
     * Looks up the user by login ID with pPassword passed to the DAO unchanged, then lists that
     * user's items. If no user matches, the getSyskey call throws NullPointerException, which the
     * Exception catch turns into an empty list.
     */
    public static ArrayList<ApplicationItemsData> getRoleMenuItemsByV5(String pID, String pPassword, MrBean pUser)
            throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        ArrayList<ApplicationItemsData> l_ret = new ArrayList<ApplicationItemsData>();
        try {
            V5UsersData l_userData = V5UsersDao.getDataByLoginID(pID, pPassword, l_Conn);
            l_ret = ApplicationItemsDao.getInfoList("", l_userData.getSyskey(), l_Conn);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return l_ret;
    }

    /**
     * Returns the menu items of the user who logs in with the given ID or email and password,
     * filtered by domainNmodule.
     */
    public static ArrayList<ApplicationItemsData> getRoleMenuItemsByV5ByRole(String domainNmodule, String pID,
            String pPassword, MrBean pUser) throws SQLException {
        ArrayList<ApplicationItemsData> l_ret = new ArrayList<ApplicationItemsData>();
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        try {
            // The password is encoded with ServerUtil.encryptPIN before both lookups, so the
            // stored form must match that encoding.
            String l_pwd = ServerUtil.encryptPIN(pPassword);
            V5UsersData l_userData = V5UsersDao.getDataByLoginID(pID, l_pwd, l_Conn);
            // Falls back to matching pID as an email when no login ID matches. If both lookups
            // return null, the NullPointerException on getSyskey is caught and the empty list is
            // returned.
            if (l_userData == null) {
                l_userData = V5UsersDao.getDataByLoginEmail(pID, l_pwd, l_Conn);
            }
            l_ret = ApplicationItemsDao.getInfoList(domainNmodule, l_userData.getSyskey(), l_Conn);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return l_ret;
    }

    /**
     * Fetches the parent rows related to key pk. Returns an empty list on SQLException.
     */
    public static ArrayList<ApplicationItemsData> getParentData(long pk, MrBean pUser) throws SQLException {

        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        ArrayList<ApplicationItemsData> result = new ArrayList<ApplicationItemsData>();
        try {
            result = ApplicationItemsDao.getParentData(pk, l_Conn);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return result;
    }

    /**
     * Returns the DAO's highest menu code, or 0 if the query fails.
     */
    public static long getMaxMenuCode(MrBean pUser) throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        long max = 0;
        try {
            max = ApplicationItemsDao.getMaxMenuCode(l_Conn);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return max;
    }

    /**
     * Returns the highest ordering sequence among parent items, or 0 on failure.
     */
    public static long findParentMaxSequence(MrBean pUser) throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        long l_result = 0;
        try {
            l_result = ApplicationItemsDao.findParentMaxSequence(l_Conn);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return l_result;
    }

    /**
     * Reads the item for pValue first because the DAO needs the whole record, not just the key, to
     * find the highest sequence among that item's children. Returns 0 on failure.
     */
    public static long findChildMaxSequence(long pValue, MrBean pUser) throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        long l_result = 0;
        try {
            ApplicationItemsData l_data = ApplicationItemsDao.read(pValue, l_Conn);
            l_result = ApplicationItemsDao.findChildMaxSequence(l_data, l_Conn);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return l_result;
    }

    /**
     * Rewrites the display order so that each syskey's position in the list becomes its order
     * number, counting from 1. For example, [17, 5, 9] gives item 17 order 1, item 5 order 2 and
     * item 9 order 3.
     */
    public static boolean updateOrderList(ArrayList<Long> syskeyList, MrBean pUser) throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        try {
            // All updates share one transaction, so any exception rolls back every order change
            // and the method returns false. An empty list commits nothing and returns true.
            l_Conn.setAutoCommit(false);
            for (int i = 0; i < syskeyList.size(); i++) {
                ApplicationItemsDao.updateOrder(syskeyList.get(i), i + 1, l_Conn);
            }
            l_Conn.commit();
            return true;
        } catch (Exception e) {
            l_Conn.rollback();
            return false;
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
    }

    /**
     * Passes the session user's syskey to the DAO alongside the url and the two module lists. Any
     * failure yields an empty list.
     */
    public static ArrayList<ApplicationItemsData> getSetupMenuList(String url, String setmoduleList,
            String moduleidlist, MrBean pUser) throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        ArrayList<ApplicationItemsData> ret = new ArrayList<ApplicationItemsData>();
        try {
            ret = ApplicationItemsDao.getSetupMenuList(url, setmoduleList, moduleidlist, pUser.getUser().getUserSK(),
                    l_Conn);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return ret;
    }

    public static ArrayList<ApplicationItemsData> getHelpMenuList(MrBean pUser) throws SQLException {
        return null;

    }

    /**
     * Reads a sheet from a file in the server's download directory and pages it in memory; no
     * database connection is opened.
     */
    public static ApplicationItemsDataset previewExcelData(String aFileName, int aSheetNo, String p_searchText, int p_pageSize, int p_currentPage, MrBean mrbean) {
        ApplicationItemsDataset l_GeneralDataSet = new ApplicationItemsDataset();
        l_GeneralDataSet.setPageSize(p_pageSize);
        l_GeneralDataSet.setCurrentPage(p_currentPage);
        ArrayList<ApplicationItemsData> l_List = new ArrayList<ApplicationItemsData>();
        ArrayList<ApplicationItemsData> l_tmpList = new ArrayList<ApplicationItemsData>();
        try {
            // The file name is checked by getDownloadFilePath first, so a name resolving outside
            // the download directory ends in the catch below and comes back as the dataset's
            // message.
            l_List = ApplicationItemsDao.previewExcelData(getDownloadFilePath(aFileName),
                    aSheetNo);
            // The total count is the whole sheet, while the data list holds only the requested
            // page.
            l_GeneralDataSet.setTotalCount(l_List.size());
            // Pages are numbered from 1. Page 3 with size 10 starts at index 20 and copies rows 20
            // to 29, stopping early at the end of the list. A 25-row sheet gives rows 20 to 24.
            int l_start = (l_GeneralDataSet.getCurrentPage() - 1) * l_GeneralDataSet.getPageSize();
            for (int i = l_start; i < l_List.size()
                    && i < (l_GeneralDataSet.getPageSize() + l_start); i++) {
                l_tmpList.add(l_List.get(i));
            }
            l_GeneralDataSet.setDataList(l_tmpList);
        } catch (Exception e) {
            l_GeneralDataSet.setMessageDesc(e.getMessage());
            e.printStackTrace();
        }
        return l_GeneralDataSet;
    }

    /**
     * Imports a sheet through the DAO on a connection closed by ConnAdmin.close. A rejected file
     * name or any other exception is caught here, so the caller gets the fresh Result created at
     * the start instead of an exception.
     */
    public static Result importExcelData(String userid, String aFileName, int aSheetNo, MrBean user)
            throws IllegalArgumentException {
        Result res = new Result();
        Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
        try {
            res = ApplicationItemsDao.importExcelData(getDownloadFilePath(aFileName), aSheetNo,
                    l_Conn, user);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConnAdmin.close(l_Conn);
        }

        return res;
    }

    /**
     * Builds the path of a file under serverPath/download and refuses any name whose canonical
     * path falls outside that directory.
     */
    private static String getDownloadFilePath(String aFileName) throws IOException {
        String l_prefix = ServerSession.serverPath + "/download/";
        String l_path = l_prefix + aFileName;
        // Both paths are made canonical so that ".." segments and links are resolved before
        // comparing. For example, "report.xlsx" stays inside and is accepted, while
        // "../conf/x.xlsx" resolves outside and is rejected.
        String l_basePath = new File(l_prefix).getCanonicalPath();
        String l_filePath = new File(l_path).getCanonicalPath();
        // The trailing separator stops a sibling directory whose name merely starts with
        // "download" from passing the prefix test.
        String l_boundary = (l_basePath.endsWith(File.separator) || l_basePath.endsWith("\\")) ? l_basePath
                : l_basePath + File.separator;
        // String concatenation above turns a null name into the text "null", so the null check is
        // still needed here, after the path has been built.
        if (aFileName == null || !l_filePath.startsWith(l_boundary)) {
            throw new IllegalArgumentException("Invalid file name: " + aFileName);
        }
        // The joined path is returned, not the canonical form that was checked.
        return l_path;
    }

    /**
     * Resolves the login user as in getRoleMenuItemsByV5ByRole, then builds the parent menu list.
     * The admin check uses the session user's syskey, while the menu rows are selected with the
     * looked-up user's syskey and the session user's system menu name.
     */
    public static AllMenuItemListDto getJsonMenuItemList(String domainNmodule, String pID, String pPassword,
            MrBean pUser) throws SQLException {
        AllMenuItemListDto l_ret = new AllMenuItemListDto();
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        try {
            String l_pwd = ServerUtil.encryptPIN(pPassword);
            V5UsersData l_userData = V5UsersDao.getDataByLoginID(pID, l_pwd, l_Conn);
            if (l_userData == null) {
                l_userData = V5UsersDao.getDataByLoginEmail(pID, l_pwd, l_Conn);
            }
            boolean ismaster = false;
            // If no user record was found, the later getSyskey call throws and the empty DTO
            // created above is returned.
            ismaster = V5UsersDao.checkisAdmin(domainNmodule, pUser.getUser().getUserSK(), l_Conn);
            l_ret = ApplicationItemsDao.getParentMenuList(ismaster, domainNmodule, pUser.getUser().getSysMenuName(),
                    l_userData.getSyskey(), l_Conn);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return l_ret;
    }

    /**
     * Same user lookup, admin check and fallback as getJsonMenuItemList, but asks the DAO for a
     * tree of MenuItemDto objects instead.
     */
    public static ArrayList<MenuItemDto> getTreeMenuList(String domainNmodule, String pID, String pPassword, MrBean pUser)
            throws SQLException {
        ArrayList<MenuItemDto> l_ret = new ArrayList<MenuItemDto>();
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        try {
            String l_pwd = ServerUtil.encryptPIN(pPassword);
            V5UsersData l_userData = V5UsersDao.getDataByLoginID(pID, l_pwd, l_Conn);
            if (l_userData == null) {
                l_userData = V5UsersDao.getDataByLoginEmail(pID, l_pwd, l_Conn);
            }
            boolean ismaster = false;
            ismaster = V5UsersDao.checkisAdmin(domainNmodule, pUser.getUser().getUserSK(), l_Conn);
            l_ret = ApplicationItemsDao.getTreeMenuList(ismaster, domainNmodule, pUser.getUser().getSysMenuName(),
                    l_userData.getSyskey(), l_Conn);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return l_ret;
    }

    /**
     * Unlike the two methods above, this one makes no admin check and tests the looked-up user for
     * null. An unknown login therefore yields an empty list without an exception being thrown.
     */
    public static ArrayList<MenuItemDto> getSystemMenuList(String domainNmodule, String pID, String pPassword,
            MrBean pUser) throws SQLException {
        ArrayList<MenuItemDto> l_ret = new ArrayList<MenuItemDto>();
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        try {
            String l_pwd = ServerUtil.encryptPIN(pPassword);
            V5UsersData l_userData = V5UsersDao.getDataByLoginID(pID, l_pwd, l_Conn);
            if (l_userData == null) {
                l_userData = V5UsersDao.getDataByLoginEmail(pID, l_pwd, l_Conn);
            }
            if (l_userData != null)
                l_ret = ApplicationItemsDao.getSystemMenuList(domainNmodule, pUser.getUser().getSysMenuName(),
                        l_userData.getSyskey(), l_Conn);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return l_ret;
    }

    /**
     * Wraps the single DTO found for fid within the module list, searched with the session user's
     * syskey, in a list. Any exception yields an empty list.
     */
    public static ArrayList<MenuItemDto> searchMenu(String moduleList, String fid, MrBean pUser) throws SQLException {
        ArrayList<MenuItemDto> list = new ArrayList<MenuItemDto>();
        Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
        try {
            MenuItemDto dto = ApplicationItemsDao.searchMenu(moduleList, fid, pUser.getUser().getUserSK(), l_Conn);
            list.add(dto);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return list;
    }

    /**
     * Lists setup title entries for the modules, using the session user's syskey. Returns an empty
     * list on any failure.
     */
    public static ArrayList<ApplicationItemsData> getSetupTitleInfoList(String moduleList, MrBean user)
            throws SQLException {
        Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
        ArrayList<ApplicationItemsData> ret = new ArrayList<ApplicationItemsData>();
        try {
            ret = ApplicationItemsDao.getSetupTitleInfoList(moduleList, user.getUser().getUserSK(), l_Conn);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (l_Conn != null && !l_Conn.isClosed()) {
                l_Conn.close();
            }
        }
        return ret;
    }
}
