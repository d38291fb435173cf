/*
 * Exercises user, role, person and rights handling through V5Switch, V5UsersDao and V5UsersMgr
 * against one in-memory H2 database, checking results through the returned objects and through
 * direct counts from TestDb.count. The database is chosen once in database(). DB_CLOSE_DELAY=-1
 * keeps it alive for the whole JVM, so every test reads and changes the same rows: John's roles,
 * Mary's password and the signed-in list carry over to tests that run later. Tests that act as
 * another user build a fresh bean with TestDb.admin and change its user key, so the shared admin
 * bean stays as it is.
 */
package com.callavo.rpmini.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callavo.rpmini.server.app.AppSwitch;
import com.callavo.rpmini.server.app.V5Switch;
import com.callavo.rpmini.server.dao.v5users.V5UsersDao;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.server.mgr.v5users.V5UsersMgr;
import com.callavo.rpmini.server.singleton.ServerSession;
import com.callavo.rpmini.server.util.ServerUtil;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.LevelApplicationItemsData;
import com.callavo.rpmini.shared.v5users.V5JUN002Data;
import com.callavo.rpmini.shared.v5users.V5PersonData;
import com.callavo.rpmini.shared.v5users.V5RoleData;
import com.callavo.rpmini.shared.v5users.V5UsersData;
import com.callavo.rpmini.shared.v5users.V5UsersDataset;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class UsersAndRolesTest {
	/**
	 * Acting user (key 1, organization 1) passed to the V5Switch calls; set once before any test
	 * runs.
	 */
	private static MrBean admin;

	@BeforeClass
	public static void database() {
		// Calling TestDb.admin also points rpmini.db.url at the in-memory database named "users";
		// the other test classes use other names, so their data stays apart.
		admin = TestDb.admin("users");
		// A relative path, resolved against the working directory the tests are started in.
		ServerSession.serverPath = "src/main/webapp/";
	}

	/**
	 * One user-role link for saveUsers: N2 carries the role's key, and record status is 1;
	 * readUsers later gives the linked role back with that key.
	 */
	private static V5JUN002Data role(long aRole) {
		V5JUN002Data ret = new V5JUN002Data();
		ret.setN2(aRole);
		ret.setRecordstatus(1);
		return ret;
	}

	@Test
	public void signInStopsAtTheExpiryCheckWithoutValidDateFile() throws Exception {
		// Counted before and after, so the check holds however many SignIn rows other tests have
		// already written.
		long signIns = TestDb.count("select count(*) from tblLog where t4='SignIn'");
		// The lookup is expected to refuse, leave the user key at 0 and add no SignIn row.
		MrBean bean = V5Switch.getUserDataByLoginID(TestDb.admin("users"));
		assertFalse(bean.getStatus());
		assertEquals(0, bean.getUser().getUserSK());
		assertEquals(signIns, TestDb.count("select count(*) from tblLog where t4='SignIn'"));
	}

	@Test
	public void signInLookupsFindTheUserByIdOrEmailWithTheEncryptedPassword() throws Exception {
		// The DAO lookups take the password already passed through encryptPIN, so "admin123" is
		// encrypted first; the encrypted "wrong" finds nobody and gives null.
		String pwd = ServerUtil.encryptPIN("admin123");
		try (Connection conn = ConnAdmin.getConn("1")) {
			assertEquals(1, V5UsersDao.getDataByLoginID("admin", pwd, conn).getSyskey());
			assertEquals(1, V5UsersDao.getDataByLoginEmail("admin@rpmini.local", pwd, conn).getSyskey());
			assertNull(V5UsersDao.getDataByLoginID("admin", ServerUtil.encryptPIN("wrong"), conn));
			// Writes the SignIn row for admin that the count below looks for.
			V5UsersMgr.writeLogForLogin(conn, admin);
		}
		assertTrue(TestDb.count("select count(*) from tblLog where t4='SignIn' and userid='admin'") > 0);
		assertEquals(1, V5Switch.findUserType("admin", admin));
	}

	@Test
	public void savedUserIsReadBackWithPersonRolesAndPassword() {
		// Key 5 is John; readUsers hands the password back as plain "john123", although the
		// lookups compare encrypted values.
		V5UsersData john = V5Switch.readUsers(5L, admin);
		assertEquals("john123", john.getLoginPwd());
		assertEquals("John Brown", john.getLoginName().trim());
		V5PersonData person = john.getPersonData();
		person.setName1("John Tester");
		// The login name follows the person's name1: "John Brown" reads back as "John Tester"
		// after the save, while the untouched password field keeps "john123". Roles 1 and 7
		// replace John's selection, so two come back.
		Result res = V5Switch.saveUsers("1", john, person, new ArrayList<>(Arrays.asList(role(1), role(7))), admin);
		assertTrue(res.getMsgDesc(), res.getState());
		V5UsersData again = V5Switch.readUsers(5L, admin);
		assertEquals("John Tester", again.getLoginName().trim());
		assertEquals("john123", again.getLoginPwd());
		assertEquals(2, again.getSelectedRoleList().size());
	}

	@Test
	public void newUserStopsAtTheUserCountCheck() throws Exception {
		V5UsersData user = new V5UsersData();
		user.setLoginID("newcomer");
		user.setLoginPwd("pw");
		// A user with no key is refused before any insert: the message names maximumuser.txt, and
		// UVM005, whose t1 holds the login ID, gets no row.
		Result res = V5Switch.saveUsers("1", user, new V5PersonData(), new ArrayList<>(), admin);
		assertFalse(res.getState());
		assertTrue(res.getMsgDesc().contains("maximumuser.txt"));
		assertEquals(0, TestDb.count("select count(*) from UVM005 where t1='newcomer'"));
	}

	@Test
	public void usersAreListedPagedSearchedAndDeleted() {
		// Page size 2 over 3 users: page 1 holds 2 rows and page 2 the remaining 1. Searching
		// "Smith" with page size 10 finds mary first.
		V5UsersDataset all = V5Switch.getV5UsersDataset("", "1", "", 2, 1, admin);
		assertEquals(3, all.getTotalCount());
		assertEquals(2, all.getDataList().size());
		assertEquals(1, V5Switch.getV5UsersDataset("", "1", "", 2, 2, admin).getDataList().size());
		assertEquals("mary", V5Switch.getV5UsersDataset("", "1", "Smith", 10, 1, admin).getDataList().get(0)
				.getLoginID());
		// Admin (key 1) deleting key 1 is refused with this exact message, trailing space
		// included.
		assertEquals("User can't delete by itself. ", V5Switch.deleteUsers(1L, admin).getMsgDesc());
		MrBean mary = TestDb.admin("users");
		// Key 3 is Mary, who does not hold the Master role, as checkisMaster shows below.
		mary.getUser().setUserSK(3);
		// a user without the Master role does not see those who hold it
		for (V5UsersData user : V5Switch.getV5UsersDataset("", "1", "", 10, 1, mary).getDataList()) {
			assertFalse(user.getLoginID().equals("admin"));
		}
	}

	@Test
	public void signedInUsersAreLoggedOut() throws Exception {
		// Two signed-in users are expected; logging out the first through the list and the second
		// by login ID empties the list, and the second sign-out leaves exactly one SignOut row
		// under its login name.
		ArrayList<V5UsersData> signedIn = AppSwitch.getAllLoginUser(admin);
		assertEquals(2, signedIn.size());
		assertTrue(AppSwitch.logoutUsers(new ArrayList<>(signedIn.subList(0, 1)), admin).getState());
		assertEquals(1, AppSwitch.getAllLoginUser(admin).size());
		AppSwitch.logoutUser(signedIn.get(1).getLoginID(), admin);
		assertTrue(AppSwitch.getAllLoginUser(admin).isEmpty());
		assertEquals(1, TestDb.count("select count(*) from tblLog where t4='SignOut' and username='"
				+ signedIn.get(1).getLoginName() + "'"));
	}

	@Test
	public void passwordChangeNeedsTheCurrentPassword() throws Exception {
		MrBean mary = TestDb.admin("users");
		mary.getUser().setUserID("mary");
		mary.getUser().setPassword("mary123");
		mary.getUser().setUserSK(3);
		// A wrong current password gives the generic message; the change with "mary123" that
		// follows still succeeds, so the failed call left the password as it was.
		assertEquals("Invalid User ID or Password !", V5Switch.changePwd(3, "wrong", "new123", mary).getMsgDesc());
		assertTrue(V5Switch.changePwd(3, "mary123", "new123", mary).getState());
		try (Connection conn = ConnAdmin.getConn("1")) {
			assertNotNull(V5UsersDao.getDataByLoginID("mary", ServerUtil.encryptPIN("new123"), conn));
			// After the change the encrypted new password finds Mary, and changePwdOrNot then
			// reports true.
			assertTrue(V5UsersMgr.changePwdOrNot("mary", conn));
		}
	}

	@Test
	public void roleIsSavedWithItsRightsReadAndDeleted() throws Exception {
		// The new role has code "CLERK" in T1, the comma-ended module list "1," and N1 3; its one
		// right is item 101 with T1 "13,".
		V5RoleData role = new V5RoleData();
		role.setT1("CLERK");
		role.setRoleDesc("Clerk");
		role.setModuleID("1,");
		role.setN1(3);
		LevelApplicationItemsData right = new LevelApplicationItemsData();
		right.setN2(101);
		right.setT1("13,");
		Result res = V5Switch.saveRole(role, new ArrayList<>(Arrays.asList(right)), admin);
		assertTrue(res.getState());
		// The new role's key comes back as the first entry of the long results.
		long key = res.getLongResult().get(0);
		assertEquals("Clerk", V5Switch.readRole(key, admin).getRoleDesc());
		// Saving writes one log row with t7 "Role" and the description in t3.
		assertEquals(1, TestDb.count("select count(*) from tblLog where t7='Role' and t3='Clerk'"));
		assertEquals(101, V5Switch.getLevelAppitemsListByRole(key, admin).get(0).getN2());
		assertEquals(1, V5Switch.getRoleDataset("", "1", "Clerk", 10, 1, admin).getTotalCount());
		// Admin sees three roles once Clerk exists.
		assertEquals(3, V5Switch.getAllV5RoleDataList("1", admin).size());
		V5UsersData john = V5Switch.readUsers(5L, admin);
		// John gets the new role plus role 7, so the deletion below has a user link to remove.
		assertTrue(V5Switch.saveUsers("1", john, john.getPersonData(),
				new ArrayList<>(Arrays.asList(role(key), role(7))), admin).getState());
		assertTrue(V5Switch.deleteRole(key, admin).getState());
		// the users who held the role keep their other roles
		assertEquals(7, V5Switch.readUsers(5L, admin).getSelectedRoleList().get(0).getSyskey());
		// After deletion no JUN022 row keeps the key in n1, the role reads back as null and its
		// rights list is empty.
		assertEquals(0, TestDb.count("select count(*) from JUN022 where n1=" + key));
		assertNull(V5Switch.readRole(key, admin));
		assertTrue(V5Switch.getLevelAppitemsListByRole(key, admin).isEmpty());
	}

	@Test
	public void masterRoleIsKnownAndDefineRolesAreRead() {
		// Admin holds the Master role; Mary (key 3) does not, and she sees only one role.
		assertTrue(V5Switch.checkisMaster("1", admin));
		MrBean mary = TestDb.admin("users");
		mary.getUser().setUserSK(3);
		assertFalse(V5Switch.checkisMaster("1", mary));
		assertEquals(1, V5Switch.getAllV5RoleDataList("1", mary).size());
		// Each defined role comes as its name, "__|" and its number.
		assertEquals(Arrays.asList("Master__|1", "Admin__|2", "User__|3"), V5Switch.getDefineRoleList());
	}

	@Test
	public void personsAndRightsHaveTheirOwnCrud() {
		V5PersonData person = new V5PersonData();
		person.setName1("Ann");
		person.setName2("Lee");
		// Saving writes the new key back into the person object, which the read below uses; the
		// full name joins name1 and name2 with a space.
		Result res = V5Switch.savePerson(person, admin);
		assertTrue(res.getState());
		assertEquals("Ann Lee", V5Switch.readPerson(person.getSyskey(), admin).getFullName());
		assertEquals(1, V5Switch.getPersonDataset(1, 1, "Lee", 10, 1, admin).getTotalCount());
		assertTrue(V5Switch.deletePerson(person.getSyskey(), admin).getState());
		// The same "Lee" search that found one person finds none after the delete.
		assertEquals(0, V5Switch.getPersonDataset(1, 1, "Lee", 10, 1, admin).getTotalCount());

		LevelApplicationItemsData right = new LevelApplicationItemsData();
		right.setN1(7);
		right.setN2(102);
		// The first save gives the right its key; the second save of the same object with T1 "12,"
		// changes that row, as the read shows.
		assertTrue(V5Switch.saveLevelApplicationItems(right, admin).getState());
		right.setT1("12,");
		assertTrue(V5Switch.saveLevelApplicationItems(right, admin).getState());
		assertEquals("12,", V5Switch.readLevelApplicationItems(right.getSyskey(), admin).getT1());
		assertTrue(V5Switch.deleteLevelApplicationItems(right.getSyskey(), admin).getState());
		// A deleted right reads back as null.
		assertNull(V5Switch.readLevelApplicationItems(right.getSyskey(), admin));
	}
}
