/*
 * Static service layer for system configuration records, routing each call through a ConnAdmin
 * connection for the user's organization to SystemConfigDao. save picks insert or update by
 * whether syskey is zero, while insert always draws a new key first. getSystemConfigDataset calls
 * getDataSet for all matches and cuts one page in memory. SQLExceptions are printed and swallowed;
 * read is the only lookup taking an organization ID string instead of an MrBean, and it returns
 * null when the query throws.
 */
package com.callavo.rpmini.server.mgr.framework;

import com.callavo.database.SysKeyMgr;
import com.callavo.rpmini.server.dao.framework.SystemConfigDao;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.framework.SystemConfigData;
import com.callavo.rpmini.shared.framework.SystemConfigDataset;

import java.sql.SQLException;
import java.util.ArrayList;

public class SystemConfigMgr {
	/**
	 * Unlike save, this always replaces the record's syskey with a newly drawn one before
	 * inserting, even when the object already carries a key.
	 */
	public static Result insert(SystemConfigData l_SystemConfig, MrBean user) {
		Result res = new Result();
		res.setState(false);
		try {
			l_SystemConfig.setSyskey(SysKeyMgr.getSysKey(1, "syskey",
					ConnAdmin.getConn(user.getUser().getOrganizationID())));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			res = SystemConfigDao.insert(l_SystemConfig, ConnAdmin.getConn(user.getUser().getOrganizationID()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Zero syskey means new: a key is drawn, set on the caller's object and inserted; any other
	 * value updates the existing row.
	 */
	public static Result save(SystemConfigData l_SystemConfig, MrBean user) {

		Result res = new Result();
		res.setState(false);
		if (l_SystemConfig.getSyskey() == 0) {
			try {
				l_SystemConfig.setSyskey(SysKeyMgr.getSysKey(1, "syskey",
						ConnAdmin.getConn(user.getUser().getOrganizationID())));

			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				res = SystemConfigDao.insert(l_SystemConfig, ConnAdmin.getConn(user.getUser().getOrganizationID()));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			try {
				res = SystemConfigDao.update(l_SystemConfig, ConnAdmin.getConn(user.getUser().getOrganizationID()));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	public static Result update(SystemConfigData l_ainfo, MrBean user) {
		Result res = new Result();
		res.setState(false);
		try {
			res = SystemConfigDao.update(l_ainfo, ConnAdmin.getConn(user.getUser().getOrganizationID()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return res;
	}

	public static Result delete(long p_key, MrBean user) {
		Result res = new Result();
		res.setState(false);
		try {
			res = SystemConfigDao.delete(p_key, ConnAdmin.getConn(user.getUser().getOrganizationID()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Takes the organization ID directly, so it works without a logged-in MrBean; result starts as
	 * null, which is what the caller gets when the query throws.
	 */
	public static SystemConfigData read(long p_Key, String pOID) {
		SystemConfigData result = null;
		try {
			result = SystemConfigDao.read(p_Key, ConnAdmin.getConn(pOID));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A failed lookup yields an empty SystemConfigData instead of null.
	 */
	public static SystemConfigData findByCode(String p_Key, MrBean user) {
		SystemConfigData result = new SystemConfigData();
		try {
			result = SystemConfigDao.findByCode(p_Key, ConnAdmin.getConn(user.getUser().getOrganizationID()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static ArrayList<SystemConfigData> getDataSet(String p_SearchText, int p_PageSize, int p_CurrentPage,
			MrBean user) {
		ArrayList<SystemConfigData> result = new ArrayList<SystemConfigData>();
		// p_SearchText must not be null; empty or whitespace-only text returns all records through
		// getData, any other text goes to getDatabySearchvalue.
		if (!p_SearchText.isEmpty() && p_SearchText.trim().length() > 0)
			try {
				result = SystemConfigDao.getDatabySearchvalue(p_SearchText,
						ConnAdmin.getConn(user.getUser().getOrganizationID()));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		else
			try {
				result = SystemConfigDao.getData(ConnAdmin.getConn(user.getUser().getOrganizationID()));
			} catch (SQLException e) {
				e.printStackTrace();
			}

		return result;
	}

	/**
	 * Builds one page of results; p_SystemConfigDataset only records the requested text, size and
	 * page, and the returned object is a separate one filled below.
	 */
	public static SystemConfigDataset getSystemConfigDataset(String p_searchText, int p_pageSize, int p_currentPage,
			MrBean mrbean) {
		SystemConfigDataset p_SystemConfigDataset = new SystemConfigDataset();
		p_SystemConfigDataset.setSearchText(p_searchText);
		p_SystemConfigDataset.setPageSize(p_pageSize);
		p_SystemConfigDataset.setCurrentPage(p_currentPage);
		SystemConfigDataset l_SystemConfigDataset = new SystemConfigDataset();
		SystemConfigData l_SystemConfigCriData = new SystemConfigData();
		ArrayList<SystemConfigData> l_arlSystemConfigData = new ArrayList<SystemConfigData>();
		ArrayList<SystemConfigData> l_arlTmpSystemConfigData = new ArrayList<SystemConfigData>();
		if (!p_SystemConfigDataset.getSearchText().equals("")) {
			if (p_SystemConfigDataset.getSearchText().matches("\\d*"))
				l_SystemConfigCriData.setSyskey(Long.parseLong(p_SystemConfigDataset.getSearchText()));
			else
				l_SystemConfigCriData.setT1(p_SystemConfigDataset.getSearchText());
		}
		l_arlSystemConfigData = getDataSet(p_searchText, p_pageSize, p_currentPage, mrbean);
		// totalCount is the size of the full match list, not the page.
		l_SystemConfigDataset.setTotalCount(l_arlSystemConfigData.size());
		int l_startRecord = 0;
		// Pages are 1-based: page 2 of size 5 over 7 rows starts at index 5 and copies indices 5
		// and 6, so 2 rows return. A page beyond the data gives an empty list, and currentPage
		// must be at least 1, or the negative start index makes get throw.
		l_startRecord = (p_SystemConfigDataset.getCurrentPage() - 1) * p_SystemConfigDataset.getPageSize();
		for (int i = l_startRecord; i < l_arlSystemConfigData.size()
				&& i < (p_SystemConfigDataset.getPageSize() + l_startRecord); i++) {
			l_arlTmpSystemConfigData.add(l_arlSystemConfigData.get(i));
		}
		l_SystemConfigDataset.setDataList(l_arlTmpSystemConfigData);
		// The returned dataset echoes the requested page and size, not adjusted to what was found.
		l_SystemConfigDataset.setCurrentPage(p_SystemConfigDataset.getCurrentPage());
		l_SystemConfigDataset.setPageSize(p_SystemConfigDataset.getPageSize());

		return l_SystemConfigDataset;

	}

}
