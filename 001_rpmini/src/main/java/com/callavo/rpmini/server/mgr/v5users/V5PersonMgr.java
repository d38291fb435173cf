/*
 * Server-side operations for V5PersonData records, each built the same way: open a connection for
 * the caller's organization through ConnAdmin, delegate to V5PersonDao, close the connection in
 * finally, and return a default value when the DAO fails. Failures are printed rather than thrown,
 * so callers get a Result with state false, an empty object, an empty list or an empty string.
 * List retrieval runs through two getDataSet overloads: one chooses between search and full
 * listing by the text, and the other chooses a DAO query by a pair of type codes. The matching
 * getPersonDataset overloads page those lists in memory.
 */
package com.callavo.rpmini.server.mgr.v5users;

import com.callavo.database.SysKeyMgr;
import com.callavo.rpmini.server.dao.v5users.V5PersonDao;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.V5PersonData;
import com.callavo.rpmini.shared.v5users.V5PersonDataset;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

public class V5PersonMgr {
	public static Result insert(V5PersonData l_Person, MrBean pUser) {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		
		try {
			// Every insert takes a fresh syskey from SysKeyMgr on the same connection, overwriting
			// any key already set; if fetching the key fails, the error is only printed and the
			// insert still runs with whatever syskey the object held.
			l_Person.setSyskey(SysKeyMgr.getSysKey(1, "syskey", l_Conn, false));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		try {
			res = V5PersonDao.insert(l_Person, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return res;
	}

	public static ArrayList<V5PersonData> readPersonBySyskey(long p_Key, MrBean user) {
		ArrayList<V5PersonData> result = new ArrayList<>();
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());
		try {
			// Catches Exception rather than only SQLException, so any failure in the DAO call
			// leaves the empty list as the result.
			result = V5PersonDao.readPersonByCusSyskey(p_Key, l_Conn);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}

		
		return result;
	}
	public static Result save(V5PersonData l_Person, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			// A syskey of zero marks a new person, so a key is drawn from SysKeyMgr under the name
			// V5PersonData and the record is inserted; a nonzero key means the row exists, and it
			// is updated. Because Exception is caught, a runtime error here also comes back as a
			// Result with state false.
			if (l_Person.getSyskey() == 0) {
				l_Person.setSyskey(SysKeyMgr.getSysKey(1, "V5PersonData",
						ConnAdmin.getConn(pUser.getUser().getOrganizationID()), true));
				res = V5PersonDao.insert(l_Person, l_Conn);
			} else {
				res = V5PersonDao.update(l_Person, l_Conn);
			}
		} catch (Exception e) {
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
	
	public static Result update(V5PersonData l_ainfo, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			res = V5PersonDao.update(l_ainfo, l_Conn);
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

	public static Result delete(long p_key, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			res = V5PersonDao.delete(p_key, l_Conn);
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

	public static V5PersonData read(long p_Key, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		// Returned unchanged if the DAO throws, so a failed read gives an empty V5PersonData.
		V5PersonData result = new V5PersonData();
		try {
			result = V5PersonDao.read(p_Key, l_Conn);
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

	public static ArrayList<V5PersonData> getDataSet(String p_SearchText, int p_PageSize, int p_CurrentPage,
			MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		ArrayList<V5PersonData> result = new ArrayList<>();
		try {
			// p_SearchText must be non-null; blank or whitespace-only text goes to getData, which
			// still receives the text, and anything else goes to the search query.
			if (!p_SearchText.isEmpty() && p_SearchText.trim().length() > 0) {
				result = V5PersonDao.getDatabySearchvalue(p_SearchText, l_Conn);
			} else {
				result = V5PersonDao.getData(p_SearchText, l_Conn);
			}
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
	
	public static V5PersonDataset getPersonDataset(String p_searchText, int p_pageSize, int p_currentPage, MrBean mrbean)
			throws SQLException {

		V5PersonDataset p_PersonDataset = new V5PersonDataset();
		p_PersonDataset.setSearchText(p_searchText);
		p_PersonDataset.setPageSize(p_pageSize);
		p_PersonDataset.setCurrentPage(p_currentPage);

		V5PersonDataset l_PersonDataset = new V5PersonDataset();
		V5PersonData l_PersonCriData = new V5PersonData();

		ArrayList<V5PersonData> l_arlPersonData = new ArrayList<>();
		ArrayList<V5PersonData> l_arlTmpPersonData = new ArrayList<>();

		if (!p_PersonDataset.getSearchText().equals("")) {
			if (p_PersonDataset.getSearchText().matches("\\d*")) {
				l_PersonCriData.setSyskey(Long.parseLong(p_PersonDataset.getSearchText())); // syskey
			} else {
				l_PersonCriData.setCreateddate(p_PersonDataset.getSearchText()); // Date Time
			}
		}

		// Every match is fetched first and counted for the total, then one page is cut out below.
		l_arlPersonData = getDataSet(p_searchText, p_pageSize, p_currentPage, mrbean);
		l_PersonDataset.setTotalCount(l_arlPersonData.size());

		int l_startRecord = 0;
		// Pages start at 1: page 2 with size 25 starts at 25 and copies indexes 25 to 49, or fewer
		// if the list ends first; a page beyond the end gives an empty page while the total stays
		// the full count, and page 0 or below makes get throw on a negative index.
		l_startRecord = (p_PersonDataset.getCurrentPage() - 1) * p_PersonDataset.getPageSize();
		for (int i = l_startRecord; i < l_arlPersonData.size()
				&& i < p_PersonDataset.getPageSize() + l_startRecord; i++) {
			l_arlTmpPersonData.add(l_arlPersonData.get(i));
		}
		l_PersonDataset.setDataList(l_arlTmpPersonData);
		l_PersonDataset.setCurrentPage(p_PersonDataset.getCurrentPage());
		l_PersonDataset.setPageSize(p_PersonDataset.getPageSize());

		return l_PersonDataset;
	}

	public static V5PersonDataset getPersonDataset(int pType1, int pType2, String p_searchText, int p_pageSize,
			int p_currentPage, MrBean mrbean) throws SQLException {

		V5PersonDataset p_PersonDataset = new V5PersonDataset();
		p_PersonDataset.setSearchText(p_searchText);
		p_PersonDataset.setPageSize(p_pageSize);
		p_PersonDataset.setCurrentPage(p_currentPage);

		V5PersonDataset l_PersonDataset = new V5PersonDataset();
		V5PersonData l_PersonCriData = new V5PersonData();

		ArrayList<V5PersonData> l_arlPersonData = new ArrayList<>();
		ArrayList<V5PersonData> l_arlTmpPersonData = new ArrayList<>();

		if (!p_PersonDataset.getSearchText().equals("")) {
			if (p_PersonDataset.getSearchText().matches("\\d*")) {
				l_PersonCriData.setSyskey(Long.parseLong(p_PersonDataset.getSearchText())); // syskey
			} else {
				l_PersonCriData.setCreateddate(p_PersonDataset.getSearchText()); // Date Time
			}
		}

		// Same as the other overload except that the list comes from the type-coded getDataSet, so
		// pType1 and pType2 pick which DAO query fills the pages.
		l_arlPersonData = getDataSet(pType1, pType2, p_searchText, p_pageSize, p_currentPage, mrbean);
		l_PersonDataset.setTotalCount(l_arlPersonData.size());

		int l_startRecord = 0;
		l_startRecord = (p_PersonDataset.getCurrentPage() - 1) * p_PersonDataset.getPageSize();
		for (int i = l_startRecord; i < l_arlPersonData.size()
				&& i < p_PersonDataset.getPageSize() + l_startRecord; i++) {
			l_arlTmpPersonData.add(l_arlPersonData.get(i));
		}
		l_PersonDataset.setDataList(l_arlTmpPersonData);
		l_PersonDataset.setCurrentPage(p_PersonDataset.getCurrentPage());
		l_PersonDataset.setPageSize(p_PersonDataset.getPageSize());

		return l_PersonDataset;
	}

	public static ArrayList<V5PersonData> getDataSet(int pType1, int pType2, String p_SearchText, int p_PageSize,
			int p_CurrentPage, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		ArrayList<V5PersonData> result = new ArrayList<>();
		try {
			// pType1 selects a group and pType2 a query within it. Under 1, codes 1 to 3 map to
			// getData, getDataForStudent and getDataForFaculty; under 2, code 0 maps to getData
			// and codes 1 to 5 to the employee, applicant, leave, not-containing-leave and KPI
			// queries. Any other pair calls no DAO and returns the empty list, for example pType1
			// 1 with pType2 0.
			if (pType1 == 1) {
				if (pType2 == 1) {
					result = V5PersonDao.getData(p_SearchText, l_Conn);
				} else if (pType2 == 2) {
					result = V5PersonDao.getDataForStudent(p_SearchText, l_Conn);
				} else if (pType2 == 3) {
					result = V5PersonDao.getDataForFaculty(p_SearchText, l_Conn);
				}
			} else if (pType1 == 2) {
				if (pType2 == 0) {
					result = V5PersonDao.getData(p_SearchText, l_Conn);
				} else if (pType2 == 1) {
					result = V5PersonDao.getDataForEmployee(p_SearchText, l_Conn);
				} else if (pType2 == 2) {
					result = V5PersonDao.getDataForApplicant(p_SearchText, l_Conn);
				} else if (pType2 == 3) {
					result = V5PersonDao.getDataForLeave(p_SearchText, l_Conn);
				} else if (pType2 == 4) {
					result = V5PersonDao.getDataForNotContainLeave(p_SearchText, l_Conn);
				} else if (pType2 == 5) {
					result = V5PersonDao.getDataForKPI(p_SearchText, l_Conn);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// The connection is closed even when no branch matched, since it was opened before the
			// dispatch.
			if (l_Conn != null) {
				if (!l_Conn.isClosed()) {
					l_Conn.close();
				}
			}
		}
		return result;
	}

	public static V5PersonData findByCode(long p_Key, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		// Takes a numeric code; on a DAO failure the empty V5PersonData created here is returned.
		V5PersonData result = new V5PersonData();
		try {
			result = V5PersonDao.findByCode(p_Key, l_Conn);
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
	
	public static String getPersonID(MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		// Stays empty when the DAO throws, so callers receive an empty string rather than an
		// exception.
		String l_no = "";
		try {
			l_no =  V5PersonDao.getPersonID( l_Conn);		
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (l_Conn != null) {
				if (!l_Conn.isClosed()) {
					l_Conn.close();
				}
			}
		}
		return l_no;
	}

}
