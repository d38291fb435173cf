/*
 * Static facade that lets client code reach the MainController RPC service without building its
 * own proxy. One asynchronous proxy is built at class load and shared by all methods, and each
 * method passes its arguments and callback straight through to a proxy method of the same or a
 * related name. No method waits or returns a value; results arrive later in the caller's callback.
 * Two calls issued back to back may therefore complete in either order, and dependent work belongs
 * inside onSuccess.
 */
package com.callavo.rpmini.client.controller.framework;

import com.google.gwt.core.client.GWT;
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

public class MainControllerMgr {

	/**
	 * GWT.create returns a generated proxy implementing MainControllerAsync; because it is static
	 * and final, it is created once when the class is initialized and reused for every request.
	 */
	private static final MainControllerAsync controller = GWT
			.create(MainController.class);

	public static void setOrganizationID(String oid,
			AsyncCallback<MrBean> callback) {
		controller.setOrganizationID(oid, callback);
	}

	public static void getBeat(AsyncCallback<BeatData> callback) {
		controller.getBeat(callback);
	}

	/**
	 * This one-argument overload forwards to getUser rather than loginUser and sends nothing but
	 * the callback; use the three-argument overload below to send a login type and bean.
	 */
	public static void loginUser(AsyncCallback<MrBean> callback) {
		controller.getUser(callback);
	}

	public static void loginUser(String pType, MrBean mrbean,
			AsyncCallback<MrBean> callback) {
		controller.loginUser(pType, mrbean, callback);
	}

	/**
	 * Single-key session lookup; the overload below sends a whole list of keys in one round trip.
	 */
	public static void getSession(String input1, AsyncCallback<String> callback) {
		controller.getSession(input1, callback);
	}

	public static void getSession(ArrayList<String> input1,
			AsyncCallback<ArrayList<String>> callback) {
		controller.getSession(input1, callback);
	}

	public static void readApplication(String pPrjCode,
			AsyncCallback<ArrayList<String>> callback) {
		controller.readApplication(pPrjCode, callback);
	}

	// ================ Message ===================================
	public static void insertMessage(MessageData data,
			AsyncCallback<Result> callback) {
		controller.insertMessage(data, callback);
	}

	public static void updateMessage(MessageData data,
			AsyncCallback<Result> callback) {
		controller.updateMessage(data, callback);
	}

	public static void deleteMessage(long data, AsyncCallback<Result> callback) {
		controller.deleteMessage(data, callback);
	}

	/**
	 * Search text, page size and current page pass through unchanged, and no bounds are checked
	 * here before the request is sent.
	 */
	public static void getMessageDataset(String p_SearchText, int p_PageSize,
			int p_CurrentPage, AsyncCallback<MessageDataSet> callback) {
		controller.getMessageDataset(p_SearchText, p_PageSize, p_CurrentPage,
				callback);
	}

	public static void findByCodeMessage(String data1,
			AsyncCallback<MessageData> callback) {
		controller.findByCodeMessage(data1, callback);
	}

	public static void readMessage(long data1, AsyncCallback<MessageData> callback) {
		controller.readMessage(data1, callback);
	}
	
	public static void getAllMessage( AsyncCallback<ArrayList<MessageData>> callback) {
		controller.getAllMessage(callback);
	}
	// ===============End Message ============================

	// ========= Log functions =========================
	public static void insertLog(LogData data1, AsyncCallback<Result> callback) {
		controller.insertLog(data1, callback);
	}

	public static void saveLog(LogData data1, AsyncCallback<Result> callback) {
		controller.saveLog(data1, callback);
	}

	public static void updateLog(LogData data1, AsyncCallback<Result> callback) {
		controller.updateLog(data1, callback);
	}

	/**
	 * Accepts a primitive long and autoboxes it to the Long that the async deleteLog expects, so a
	 * caller can never pass null through this path.
	 */
	public static void deleteLog(long data1, AsyncCallback<Result> callback) {
		controller.deleteLog(data1, callback);
	}

	/**
	 * Same autoboxing from long to Long as deleteLog.
	 */
	public static void readLog(long data1, AsyncCallback<LogData> callback) {
		controller.readLog(data1, callback);
	}

	public static void getLogDataset(String p_SearchText, int p_PageSize,
			int p_CurrentPage, AsyncCallback<LogDataset> callback) {
		controller.getLogDataset(p_SearchText, p_PageSize, p_CurrentPage,
				callback);
	}

	public static void findByCodeLog(String data1, AsyncCallback<LogData> callback) {
		controller.findByCodeLog(data1, callback);
	}

	// ========= End Log functions =========================


	// ========= SystemConfig functions =========================
	public static void insertSystemConfig(SystemConfigData data1,
			AsyncCallback<Result> callback) {
		controller.insertSystemConfig(data1, callback);
	}

	public static void saveSystemConfig(SystemConfigData data1,
			AsyncCallback<Result> callback) {
		controller.saveSystemConfig(data1, callback);
	}

	public static void updateSystemConfig(SystemConfigData data1,
			AsyncCallback<Result> callback) {
		controller.updateSystemConfig(data1, callback);
	}

	/**
	 * The primitive id is boxed to Long for the async call, as in the log methods.
	 */
	public static void deleteSystemConfig(long data1,
			AsyncCallback<Result> callback) {
		controller.deleteSystemConfig(data1, callback);
	}

	/**
	 * Boxes the record id to Long and forwards the organization ID unchanged as the second
	 * argument.
	 */
	public static void readSystemConfig(long data1, String pOID,
			AsyncCallback<SystemConfigData> callback) {
		controller.readSystemConfig(data1, pOID, callback);
	}

	public static void getSystemConfigDataset(String p_SearchText,
			int p_PageSize, int p_CurrentPage,
			AsyncCallback<SystemConfigDataset> callback) {
		controller.getSystemConfigDataset(p_SearchText, p_PageSize,
				p_CurrentPage, callback);
	}

	public static void findByCodeSystemConfig(String data1,
			AsyncCallback<SystemConfigData> callback) {
		controller.findByCodeSystemConfig(data1, callback);
	}

	// ========= End SystemConfig functions ========================
	
	// ========= Logger functions =========================
	public static void log(String pUser,AsyncCallback<Void> callback){
		controller.log(pUser, callback);
	}

	public static void logoutUser(String pUser,AsyncCallback<Result> callback){
		controller.logoutUser(pUser, callback);
	}
	
	public static void getAllLoginUser(AsyncCallback<ArrayList<V5UsersData>> callback) {
		controller.getAllLoginUser(callback);
	}
	
	/**
	 * The selected user list is serialized and sent as one request rather than as one logout call
	 * per user.
	 */
	public static void logoutUsers(ArrayList<V5UsersData> mSelectedList,AsyncCallback<Result> callback){
		controller.logoutUsers(mSelectedList, callback);
	}
	
	/**
	 * Forwards the organization ID first and the user ID second, the same order
	 * MainController.forgetPassword declares.
	 */
	public static void forgetPassword(String oid, String userid,
			AsyncCallback<Result> callBackReturnedPassword) {
		controller.forgetPassword(oid,userid,callBackReturnedPassword);
		
	}
	
	/**
	 * Looks up a DirectPageData for the given page ID; the callback receives it once the server
	 * replies.
	 */
	public static void getFormName(String pageID, AsyncCallback<DirectPageData> callback){
		controller.getFormName(pageID, callback);
	}

}
