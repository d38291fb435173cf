/*
 * Tests the layer below the managers: writing, reading and deleting user-to-role links through the
 * DAO on a raw connection, paging, and digit search limits. It also covers the settings folder
 * lookup, system key allocation, and the PIN and date helpers. Each test runs against the
 * "database" test database, which is set up once for the class.
 */
package com.callavo.rpmini.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callavo.database.SysKeyMgr;
import com.callavo.rpmini.server.dao.v5users.TblPathDao;
import com.callavo.rpmini.server.dao.v5users.V5JUN002Dao;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.server.mgr.v5users.LevelApplicationItemsMgr;
import com.callavo.rpmini.server.mgr.v5users.LogMgr;
import com.callavo.rpmini.server.mgr.v5users.TblPathMgr;
import com.callavo.rpmini.server.mgr.v5users.V5JUN002Mgr;
import com.callavo.rpmini.server.mgr.v5users.V5PersonMgr;
import com.callavo.rpmini.server.util.ServerUtil;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.v5users.V5JUN002Data;
import com.callavo.rpmini.shared.v5users.V5JUN002Dataset;

import java.sql.Connection;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

public class DatabaseLayerTest {
	private static MrBean admin;

	@BeforeClass
	public static void database() {
		admin = TestDb.admin("database");
	}

	@Test
	public void userRoleRowsAreWrittenReadAndDeleted() throws Exception {
		V5JUN002Data link = new V5JUN002Data();
		link.setN1(900);
		link.setN2(7);
		link.setRecordstatus(1);
		assertTrue(V5JUN002Mgr.insert(link, admin).getState());
		// The DAO calls need a Connection, taken from ConnAdmin for "1" and closed by
		// try-with-resources at the end of the block.
		try (Connection conn = ConnAdmin.getConn("1")) {
			assertEquals(7, V5JUN002Dao.readByUserSyskey(900, conn).getN2());
			assertTrue(V5JUN002Dao.isCodeExist(link, conn));
			link.setN2(1);
			// Reusing the object with role 1 adds a second row for user 900, so two rows are read
			// back below while checkRole for role 7 still finds one.
			V5JUN002Dao.insert(link, conn);
			assertEquals(2, V5JUN002Dao.readDatasByUserSyskey(900, conn).size());
			assertEquals(1, V5JUN002Dao.checkRole(900, 7, conn).size());
			// only the links to roles of module 1 go
			assertTrue(V5JUN002Dao.delete("1", 900, conn).getState());
			// Both links have gone after the delete, and readByUserSyskey gives null rather than
			// an empty record when nothing matches.
			assertTrue(V5JUN002Dao.readListByUserSyskey(900, conn).isEmpty());
			assertNull(V5JUN002Dao.readByUserSyskey(900, conn));
		}
		// The arguments are the search text, page size 2 and page 2: of 3 rows, page 2 starts at
		// row 3 and so holds one.
		V5JUN002Dataset page = V5JUN002Mgr.getV5JUN002Dataset("", 2, 2, admin);
		assertEquals(3, page.getTotalCount());
		assertEquals(1, page.getDataList().size());
	}

	@Test
	public void digitSearchTextBeyondTheIntRangeFindsNoRows() throws Exception {
		// Eleven digits is above the int maximum of 2147483647; each list must return 0 rows
		// rather than fail on the number.
		String digits = "12345678901";
		assertEquals(0, LogMgr.getLogDataset(digits, 10, 1, admin).getTotalCount());
		assertEquals(0, V5PersonMgr.getPersonDataset(digits, 10, 1, admin).getTotalCount());
		assertEquals(0, V5PersonMgr.getPersonDataset(1, 1, digits, 10, 1, admin).getTotalCount());
		assertEquals(0, V5JUN002Mgr.getV5JUN002Dataset(digits, 10, 1, admin).getTotalCount());
		assertEquals(0, LevelApplicationItemsMgr.getLevelApplicationItemsDataset(digits, 10, 1, admin).getTotalCount());
	}

	@Test
	public void settingsFolderComesFromTblPath() throws Exception {
		assertEquals("001_rpmini/src/main/webapp", TblPathMgr.read(admin));
		try (Connection conn = ConnAdmin.getConn("1")) {
			assertEquals("001_rpmini/src/main/webapp", TblPathDao.read(conn));
			// The test data gives an empty domain.
			assertEquals("", TblPathDao.readDomain(conn));
		}
	}

	@Test
	public void systemKeysAreUniqueAcrossNames() throws Exception {
		// Keys come from one counter across names: asking for Person right after Users returns the
		// next value.
		long first = SysKeyMgr.getSysKey(1, "Users", ConnAdmin.getConn("1"), true);
		long second = SysKeyMgr.getSysKey(1, "Person", ConnAdmin.getConn("1"));
		assertTrue(first > 1000);
		assertEquals(first + 1, second);
	}

	@Test
	public void pinsAreEncryptedReversibly() {
		String text = ServerUtil.encryptPIN("ns123");
		assertFalse(text.contains("ns123"));
		// Encryption is deterministic, so the same PIN gives the same text each time, and a text
		// that is not a valid cipher decrypts to "".
		assertEquals(text, ServerUtil.encryptPIN("ns123"));
		assertEquals("ns123", ServerUtil.decryptPIN(text));
		assertEquals("", ServerUtil.decryptPIN("not a pin"));
		// 12 hours after the epoch is noon UTC on 1 January 1970, so the local date stays the same
		// in any zone less than twelve hours off UTC.
		assertEquals("19700101", ServerUtil.datetoString(new Date(12 * 3600 * 1000L)));
		assertTrue(ServerUtil.getTime().matches("\\d\\d:\\d\\d:\\d\\d"));
	}
}
