/*
 * Serializable carrier of a page name, an organization id and a list of user id strings. All three
 * start non-null, as empty strings and an empty list.
 */
package com.callavo.rpmini.shared.framework;

import java.io.Serializable;
import java.util.ArrayList;

public class DirectPageData implements Serializable{
	private static final long serialVersionUID = 1L;

		private String pageName = "";
		private ArrayList<String> userIDList = new ArrayList<String>();
		private String orgID = "";
		
	
		public String getPageName() {
			return pageName;
		}

		public void setPageName(String pageName) {
			this.pageName = pageName;
		}

		/**
		 * Returns the stored list itself, so adding to it changes this object; setUserIDList
		 * likewise keeps the caller's list reference.
		 */
		public ArrayList<String> getUserIDList() {
			return userIDList;
		}

		public void setUserIDList(ArrayList<String> userIDList) {
			this.userIDList = userIDList;
		}

		

		public String getOrgID() {
			return orgID;
		}

		public void setOrgID(String orgID) {
			this.orgID = orgID;
		}
}
