/*
 * Declares the synchronous contract of one GWT RPC service, which the server implements and the
 * client reaches only through its generated asynchronous proxy. The calls cover organization
 * selection, a heartbeat, login and session lookups, create, read, update, delete and paged search
 * for messages, logs and system configuration records, and listing and logging out signed-in
 * users. Every parameter and return type here must be serializable by GWT RPC, since each value
 * crosses the wire between browser and server.
 */
package com.callavo.rpmini.client.controller.framework;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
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

/**
 * The relative path is resolved against the module base URL, so the server side must serve this
 * service at the same "mainController" path.
 */
@RemoteServiceRelativePath("mainController")
public interface MainController extends RemoteService {

	public MrBean setOrganizationID(String oid) throws IllegalArgumentException;

	// ========== Beat =============
	public BeatData getBeat() throws IllegalArgumentException;

	// ============= Login =========

	public MrBean getUser() throws IllegalArgumentException;

	/**
	 * Returns an MrBean rather than a Result, so the caller reads the login outcome from the
	 * returned bean.
	 */
	public MrBean loginUser(String pType, MrBean mr)
			throws IllegalArgumentException;

	// ========== Language ===================
	public String getSession(String key) throws IllegalArgumentException;

	/**
	 * Overload of getSession taking a list of keys; ArrayList is declared as a concrete type,
	 * which keeps the set of classes GWT must generate serializers for small.
	 */
	public ArrayList<String> getSession(ArrayList<String> keyArray)
			throws IllegalArgumentException;

	public ArrayList<String> readApplication(String pPrjCode) throws IllegalArgumentException;

	// =========== Message ================

	public Result insertMessage(MessageData msgData)
			throws IllegalArgumentException;

	public Result updateMessage(MessageData msgData)
			throws IllegalArgumentException;

	public Result deleteMessage(long recordId);

	public MessageData readMessage(long recordId)
			throws IllegalArgumentException;

	/**
	 * Paged search: the search text plus the page size and current page number select which slice
	 * comes back in the dataset.
	 */
	public MessageDataSet getMessageDataset(String p_SearchText, int p_PageSize,
			int p_CurrentPage) throws IllegalArgumentException;

	public MessageData findByCodeMessage(String code)
			throws IllegalArgumentException;

	public ArrayList<MessageData> getAllMessage()
			throws IllegalArgumentException;

	// =========== Log ================

	public Result insertLog(LogData LogData) throws IllegalArgumentException;

	Result saveLog(LogData data) throws IllegalArgumentException;

	public Result updateLog(LogData LogData) throws IllegalArgumentException;

	public LogData readLog(Long recordId) throws IllegalArgumentException;

	public Result deleteLog(Long recordId) throws IllegalArgumentException;

	public LogDataset getLogDataset(String p_SearchText, int p_PageSize,
			int p_CurrentPage) throws IllegalArgumentException;

	public LogData findByCodeLog(String code) throws IllegalArgumentException;

	// =========== SystemConfig ================

	public Result insertSystemConfig(SystemConfigData SystemConfigData)
			throws IllegalArgumentException;

	public Result saveSystemConfig(SystemConfigData data)
			throws IllegalArgumentException;

	public Result updateSystemConfig(SystemConfigData SystemConfigData)
			throws IllegalArgumentException;

	/**
	 * Unlike the other record reads, this one takes an organization ID as well as the record ID.
	 */
	public SystemConfigData readSystemConfig(Long recordID, String pOID);

	public Result deleteSystemConfig(Long recordId)
			throws IllegalArgumentException;

	public SystemConfigDataset getSystemConfigDataset(String p_SearchText,
			int p_PageSize, int p_CurrentPage) throws IllegalArgumentException;

	public SystemConfigData findByCodeSystemConfig(String code)
			throws IllegalArgumentException;

	/**
	 * This void return becomes AsyncCallback<Void> in the asynchronous interface.
	 */
	public void log(String pUser) throws IllegalArgumentException;
	
	public Result logoutUser(String pUser) throws IllegalArgumentException;
	
	public ArrayList<V5UsersData> getAllLoginUser() throws IllegalArgumentException;
	
	public Result logoutUsers(ArrayList<V5UsersData> mSelectedList);
	
	public Result forgetPassword(String oid, String userid);
	
	public DirectPageData getFormName(String pageID);
}
