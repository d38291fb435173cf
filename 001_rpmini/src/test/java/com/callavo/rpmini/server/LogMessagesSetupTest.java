/*
 * Tests the message, system configuration, setup code and log tables through AppSwitch and
 * SetupMgr. Each test follows a row from its first save, through a second save with the same code
 * that updates it, to reads, code lookups, searches, paging and delete. The message and setup
 * tests end by showing that a code already in the table cannot be saved again.
 */
package com.callavo.rpmini.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callavo.rpmini.server.app.AppSwitch;
import com.callavo.rpmini.server.mgr.v5users.SetupMgr;
import com.callavo.rpmini.shared.framework.LogData;
import com.callavo.rpmini.shared.framework.LogDataset;
import com.callavo.rpmini.shared.framework.MessageData;
import com.callavo.rpmini.shared.framework.MessageDataSet;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.framework.SystemConfigData;
import com.callavo.rpmini.shared.v5users.SetupData;

import org.junit.BeforeClass;
import org.junit.Test;

public class LogMessagesSetupTest {
	private static MrBean admin;

	@BeforeClass
	public static void database() {
		admin = TestDb.admin("framework");
	}

	@Test
	public void messagesAreSavedFoundPagedAndDeleted() {
		MessageData message = new MessageData();
		message.setT1("M100");
		message.setT2("Record locked.");
		assertTrue(AppSwitch.insertMessage(message, admin).getState());
		// The new key is found by code and then used to check that the next save updates this row.
		long key = AppSwitch.findByCode("M100", admin).getSyskey();
		message.setT2("Record is locked.");
		// The second save uses the same code M100 with new text, so the row under the same key
		// changes and no second row appears, as readMessage(key) shows.
		assertTrue(AppSwitch.insertMessage(message, admin).getState());
		assertEquals("Record is locked.", AppSwitch.readMessage(key, admin).getT2());
		MessageDataSet page = AppSwitch.getMessageDataset("locked", 10, 1, admin);
		assertEquals(1, page.getTotalCount());
		// Page 2 at size 2 holds rows 3 and 4, so four messages exist here: three from the test
		// data plus M100.
		assertEquals(2, AppSwitch.getMessageDataset("", 2, 2, admin).getDataList().size());
		assertTrue(AppSwitch.delete(key, admin).getState());
		assertNull(AppSwitch.findByCode("M100", admin));
		MessageData twice = new MessageData();
		twice.setT1("M001");
		// M001 already exists, so saving it again fails; after M100 is deleted, the table is back
		// to its 3 rows.
		assertFalse(AppSwitch.insertMessage(twice, admin).getState());
		assertEquals(3, AppSwitch.getMessageDataset("", 10, 1, admin).getTotalCount());
	}

	@Test
	public void systemConfigIsInsertedUpdatedReadAndDeleted() {
		SystemConfigData config = new SystemConfigData();
		config.setT1("Theme");
		config.setT2("blue");
		assertTrue(AppSwitch.saveSystemConfig(config, admin).getState());
		long key = AppSwitch.findByCodeSystemConfig("Theme", admin).getSyskey();
		config.setT2("green");
		assertTrue(AppSwitch.saveSystemConfig(config, admin).getState());
		// readSystemConfig takes the string "1" instead of a bean, unlike the other calls here.
		assertEquals("green", AppSwitch.readSystemConfig(key, "1").getT2());
		// Two config rows now exist: Theme and one from the test data.
		assertEquals(2, AppSwitch.getSystemConfigDataset("", 10, 1, admin).getTotalCount());
		assertTrue(AppSwitch.deleteSystemConfig(key, admin).getState());
		assertNull(AppSwitch.readSystemConfig(key, "1"));
	}

	@Test
	public void setupCodesAreSavedWithTheirNewKeyAndDeleted() throws Exception {
		SetupData code = new SetupData();
		code.setT1("B04");
		code.setT2("Print");
		Result res = SetupMgr.save("buttonName", code, admin);
		assertTrue(res.getState());
		// SetupMgr.save hands back the new key as the first long result.
		long key = res.getLongResult().get(0);
		code.setT2("Print all");
		assertTrue(SetupMgr.save("buttonName", code, admin).getState());
		assertEquals("Print all", SetupMgr.read("buttonName", key, admin).getT2());
		assertEquals(key, SetupMgr.findByCode("buttonName", "B04", admin).getSyskey());
		// Three button codes from the test data plus B04 make 4.
		assertEquals(4, SetupMgr.getAllSetupData("buttonName", admin).size());
		// At page size 3, page 2 holds only the fourth row.
		assertEquals(1, SetupMgr.getSetupDataset("buttonName", "", 3, 2, admin).getDataList().size());
		assertEquals(1, SetupMgr.getSetupDataset("buttonName", "Print", 10, 1, admin).getTotalCount());
		assertTrue(SetupMgr.delete("buttonName", key, admin).getState());
		assertNull(SetupMgr.read("buttonName", key, admin));
		SetupData twice = new SetupData();
		twice.setT1("B01");
		assertFalse(SetupMgr.save("buttonName", twice, admin).getState());
		// B01 is already used, so the save fails and adds no row, leaving the 3 original codes.
		assertEquals(3, SetupMgr.getAllSetupData("buttonName", admin).size());
	}

	@Test
	public void logRowsAreSavedReadAndSearched() {
		LogData log = new LogData();
		log.setUserid("admin");
		log.setT1("20261217");
		log.setT3("mary");
		log.setT4("Update");
		// saveLog writes the new key back into the log object, and the reads that follow rely on
		// it.
		assertTrue(AppSwitch.saveLog(log, admin).getState());
		assertEquals("mary", AppSwitch.readLog(log.getSyskey(), admin).getT3());
		assertEquals(log.getSyskey(), AppSwitch.findByCodeLog("mary", admin).getSyskey());
		LogDataset byText = AppSwitch.getLogDataset("Update", 10, 1, admin);
		assertEquals(1, byText.getTotalCount());
		// A search text of digits is matched against the key, so the row is found by its syskey.
		LogDataset byNumber = AppSwitch.getLogDataset(String.valueOf(log.getSyskey()), 10, 1, admin);
		assertEquals("Update", byNumber.getDataList().get(0).getT4());
		assertTrue(AppSwitch.deleteLog(log.getSyskey(), admin).getState());
		// The log table holds no other rows, so deleting this one leaves 0.
		assertEquals(0, AppSwitch.getLogDataset("", 10, 1, admin).getTotalCount());
	}
}
