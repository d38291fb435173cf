/*
 * Static service layer for message records: each method opens a connection for the caller's
 * organization through ConnAdmin, using the MrBean's user, and hands the work to MessageDao.
 * insert also serves as a save, choosing a fresh key plus insert or an update by whether syskey is
 * zero. Listing goes through getMessageDataset, which fetches every match via getDataSet and
 * slices one page in memory. SQLExceptions are printed and swallowed, so callers get a Result with
 * state false, an empty list or a blank MessageData instead of an exception.
 */
package com.callavo.rpmini.server.mgr.framework;

import com.callavo.database.SysKeyMgr;
import com.callavo.rpmini.server.dao.framework.MessageDao;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.shared.framework.MessageData;
import com.callavo.rpmini.shared.framework.MessageDataSet;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;

import java.sql.SQLException;
import java.util.ArrayList;

public class MessageMgr {
	public static Result insert(MessageData msg1, MrBean user) {
		Result res = new Result();
		res.setState(false);
		// A syskey of zero marks a new record; the drawn key is written into msg1 itself, so the
		// caller's object holds the new key afterwards.
		if (msg1.getSyskey() == 0) {
			try {
				msg1.setSyskey(SysKeyMgr.getSysKey(1, "syskey", ConnAdmin.getConn(user.getUser().getOrganizationID()), true));
			} catch (SQLException e) {
				e.printStackTrace();
				// no key, no row
				return res;
			}
			try {
				res = MessageDao.insert(msg1, ConnAdmin.getConn(user.getUser().getOrganizationID()));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			// A nonzero syskey means an existing row, so this branch behaves exactly like
			// update().
			try {
				res = MessageDao.update(msg1, ConnAdmin.getConn(user.getUser().getOrganizationID()));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	public static Result update(MessageData msg1, MrBean user) {
		Result res = new Result();
		res.setState(false);
		try {
			res = MessageDao.update(msg1, ConnAdmin.getConn(user.getUser().getOrganizationID()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * The Result's state stays false unless MessageDao.delete returns without throwing.
	 */
	public static Result delete(long p_key, MrBean user) {
		Result res = new Result();
		res.setState(false);
		try {
			res = MessageDao.delete(p_key, ConnAdmin.getConn(user.getUser().getOrganizationID()));
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * Returns one page plus the full match count; getDataSet ignores its paging arguments, so the
	 * whole result set is loaded and cut here.
	 */
	public static MessageDataSet getMessageDataset(String p_searchText, int p_pageSize, int p_currentPage, MrBean mrbean) {
		MessageDataSet p_MessageDataset = new MessageDataSet();
		p_MessageDataset.setSearchText(p_searchText);
		p_MessageDataset.setPageSize(p_pageSize);
		p_MessageDataset.setCurrentPage(p_currentPage);
		MessageDataSet l_MessageDataset = new MessageDataSet();
		ArrayList<MessageData> l_arlMessageData = new ArrayList<MessageData>();
		ArrayList<MessageData> l_arlTmpMessageData = new ArrayList<MessageData>();

		l_arlMessageData = getDataSet(p_searchText, p_pageSize, p_currentPage, mrbean);
		// totalCount is the size of the unsliced list, not of the page returned.
		l_MessageDataset.setTotalCount(l_arlMessageData.size());
		int l_startRecord = 0;
		// Pages are 1-based: page 3 of size 10 starts at index 20, and with 25 matches the loop
		// copies indices 20 to 24, giving 5 rows. A page past the end yields an empty list, and
		// currentPage must be at least 1, since a negative start makes get throw
		// IndexOutOfBoundsException.
		l_startRecord = (p_MessageDataset.getCurrentPage() - 1) * p_MessageDataset.getPageSize();
		for (int i = l_startRecord; i < l_arlMessageData.size()
				&& i < (p_MessageDataset.getPageSize() + l_startRecord); i++) {
			l_arlTmpMessageData.add(l_arlMessageData.get(i));
		}
		l_MessageDataset.setDataList(l_arlTmpMessageData);
		l_MessageDataset.setCurrentPage(p_MessageDataset.getCurrentPage());
		l_MessageDataset.setPageSize(p_MessageDataset.getPageSize());

		return l_MessageDataset;

	}

	public static ArrayList<MessageData> getDataSet(String p_SearchText, int p_PageSize, int p_CurrentPage,
			MrBean user) {
		ArrayList<MessageData> result = new ArrayList<MessageData>();
		// p_SearchText must not be null; empty or whitespace-only text falls to getData, which
		// returns every message, while any other text goes to the search query.
		if (!p_SearchText.isEmpty() && p_SearchText.trim().length() > 0)
			try {
				result = MessageDao.getDatabySearchvalue(p_SearchText,
						ConnAdmin.getConn(user.getUser().getOrganizationID()));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		else
			try {
				result = MessageDao.getData(ConnAdmin.getConn(user.getUser().getOrganizationID()));
			} catch (SQLException e) {
				e.printStackTrace();
			}

		return result;
	}

	/**
	 * Runs the same unfiltered query as getDataSet does for blank text, without the page wrapper.
	 */
	public static ArrayList<MessageData> getAllMessage(MrBean mrbean) {
		ArrayList<MessageData> result = new ArrayList<MessageData>();
		try {
			result = MessageDao.getData(ConnAdmin.getConn(mrbean.getUser().getOrganizationID()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * If the lookup throws, the caller gets an empty MessageData rather than null.
	 */
	public static MessageData findByCode(String p_key, MrBean user) {
		MessageData result = new MessageData();
		try {
			result = MessageDao.findByCode(p_key, ConnAdmin.getConn(user.getUser().getOrganizationID()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Like findByCode, a failed read returns an empty MessageData, not null.
	 */
	public static MessageData read(long p_key, MrBean user) {
		MessageData result = new MessageData();
		try {
			result = MessageDao.read(p_key, ConnAdmin.getConn(user.getUser().getOrganizationID()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

}
