/*
 * Manages SetupData rows, with the table chosen on each call through a table-name argument passed
 * on to SetupDao. Every method opens a connection for the user's organization and closes it when
 * done. save runs its write as a transaction on that connection, commits only a successful result
 * and returns the key. The listing methods go through getDataSet, and getSetupDataset pages that
 * list in memory.
 */
package com.callavo.rpmini.server.mgr.v5users;

import com.callavo.database.SysKeyMgr;
import com.callavo.rpmini.server.dao.v5users.SetupDao;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.SetupData;
import com.callavo.rpmini.shared.v5users.SetupDataset;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

public class SetupMgr {
	/**
	 * Draws a key first, then inserts through SetupDao on a second connection that the finally
	 * block closes.
	 */
	public static Result insert(SetupData pSetupData, MrBean user) {
		Result res = new Result();
		res.setState(false);
		try {
			pSetupData.setSyskey(
					SysKeyMgr.getSysKey(1, "syskey", ConnAdmin.getConn(user.getUser().getOrganizationID())));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		try {
			res = SetupDao.insert("", pSetupData, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return res;
	}

	/**
	 * Turns auto-commit off so the insert or update is kept only when the DAO reports success; a
	 * false state or a SQLException rolls it back. On success the key, new or existing, is added
	 * to the result's long list so callers can find the saved row.
	 */
	public static Result save(String pTableName, SetupData pSetupData, MrBean user) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		long SK = 0;
		try {
			l_Conn.setAutoCommit(false);
			if (pSetupData.getSyskey() == 0) {
				// The key is drawn on a different connection from l_Conn, so rolling back l_Conn
				// does not undo the key allocation.
				SK = SysKeyMgr.getSysKey(1, "Setup", ConnAdmin.getConn(user.getUser().getOrganizationID()), true);
				pSetupData.setSyskey(SK);
				res = SetupDao.insert(pTableName, pSetupData, l_Conn);
			} else {
				SK = pSetupData.getSyskey();
				res = SetupDao.update(pTableName, pSetupData, l_Conn);
			} // syskey if
			if (res.getState()) {
				res.getLongResult().add(SK);
				l_Conn.commit();
			} else {
				l_Conn.rollback();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			l_Conn.rollback();
		} finally {
			if (l_Conn != null)
				if (!l_Conn.isClosed()) {
					l_Conn.close();
				}
		}
		return res;
	}

	/**
	 * Updates one row in ptableName without a transaction. A caught SQLException leaves the state
	 * false.
	 */
	public static Result update(String ptableName, SetupData l_ainfo, MrBean user) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			res = SetupDao.update(ptableName, l_ainfo, l_Conn);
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
	 * Deletes by key from ptableName, with the same false-state reporting on SQL errors.
	 */
	public static Result delete(String ptableName, long p_key, MrBean user) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			res = SetupDao.delete(ptableName, p_key, l_Conn);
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
	 * Reads by key from ptableName and returns an empty SetupData if the DAO throws.
	 */
	public static SetupData read(String ptableName, long p_Key, MrBean user) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		SetupData result = new SetupData();
		try {
			result = SetupDao.read(ptableName, p_Key, l_Conn);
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
	 * Looks up by code text in ptableName, falling back to an empty SetupData on SQL errors.
	 */
	public static SetupData findByCode(String ptableName, String p_Key, MrBean user) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		SetupData result = new SetupData();
		try {
			result = SetupDao.findByCode(ptableName, p_Key, l_Conn);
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
	 * Drops the last character, whatever it is. For example "a,b," becomes "a,b". An empty string
	 * stays empty, and null throws.
	 */
	public static String deleteComa(String str) {
		String ret = "";
		if (str.length() > 0) {
			ret = str.substring(0, str.length() - 1);
		}
		return ret;
	}

	/**
	 * The total count is the size of the whole list from getDataSet. The page slice then starts at
	 * (page - 1) times page size: page 2 of size 5 over 12 rows copies indices 5 to 9, and page 3
	 * copies indices 10 and 11.
	 */
	public static SetupDataset getSetupDataset(String ptableName, String p_searchText, int p_pageSize, int p_currentPage,
			MrBean mrbean) throws SQLException {
		SetupDataset pSetupDataDataset = new SetupDataset();

		ArrayList<SetupData> l_arlSetupData = new ArrayList<SetupData>();
		ArrayList<SetupData> l_arlTmpSetupData = new ArrayList<SetupData>();

		l_arlSetupData = getDataSet(ptableName, p_searchText, p_pageSize, p_currentPage, mrbean);

		pSetupDataDataset.setTotalCount(l_arlSetupData.size());
		int l_startRecord = 0;
		l_startRecord = (p_currentPage - 1) * p_pageSize;
		// copy only the records of the requested page
		for (int i = l_startRecord; i < l_arlSetupData.size()
				&& i < p_pageSize + l_startRecord; i++) {
			l_arlTmpSetupData.add(l_arlSetupData.get(i));
		}
		pSetupDataDataset.setDataList(l_arlTmpSetupData);
		pSetupDataDataset.setCurrentPage(p_currentPage);
		pSetupDataDataset.setPageSize(p_pageSize);

		return pSetupDataDataset;
	}

	public static ArrayList<SetupData> getDataSet(String ptableName, String p_SearchText, int p_PageSize, int p_CurrentPage,
			MrBean user) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		ArrayList<SetupData> result = new ArrayList<SetupData>();
		try {
			// blank text lists every row, as the other setup lists do
			if (p_SearchText == null || p_SearchText.trim().isEmpty()) {
				result = SetupDao.getData(false, ptableName, l_Conn);
			} else {
				result = SetupDao.getDatabySearchvalue(ptableName, p_SearchText, l_Conn);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (l_Conn != null)
				if (!l_Conn.isClosed()) {
					l_Conn.close();
				}
		}

		return result;
	}

	/**
	 * Performs the same unfiltered read as getDataSet with blank text, but without paging. SQL
	 * errors give an empty list.
	 */
	public static ArrayList<SetupData> getAllSetupData(String tableName, MrBean user) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		ArrayList<SetupData> result = new ArrayList<SetupData>();
		try {
			result = SetupDao.getData(false, tableName, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (l_Conn != null)
				if (!l_Conn.isClosed()) {
					l_Conn.close();
				}
		}
		return result;
	}
}
