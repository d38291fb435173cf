/*
 * Server-side role management: each public static method opens a connection for the caller's
 * organization through ConnAdmin, delegates to the role DAOs and closes the connection before
 * returning. save is the main path. It keys and inserts or updates a role, replaces its
 * level-application item rows and its module links in JUN022, and logs the action. It commits only
 * if every step reported success. getRoleDataset pages in memory over the list from getDataSet,
 * which filters by an admin role key unless the user is a master user.
 */
package com.callavo.rpmini.server.mgr.v5users;

import com.callavo.common.FileUtil;
import com.callavo.database.SysKeyMgr;
import com.callavo.rpmini.server.dao.v5users.LevelApplicationItemsDao;
import com.callavo.rpmini.server.dao.v5users.SetupDao;
import com.callavo.rpmini.server.dao.v5users.V5RoleDao;
import com.callavo.rpmini.server.dao.v5users.V5UsersDao;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.server.singleton.ServerSession;
import com.callavo.rpmini.server.util.ServerUtil;
import com.callavo.rpmini.shared.framework.LogData;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.LevelApplicationItemsData;
import com.callavo.rpmini.shared.v5users.SetupData;
import com.callavo.rpmini.shared.v5users.V5RoleData;
import com.callavo.rpmini.shared.v5users.V5RoleDataset;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public class V5RoleMgr {
	/**
	 * The result starts as false, so if the DAO insert throws, the caller gets state false. If
	 * fetching the key throws, the error is printed and the insert still runs with the syskey
	 * already set on aRoleInfo.
	 */
	public static Result insert(V5RoleData aRoleInfo, MrBean pUser) {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			aRoleInfo.setSyskey(SysKeyMgr.getSysKey(1, "syskey", l_Conn, false));
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		try {
			res = V5RoleDao.insert(aRoleInfo, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}

		return res;
	}

	/**
	 * Joins the ids in reverse list order: [3, 5, 7] gives "7,5,3". An empty list gives "".
	 */
	public static String getModuleList(ArrayList<Long> list) {
		String rolist = "";
		int index = list.size();
		while (index != 0) {
			rolist = rolist + list.get(index - 1);
			index--;
			if (index != 0)
				rolist = rolist + ",";
		}
		return rolist;
	}

	/**
	 * Writes the slash-normalised path back into the shared ServerSession.serverPath, so later
	 * readers also see forward slashes. The file path is appended directly, so serverPath must
	 * already end with a separator.
	 */
	public static ArrayList<String> getDefineRoleList() {
		String path = ServerSession.serverPath.replace("\\", "/");
		ServerSession.serverPath = path;
		ArrayList<String> rolist = FileUtil.readList(ServerSession.serverPath + "WEB-INF//setting//main//roleData.txt");
		return rolist;
	}

	public static Result save(V5RoleData aRoleInfo, ArrayList<LevelApplicationItemsData> levelAppitemArrayList, MrBean pUser)
			throws SQLException {
		Result res = new Result();
		res.setState(false);
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		long l_roleSyskey = 0;
		try {
			// Role, item and module-link writes share this transaction, so a failure in any of
			// them can roll back all of them together.
			l_Conn.setAutoCommit(false);
			if (aRoleInfo.getSyskey() == 0) {
				// A new role gets its key here, before the insert, because the item rows and
				// module links below store it in n1.
				l_roleSyskey = SysKeyMgr.getSysKey(66, "V5RoleData", ConnAdmin.getConn(pUser.getUser().getOrganizationID()), true);
				l_Conn.setAutoCommit(false);
				aRoleInfo.setSyskey(l_roleSyskey);
				res = V5RoleDao.insert(aRoleInfo, l_Conn);
				if (res.getState()) {
					// Clears any items under this key before inserting the new set. The loop stops
					// at the first failed insert, leaving res false so the log, module-link and
					// commit steps are skipped and the transaction rolls back.
					LevelApplicationItemsDao.delete(l_roleSyskey, l_Conn);
					for (int i = 0; i < levelAppitemArrayList.size(); i++) {
						levelAppitemArrayList.get(i).setSyskey(SysKeyMgr.getSysKey(2, "empLeavejunction", ConnAdmin.getConn(pUser.getUser().getOrganizationID()), true));
						// to add syskey relationship;
						levelAppitemArrayList.get(i).setN1(l_roleSyskey);
						res = LevelApplicationItemsDao.insert(levelAppitemArrayList.get(i), l_Conn);
						if (!res.getState()) {
							break;
						}
					}
				}
				// An audit entry is written only after the role and all its items saved. T4
				// records "Save" here and "Update" in the other branch.
				if (res.getState()) {
					LogData l_log = new LogData();
					if (l_log != null) {
						l_log.setCreateddate(ServerUtil.datetoString(new Date()));
						l_log.setModifieddate(ServerUtil.datetoString(new Date()));
						l_log.setSyskey(0);
						l_log.setUserid(pUser.getUser().getUserID());
						l_log.setUsername(pUser.getUser().getUserName());
						l_log.setT1(ServerUtil.datetoString(new Date()));
						l_log.setT2(ServerUtil.getTime());
						l_log.setT3(aRoleInfo.getRoleDesc());
						l_log.setT4("Save");
						l_log.setT6("System");
						l_log.setT7("Role");
						l_log.setN1(2);
						LogMgr.save(l_log, pUser);
					}
				}
			} else {
				// Editing keeps the existing key, so the items and module links are rebuilt under
				// the same role.
				l_roleSyskey = aRoleInfo.getSyskey();
				res = V5RoleDao.update(aRoleInfo, l_Conn);
				if (res.getState()) {
					LevelApplicationItemsDao.delete(l_roleSyskey, l_Conn);
					for (int i = 0; i < levelAppitemArrayList.size(); i++) {
						levelAppitemArrayList.get(i).setSyskey(SysKeyMgr.getSysKey(2, "empLeavejunction", ConnAdmin.getConn(pUser.getUser().getOrganizationID()), true));
						// to add syskey relationship;
						levelAppitemArrayList.get(i).setN1(l_roleSyskey);
						res = LevelApplicationItemsDao.insert(levelAppitemArrayList.get(i), l_Conn);
						if (!res.getState()) {
							break;
						}
					}
				}

				if (res.getState()) {
					LogData l_log = new LogData();
					if (l_log != null) {
						l_log.setCreateddate(ServerUtil.datetoString(new Date()));
						l_log.setModifieddate(ServerUtil.datetoString(new Date()));
						l_log.setSyskey(0);
						l_log.setUserid(pUser.getUser().getUserID());
						l_log.setUsername(pUser.getUser().getUserName());
						l_log.setT1(ServerUtil.datetoString(new Date()));
						l_log.setT2(ServerUtil.getTime());
						l_log.setT3(aRoleInfo.getRoleDesc());
						l_log.setT4("Update");
						l_log.setT6("System");
						l_log.setT7("Role");
						l_log.setN1(2);
						LogMgr.save(l_log, pUser);
					}
				}
			}

			// link the role to its modules
			if (res.getState()) {
				// Module links are replaced, not merged: every JUN022 row whose n1 is this role is
				// deleted first. Then one row is inserted per comma-separated id, so "4,9" gives
				// rows (role, 4) and (role, 9). An empty moduleID still clears all links.
				SetupDao.deleteListByField("JUN022", "n1", aRoleInfo.getSyskey(), l_Conn);
				if (aRoleInfo.getModuleID().length() > 0) {
					String mList[] = aRoleInfo.getModuleID().split(",");
					for (int i = 0; i < mList.length; i++) {
						SetupData info = new SetupData();
						info.setSyskey(SysKeyMgr.getSysKey(1, "RoleNModule", ConnAdmin.getConn(pUser.getUser().getOrganizationID()), true));
						info.setCreateddate(ServerUtil.datetoString());
						info.setModifieddate(ServerUtil.datetoString());
						info.setRecordstatus(1);
						info.setUserid(pUser.getUser().getUserID());
						info.setUsername(pUser.getUser().getUserName());
						info.setN1(aRoleInfo.getSyskey());
						info.setN2(Long.parseLong(mList[i]));

						res = SetupDao.insert1("JUN022", info, l_Conn);
						if (!res.getState()) {
							break;
						}
					}
				}
			}

			// The role key is added to the long-result list only on commit, so callers can read
			// back a newly assigned key.
			if (res.getState()) {
				l_Conn.commit();
				res.getLongResult().add(l_roleSyskey);
			} else {
				l_Conn.rollback();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// nothing was committed, whatever an earlier step reported
			res.setState(false);
			res.setMsgDesc(e.getMessage());
			// Rolling back can itself throw; that exception leaves the method through its throws
			// clause after the finally block closes the connection.
			l_Conn.rollback();
		} finally {
			// The connection is closed on every path, including after a rollback.
			if (l_Conn != null && !l_Conn.isClosed()) {
				l_Conn.close();
			}
		}

		return res;
	}

	/**
	 * Updates only the role row; items, module links and the audit log are left untouched, and
	 * autocommit is not changed.
	 */
	public static Result update(V5RoleData l_ainfo, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			res = V5RoleDao.update(l_ainfo, l_Conn);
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
	 * The role delete is handed pUser rather than l_Conn. The item rows are deleted on l_Conn only
	 * after that succeeds, and the returned state is the item delete's state.
	 */
	public static Result delete(long p_key, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();

		res.setState(false);
		try {
			res = V5RoleDao.delete(p_key, pUser);
			if (res.getState()) {
				res.setState(LevelApplicationItemsDao.delete(p_key, l_Conn).getState());
			}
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
	 * On SQLException an empty V5RoleData is returned rather than null.
	 */
	public static V5RoleData read(long p_Key, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		V5RoleData result = new V5RoleData();
		try {
			result = V5RoleDao.read(p_Key, l_Conn);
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
	 * Like read, an SQLException yields an empty V5RoleData.
	 */
	public static V5RoleData findByCode(String p_Key, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		V5RoleData result = new V5RoleData();
		try {
			result = V5RoleDao.findByCode(p_Key, l_Conn);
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
	 * The page size and current page are not used here; getRoleDataset slices the full list.
	 */
	public static ArrayList<V5RoleData> getDataSet(String parameters, String moduleIDList, String p_SearchText, int p_PageSize, int p_CurrentPage, MrBean pUser)
			throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		ArrayList<V5RoleData> result = new ArrayList<V5RoleData>();
		long masterSK = 0;
		boolean ismaster = false;
		// to check user level and master or not
		masterSK = V5UsersDao.getAdminRoleKey(moduleIDList, l_Conn);
		ismaster = V5UsersDao.checkisAdmin(moduleIDList, pUser.getUser().getUserSK(), l_Conn);
		// A master user passes 0 instead of the admin role key to getData.
		if (ismaster) {
			masterSK = 0;
		}
		try {
			result = V5RoleDao.getData(masterSK, parameters, moduleIDList, p_SearchText, l_Conn);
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
	 * The whole filtered list is fetched, then sliced in memory.
	 */
	public static V5RoleDataset getRoleDataset(String parameters, String moduleIDList, String p_searchText, int p_pageSize, int p_currentPage, MrBean mrbean)
			throws SQLException {
		V5RoleDataset p_RoleDataset = new V5RoleDataset();
		p_RoleDataset.setSearchText(p_searchText);
		p_RoleDataset.setPageSize(p_pageSize);
		p_RoleDataset.setCurrentPage(p_currentPage);

		V5RoleDataset aRoleInfoDataset = new V5RoleDataset();
		ArrayList<V5RoleData> l_arlRoleData = new ArrayList<V5RoleData>();
		ArrayList<V5RoleData> l_arlTmpRoleData = new ArrayList<V5RoleData>();
		int l_startRecord = 0;
		l_arlRoleData = getDataSet(parameters, moduleIDList, p_searchText, p_pageSize, p_currentPage, mrbean);

		// The total count is the size of the whole filtered list, not of the returned page.
		aRoleInfoDataset.setTotalCount(l_arlRoleData.size());
		// Pages count from 1. Page 3 with size 10 over 25 rows starts at index 20 and returns rows
		// 20 to 24. Page 0 gives a negative start index, which makes get throw.
		l_startRecord = (p_RoleDataset.getCurrentPage() - 1) * p_RoleDataset.getPageSize();
		for (int i = l_startRecord; i < l_arlRoleData.size() && i < p_RoleDataset.getPageSize() + l_startRecord; i++) {
			l_arlTmpRoleData.add(l_arlRoleData.get(i));
		}

		aRoleInfoDataset.setDataList(l_arlTmpRoleData);
		aRoleInfoDataset.setCurrentPage(p_RoleDataset.getCurrentPage());
		aRoleInfoDataset.setPageSize(p_RoleDataset.getPageSize());

		return aRoleInfoDataset;
	}

	/**
	 * Unlike getDataSet, this passes the master flag itself to a different getData overload. Any
	 * exception is printed and yields an empty list.
	 */
	public static ArrayList<V5RoleData> getAllV5RoleDataList(String moduleList, MrBean aBean) throws SQLException {
		ArrayList<V5RoleData> l_result = new ArrayList<>();

		Connection l_Conn = null;
		try {
			l_Conn = ConnAdmin.getConn(aBean.getUser().getOrganizationID());
			boolean ismaster = V5UsersDao.checkisAdmin(moduleList, aBean.getUser().getUserSK(), l_Conn);
			l_result = V5RoleDao.getData(moduleList, ismaster, l_Conn);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (l_Conn != null && !l_Conn.isClosed()) {
				l_Conn.close();
			}
		}
		return l_result;
	}
}
