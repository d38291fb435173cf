/*
 * Manages application users on the server side: user, person and user-role junction records, login
 * and one-time-password checks, sign-in and sign-out logging, password changes and password mails.
 * Most methods open a connection for the caller's organization through ConnAdmin, hand it to the
 * DAO classes, and close it in a finally block. save is the main write path: it inserts or updates
 * the person row, then the user row, then deletes and recreates the junction rows, all in one
 * transaction that commits only if every step reports success. getUserData must run before
 * checkOTP, which re-verifies the credentials and then validates the OTP.
 */
package com.callavo.rpmini.server.mgr.v5users;

import com.callavo.client.util.Controller;
import com.callavo.database.SysKeyMgr;
import com.callavo.rpmini.server.dao.v5users.LogDao;
import com.callavo.rpmini.server.dao.v5users.V5JUN002Dao;
import com.callavo.rpmini.server.dao.v5users.V5PersonDao;
import com.callavo.rpmini.server.dao.v5users.V5RoleDao;
import com.callavo.rpmini.server.dao.v5users.V5UsersDao;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.server.util.FileUtil;
import com.callavo.rpmini.server.util.ServerUtil;
import com.callavo.rpmini.shared.framework.LogData;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.V5JUN002Data;
import com.callavo.rpmini.shared.v5users.V5PersonData;
import com.callavo.rpmini.shared.v5users.V5RoleData;
import com.callavo.rpmini.shared.v5users.V5UsersData;
import com.callavo.rpmini.shared.v5users.V5UsersDataset;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Holds no fields, so calls share nothing but the database and the setting files read from disk.
 */
public class V5UsersMgr {

	/**
	 * Reserves a key before inserting, so the DAO writes the row under it. userData is changed in
	 * place, so the caller sees the new key even when the insert fails. An SQLException from the
	 * insert leaves res as the initial failed Result with no message.
	 */
	public static Result insert(V5UsersData userData, MrBean pUser) {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		long syskey = 0;
		try {
			syskey = SysKeyMgr.getSysKey(1, "syskey", l_Conn, false);
			userData.setSyskey(syskey);
		} catch (SQLException e) {
			e.printStackTrace();
			// no key, no row
			res.setMsgDesc(e.getMessage());
			ConnAdmin.close(l_Conn);
			return res;
		}
		try {
			res = V5UsersDao.insert(userData, l_Conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}

		return res;
	}

	/**
	 * On success the Result's long list holds the user key, then the person key. A zero syskey on
	 * either record means new: for example, a person with syskey 0 and a user with syskey 12
	 * inserts a fresh person and updates user 12 to point to it.
	 */
	public static Result save(String moduleList, V5UsersData userData, V5PersonData personInfo,
			ArrayList<V5JUN002Data> aJunctionList, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		long l_UserSyskey = 0;
		long l_personSyskey = 0;
		try {

			// Turning autocommit off lets the person, user and junction writes commit or roll back
			// together through the commit and rollback calls below.
			l_Conn.setAutoCommit(false);
			if (personInfo.getSyskey() == 0) {
				// The key is drawn on a separate connection, so the rollback of l_Conn does not
				// return it.
				l_personSyskey = SysKeyMgr.getSysKey(1, "Person",
						ConnAdmin.getConn(pUser.getUser().getOrganizationID()), true);
				personInfo.setSyskey(l_personSyskey);
				userData.setPersonSyskey(personInfo.getSyskey());
				res = V5PersonDao.insert(personInfo, l_Conn);
			} else {
				l_personSyskey = personInfo.getSyskey();
				res = V5PersonDao.updateBySyskey(personInfo, pUser, l_Conn);
			}
			if (userData.getSyskey() == 0) {
				l_UserSyskey = SysKeyMgr.getSysKey(1, "Users",
						ConnAdmin.getConn(pUser.getUser().getOrganizationID()), true);
				userData.setSyskey(l_UserSyskey);
				// Only plain text is encrypted here, so the caller must put the unencrypted
				// password in loginPwd.
				userData.setLoginPwd(ServerUtil.encryptPIN(userData.getLoginPwd()));
				userData.setUsersyskey(pUser.getUser().getUserSK());
				userData.setPersonSyskey(l_personSyskey);
				// A new user is inserted only while the module's user count is below the
				// configured maximum. Otherwise res fails with "Invalid User Count!" and the later
				// rollback also undoes the person write.
				if (checkUserCount(moduleList, pUser, l_Conn)) {
					res = V5UsersDao.insert(userData, l_Conn);
					if (res.getState()) {
						LogData l_log = new LogData();
						if (l_log != null) {
							l_log.setCreateddate(ServerUtil.datetoString(new Date()));
							l_log.setModifieddate(ServerUtil.datetoString(new Date()));
							l_log.setSyskey(0);
							l_log.setUserid(pUser.getUser().getUserID());
							l_log.setUsername(pUser.getUser().getUserName());
							l_log.setT1(ServerUtil.datetoString(new Date()));
							l_log.setT2(ServerUtil.getTime());
							l_log.setT3(userData.getLoginID());
							l_log.setT4("Save");
							l_log.setT6("System");
							l_log.setT7("User");
							l_log.setN1(2);
							// LogMgr.save is given pUser, not l_Conn, so the log entry is written
							// outside this transaction's connection.
							LogMgr.save(l_log, pUser);
						}
					}
				} else {
					res.setState(false);
					res.setMsgDesc("Invalid User Count!");
				}
			} else {
				l_UserSyskey = userData.getSyskey();
				userData.setPersonSyskey(l_personSyskey);
				userData.setUsersyskey(pUser.getUser().getUserSK());
				// The update path also re-encrypts loginPwd, which matches read(), since read()
				// returns the password decrypted.
				userData.setLoginPwd(ServerUtil.encryptPIN(userData.getLoginPwd()));
				res = V5UsersDao.update(userData, l_Conn);
				if (res.getState()) {
					LogData l_log = new LogData();
					if (l_log != null) {
						l_log.setCreateddate(ServerUtil.datetoString(new Date()));
						l_log.setModifieddate(ServerUtil.datetoString(new Date()));
						l_log.setSyskey(0);
						l_log.setUserid(pUser.getUser().getUserID());
						l_log.setUsername(pUser.getUser().getUserName());
						l_log.setT1(ServerUtil.datetoString(new Date()));
						l_log.setT2(ServerUtil.getTime());
						l_log.setT3(userData.getLoginID());
						l_log.setT4("Update");
						l_log.setT6("System");
						l_log.setT7("User");
						l_log.setN1(2);
						LogMgr.save(l_log, pUser);
					}
				}
			}
			// Save OR Update JUN002
			if (res.getState()) {
				// An empty list leaves the existing junction rows untouched. A non-empty list
				// replaces every row for this user within moduleList.
				if (aJunctionList.size() > 0) {
					// Delete and Recreate
					V5JUN002Dao.delete(moduleList, userData.getSyskey(), l_Conn);
					for (V5JUN002Data urJunctionInfo : aJunctionList) {
						// n1 carries the user key, which is the newly drawn one for an insert, so
						// every recreated row links to this user.
						urJunctionInfo.setN1(l_UserSyskey);
						res = V5JUN002Dao.insert(urJunctionInfo, l_Conn);
						// Stopping at the first failed insert leaves res false, which sends
						// control to the rollback.
						if (!res.getState()) {
							break;
						}
					}
				}
			}

			// res here holds the result of the last step that ran, and every earlier failure
			// already stopped the chain, so true means all writes succeeded.
			if (res.getState()) {
				l_Conn.commit();
				res.getLongResult().add(l_UserSyskey);
				res.getLongResult().add(l_personSyskey);
			} else {
				l_Conn.rollback();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// nothing was committed, whatever an earlier step reported
			res.setState(false);
			res.setMsgDesc(e.getMessage());
			l_Conn.rollback();
		} catch (Exception ex) {
			ex.printStackTrace();
			// nothing was committed, whatever an earlier step reported
			res.setState(false);
			res.setMsgDesc(ex.getMessage());
		} finally {
			if (l_Conn != null) {
				if (!l_Conn.isClosed()) {
					l_Conn.close();
				}
			}
		}
		return res;
	}

	/**
	 * Returns "true" or "false" depending on the send, or "" when an exception occurs before the
	 * send. The template's first line is split on ":::". Fields 1 to 5 are the sender, password,
	 * recipient, subject and body text, and field 0 is ignored.
	 */
	public static String SendingMail(MrBean user, String path) {
		String ret = "";
		ArrayList<String> email = new ArrayList<String>();
		try {
			// Sender's email ID needs to be mentioned
			String username = "";

			// Sender's password needs to be mentioned
			String password = "";

			// Recipient's email ID needs to be mentioned.
			String tomail = "";

			String subject = "";
			String body = "";

			// The template is read from path + "/setting/main/EmailTemplate.txt". An empty file
			// leaves every value empty.
			email = FileUtil.readFile(path + "/" + "setting/main/" + "EmailTemplate.txt");

			if (email.size() > 0) {
				// A line with fewer than six ":::" fields throws ArrayIndexOutOfBoundsException,
				// which the catch turns into the "" result.
				username = email.get(0).split(":::")[1];
				password = email.get(0).split(":::")[2];
				tomail = email.get(0).split(":::")[3];
				subject = email.get(0).split(":::")[4];
				// The body is the current user's ID, a space, then the template text. For example,
				// ID u1 and text "locked" give "u1 locked".
				body = user.getUser().getUserID() + " " + email.get(0).split(":::")[5];
			}
			boolean status = sendMail(username, password, tomail, subject, body, "");
			if (status) {
				ret = "true";
			} else {
				ret = "false";
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns true only when Transport.send completes. A MessagingException is printed and gives
	 * false.
	 */
	public static boolean sendMail(String fromMail, String pwd, String toMail, String subject, String body,
			String recipantName) {
		boolean res = false;
		String username = fromMail;
		String password = pwd;
		Properties props = new Properties();
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");
		// Host and port come from the rpmini.mail.host and rpmini.mail.port system properties,
		// with built-in defaults (port 587) when unset. Authentication and STARTTLS are always
		// requested.
		props.put("mail.smtp.host", System.getProperty("rpmini.mail.host", "smtp.gmail.com"));
		props.put("mail.smtp.port", System.getProperty("rpmini.mail.port", "587"));
		// Session.getDefaultInstance returns the JVM-wide default session, built from these
		// properties on first use. The private sendMail below creates a new session for each call
		// instead.
		Session session = Session.getDefaultInstance(props, new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(username, password);
			}
		});

		try {
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(fromMail));
			// InternetAddress.parse accepts a comma-separated list, so toMail can name several
			// recipients.
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toMail));
			message.setSubject(subject);
			message.setText(body);
			Transport.send(message);
			System.out.println("Done");
			res = true;
		} catch (MessagingException e) {
			e.printStackTrace();
		} finally {
			session = null;
		}

		return res;
	}

	/**
	 * The limit comes from the second ":::" field of the first line of setting/maximumuser.txt,
	 * under the table path with backslashes turned into slashes. With a limit of 10, a count of 9
	 * returns true and 10 returns false. An empty list or a non-numeric limit throws, and save
	 * reports that as a failure.
	 */
	public static boolean checkUserCount(String moduleList, MrBean user, Connection aConn) throws Exception {
		String aa = TblPathMgr.read(user);
		String path = aa.replace("\\", "/");
		String filepath = path + "/setting/maximumuser.txt";

		ArrayList<String> fileList = FileUtil.readFile(filepath);
		String count = fileList.get(0).split(":::")[1];

		long userCount = V5UsersDao.getUserCount(moduleList, aConn);

		if (userCount < Long.parseLong(count)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Unlike save, this passes loginPwd to the DAO without encrypting it. An SQLException returns
	 * a failed Result with no message.
	 */
	public static Result update(V5UsersData l_ainfo, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			res = V5UsersDao.update(l_ainfo, l_Conn);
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

	/**
	 * A user cannot delete their own key. The junction rows are deleted only after the user row
	 * delete succeeds, and the returned Result reflects only the junction delete. If the user
	 * delete fails, res stays false with no message.
	 */
	public static Result delete(long p_key, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();
		res.setState(false);
		try {
			if (p_key != pUser.getUser().getUserSK()) {
				if (V5UsersDao.delete(p_key, l_Conn).getState()) {
					res = V5JUN002Dao.delete(p_key, l_Conn);
				}
			} else {
				res.setState(false);
				res.setMsgDesc("User can't delete by itself. ");
			}

		} catch (SQLException e) {
			e.printStackTrace();
			res.setMsgDesc(e.getMessage());
		} finally {
			if (l_Conn != null) {
				if (!l_Conn.isClosed()) {
					l_Conn.close();
				}
			}
		}
		return res;
	}

	/**
	 * Builds the full view of one user. The stored password is decrypted into loginPwd, the login
	 * name is made from the person's names, and the selected roles are added one per junction row,
	 * in junction order. An SQLException returns whatever was filled in so far.
	 */
	public static V5UsersData read(long p_Key, MrBean pUser) throws SQLException {
		V5UsersData l_res = new V5UsersData();
		ArrayList<V5JUN002Data> l_URInfoList = new ArrayList<V5JUN002Data>();
		ArrayList<V5RoleData> l_RoleInfoList = new ArrayList<V5RoleData>();
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		try {
			l_res = V5UsersDao.read(p_Key, l_Conn);
			l_res.setLoginPwd(ServerUtil.decryptPIN(l_res.getLoginPwd()));
			V5PersonData l_person = V5PersonDao.readBySk(l_res.getPersonSyskey(), l_Conn);
			if (l_person != null) {
				// The parts are trimmed and joined with single spaces: name1 "A", name2 "B" and t4
				// "C" give "A B C".
				l_res.setLoginName(l_person.getName1().trim() + " " + l_person.getName2().trim() + " "
						+ l_person.getT4().trim());
				l_res.setPersonData(l_person);
			}

			l_URInfoList = V5JUN002Dao.getDataByUserSyskey(l_res.getSyskey(), l_Conn);
			for (V5JUN002Data l_urInfo : l_URInfoList) {
				l_RoleInfoList.add(V5RoleDao.getDataByRoleSyskey(l_urInfo.getN2(), l_Conn));
			}
			l_res.setSelectedRoleList(l_RoleInfoList);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (l_Conn != null) {
				if (!l_Conn.isClosed()) {
					l_Conn.close();
				}
			}
		}
		return l_res;
	}

	/**
	 * On an SQLException this returns an empty V5UsersData rather than null.
	 */
	public static V5UsersData findByCode(String p_Key, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		V5UsersData result = new V5UsersData();
		try {
			result = V5UsersDao.findByCode(p_Key, l_Conn);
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

	/**
	 * The caller's admin status chooses the key passed to the search. Non-admins search with the
	 * module's admin role key, and admins search with 0. Exceptions propagate, but the connection
	 * is still closed.
	 */
	public static V5UsersDataset getUsersDataset(String parameter, String moduleIDList, String p_searchText,
			int p_pageSize, int p_currentPage, MrBean mrbean) throws SQLException {
		Connection aConn = ConnAdmin.getConn(mrbean.getUser().getOrganizationID());
		long masterSK = 0;
		boolean ismaster = false;
		try {
			masterSK = V5UsersDao.getAdminRoleKey(moduleIDList, aConn);
			ismaster = V5UsersDao.checkisAdmin(moduleIDList, mrbean.getUser().getUserSK(), aConn);
			if (ismaster) {
				masterSK = 0;
			}
			V5UsersDataset userDataset = V5UsersDao.getDatabySearchvalue(masterSK, parameter, moduleIDList, p_searchText,
					p_pageSize, p_currentPage, aConn);
			return userDataset;
		} finally {
			ConnAdmin.close(aConn);
		}
	}

	/**
	 * Any failure, including a missing user or a non-Integer return value, is caught and reported
	 * as false.
	 */
	public static boolean checkOrgAdmin(MrBean user) {

		boolean ret = false;
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());

		try {
			V5UsersData userData = V5UsersDao.read(user.getUser().getUserSK(), l_Conn);

			// p_checkrole returns 1 when the user holds role 5
			CallableStatement proc = l_Conn.prepareCall("{ ? = call p_checkrole(?,?) }");
			// The result is registered as OTHER and read with getObject, then cast to Integer. A
			// different type throws ClassCastException, which the catch turns into false.
			proc.registerOutParameter(1, java.sql.Types.OTHER);
			proc.setLong(2, userData.getSyskey());
			proc.setLong(3, 5);

			proc.execute();
			int status = (Integer) proc.getObject(1);
			if (status == 1) {
				ret = true;
			} else {
				ret = false;
			}
			proc.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// closing the connection also closes the call left open by an exception
			ConnAdmin.close(l_Conn);
		}

		return ret;
	}

	/**
	 * Steps run in order: licence date check, credential lookup by ID then email, branch check,
	 * role collection, then the sign-in log. Results go into pUser's status and message, and pUser
	 * is also the return value.
	 */
	public static MrBean getUserData(MrBean pUser) throws Exception {
		boolean l_flag = false;
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());

		String aa = TblPathMgr.read(pUser);
		String path = aa.replace("\\", "/");
		String filepath = path + "/setting/validdater.txt";

		// The file read and the date parse sit outside the try, so a missing file or a non-numeric
		// line propagates to the caller.
		ArrayList<String> fileList = FileUtil.readFile(filepath);
		String validDate = fileList.get(0);

		// Both dates are compared as longs, so they must share a digits-only format in which later
		// dates are larger. If today is past the file value, the method ends with "Invalid
		// Limitation Date!!!" and no query runs.
		if (Long.parseLong(ServerUtil.datetoString()) <= Long.parseLong(validDate)) {

			if (l_Conn != null) {

				V5PersonData l_person = new V5PersonData();
				V5RoleData l_role = new V5RoleData();
				ArrayList<V5JUN002Data> l_JunList = new ArrayList<V5JUN002Data>();
				String l_roleList = "";
				try {

					V5UsersData l_v5User = null;
					// Stored passwords are encrypted, so the supplied one is encrypted before
					// matching. Both the login-ID and the email lookup use it.
					String l_pwd = ServerUtil.encryptPIN(pUser.getUser().getPassword());
					l_v5User = V5UsersDao.getDataByLoginID(pUser.getUser().getUserID(), l_pwd, l_Conn);
					if (l_v5User == null) {
						l_v5User = V5UsersDao.getDataByLoginEmail(pUser.getUser().getUserID(), l_pwd, l_Conn);
					}
					if (l_v5User == null) {
						// Only the message is set here. Status keeps whatever value the caller
						// gave pUser.
						pUser.setMessage("Invalid User ID or Password!!");
					} else {
						// Not by pass
						if (!pUser.getUser().getCheckingTable().equals("false")
								&& !pUser.getUser().getBranchCode().equals("")) {
							l_flag = V5UsersDao.getDataByCheckTable(pUser, l_Conn);
						} else {
							l_flag = true;
						}

						if (l_flag == false) {
							pUser.setMessage("Invalid Bank!!");
							pUser.setStatus(false);
						}
					}

					if (l_v5User != null && l_flag) {
						pUser.getUser().setUserSK(l_v5User.getSyskey());
						l_person = V5PersonDao.read(l_v5User.getPersonSyskey(), l_Conn);
						if (l_person != null) {
							pUser.getUser().setUserName(l_person.getFullName());
							l_JunList = V5JUN002Dao.readListByUserSyskey(l_v5User.getSyskey(), l_Conn);
							for (V5JUN002Data v5jun002Data : l_JunList) {
								l_role = V5RoleDao.read(v5jun002Data.getN2(), l_Conn);
								if (l_role != null) {
									// The role list ends with a comma: roles 3 and 7 give "3,7,".
									// It stays empty if the person is missing or has no roles.
									l_roleList += l_role.getSyskey() + ",";
								}
							}
						}
						pUser.getUser().setUserID(l_v5User.getLoginID());
						pUser.getUser().setRoleList(l_roleList);
						pUser.getUser().setUserSK(l_v5User.getSyskey());
						pUser.setStatus(true);
					}
					// The sign-in log is written for every attempt that reaches this line, failed
					// ones included, using the user ID and name pUser holds at that moment.
					writeLogForLogin(l_Conn, pUser);
				} catch (SQLException e) {
					e.printStackTrace();
					pUser.setMessage("Invalid User ID or Password!!");
					pUser.setStatus(false);
				} finally {
					if (l_Conn != null) {
						if (!l_Conn.isClosed()) {
							l_Conn.close();
						}
					}
				}
			} else {
				pUser.setMessage("Failed to connect to server!!!");
			}
		} else {
			pUser.setMessage("Invalid Limitation Date!!!");
		}
		return pUser;
	}

	/**
	 * Re-checks the credentials like getUserData, then validates the OTP only when one was
	 * supplied. An empty OTP leaves status unchanged.
	 */
	public static MrBean checkOTP(MrBean pUser) {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		try {
			V5UsersData l_v5User = null;
			String l_pwd = ServerUtil.encryptPIN(pUser.getUser().getPassword());
			l_v5User = V5UsersDao.getDataByLoginID(pUser.getUser().getUserID(), l_pwd, l_Conn);
			if (l_v5User == null) {
				l_v5User = V5UsersDao.getDataByLoginEmail(pUser.getUser().getUserID(), l_pwd, l_Conn);
			}
			if (l_v5User == null) {
				pUser.setMessage("Invalid User ID or Password!!");
			} else {
				if (!pUser.getUser().getOTP().equals("")) {
					// otpConfig must have at least seven comma-separated fields: ip, port, path,
					// type, controller, switcher and channel. The literal "null" becomes a real
					// null for the last five.
					String[] otpList = pUser.getUser().getOtpConfig().split(",");
					String ip = otpList[0].trim();
					String port = otpList[1].trim();
					String path = otpList[2].trim().equals("null") ? null : otpList[2].trim();
					String type = otpList[3].trim().equals("null") ? null : otpList[3].trim();

					String controller = otpList[4].trim().equals("null") ? null : otpList[4].trim();
					String switcher = otpList[5].trim().equals("null") ? null : otpList[5].trim();
					String channel = otpList[6].trim().equals("null") ? null : otpList[6].trim();

					Controller ctrl = new Controller(ip, Integer.parseInt(port), path, type, controller, switcher,
							channel);

					String cmd = "com.callavo.otp.API.checkToken";
					// The remote check receives the stored user's remark2 value and the submitted
					// OTP.
					String[] para = { l_v5User.getRemark2(), pUser.getUser().getOTP() };

					String str = "";
					// an ip of "0" skips the remote token check
					if (!ip.equals("0")) {
						str = ctrl.rmi(cmd, para);
					} else {
						str = "true";
					}
					// Any reply containing "true" passes. A reply of exactly EC-000, ignoring
					// case, gives the connection message. Any other reply gives "Invalid OTP!".
					if (str.contains("true")) {
						pUser.setStatus(true);
					} else {
						if (str.equalsIgnoreCase("EC-000")) {
							pUser.setStatus(false);
							pUser.setMessage("Pleas check your connection!");
						} else {
							pUser.setStatus(false);
							pUser.setMessage("Invalid OTP!");
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			pUser.setMessage("Pleas check your connection!");
			pUser.setStatus(false);
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return pUser;
	}

	/**
	 * The log key is drawn on a separate connection, while the row itself is inserted on aConn.
	 * The same date string fills createddate, modifieddate and t1, and the log uses record status
	 * 1, t4 "SignIn" and n1 1.
	 */
	public static void writeLogForLogin(Connection aConn, MrBean res) throws SQLException {
		String sDate = ServerUtil.datetoString(new Date());
		long logSK = Long.valueOf(
				SysKeyMgr.getSysKey(1, "syskey", ConnAdmin.getConn(res.getUser().getOrganizationID())));
		LogData l_log = new LogData();
		l_log.setSyskey(logSK);
		l_log.setCreateddate(sDate);
		l_log.setModifieddate(sDate);
		l_log.setRecordstatus(1);
		l_log.setUserid(res.getUser().getUserID());
		l_log.setUsername(res.getUser().getUserName());
		l_log.setT1(sDate);
		l_log.setT2(ServerUtil.getTime());
		l_log.setT4("SignIn");
		l_log.setN1(1);
		LogDao.insert(l_log, aConn);
	}

	/**
	 * A fresh connection goes straight to the DAO, and nothing here closes it.
	 */
	public static V5UsersData findByPersonSK(long pPersonSyskey, MrBean pUser) throws SQLException {
		return V5UsersDao.findByPersonSK(pPersonSyskey,
				ConnAdmin.getConn(pUser.getUser().getOrganizationID()));
	}

	/**
	 * Returns n1 of the first linked role whose n2 is 1, in junction order, or 0 when no role
	 * matches or an SQLException occurs. The user lookup uses its own connection.
	 */
	public static int findUserType(String pUserID, MrBean pUser) throws SQLException {
		int type = 0;
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		try {
			V5UsersData l_user = getDataByLoginIDorEmail(pUserID, pUser);
			ArrayList<V5JUN002Data> l_jun = V5JUN002Dao.readDatasByUserSyskey(l_user.getSyskey(), l_Conn);
			V5RoleData l_role = new V5RoleData();
			if (l_jun.size() > 0) {
				for (V5JUN002Data v5jun002Data : l_jun) {
					l_role = V5RoleDao.read(v5jun002Data.getN2(), l_Conn);
					if (l_role != null) {
						if (l_role.getN2() == 1) {
							type = l_role.getN1();
							break;
						}
					}
				}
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
		return type;
	}

	/**
	 * Only the logged-in user can change their own password. pCurrentPwd is compared with the
	 * password held in the MrBean, not with the database. Both rejection cases return the same
	 * message so they cannot be told apart.
	 */
	public static Result changePwd(long pUserSyskey, String pCurrentPwd, String pNewPwd, MrBean pUser)
			throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result l_ret = new Result();
		V5UsersData l_userData = null;
		try {
			if (pUser.getUser().getUserSK() == pUserSyskey) {
				l_userData = getDataByLoginIDorEmail(pUser.getUser().getUserID(), pUser);
				if (pCurrentPwd.equals(pUser.getUser().getPassword())) {
					// update to user table
					String l_ePwd = ServerUtil.encryptPIN(pNewPwd);
					l_userData.setLoginID(pUser.getUser().getUserID());
					l_userData.setLoginPwd(l_ePwd);
					// Created and modified dates are both reset to today, and n5 is set to 1
					// alongside the new encrypted password.
					l_userData.setCreateddate(ServerUtil.datetoString());
					l_userData.setModifieddate(ServerUtil.datetoString());
					l_userData.setUserid(pUser.getUser().getUserID());
					l_userData.setUsername(pUser.getUser().getUserName());
					l_userData.setN5(1);
					l_userData.setUsersyskey(pUser.getUser().getUserSK());
					// save
					l_ret = V5UsersDao.update(l_userData, l_Conn);
				} else {
					l_ret.setState(false);
					l_ret.setMsgDesc("Invalid User ID or Password !");
				}
			} else {
				l_ret.setState(false);
				l_ret.setMsgDesc("Invalid User ID or Password !");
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

		return l_ret;
	}

	/**
	 * Tries the login ID first, then the email. Person data is attached only on an email match.
	 * Returns null when neither matches or an SQLException occurs.
	 */
	public static V5UsersData getDataByLoginIDorEmail(String pUserID, MrBean pUser) throws SQLException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		V5PersonData l_person = null;
		V5UsersData l_v5User = null;
		try {
			l_v5User = V5UsersDao.getDataByLoginID(pUserID, l_Conn);
			if (l_v5User == null) {
				l_v5User = V5UsersDao.getDataByLoginEmail(pUserID, l_Conn);
				if (l_v5User != null) {
					l_person = V5PersonDao.findByCode(l_v5User.getPersonSyskey(), l_Conn);
					l_v5User.setPersonData(l_person);
				}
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
		return l_v5User;
	}

	/**
	 * Clears n2 on the user row and logs a SignOut. The log is written whether or not the update
	 * succeeded. An unknown user returns a fresh Result and writes nothing.
	 */
	public static Result logoutUser(String pUserID, MrBean pUser) throws IllegalArgumentException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		V5UsersData l_data = null;
		Result res = new Result();
		try {
			l_data = getDataByLoginIDorEmail(pUserID, pUser);
			if (l_data != null) {
				l_data.setN2(0);
				res = V5UsersDao.update(l_data, l_Conn);
				LogData l_log = new LogData();
				if (l_log != null) {
					l_log.setCreateddate(ServerUtil.datetoString(new Date()));
					l_log.setModifieddate(ServerUtil.datetoString(new Date()));
					l_log.setSyskey(0);
					l_log.setRecordstatus(1);
					l_log.setUserid(l_data.getLoginID());
					l_log.setUsername(l_data.getLoginName());
					l_log.setT1(ServerUtil.datetoString(new Date()));
					l_log.setT2(ServerUtil.getTime());
					l_log.setT4("SignOut");
					l_log.setN1(2);
					LogMgr.save(l_log, pUser);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return res;
	}

	public static ArrayList<V5UsersData> getAllLoginUser(MrBean pUser) throws IllegalArgumentException {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		ArrayList<V5UsersData> res = new ArrayList<V5UsersData>();
		try {
			res = V5UsersDao.getAllLoginUser(l_Conn);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return res;
	}

	/**
	 * Clears n2 on each listed user and stops at the first failed update. Updates made before the
	 * failure remain, and an empty list returns a fresh Result.
	 */
	public static Result logoutUsers(ArrayList<V5UsersData> mSelectedList, MrBean pUser) {
		Connection l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
		Result res = new Result();
		try {
			for (V5UsersData v5UsersData : mSelectedList) {
				v5UsersData.setN2(0);
				res = V5UsersDao.update(v5UsersData, l_Conn);
				if (!res.getState()) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return res;
	}

	/**
	 * Uses the oid argument, not the MrBean's organization, to pick the database. The user must
	 * exist before the email lookup runs.
	 */
	public static Result forgotPassword(String oid, String userid, MrBean user) throws SQLException {
		String email = "";
		Result res = new Result();
		Connection l_Conn = ConnAdmin.getConn(oid);
		try {

			if (V5UsersDao.readByID(userid, l_Conn) != null) {

				// The first part of the union finds t12 values reached from the user through
				// JUN001 and the joined UVM012 and UVM005 rows. The second part matches a UVM004
				// row whose t12 equals the user ID itself. Only the first row returned is used.
				String l_sql = " select t12 as email from UVM004 where syskey in  ( select childid from JUN001 where parentid =  ( select p.syskey from UVM012 p inner join UVM005 u  on  p.syskey = u.n4 where u.t1 = ? ))"
						+ " and t12 <>'' union ( select t12 from UVM004 where t12 = ?)";

				PreparedStatement ps = l_Conn.prepareStatement(l_sql);
				ps.setString(1, userid);
				ps.setString(2, userid);
				ResultSet rs = ps.executeQuery();

				if (rs.next()) {
					email = rs.getString("email");
				}
				rs.close();
				ps.close();

				if (!email.equals("")) {
					V5UsersData l_v5User = V5UsersDao.readByID(userid, l_Conn);
					if (l_v5User != null) {
						V5PersonData per = V5PersonDao.read(l_v5User.getPersonSyskey(), l_Conn);
						if (per != null) {
							// Sends the stored password, decrypted, to the address found. The
							// private sendMail throws on a send failure, so that case reaches the
							// catch below rather than the else branch.
							if (sendMail(email, ServerUtil.decryptPIN(l_v5User.getLoginPwd()), per.getFullName())) {
								res.setState(true);
								res.setMsgDesc("Please check your email (" + email + ").");
							} else {
								res.setMsgDesc("Please check your Internet Connection!");
							}
						}
					} else {
						res.setState(false);
						res.setMsgDesc("Invalid User ID!");
					}
				} else {
					res.setMsgDesc("Email doesn't exist!");
				}
			} else {
				res.setState(false);
				res.setMsgDesc("Invalid User ID!");
			}

		} catch (Exception e) {
			e.printStackTrace();
			res.setMsgDesc("Please check your Internet Connection!");
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return res;
	}

	/**
	 * Creates a new session for each call. A MessagingException is rethrown as a RuntimeException,
	 * so this returns true or throws.
	 */
	private static boolean sendMail(String toMail, String originalPassword, String name) {
		boolean result = false;
		Properties props = new Properties();
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");
		props.put("mail.smtp.host", System.getProperty("rpmini.mail.host", "smtp.gmail.com"));
		props.put("mail.smtp.port", System.getProperty("rpmini.mail.port", "587"));

		Session session = Session.getInstance(props, new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication("noreply@mail.example", "YOUR_SMTP_PASSWORD");
			}
		});

		try {

			Message message = new MimeMessage(session);
			message.setFrom(new InternetAddress("noreply@mail.example"));
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toMail));
			message.setSubject("Send Password");
			message.setText("Dear " + name + "," + "\n\n Your password is " + originalPassword + "."
					+ "\n You can change your password after login.");
			Transport.send(message);
			result = true;
			System.out.println("Done");

		} catch (MessagingException e) {
			throw new RuntimeException(e);
		}

		return result;
	}

	/**
	 * Any exception from the DAO is printed and reported as false.
	 */
	public static boolean changePwdOrNot(String id, Connection aConnection) {
		boolean ret = false;
		try {
			ret = V5UsersDao.changePwdOrNot(id, aConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Produces {"codeList":[{"code":t1,"desc":t2},...]} from distinct rows whose recordstatus is
	 * not 4. LinkedHashMap keeps code before desc in each entry. Returns "" on any failure.
	 */
	public static String getJsonString(String oid) {
		String ret = "";
		JSONObject obj = new JSONObject();
		JSONArray list = new JSONArray();
		Connection conn = null;
		try {
			conn = ConnAdmin.getConn(oid);
			String l_sql = "select distinct t1,t2 from uvm005 where recordstatus<>4 ";
			PreparedStatement psmt = conn.prepareStatement(l_sql);
			ResultSet rs = psmt.executeQuery();
			while (rs.next()) {
				LinkedHashMap m1 = new LinkedHashMap();
				m1.put("code", rs.getString("t1"));
				m1.put("desc", rs.getString("t2"));
				list.add(m1);
			}
			obj.put("codeList", list);
			ret = obj.toJSONString();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// closing the connection also closes its statement and result set
			ConnAdmin.close(conn);
		}

		return ret;
	}

	/**
	 * Any exception, including a failure to get a connection, is caught and reported as false.
	 */
	public static boolean checkisMaster(String moduleIDList, MrBean pUser) {
		boolean ret = false;
		Connection l_Conn = null;
		try {
			l_Conn = ConnAdmin.getConn(pUser.getUser().getOrganizationID());
			ret = V5UsersDao.checkisAdmin(moduleIDList, pUser.getUser().getUserSK(), l_Conn);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnAdmin.close(l_Conn);
		}
		return ret;
	}

	/**
	 * Returns the file's lines, or an empty list when reading fails.
	 */
	public static ArrayList<String> getcontact(String filepath) {
		ArrayList<String> fileList = new ArrayList<String>();

		try {
			fileList = FileUtil.readFile(filepath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileList;
	}

}
