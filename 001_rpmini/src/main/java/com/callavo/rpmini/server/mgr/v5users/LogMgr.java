/*
 * Sits between callers and LogDao for LogData records, wrapping each DAO call with a connection
 * for the user's organization. New records get their key from SysKeyMgr. save picks insert or
 * update from that key, and getLogDataset pages the full list produced by getDataSet in memory.
 * None of these methods declares a checked exception, so callers only ever see failed results or
 * fallback objects.
 */
package com.callavo.rpmini.server.mgr.v5users;

import com.callavo.database.SysKeyMgr;
import com.callavo.rpmini.server.dao.v5users.LogDao;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.shared.framework.LogData;
import com.callavo.rpmini.shared.framework.LogDataset;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Each DAO call gets a connection obtained for the caller's organization and closes it afterwards.
 * SQL errors are printed and become a failed Result or empty data.
 */
public class LogMgr {
	/**
	 * Fetches the key before opening the insert connection, so the log already holds its new key
	 * even if the insert then fails.
	 */
	public static Result insert(LogData l_Log, MrBean user) {
		Result res = new Result();
		res.setState(false);
		try {
			l_Log.setSyskey(SysKeyMgr.getSysKey(1, "syskey", ConnAdmin.getConn(user.getUser().getOrganizationID())));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		try {
			res = LogDao.insert(l_Log, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return res;
	}

	/**
	 * A key of 0 means a new log, which gets a fresh key and is inserted; otherwise the existing
	 * row is updated. Any exception, runtime ones included, is caught here and leaves the state
	 * false.
	 */
	public static Result save(LogData l_Log, MrBean user) {
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		long LogSK = 0;
		try {
			if (l_Log.getSyskey() == 0) {
				LogSK = SysKeyMgr.getSysKey(1, "syskey", ConnAdmin.getConn(user.getUser().getOrganizationID()));

				l_Log.setSyskey(LogSK);
				res = LogDao.insert(l_Log, l_Conn);
			} else {
				res = LogDao.update(l_Log, l_Conn);
			} // syskey if
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return res;
	}

	/**
	 * Passes the log straight to LogDao. A caught SQLException keeps the initial false state.
	 */
	public static Result update(LogData l_ainfo, MrBean user) {
		Result res = new Result();
		res.setState(false);
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		try {
			res = LogDao.update(l_ainfo, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return res;
	}

	/**
	 * Deletes by key. The connection is released through ConnAdmin.close even when the DAO throws.
	 */
	public static Result delete(long p_key, MrBean user) {
		Result res = new Result();
		res.setState(false);
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		try {
			res = LogDao.delete(p_key, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return res;
	}

	/**
	 * Falls back to an empty LogData on SQLException.
	 */
	public static LogData read(long p_Key, MrBean user) {
		LogData result = new LogData();
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		try {
			result = LogDao.read(p_Key, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return result;
	}

	/**
	 * Looks up by code text rather than by key, with the same empty fallback as read.
	 */
	public static LogData findByCode(String p_Key, MrBean user) {
		LogData result = new LogData();
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		try {
			result = LogDao.findByCode(p_Key, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return result;
	}

	/**
	 * Null search text is not accepted. Text that is blank after trimming returns every log; other
	 * text returns the DAO's search result.
	 */
	public static ArrayList<LogData> getDataSet(String p_SearchText, int p_PageSize, int p_CurrentPage, MrBean user) {
		ArrayList<LogData> result = new ArrayList<LogData>();
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		if (p_SearchText.isEmpty() || p_SearchText.trim().length() <= 0) {
			try {
				result = LogDao.getData(l_Conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			try {
				result = LogDao.getDatabySearchvalue(p_SearchText, l_Conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		ConnAdmin.close(l_Conn);
		return result;
	}

	/**
	 * Builds one page from the full list, with pages counted from 1. The total count is the list
	 * size. With page size 20 and page 2, the records at indices 20 to 39 are copied, or fewer if
	 * the list is shorter.
	 */
	public static LogDataset getLogDataset(String p_searchText, int p_pageSize, int p_currentPage, MrBean mrbean) {
		LogDataset p_LogDataset = new LogDataset();
		p_LogDataset.setSearchText(p_searchText);
		p_LogDataset.setPageSize(p_pageSize);
		p_LogDataset.setCurrentPage(p_currentPage);

		LogDataset l_LogDataset = new LogDataset();
		LogData l_LogCriData = new LogData();
		ArrayList<LogData> l_arlLogData = new ArrayList<LogData>();
		ArrayList<LogData> l_arlTmpLogData = new ArrayList<LogData>();

		if (!p_LogDataset.getSearchText().equals("")) {
			if (p_LogDataset.getSearchText().matches("\\d*")) {
				l_LogCriData.setSyskey(Long.parseLong(p_LogDataset.getSearchText()));
			} else {
				l_LogCriData.setCreateddate(p_LogDataset.getSearchText());
			}
		}
		l_arlLogData = getDataSet(p_searchText, p_pageSize, p_currentPage, mrbean);

		l_LogDataset.setTotalCount(l_arlLogData.size());
		int l_startRecord = 0;
		l_startRecord = (p_LogDataset.getCurrentPage() - 1) * p_LogDataset.getPageSize();
		// copy only the records of the requested page
		for (int i = l_startRecord; i < l_arlLogData.size()
				&& i < p_LogDataset.getPageSize() + l_startRecord; i++) {
			l_arlTmpLogData.add(l_arlLogData.get(i));
		}
		l_LogDataset.setDataList(l_arlTmpLogData);
		l_LogDataset.setCurrentPage(p_LogDataset.getCurrentPage());
		l_LogDataset.setPageSize(p_LogDataset.getPageSize());

		return l_LogDataset;
	}

}
