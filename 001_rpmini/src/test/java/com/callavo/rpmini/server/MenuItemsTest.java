/*
 * Tests menu items from end to end: saving and updating items with their default administrator
 * right, and deleting a group together with its items and their rights. It also covers paging,
 * search and ordering, what two users can reach through their roles, and importing items from an
 * Excel sheet. An admin bean and a bean for user mary, with user key 3, share the "menus" test
 * database, and mary's role reaches only part of the menu.
 */
package com.callavo.rpmini.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callavo.rpmini.server.app.V5Switch;
import com.callavo.rpmini.server.framework.dto.MenuItemDto;
import com.callavo.rpmini.server.mgr.v5users.ApplicationItemsMgr;
import com.callavo.rpmini.server.singleton.ServerSession;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.ApplicationItemsData;
import com.callavo.rpmini.shared.v5users.ApplicationItemsDataset;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuItemsTest {
	private static MrBean admin;
	private static MrBean mary;

	@BeforeClass
	public static void database() {
		admin = TestDb.admin("menus");
		// mary is built the same way as admin for the same database, then takes her own user id,
		// password and user key 3.
		mary = TestDb.admin("menus");
		mary.getUser().setUserID("mary");
		mary.getUser().setPassword("mary123");
		mary.getUser().setUserSK(3);
	}

	/**
	 * Builds an item whose link ends in yyy plus the caption and whose module is "1"; an aParent
	 * of 0 makes it a top-level group.
	 */
	private static ApplicationItemsData item(String aCaption, long aParent) {
		ApplicationItemsData ret = new ApplicationItemsData();
		ret.setT1("form.html?rp_innerform=yyy" + aCaption);
		ret.setT2(aCaption);
		ret.setT4("1");
		ret.setN2(aParent);
		return ret;
	}

	@Test
	public void newItemGetsKeyAndAdministratorRightAndIsUpdated() throws Exception {
		// getMaxMenuCode returns the key that the next save will use, which the assertion below
		// compares with the saved key.
		long code = V5Switch.getMaxMenuCode(admin);
		Result res = V5Switch.save(item("Reports", 100), admin);
		assertTrue(res.getState());
		long key = res.getLongResult().get(0);
		assertEquals(code, key);
		// Saving a new item also grants role 1 a right on it: one LevelApplicationItems row with
		// n1=1 and n2 set to the new key.
		assertEquals(1, TestDb.count("select count(*) from LevelApplicationItems where n1=1 and n2=" + key));
		ApplicationItemsData saved = V5Switch.read(key, admin);
		// Parent 100 is the Administration group in the test data, and read fills parentName from
		// it.
		assertEquals("Administration", saved.getParentName());
		saved.setT2("Reports 2");
		assertTrue(V5Switch.save(saved, admin).getState());
		assertEquals("Reports 2", V5Switch.read(key, admin).getT2());
		assertEquals(key, V5Switch.findByCode("Reports 2", admin).getSyskey());
	}

	@Test
	public void groupIsDeletedWithItsItems() throws Exception {
		long group = V5Switch.save(item("Group", 0), admin).getLongResult().get(0);
		long child = V5Switch.save(item("Child", group), admin).getLongResult().get(0);
		assertTrue(V5Switch.delete(group, admin).getState());
		assertNull(V5Switch.read(child, admin));
		// Deleting the group also removes the child item and the child's rights rows.
		assertEquals(0, TestDb.count("select count(*) from LevelApplicationItems where n2=" + child));
	}

	@Test
	public void itemsArePagedSearchedAndOrdered() throws Exception {
		ApplicationItemsDataset page = V5Switch.getMenuDataSet("", "1", "", 5, 1, admin);
		// The test data has at least 11 items, so page size 5 fills page 1.
		assertTrue(page.getTotalCount() >= 11);
		assertEquals(5, page.getDataList().size());
		ApplicationItemsDataset found = V5Switch.getMenuDataSet("", "1", "Roles", 5, 1, admin);
		assertEquals(1, found.getTotalCount());
		ApplicationItemsData group = item("Ordered", 0);
		// findParentMaxSequence gives the next free order among top-level items: once the group is
		// saved with it, the value grows by one.
		group.setN4((int) V5Switch.findParentMaxSequence(admin));
		long groupKey = V5Switch.save(group, admin).getLongResult().get(0);
		assertEquals(group.getN4() + 1, V5Switch.findParentMaxSequence(admin));
		// A group with no children starts its order at 1, and after a child with order 1 the next
		// is 2.
		assertEquals(1, V5Switch.findChildMaxSequence(groupKey, admin));
		ApplicationItemsData child = item("First", groupKey);
		child.setN4(1);
		V5Switch.save(child, admin);
		assertEquals(2, V5Switch.findChildMaxSequence(groupKey, admin));
		// The parent list offered for an item leaves out the item itself.
		assertTrue(V5Switch.getParentData(groupKey, admin).stream().noneMatch(p -> p.getSyskey() == groupKey));
		// updateOrderList gives each key its position in the list, counting from 1, so 102 becomes
		// 1 and 101 becomes 2.
		assertTrue(ApplicationItemsMgr.updateOrderList(new ArrayList<>(Arrays.asList(102L, 101L)), admin));
		assertEquals(1, V5Switch.read(102, admin).getN4());
		assertEquals(2, V5Switch.read(101, admin).getN4());
	}

	@Test
	public void menusHoldWhatTheUsersRolesReach() throws Exception {
		// The administrator, user key 1, reaches every item of module 1.
		assertEquals(ApplicationItemsMgr.getAppItemList("1", admin).size(),
				ApplicationItemsMgr.getAppItemListByUserSysKey(1, admin).size());
		assertEquals("Administration", ApplicationItemsMgr.getAppItemInfoListByModuleID(admin, "1").get(0).getT2());
		ArrayList<ApplicationItemsData> marys = ApplicationItemsMgr.getAppItemListByUserSysKey(3, mary);
		assertEquals(2, marys.size());
		// mary's two items form one group whose first entry is Change Password.
		ArrayList<MenuItemDto> tree = ApplicationItemsMgr.getTreeMenuList("1", "mary", "mary123", mary);
		assertEquals(1, tree.size());
		assertEquals("Change Password", tree.get(0).getMitems().get(0).getMcaption());
		assertEquals(1, ApplicationItemsMgr.getJsonMenuItemList("1", "mary", "mary123", mary).getMenus().size());
		assertEquals("Roles", ApplicationItemsMgr.searchMenu("1", "yyyV5Role", admin).get(0).getMcaption());
		// searchMenu matches on the link text; for mary, who has no right on the Roles form, the
		// first entry is null.
		assertNull(ApplicationItemsMgr.searchMenu("1", "yyyV5Role", mary).get(0));
		assertEquals(2, ApplicationItemsMgr.getSystemMenuList("1", "admin", "admin123", admin).size());
		assertEquals(2, ApplicationItemsMgr.getSetupMenuList("", "1", "1", admin).size());
		// mary sees no setup menus, while the administrator sees 2.
		assertTrue(ApplicationItemsMgr.getSetupMenuList("", "1", "1", mary).isEmpty());
		assertEquals("Administration", ApplicationItemsMgr.getSetupTitleInfoList("1", admin).get(0).getT2());
	}

	@Test
	public void excelSheetIsPreviewedAndImported() throws Exception {
		File folder = Files.createTempDirectory("rpmini").toFile();
		// Files are looked up under serverPath/download, so the sheet is written there inside a
		// fresh temp folder.
		ServerSession.serverPath = folder.getPath();
		new File(folder, "download").mkdirs();
		try (XSSFWorkbook book = new XSSFWorkbook();
				FileOutputStream out = new FileOutputStream(new File(folder, "download/menu.xlsx"))) {
			Sheet sheet = book.createSheet();
			// A header row comes first, then two data rows: item 500 is a top-level group and item
			// 501 sits under it.
			String[][] rows = { { "ID", "Menu Code", "Menu Link", "Parent ID", "Order", "Is Setup", "Module" },
					{ "500", "Imports", "", "0", "9", "0", "1" },
					{ "501", "Imported", "form.html?rp_innerform=yyyLog", "500", "1", "0", "1" } };
			for (int i = 0; i < rows.length; i++) {
				Row row = sheet.createRow(i);
				for (int j = 0; j < rows[i].length; j++) {
					row.createCell(j).setCellValue(rows[i][j]);
				}
			}
			book.write(out);
		}
		// Sheet 0, no search, page size 1 and page 2: the header is not counted, so the total is 2
		// and the page holds the second data row.
		ApplicationItemsDataset preview = ApplicationItemsMgr.previewExcelData("menu.xlsx", 0, "", 1, 2, admin);
		assertEquals(2, preview.getTotalCount());
		assertEquals("Imported", preview.getDataList().get(0).getT2());
		assertTrue(ApplicationItemsMgr.importExcelData("admin", "menu.xlsx", 0, admin).getState());
		assertEquals("Imports", V5Switch.read(501, admin).getParentName());
		// An imported item gets the same role 1 right as one saved through the form.
		assertEquals(1, TestDb.count("select count(*) from LevelApplicationItems where n1=1 and n2=501"));

		// File names with .. segments are refused, even one that would resolve back into the
		// download folder.
		assertFalse(ApplicationItemsMgr.importExcelData("admin", "../download/../menu.xlsx", 0, admin).getState());
		assertTrue(ApplicationItemsMgr.previewExcelData("../../etc/passwd", 0, "", 10, 1, admin).getMessageDesc()
				.startsWith("Invalid file name"));
	}
}
