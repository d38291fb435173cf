/*
 * Checks that manager methods give back every database session they take. It counts open sessions
 * in information_schema.sessions, runs a long series of manager calls, and expects the same count
 * afterwards. The calls include ones that fail or find nothing, such as importing missing.xlsx or
 * resetting the password of an unknown user, so error paths are covered along with normal ones.
 */
package com.callavo.rpmini.server;

import static org.junit.Assert.assertEquals;

import com.callavo.rpmini.server.mgr.v5users.ApplicationItemsMgr;
import com.callavo.rpmini.server.mgr.v5users.LevelApplicationItemsMgr;
import com.callavo.rpmini.server.mgr.v5users.LogMgr;
import com.callavo.rpmini.server.mgr.v5users.SetupMgr;
import com.callavo.rpmini.server.mgr.v5users.V5JUN002Mgr;
import com.callavo.rpmini.server.mgr.v5users.V5PersonMgr;
import com.callavo.rpmini.server.mgr.v5users.V5RoleMgr;
import com.callavo.rpmini.server.mgr.v5users.V5UsersMgr;
import com.callavo.rpmini.server.singleton.ServerSession;
import com.callavo.rpmini.shared.framework.LogData;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.v5users.LevelApplicationItemsData;
import com.callavo.rpmini.shared.v5users.SetupData;
import com.callavo.rpmini.shared.v5users.V5JUN002Data;
import com.callavo.rpmini.shared.v5users.V5PersonData;
import com.callavo.rpmini.shared.v5users.V5RoleData;
import com.callavo.rpmini.shared.v5users.V5UsersData;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConnectionsTest {
	private static MrBean admin;

	@BeforeClass
	public static void database() {
		// TestDb.admin gives a bean for the "connections" test database used by the whole class;
		// serverPath is set because the Excel import below resolves its file under it.
		admin = TestDb.admin("connections");
		ServerSession.serverPath = "src/main/webapp/";
	}

	private static long sessions() throws Exception {
		// Counts sessions at the database level, so any connection a manager leaves open raises
		// the number.
		return TestDb.count("select count(*) from information_schema.sessions");
	}

	@Test
	public void managersCloseTheConnectionsTheyOpen() throws Exception {
		// Taken before any call, so sessions the test setup already holds cancel out in the final
		// comparison.
		long before = sessions();
		LogData log = new LogData();
		LogMgr.insert(log, admin);
		LogMgr.save(new LogData(), admin);
		LogMgr.update(log, admin);
		LogMgr.read(log.getSyskey(), admin);
		LogMgr.findByCode("admin", admin);
		LogMgr.getDataSet("", 10, 1, admin);
		LogMgr.getDataSet("SignIn", 10, 1, admin);
		LogMgr.delete(log.getSyskey(), admin);
		SetupMgr.insert(new SetupData(), admin);
		V5PersonMgr.insert(new V5PersonData(), admin);
		V5PersonMgr.readPersonBySyskey(1, admin);
		LevelApplicationItemsMgr.insert(new LevelApplicationItemsData(), admin);
		LevelApplicationItemsMgr.getDataSet("", 10, 1, admin);
		V5JUN002Mgr.insert(new V5JUN002Data(), admin);
		V5JUN002Mgr.getDataSet("", 10, 1, admin);
		V5RoleMgr.insert(new V5RoleData(), admin);
		ApplicationItemsMgr.getApplicationItemsDataset("", "1", "", 10, 1, admin);
		ApplicationItemsMgr.importExcelData("admin", "missing.xlsx", 0, admin);
		V5UsersMgr.insert(new V5UsersData(), admin);
		V5UsersMgr.getUsersDataset("", "1", "", 10, 1, admin);
		V5UsersMgr.checkOrgAdmin(admin);
		V5UsersMgr.checkisMaster("1", admin);
		V5UsersMgr.checkOTP(TestDb.admin("connections"));
		V5UsersMgr.getAllLoginUser(admin);
		V5UsersMgr.logoutUsers(new ArrayList<>(), admin);
		V5UsersMgr.logoutUser("mary", admin);
		V5UsersMgr.forgotPassword("1", "nobody", admin);
		V5UsersMgr.getJsonString("1");
		// The assertion requires each call above to close what it opened, whether the call
		// succeeded or not.
		assertEquals(before, sessions());
	}
}
