/*
 * Handles server-side operations on level application items. Each method opens a connection for
 * the calling user's organization, hands it to LevelApplicationItemsDao and closes it before
 * returning. Writes report through a Result whose state starts false, so a caught SQLException
 * leaves the caller with a failed result. Reads fall back to an empty object or list instead.
 * getLevelApplicationItemsDataset builds on getDataSet: it loads every matching row and cuts one
 * page out of that list in memory.
 */
package com.callavo.rpmini.server.mgr.v5users;

import com.callavo.database.SysKeyMgr;
import com.callavo.rpmini.server.dao.v5users.LevelApplicationItemsDao;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.LevelApplicationItemsData;
import com.callavo.rpmini.shared.v5users.LevelApplicationItemsDataset;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

public class LevelApplicationItemsMgr {
	/**
	 * Assigns a fresh key from SysKeyMgr before inserting, whatever key the item already carries.
	 * The key is drawn on its own connection, separate from l_Conn, and l_Conn is closed in the
	 * finally block whether or not the DAO throws.
	 */
	public static Result insert(LevelApplicationItemsData l_LevelApplicationItems, MrBean pUser) {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			l_LevelApplicationItems.setSyskey(SysKeyMgr.getSysKey(1, "syskey",
					ConnAdmin.getConn(pUser.getUser().getOrganizationID()), true));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			res = LevelApplicationItemsDao.insert(l_LevelApplicationItems, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return res;
	}

	/**
	 * Chooses insert or update from the key. A key of 0 marks an unsaved item, which gets a new
	 * key and is inserted; any other key updates the existing row. The connection is closed only
	 * when it is non-null and still open.
	 */
	public static Result save(LevelApplicationItemsData l_LevelApplicationItems, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			if (l_LevelApplicationItems.getSyskey() == 0) {
				l_LevelApplicationItems.setSyskey(SysKeyMgr.getSysKey(1, "LevelApplicationItemsData",
						ConnAdmin.getConn(pUser.getUser().getOrganizationID()), true));
				res = LevelApplicationItemsDao.insert(l_LevelApplicationItems, l_Conn);
			} else {
				res = LevelApplicationItemsDao.update(l_LevelApplicationItems, l_Conn);
			} // syskey if
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (l_Conn != null) {
				if (!l_Conn.isClosed()) {
					l_Conn.close();
				}
			}
		}
		return res;
	}

	/**
	 * Passes the item straight to the DAO update with no key check, so the item must already carry
	 * the key of an existing row.
	 */
	public static Result update(LevelApplicationItemsData l_ainfo, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			res = LevelApplicationItemsDao.update(l_ainfo, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (l_Conn != null) {
				if (!l_Conn.isClosed()) {
					l_Conn.close();
				}
			}
		}
		return res;
	}

	/**
	 * Removes the row with key p_key. A caught SQLException is printed and reported as state
	 * false.
	 */
	public static Result delete(long p_key, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			res = LevelApplicationItemsDao.delete(p_key, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (l_Conn != null) {
				if (!l_Conn.isClosed()) {
					l_Conn.close();
				}
			}
		}
		return res;
	}

	/**
	 * If the DAO throws, the new empty LevelApplicationItemsData created here is returned, so
	 * callers get an object rather than an exception for SQL errors.
	 */
	public static LevelApplicationItemsData read(long p_Key, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		LevelApplicationItemsData result = new LevelApplicationItemsData();
		try {
			result = LevelApplicationItemsDao.read(p_Key, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (l_Conn != null) {
				if (!l_Conn.isClosed()) {
					l_Conn.close();
				}
			}
		}
		return result;
	}

	/**
	 * Looks up by application item key instead of the row's own key, with the same empty-object
	 * fallback as read.
	 */
	public static LevelApplicationItemsData findByAppItemSK(long p_Key, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		LevelApplicationItemsData result = new LevelApplicationItemsData();
		try {
			result = LevelApplicationItemsDao.findByAppItemSK(p_Key, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (l_Conn != null) {
				if (!l_Conn.isClosed()) {
					l_Conn.close();
				}
			}
		}
		return result;
	}

	/**
	 * p_SearchText must not be null. Text that is blank after trimming loads every row; any other
	 * text goes to the DAO search. The whole result comes back unpaged, and a SQL error yields an
	 * empty list.
	 */
	public static ArrayList<LevelApplicationItemsData> getDataSet(String p_SearchText, int p_PageSize, int p_CurrentPage,
			MrBean pUser) {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		ArrayList<LevelApplicationItemsData> result = new ArrayList<>();
		if (p_SearchText.isEmpty() || p_SearchText.trim().length() <= 0) {
			try {
				result = LevelApplicationItemsDao.getData(l_Conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			try {
				result = LevelApplicationItemsDao.getDatabySearchvalue(p_SearchText, l_Conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		ConnAdmin.close(l_Conn);
		return result;
	}

	/**
	 * Loads the full matching list through getDataSet and records its size as the total count,
	 * then copies one page. Pages are numbered from 1. With page size 10 and page 3 the copy
	 * covers indices 20 to 29 and stops early at the list's end, so a 25-row list yields rows 20
	 * to 24 with a total count of 25.
	 */
	public static LevelApplicationItemsDataset getLevelApplicationItemsDataset(String p_searchText, int p_pageSize,
			int p_currentPage, MrBean mrbean) {
		LevelApplicationItemsDataset p_LevelApplicationItemsDataset = new LevelApplicationItemsDataset();
		p_LevelApplicationItemsDataset.setSearchText(p_searchText);
		p_LevelApplicationItemsDataset.setPageSize(p_pageSize);
		p_LevelApplicationItemsDataset.setCurrentPage(p_currentPage);

		LevelApplicationItemsDataset l_LevelApplicationItemsDataset = new LevelApplicationItemsDataset();
		LevelApplicationItemsData l_LevelApplicationItemsCriData = new LevelApplicationItemsData();
		ArrayList<LevelApplicationItemsData> l_arlLevelApplicationItemsData = new ArrayList<LevelApplicationItemsData>();
		ArrayList<LevelApplicationItemsData> l_arlTmpLevelApplicationItemsData = new ArrayList<LevelApplicationItemsData>();

		// Null search text throws here.
		if (!p_LevelApplicationItemsDataset.getSearchText().equals("")) {
			if (p_LevelApplicationItemsDataset.getSearchText().matches("\\d*")) {
				l_LevelApplicationItemsCriData.setSyskey(Long.parseLong(p_LevelApplicationItemsDataset.getSearchText()));
			} else {
				l_LevelApplicationItemsCriData.setCreateddate(p_LevelApplicationItemsDataset.getSearchText());
			}
		}
		l_arlLevelApplicationItemsData = getDataSet(p_searchText, p_pageSize, p_currentPage, mrbean);

		l_LevelApplicationItemsDataset.setTotalCount(l_arlLevelApplicationItemsData.size());
		int l_startRecord = 0;
		l_startRecord = (p_LevelApplicationItemsDataset.getCurrentPage() - 1)
				* p_LevelApplicationItemsDataset.getPageSize();
		// copy only the records of the requested page
		for (int i = l_startRecord; i < l_arlLevelApplicationItemsData.size()
				&& i < p_LevelApplicationItemsDataset.getPageSize() + l_startRecord; i++) {
			l_arlTmpLevelApplicationItemsData.add(l_arlLevelApplicationItemsData.get(i));
		}
		// The returned dataset carries only the page slice, while the total count keeps the full
		// size so callers can work out the number of pages.
		l_LevelApplicationItemsDataset.setDataList(l_arlTmpLevelApplicationItemsData);
		l_LevelApplicationItemsDataset.setCurrentPage(p_LevelApplicationItemsDataset.getCurrentPage());
		l_LevelApplicationItemsDataset.setPageSize(p_LevelApplicationItemsDataset.getPageSize());

		return l_LevelApplicationItemsDataset;
	}

	/**
	 * Returns the items linked to one role. Any exception from the DAO, not only SQL ones, is
	 * printed and yields an empty list.
	 */
	public static ArrayList<LevelApplicationItemsData> getLevelAppItemInfoByRole(long aRoleSyskey, MrBean pUser) throws Exception {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		ArrayList<LevelApplicationItemsData> l_result = new ArrayList<>();
		try {
			l_result = LevelApplicationItemsDao.getDataByRoleID(aRoleSyskey,l_Conn);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (l_Conn != null) {
				if (!l_Conn.isClosed()) {
					l_Conn.close();
				}
			}
		}
		return l_result;
	}
}
