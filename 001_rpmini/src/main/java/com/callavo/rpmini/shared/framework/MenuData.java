/*
 * Serializable menu entry with id, code, description, parent id, order, command, level, a selected
 * flag and a button role string. It also holds a list of further MenuData in pDataset, so entries
 * can nest. The constructor runs ClearProperty, which sets the strings to empty, the numbers to
 * zero and the flag to false.
 */
package com.callavo.rpmini.shared.framework;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
        private String MenuID;
		private String MenuCode;
		private String MenuDescription;		
		private String ParentID;
		private int MenuOrder;
		private String MenuCommand;
		private int RefLevelID;
		private boolean isMenuSelect;
		private String ButtonRole;
		/**
		 * ClearProperty leaves this list untouched, so getMenuDataset returns null until
		 * setDataset is called.
		 */
		private ArrayList<MenuData> pDataset;
		
		
		/**
		 * Getter and setter names differ: getMenuDataset reads and setDataset writes the same
		 * field.
		 */
		public ArrayList<MenuData> getMenuDataset() {
			return pDataset;
		}

		public void setDataset(ArrayList<MenuData> pDataset) {
			this.pDataset = pDataset;
		}
		    
		
		private void ClearProperty(){
			this.MenuID="";
			this.MenuCode="";
			this.MenuDescription="";			
			this.ParentID="";
			this.MenuOrder=0;
			this.RefLevelID=0;
			this.ButtonRole="";
			this.isMenuSelect=false;	
			this.MenuCommand="";
		}
		
		public String getMenuID() {
			return MenuID;
		}

		public void setMenuID(String menuID) {
			this.MenuID = menuID;
		}

		public String getMenuCode() {
			return MenuCode;
		}

		public void setMenuCode(String menuCode) {
			this.MenuCode = menuCode;
		}

		public String getMenuDescription() {
			return MenuDescription;
		}

		public void setMenuDescription(String menuDescription) {
			this.MenuDescription = menuDescription;
		}

		public String getParentID() {
			return ParentID;
		}

		public void setParentID(String parentID) {
			this.ParentID = parentID;
		}

		public int getMenuOrder() {
			return MenuOrder;
		}

		public void setMenuOrder(int menuOrder) {
			this.MenuOrder = menuOrder;
		}

		public int getRefLevelID() {
			return RefLevelID;
		}

		public void setRefLevelID(int refLevelID) {
			this.RefLevelID = refLevelID;
		}

		public String getButtonRole() {
			return ButtonRole;
		}

		public void setButtonRole(String buttonRole) {
			this.ButtonRole = buttonRole;
		}
		
		/**
		 * Returns the plain boolean isMenuSelect, which is false on a new instance.
		 */
		public boolean getIsMenuSelect() {
			return isMenuSelect;
		}

		public void setIsMenuSelect(boolean pisMenuSelect) {
			this.isMenuSelect = pisMenuSelect;
		}		

		public String getMenuCommand() {
			return MenuCommand;
		}

		public void setMenuCommand(String menuCommand) {
			this.MenuCommand = menuCommand;
		}

		public MenuData()
				
				 {
			ClearProperty();
			
		}
	

}
