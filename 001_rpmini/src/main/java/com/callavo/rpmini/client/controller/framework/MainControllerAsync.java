/*
 * Asynchronous twin of the MainController RPC contract, which the client uses to issue each call
 * without blocking the browser. GWT requires every method here to match one in MainController by
 * name and parameters, with a trailing AsyncCallback typed by that method's return type and a void
 * return of its own; a mismatch stops GWT from generating the proxy. Each call returns at once,
 * and the server's result or error is later delivered to the callback's onSuccess or onFailure.
 */
package com.callavo.rpmini.client.controller.framework;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.callavo.rpmini.shared.framework.BeatData;
import com.callavo.rpmini.shared.framework.DirectPageData;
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

public interface MainControllerAsync {

	/**
	 * The MrBean type parameter mirrors setOrganizationID's return type in MainController.
	 */
	public void setOrganizationID(String oid, AsyncCallback<MrBean> callback);

	// ========== Beat =============
	public void getBeat(AsyncCallback<BeatData> callback)
			throws IllegalArgumentException;

	// ============= Login =========

	public void getUser(AsyncCallback<MrBean> callback)
			throws IllegalArgumentException;

	/**
	 * The callback parameter is named result here but plays the same role as callback elsewhere;
	 * GWT only needs it to be the last parameter.
	 */
	public void loginUser(String pType, MrBean mr, AsyncCallback<MrBean> result)
			throws IllegalArgumentException;

	// ========== Language ===================
	public void getSession(String key, AsyncCallback<String> callback)
			throws IllegalArgumentException;

	/**
	 * Pairs with getSession(ArrayList) in MainController; Java tells the overloads apart by
	 * parameter types, so this one and the String version stay distinct.
	 */
	public void getSession(ArrayList<String> keyArray,
			AsyncCallback<ArrayList<String>> callback)
			throws IllegalArgumentException;

	public void readApplication(String pPrjCode,
			AsyncCallback<ArrayList<String>> callback)
			throws IllegalArgumentException;

	// =========== Message ================

	public void insertMessage(MessageData msgData,
			AsyncCallback<Result> callback);

	public void updateMessage(MessageData msgData,
			AsyncCallback<Result> callback);

	/**
	 * Takes a primitive long, matching MainController's deleteMessage, whereas deleteLog and
	 * readLog use a boxed Long.
	 */
	public void deleteMessage(long recordId, AsyncCallback<Result> callback);

	public void findByCodeMessage(String code,
			AsyncCallback<MessageData> callback);

	public void getMessageDataset(String p_SearchText, int p_PageSize,
			int p_CurrentPage, AsyncCallback<MessageDataSet> callback);

	public void readMessage(long recordId, AsyncCallback<MessageData> callback);

	public void getAllMessage(AsyncCallback<ArrayList<MessageData>> callback);

	// =========== Log ================

	public void insertLog(LogData LogData, AsyncCallback<Result> callback);

	public void saveLog(LogData data, AsyncCallback<Result> callback);

	public void updateLog(LogData LogData, AsyncCallback<Result> callback);

	public void readLog(Long recordId, AsyncCallback<LogData> callback);

	public void deleteLog(Long recordId, AsyncCallback<Result> callback);

	/**
	 * The throws clause names an unchecked exception and does not change how failures arrive:
	 * server errors still come through onFailure.
	 */
	public void getLogDataset(String p_SearchText, int p_PageSize,
			int p_CurrentPage, AsyncCallback<LogDataset> callback)
			throws IllegalArgumentException;

	public void findByCodeLog(String code, AsyncCallback<LogData> callback);

	// =========== SystemConfig ================

	public void insertSystemConfig(SystemConfigData SystemConfigData,
			AsyncCallback<Result> callback);

	public void saveSystemConfig(SystemConfigData data,
			AsyncCallback<Result> callback);

	public void updateSystemConfig(SystemConfigData SystemConfigData,
			AsyncCallback<Result> callback);

	public void readSystemConfig(Long recordID, String pOID,
			AsyncCallback<SystemConfigData> asyncCallback);

	public void deleteSystemConfig(Long recordId, AsyncCallback<Result> callback);

	public void getSystemConfigDataset(String p_SearchText, int p_PageSize,
			int p_CurrentPage, AsyncCallback<SystemConfigDataset> callback)
			throws IllegalArgumentException;

	public void findByCodeSystemConfig(String code,
			AsyncCallback<SystemConfigData> callback);

	/**
	 * Void with a capital V is the boxed type for the void-returning log call, so onSuccess
	 * receives null.
	 */
	public void log(String pUser, AsyncCallback<Void> callback);
	
	public void logoutUser(String pUser, AsyncCallback<Result> callback);
	
	public void getAllLoginUser(AsyncCallback<ArrayList<V5UsersData>> callback);
	
	public void logoutUsers(ArrayList<V5UsersData> mSelectedList, AsyncCallback<Result> result);
	
	public void forgetPassword(String oid, String userid, AsyncCallback<Result> callBackReturnedPassword);
	
	public void getFormName(String pageID, AsyncCallback<DirectPageData> callback);
}
