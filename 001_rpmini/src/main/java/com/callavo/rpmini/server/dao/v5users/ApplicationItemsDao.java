package com.callavo.rpmini.server.dao.v5users;

import com.callavo.database.DBField;
import com.callavo.database.DBMgr;
import com.callavo.database.DBRecord;
import com.callavo.database.SysKeyMgr;
import com.callavo.rpmini.server.dao.DBQuery;
import com.callavo.rpmini.server.framework.dto.AllMenuItemListDto;
import com.callavo.rpmini.server.framework.dto.MenuItemDto;
import com.callavo.rpmini.server.framework.dto.MenuItemListDto;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.server.util.ServerUtil;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.ApplicationItemsData;
import com.callavo.rpmini.shared.v5users.ApplicationItemsDataset;
import com.callavo.rpmini.shared.v5users.LevelApplicationItemsData;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Menu items (UVM022): t1 link, t2 description, t3 the keys of its buttons, t4 module ID, t5
 * width, t6 height; n1 1 for a setup item, n2 the parent item (0 for a group), n4 the order, n5
 * the type. A user reaches an item through a role of the user (JUN002) that has a right on it
 * (LevelApplicationItems).
 */
public class ApplicationItemsDao {
	private static final String REACHED = " UVM022.syskey in (select l.n2 from LevelApplicationItems l"
			+ " inner join JUN002 j on j.n2 = l.n1 where j.n1 = ?) ";
	private static final String OF_MODULES = " (? = '' or " + DBQuery.inList("UVM022.t4") + ") ";
	private static final String ORDER = "order by UVM022.n2, UVM022.n4, UVM022.syskey";

	public static DBRecord define() {
		DBRecord ret = new DBRecord();
		ret.setTableName("UVM022");
		ret.setFields(new ArrayList<>());
		ret.getFields().add(new DBField("syskey", (byte) 2));
		ret.getFields().add(new DBField("createddate", (byte) 5));
		ret.getFields().add(new DBField("modifieddate", (byte) 5));
		ret.getFields().add(new DBField("userid", (byte) 5));
		ret.getFields().add(new DBField("username", (byte) 5));
		ret.getFields().add(new DBField("RecordStatus", (byte) 1));
		for (int i = 1; i <= 6; i++) {
			ret.getFields().add(new DBField("t" + i, (byte) 5));
		}
		ret.getFields().add(new DBField("n1", (byte) 1));
		ret.getFields().add(new DBField("n2", (byte) 2));
		ret.getFields().add(new DBField("n4", (byte) 1));
		ret.getFields().add(new DBField("n5", (byte) 1));
		return ret;
	}

	public static ApplicationItemsData getDBRecord(DBRecord aDBRecord) {
		ApplicationItemsData ret = new ApplicationItemsData();
		ret.setSyskey(aDBRecord.getLong("syskey"));
		ret.setCreateddate(aDBRecord.getString("createddate"));
		ret.setModifieddate(aDBRecord.getString("modifieddate"));
		ret.setUserid(aDBRecord.getString("userid"));
		ret.setUsername(aDBRecord.getString("username"));
		ret.setRecordstatus(aDBRecord.getInt("RecordStatus"));
		ret.setT1(aDBRecord.getString("t1"));
		ret.setT2(aDBRecord.getString("t2"));
		ret.setT3(aDBRecord.getString("t3"));
		ret.setT4(aDBRecord.getString("t4"));
		ret.setT5(aDBRecord.getString("t5"));
		ret.setT6(aDBRecord.getString("t6"));
		ret.setN1(aDBRecord.getInt("n1"));
		ret.setN2(aDBRecord.getLong("n2"));
		ret.setN4(aDBRecord.getInt("n4"));
		ret.setN5(aDBRecord.getInt("n5"));
		return ret;
	}

	public static DBRecord setDBRecord(ApplicationItemsData aObj) {
		DBRecord ret = define();
		ret.setValue("syskey", aObj.getSyskey());
		ret.setValue("createddate", aObj.getCreateddate());
		ret.setValue("modifieddate", aObj.getModifieddate());
		ret.setValue("userid", aObj.getUserid());
		ret.setValue("username", aObj.getUsername());
		ret.setValue("RecordStatus", aObj.getRecordstatus());
		ret.setValue("t1", aObj.getT1());
		ret.setValue("t2", aObj.getT2());
		ret.setValue("t3", aObj.getT3());
		ret.setValue("t4", aObj.getT4());
		ret.setValue("t5", aObj.getT5());
		ret.setValue("t6", aObj.getT6());
		ret.setValue("n1", aObj.getN1());
		ret.setValue("n2", aObj.getN2());
		ret.setValue("n4", aObj.getN4());
		ret.setValue("n5", aObj.getN5());
		return ret;
	}

	/** Items with the description of their parent. */
	private static ArrayList<ApplicationItemsData> list(String aWhere, Connection aConn, Object... aParams)
			throws SQLException {
		ArrayList<ApplicationItemsData> ret = new ArrayList<ApplicationItemsData>();
		for (DBRecord l_dbr : DBQuery.getDBRecords(define(), aWhere, ORDER, aConn, aParams)) {
			ret.add(getDBRecord(l_dbr));
		}
		for (ApplicationItemsData l_item : ret) {
			for (ApplicationItemsData l_parent : ret) {
				if (l_parent.getSyskey() == l_item.getN2()) {
					l_item.setParentName(l_parent.getT2());
				}
			}
			if (l_item.getN2() != 0 && l_item.getParentName().isEmpty()) {
				ApplicationItemsData l_parent = read(l_item.getN2(), aConn);
				l_item.setParentName(l_parent == null ? "" : l_parent.getT2());
			}
		}
		return ret;
	}

	private static ApplicationItemsData first(ArrayList<ApplicationItemsData> aList) {
		return aList.size() > 0 ? aList.get(0) : null;
	}

	public static Result insert(ApplicationItemsData aObj, Connection aConn) throws SQLException {
		return DBQuery.write(DBMgr.insertString(define(), aConn), setDBRecord(aObj), aConn);
	}

	public static Result update(ApplicationItemsData aObj, Connection aConn) throws SQLException {
		return DBQuery.write(DBMgr.updateString("where syskey=?", define(), aConn), setDBRecord(aObj), aConn,
				aObj.getSyskey());
	}

	/** Deletes the item and the rights on it. */
	public static Result delete(long aKey, Connection aConn) throws SQLException {
		DBQuery.change("delete from LevelApplicationItems where n2=?", aConn, aKey);
		return DBQuery.change("delete from UVM022 where syskey=?", aConn, aKey);
	}

	/** Null when there is no such item. */
	public static ApplicationItemsData read(long aKey, Connection aConn) throws SQLException {
		return first(list("where syskey=?", aConn, aKey));
	}

	public static ArrayList<ApplicationItemsData> findAllChildIndex(long aParentKey, Connection aConn)
			throws SQLException {
		return list("where n2=?", aConn, aParentKey);
	}

	/** The item of this menu code (description); null when there is none. */
	public static ApplicationItemsData findByAppItemCode(String aCode, Connection aConn) throws SQLException {
		return first(list("where t2=?", aConn, aCode));
	}

	/** Items of the modules whose description, link or parent contains the search text. */
	public static ArrayList<ApplicationItemsData> getData(String aParameters, String aModuleList, String aSearchText,
			Connection aConn) throws SQLException {
		String l_text = "%" + (aSearchText == null ? "" : aSearchText.trim()) + "%";
		String l_param = "%" + (aParameters == null ? "" : aParameters.trim()) + "%";
		String l_match = " (t2 like ? or t1 like ? or n2 in (select p.syskey from UVM022 p where p.t2 like ?)) ";
		return list("where" + OF_MODULES + "and" + l_match + "and" + l_match, aConn, aModuleList, aModuleList,
				l_text, l_text, l_text, l_param, l_param, l_param);
	}

	public static ApplicationItemsDataset getDataset(String aParameters, String aModuleList, String aSearchText,
			int aPageSize, int aCurrentPage, Connection aConn) throws SQLException {
		ArrayList<ApplicationItemsData> l_all = getData(aParameters, aModuleList, aSearchText, aConn);
		ApplicationItemsDataset ret = new ApplicationItemsDataset();
		ret.setSearchText(aSearchText);
		ret.setTotalCount(l_all.size());
		ret.setPageSize(aPageSize);
		ret.setCurrentPage(aCurrentPage);
		ret.setDataList(DBQuery.page(l_all, aPageSize, aCurrentPage));
		return ret;
	}

	/** Items of the modules in menu order; setup items only for a master. */
	public static ArrayList<ApplicationItemsData> getDataByOrderN4(boolean aIsMaster, String aModuleList,
			Connection aConn) throws SQLException {
		return list("where" + OF_MODULES + (aIsMaster ? "" : "and n1<>1"), aConn, aModuleList, aModuleList);
	}

	/** The groups (items without parent) of the modules, each standing for its module. */
	public static ArrayList<ApplicationItemsData> getAppItemInfoListByModuleID(Connection aConn, String aModuleList)
			throws SQLException {
		return list("where n2=0 and" + OF_MODULES, aConn, aModuleList, aModuleList);
	}

	/** Items of the modules (all modules for "") that the user reaches. */
	public static ArrayList<ApplicationItemsData> getInfoList(String aModuleList, long aUserSyskey, Connection aConn)
			throws SQLException {
		return list("where" + OF_MODULES + "and" + REACHED, aConn, aModuleList, aModuleList, aUserSyskey);
	}

	/** The groups (items without parent) other than the item itself. */
	public static ArrayList<ApplicationItemsData> getParentData(long aKey, Connection aConn) throws SQLException {
		return list("where n2=0 and syskey<>?", aConn, aKey);
	}

	/** The code for a new item: one above the highest key. */
	public static long getMaxMenuCode(Connection aConn) throws SQLException {
		return DBQuery.getLong("select ISNULL(MAX(syskey), 0) + 1 from UVM022", aConn);
	}

	/** The order for a new group. */
	public static long findParentMaxSequence(Connection aConn) throws SQLException {
		return DBQuery.getLong("select ISNULL(MAX(n4), 0) + 1 from UVM022 where n2=0", aConn);
	}

	/** The order for a new item of the group aParent. */
	public static long findChildMaxSequence(ApplicationItemsData aParent, Connection aConn) throws SQLException {
		return DBQuery.getLong("select ISNULL(MAX(n4), 0) + 1 from UVM022 where n2=?", aConn,
				aParent == null ? 0 : aParent.getSyskey());
	}

	public static void updateOrder(Long aKey, int aOrder, Connection aConn) throws SQLException {
		DBQuery.execute("update UVM022 set n4=? where syskey=?", aConn, aOrder, aKey);
	}

	private static MenuItemDto toDto(ApplicationItemsData aItem) {
		MenuItemDto ret = new MenuItemDto();
		ret.setMkey(aItem.getSyskey());
		ret.setMcaption(aItem.getT2());
		ret.setMlink(aItem.getT1());
		ret.setMwidth(aItem.getT5());
		ret.setMheight(aItem.getT6());
		return ret;
	}

	/** The items the menu shows: all of the modules for a master, else those the user reaches. */
	private static ArrayList<ApplicationItemsData> menuItems(boolean aIsMaster, String aModuleList, long aUserSyskey,
			Connection aConn) throws SQLException {
		return aIsMaster ? list("where" + OF_MODULES, aConn, aModuleList, aModuleList)
				: getInfoList(aModuleList, aUserSyskey, aConn);
	}

	/** The groups, each with its items. */
	public static ArrayList<MenuItemDto> getTreeMenuList(boolean aIsMaster, String aModuleList, String aSysMenuName,
			long aUserSyskey, Connection aConn) throws SQLException {
		ArrayList<MenuItemDto> ret = new ArrayList<MenuItemDto>();
		ArrayList<ApplicationItemsData> l_items = menuItems(aIsMaster, aModuleList, aUserSyskey, aConn);
		for (ApplicationItemsData l_group : l_items) {
			if (l_group.getN2() == 0) {
				MenuItemDto l_dto = toDto(l_group);
				for (ApplicationItemsData l_item : l_items) {
					if (l_item.getN2() == l_group.getSyskey()) {
						l_dto.getMitems().add(toDto(l_item));
					}
				}
				ret.add(l_dto);
			}
		}
		return ret;
	}

	/** The menu as groups named by their caption. */
	public static AllMenuItemListDto getParentMenuList(boolean aIsMaster, String aModuleList, String aSysMenuName,
			long aUserSyskey, Connection aConn) throws SQLException {
		AllMenuItemListDto ret = new AllMenuItemListDto();
		for (MenuItemDto l_group : getTreeMenuList(aIsMaster, aModuleList, aSysMenuName, aUserSyskey, aConn)) {
			MenuItemListDto l_list = new MenuItemListDto();
			l_list.setMgroup(l_group.getMcaption());
			l_list.setMitems(l_group.getMitems());
			ret.getMenus().add(l_list);
		}
		return ret;
	}

	/**
	 * The pull-down menu: the items of the group named aSysMenuName that the user reaches, or the
	 * setup items when no name is given.
	 */
	public static ArrayList<MenuItemDto> getSystemMenuList(String aModuleList, String aSysMenuName, long aUserSyskey,
			Connection aConn) throws SQLException {
		ArrayList<MenuItemDto> ret = new ArrayList<MenuItemDto>();
		boolean l_named = aSysMenuName != null && !aSysMenuName.isEmpty();
		for (ApplicationItemsData l_item : getInfoList(aModuleList, aUserSyskey, aConn)) {
			if (l_named ? aSysMenuName.equalsIgnoreCase(l_item.getParentName()) : l_item.getN1() == 1) {
				ret.add(toDto(l_item));
			}
		}
		return ret;
	}

	/** The first item the user reaches whose link names the form fid; null when there is none. */
	public static MenuItemDto searchMenu(String aModuleList, String aFid, long aUserSyskey, Connection aConn)
			throws SQLException {
		ApplicationItemsData l_item = first(list("where" + OF_MODULES + "and" + REACHED + "and n2<>0 and t1 like ?",
				aConn, aModuleList, aModuleList, aUserSyskey, "%" + aFid + "%"));
		return l_item == null ? null : toDto(l_item);
	}

	/** The groups that hold setup items the user reaches. */
	public static ArrayList<ApplicationItemsData> getSetupTitleInfoList(String aModuleList, long aUserSyskey,
			Connection aConn) throws SQLException {
		return list("where syskey in (select UVM022.n2 from UVM022 where n1=1 and" + OF_MODULES + "and" + REACHED
				+ ")", aConn, aModuleList, aModuleList, aUserSyskey);
	}

	/** The setup items of the setup modules that the user reaches. */
	public static ArrayList<ApplicationItemsData> getSetupMenuList(String aUrl, String aSetupModuleList,
			String aModuleList, long aUserSyskey, Connection aConn) throws SQLException {
		return list("where n1=1 and" + OF_MODULES + "and" + REACHED, aConn, aSetupModuleList, aSetupModuleList,
				aUserSyskey);
	}

	/**
	 * The rows of a sheet, after its header row: ID, menu code (description), link, parent ID,
	 * order, setup flag, module ID, width, height.
	 */
	public static ArrayList<ApplicationItemsData> previewExcelData(String aPath, int aSheetNo) throws IOException {
		ArrayList<ApplicationItemsData> ret = new ArrayList<ApplicationItemsData>();
		DataFormatter l_format = new DataFormatter();
		try (Workbook l_book = WorkbookFactory.create(new File(aPath), null, true)) {
			Sheet l_sheet = l_book.getSheetAt(aSheetNo);
			for (Row l_row : l_sheet) {
				if (l_row.getRowNum() == 0) {
					continue;
				}
				String[] l_cells = new String[9];
				for (int i = 0; i < l_cells.length; i++) {
					l_cells[i] = l_format.formatCellValue(l_row.getCell(i)).trim();
				}
				if (l_cells[0].isEmpty()) {
					continue;
				}
				ApplicationItemsData l_item = new ApplicationItemsData();
				l_item.setSyskey(Long.parseLong(l_cells[0]));
				l_item.setT2(l_cells[1]);
				l_item.setT1(l_cells[2]);
				l_item.setN2(l_cells[3].isEmpty() ? 0 : Long.parseLong(l_cells[3]));
				l_item.setN4(l_cells[4].isEmpty() ? 0 : Integer.parseInt(l_cells[4]));
				l_item.setN1(l_cells[5].isEmpty() ? 0 : Integer.parseInt(l_cells[5]));
				l_item.setT4(l_cells[6]);
				l_item.setT5(l_cells[7]);
				l_item.setT6(l_cells[8]);
				ret.add(l_item);
			}
		}
		return ret;
	}

	/**
	 * Saves every row of the sheet in one transaction: a new item also gets the right of role 1,
	 * as ApplicationItemsMgr.save gives it.
	 */
	public static Result importExcelData(String aPath, int aSheetNo, Connection aConn, MrBean aUser)
			throws Exception {
		Result res = new Result();
		res.setState(true);
		aConn.setAutoCommit(false);
		String l_date = ServerUtil.datetoString();
		for (ApplicationItemsData l_item : previewExcelData(aPath, aSheetNo)) {
			l_item.setCreateddate(l_date);
			l_item.setModifieddate(l_date);
			l_item.setUserid(aUser.getUser().getUserID());
			l_item.setUsername(aUser.getUser().getUserName());
			l_item.setRecordstatus(1);
			if (read(l_item.getSyskey(), aConn) == null) {
				res = insert(l_item, aConn);
				if (res.getState()) {
					LevelApplicationItemsData l_info = new LevelApplicationItemsData();
					l_info.setSyskey(SysKeyMgr.getSysKey(7, "LevelAppitem",
							ConnAdmin.getConn(aUser.getUser().getOrganizationID()), true));
					l_info.setCreateddate(l_date);
					l_info.setModifieddate(l_date);
					l_info.setRecordstatus(1);
					l_info.setUserid(l_item.getUserid());
					l_info.setUsername(l_item.getUsername());
					l_info.setN1(1);
					l_info.setN2(l_item.getSyskey());
					res = LevelApplicationItemsDao.insert(l_info, aConn);
				}
			} else {
				res = update(l_item, aConn);
			}
			if (!res.getState()) {
				break;
			}
		}
		if (res.getState()) {
			aConn.commit();
		} else {
			aConn.rollback();
		}
		return res;
	}
}
