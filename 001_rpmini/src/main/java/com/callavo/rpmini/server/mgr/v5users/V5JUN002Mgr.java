/*
 * Server-side operations for V5JUN002Data records. Each public method opens a connection for the
 * caller's organization through ConnAdmin, hands the work to V5JUN002Dao, and closes the
 * connection before returning. SQLExceptions from the DAO are printed and swallowed, so callers
 * get a Result whose state is still false, or a default data object or list, instead of an
 * exception. Paging happens in memory: getV5JUN002Dataset fetches the full matching list through
 * getDataSet and then slices one page out of it.
 */
package com.callavo.rpmini.server.mgr.v5users;

import com.callavo.database.SysKeyMgr;
import com.callavo.rpmini.server.dao.v5users.V5JUN002Dao;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.V5JUN002Data;
import com.callavo.rpmini.shared.v5users.V5JUN002Dataset;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

public class V5JUN002Mgr {
	public static Result insert(V5JUN002Data l_JUN002, MrBean user) {
		Result res = new Result();
		// Starts as a failure so that, if the DAO call throws, the caller still receives a Result
		// with state false.
		res.setState(false);
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		try {
			res = V5JUN002Dao.insert(l_JUN002, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return res;
	}

	public static Result save(V5JUN002Data l_JUN002, MrBean user) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			// An N1 of zero marks a record not yet stored, so it is given a key from SysKeyMgr and
			// inserted; any other value is taken as an existing key and the record is updated.
			if (l_JUN002.getN1() == 0) {
				l_JUN002.setN1(SysKeyMgr.getSysKey(1, "V5JUN002Data",
						ConnAdmin.getConn(user.getUser().getOrganizationID())));
				res = V5JUN002Dao.insert(l_JUN002, l_Conn);
			} else {
				res = V5JUN002Dao.update(l_JUN002, l_Conn);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the connection whether or not the DAO call threw;
			// isClosed and close can themselves throw SQLException, which is why the method
			// declares it.
			if (l_Conn != null) {
				if (!l_Conn.isClosed()) {
					l_Conn.close();
				}
			}
		}
		return res;
	}

	public static Result update(V5JUN002Data l_ainfo, MrBean user) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			res = V5JUN002Dao.update(l_ainfo, l_Conn);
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

	public static Result delete(long p_key, MrBean user) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			res = V5JUN002Dao.delete(p_key, l_Conn);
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

	public static V5JUN002Data readByUserSyskey(long p_Key, MrBean user) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		// Returned as is when the DAO throws, so a failed read yields a fresh V5JUN002Data rather
		// than an exception.
		V5JUN002Data result = new V5JUN002Data();
		try {
			result = V5JUN002Dao.readByUserSyskey(p_Key, l_Conn);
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

	public static V5JUN002Data findByCode(String p_Key, MrBean user) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		V5JUN002Data result = new V5JUN002Data();
		try {
			result = V5JUN002Dao.findByCode(p_Key, l_Conn);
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

	public static ArrayList<V5JUN002Data> getDataSet(String p_SearchText, int p_PageSize, int p_CurrentPage,
			MrBean user) {
		ArrayList<V5JUN002Data> result = new ArrayList<>();
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		// p_SearchText must not be null, since isEmpty is called on it directly; text that is
		// empty or only whitespace falls back to getData, and anything else goes to the search
		// query.
		if (!p_SearchText.isEmpty() && p_SearchText.trim().length() > 0) {
			try {
				result = V5JUN002Dao.getDatabySearchvalue(p_SearchText, l_Conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			try {
				result = V5JUN002Dao.getData(l_Conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		ConnAdmin.close(l_Conn);
		return result;
	}

	public static V5JUN002Dataset getV5JUN002Dataset(String p_searchText, int p_pageSize, int p_currentPage,
			MrBean mrbean) {
		V5JUN002Dataset p_V5JUN002Dataset = new V5JUN002Dataset();
		p_V5JUN002Dataset.setSearchText(p_searchText);
		p_V5JUN002Dataset.setPageSize(p_pageSize);
		p_V5JUN002Dataset.setCurrentPage(p_currentPage);

		V5JUN002Dataset l_V5JUN002Dataset = new V5JUN002Dataset();
		V5JUN002Data l_JUN002CriData = new V5JUN002Data();

		ArrayList<V5JUN002Data> l_arlV5JUN002Data = new ArrayList<V5JUN002Data>();
		ArrayList<V5JUN002Data> l_arlTmpV5JUN002Data = new ArrayList<V5JUN002Data>();

		if (!p_V5JUN002Dataset.getSearchText().equals("")) {
			if (p_V5JUN002Dataset.getSearchText().matches("\\d*")) {
				l_JUN002CriData.setN1(Long.parseLong(p_V5JUN002Dataset.getSearchText())); // syskey
			}
		}
		// The whole result set is loaded here and its size stored as the total count, so the count
		// covers all matches, not just the page returned.
		l_arlV5JUN002Data = getDataSet(p_searchText, p_pageSize, p_currentPage, mrbean);
		l_V5JUN002Dataset.setTotalCount(l_arlV5JUN002Data.size());

		int l_startRecord = 0;
		// Pages are numbered from 1: page 3 with size 10 gives a start of 20 and copies indexes 20
		// to 29, stopping early at the end of the list; a page past the end yields an empty list,
		// and page 0 or below gives a negative start, on which get throws
		// IndexOutOfBoundsException.
		l_startRecord = (p_V5JUN002Dataset.getCurrentPage() - 1) * p_V5JUN002Dataset.getPageSize();
		for (int i = l_startRecord; i < l_arlV5JUN002Data.size()
				&& i < p_V5JUN002Dataset.getPageSize() + l_startRecord; i++) {
			l_arlTmpV5JUN002Data.add(l_arlV5JUN002Data.get(i));
		}
		l_V5JUN002Dataset.setDataList(l_arlTmpV5JUN002Data);
		l_V5JUN002Dataset.setCurrentPage(p_V5JUN002Dataset.getCurrentPage());
		l_V5JUN002Dataset.setPageSize(p_V5JUN002Dataset.getPageSize());

		return l_V5JUN002Dataset;
	}

}
