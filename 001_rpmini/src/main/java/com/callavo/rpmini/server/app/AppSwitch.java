/*
 * Forwards log, message, system-config and login-user requests to the static managers LogMgr,
 * MessageMgr, SystemConfigMgr and V5UsersMgr, plus a file read through FileUtil, with each public
 * static method making exactly one manager or utility call. The class holds no instance state; the
 * only shared value is the static mAppType, which the system-config methods test before
 * delegating. Log, system-config and user methods return the manager's result directly, so its
 * exceptions reach the caller. The message insert, update and delete methods and readApplication
 * catch every Exception, print it and return a default instead.
 */
package com.callavo.rpmini.server.app;

import com.callavo.rpmini.server.mgr.framework.MessageMgr;
import com.callavo.rpmini.server.mgr.framework.SystemConfigMgr;
import com.callavo.rpmini.server.mgr.v5users.LogMgr;
import com.callavo.rpmini.server.mgr.v5users.V5UsersMgr;
import com.callavo.rpmini.server.util.FileUtil;
import com.callavo.rpmini.shared.framework.Enum.AppServerType;
import com.callavo.rpmini.shared.framework.LogData;
import com.callavo.rpmini.shared.framework.LogDataset;
import com.callavo.rpmini.shared.framework.MessageData;
import com.callavo.rpmini.shared.framework.MessageDataSet;
import com.callavo.rpmini.shared.framework.MrBean;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.framework.SystemConfigData;
import com.callavo.rpmini.shared.framework.SystemConfigDataset;
import com.callavo.rpmini.shared.v5users.V5UsersData;

import java.util.ArrayList;

public class AppSwitch {
    /**
     * Read by each system-config method except readSystemConfig, and never assigned after this
     * initializer, so those branches always see TestMgr.
     */
    private static AppServerType mAppType = AppServerType.TestMgr;

    /**
     * The log methods have no try block, unlike the message writes below, so any exception thrown
     * inside LogMgr goes to the caller rather than being printed here.
     */
    public static Result insertLog(LogData data, MrBean mrbean) {

		return LogMgr.insert(data, mrbean);
	}

	public static Result saveLog(LogData data, MrBean mrbean) {

		return LogMgr.save(data, mrbean);
	}

	public static Result updateLog(LogData data, MrBean mrbean) {

		return LogMgr.update(data, mrbean);
	}

	public static LogData readLog(long key, MrBean mrbean) {

		return LogMgr.read(key, mrbean);
	}

	public static Result deleteLog(long key, MrBean mrbean) {

		return LogMgr.delete(key, mrbean);
	}

	/**
	 * searchText, pageSize and currentPage go to LogMgr unchanged; any paging arithmetic or bounds
	 * checking happens there.
	 */
	public static LogDataset getLogDataset(String searchText, int pageSize, int currentPage,
			MrBean mrbean) {

		return LogMgr.getLogDataset(searchText, pageSize, currentPage, mrbean);
	}

	public static LogData findByCodeLog(String code, MrBean mrbean) {

		return LogMgr.findByCode(code, mrbean);
	}

	/**
	 * The empty list is the fallback: if FileUtil.readFile throws, the trace is printed and the
	 * caller gets an empty list rather than an exception, so it cannot tell a failed read from an
	 * empty file.
	 */
	public static ArrayList<String> readApplication(String pPrjCode) {
		ArrayList<String> l_ret = new ArrayList<String>();
		try {
			l_ret = FileUtil.readFile(pPrjCode);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return l_ret;
	}

	/**
	 * Starts from a freshly built Result, so when MessageMgr throws the caller receives that
	 * default Result, not an exception; updateMessage and delete follow the same rule.
	 */
	public static Result insertMessage(MessageData data, MrBean mrbean) {
		Result res = new Result();
		try {
			res = MessageMgr.insert(data, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static Result updateMessage(MessageData data, MrBean mrbean) {
		Result res = new Result();
		try {
			res = MessageMgr.update(data, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Despite the generic name, this deletes a message record by key through MessageMgr.
	 */
	public static Result delete(long key, MrBean mrbean) {
		Result res = new Result();
		try {
			res = MessageMgr.delete(key, mrbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Unlike the message writes above, the read and list methods are not wrapped, so failures in
	 * MessageMgr propagate.
	 */
	public static MessageData readMessage(long key, MrBean mrbean) {

		return MessageMgr.read(key, mrbean);
	}

	public static MessageDataSet getMessageDataset(String searchText, int pageSize, int currentPage,
			MrBean mrbean) {

		return MessageMgr.getMessageDataset(searchText, pageSize, currentPage, mrbean);
	}

	public static MessageData findByCode(String code, MrBean mrbean) {

		return MessageMgr.findByCode(code, mrbean);
	}

	public static ArrayList<MessageData> getAllMessage(MrBean mrbean) {

		return MessageMgr.getAllMessage(mrbean);
	}

	/**
	 * All three branches make the same SystemConfigMgr call, so whichever value mAppType holds,
	 * the result is identical; the save, update, delete, dataset and findByCode methods below are
	 * built the same way.
	 */
	public static Result insertSystemConfig(SystemConfigData data, MrBean mrbean) {

		if (mAppType == AppServerType.TestMgr)
			return SystemConfigMgr.insert(data, mrbean);
		else if (mAppType == AppServerType.MSSQLDB)
			return SystemConfigMgr.insert(data, mrbean);
		else
			return SystemConfigMgr.insert(data, mrbean);

	}

	public static Result saveSystemConfig(SystemConfigData data, MrBean mrbean) {

		if (mAppType == AppServerType.TestMgr)
			return SystemConfigMgr.save(data, mrbean);
		else if (mAppType == AppServerType.MSSQLDB)
			return SystemConfigMgr.save(data, mrbean);
		else
			return SystemConfigMgr.save(data, mrbean);

	}

	public static Result updateSystemConfig(SystemConfigData data, MrBean mrbean) {

		if (mAppType == AppServerType.TestMgr)
			return SystemConfigMgr.update(data, mrbean);
		else if (mAppType == AppServerType.MSSQLDB)
			return SystemConfigMgr.update(data, mrbean);
		else
			return SystemConfigMgr.update(data, mrbean);

	}

	/**
	 * The only system-config method that takes a String pOID instead of an MrBean, and the only
	 * one that does not test mAppType.
	 */
	public static SystemConfigData readSystemConfig(long key, String pOID) {

		return SystemConfigMgr.read(key, pOID);
	}

	public static Result deleteSystemConfig(long key, MrBean mrbean) {

		if (mAppType == AppServerType.TestMgr)
			return SystemConfigMgr.delete(key, mrbean);
		else if (mAppType == AppServerType.MSSQLDB)
			return SystemConfigMgr.delete(key, mrbean);
		else
			return SystemConfigMgr.delete(key, mrbean);

	}

	public static SystemConfigDataset getSystemConfigDataset(String searchText, int pageSize,
			int currentPage, MrBean mrbean) {

		if (mAppType == AppServerType.TestMgr)
			return SystemConfigMgr.getSystemConfigDataset(searchText, pageSize, currentPage, mrbean);
		else if (mAppType == AppServerType.MSSQLDB)
			return SystemConfigMgr.getSystemConfigDataset(searchText, pageSize, currentPage, mrbean);
		else
			return SystemConfigMgr.getSystemConfigDataset(searchText, pageSize, currentPage, mrbean);

	}

	public static SystemConfigData findByCodeSystemConfig(String code, MrBean mrbean) {

		if (mAppType == AppServerType.TestMgr)
			return SystemConfigMgr.findByCode(code, mrbean);
		else if (mAppType == AppServerType.MSSQLDB)
			return SystemConfigMgr.findByCode(code, mrbean);
		else
			return SystemConfigMgr.findByCode(code, mrbean);

	}

	/**
	 * The throws clause names an unchecked exception, so callers are not forced to handle it;
	 * V5UsersMgr's result or exception is passed through as is.
	 */
	public static Result logoutUser(String pUserID, MrBean mrbean) throws IllegalArgumentException {

		return V5UsersMgr.logoutUser(pUserID, mrbean);
	}

	public static ArrayList<V5UsersData> getAllLoginUser(MrBean mrbean) throws IllegalArgumentException {

		return V5UsersMgr.getAllLoginUser(mrbean);
	}

	/**
	 * Hands the whole selected list to V5UsersMgr in one call; any per-user iteration is done by
	 * the manager.
	 */
	public static Result logoutUsers(ArrayList<V5UsersData> mSelectedList, MrBean mrbean) {

		return V5UsersMgr.logoutUsers(mSelectedList, mrbean);
	}
}
