/*
 * Drives a GWT form for editing a role: its code, description, module IDs, one role-type radio
 * button, and a tree of menu items with per-item button checkboxes. The constructor starts
 * independent server calls, each chained through callbacks. The master flag leads to the role-type
 * radios. Button names lead to the menu tree and the module checkboxes. The module ID string is
 * stored alone. Picking a role in the list grid fills the fields and fetches that role's menu
 * rows, which re-tick the tree. Save validates the form, copies it into mRoleData and sends it
 * with rows rebuilt from the ticked tree. Delete removes the role by mRoleSyskey.
 */
package com.callavo.rpmini.client.ui.v5users;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.callavo.rpmini.client.controller.v5.V5ControllerMgr;
import com.callavo.rpmini.client.entrypoint.Flag;
import com.callavo.rpmini.client.entrypoint.InnerForm;
import com.callavo.rpmini.client.singleton.framework.ClientSession;
import com.callavo.rpmini.client.ui.framework.FrmListContainer;
import com.callavo.rpmini.client.util.ClientUtil;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.ApplicationItemsData;
import com.callavo.rpmini.shared.v5users.LevelApplicationItemsData;
import com.callavo.rpmini.shared.v5users.SetupData;
import com.callavo.rpmini.shared.v5users.V5RoleData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class FrmV5Role extends Composite implements Serializable {
	private static final long					serialVersionUID				= 1L;

	interface FrmRoleUiBinder extends UiBinder<Widget, FrmV5Role> {
	}

	private static FrmRoleUiBinder				uiBinder						= GWT.create(FrmRoleUiBinder.class);
	@UiField Button								butNew;
	@UiField Button								butDelete;

	@UiField TabLayoutPanel						uiTabLayout;
	@UiField AbsolutePanel						uiListContainer;
	@UiField FlowPanel							uiOutter;
	@UiField TextBox							txtRoleCode;
	@UiField TextBox							txtRoleDesc;
	@UiField VerticalPanel						uiVerRoleTree;
	@UiField Button								butRSave;
	@UiField VerticalPanel						uiVerModuleID;
	@UiField TabLayoutPanel						uiTabLayout1;
	@UiField HorizontalPanel					uiFlexRole;

	FrmListContainer							m_listContainerForm;
	int											m_ResultSize					= ClientSession.getResultSize();

	V5RoleData									mRoleData;
	/**
	 * Syskey of the role on screen; 0 means none loaded. It is sent as the syskey on save, blocks
	 * delete when 0, and is set from the grid selection or from the save result.
	 */
	long										mRoleSyskey						= 0;
	/**
	 * Read once at construction and used for both the created and modified dates of every record
	 * this form builds.
	 */
	long										mServerTime						= 0;
	String										name							= "";
	/**
	 * Module ID string from the server; when it is non-empty, isValid rejects a role with no
	 * module ticked.
	 */
	String										moduleidlist					= "";

	/**
	 * Controls whether the "Master" role-type radio is shown; bindDefineRoleList only runs from
	 * this flag's callback, so it is already set then.
	 */
	boolean										isMaster						= false;

	/**
	 * Menu rows of the role on screen; checkTree ticks each tree row whose syskey equals some
	 * entry's N2, so replacing this list changes what clearRole leaves ticked.
	 */
	ArrayList<LevelApplicationItemsData>		mLevelAppitemsList				= new ArrayList<LevelApplicationItemsData>();
	ArrayList<LevelApplicationItemsData>		mLevelAppitemsListForTree		= new ArrayList<LevelApplicationItemsData>();
	ArrayList<ApplicationItemsData>				mApplicationItemList			= new ArrayList<ApplicationItemsData>();
	ArrayList<ApplicationItemsData>				mApplicationItemListOfModuleID	= new ArrayList<ApplicationItemsData>();

	/**
	 * Button setup rows, matched by syskey against each menu item's T3 and by name (T2) against
	 * button checkbox titles.
	 */
	ArrayList<SetupData>						buttonNameList					= new ArrayList<SetupData>();

	ArrayList<String>							mRoleList						= new ArrayList<String>();

	/**
	 * Rebuilds the role list grid, clearing the container first so repeated calls after save or
	 * delete do not stack grids. The search text comes from a cookie keyed by the form caption, or
	 * "" when absent. Selecting a row calls back into getcallbackRoleData.
	 */
	private void callList() {
		String l_value = Cookies.getCookie(InnerForm.getRP_FormCaption() + "searchparameter") == null ? "" : Cookies.getCookie(InnerForm.getRP_FormCaption() + "searchparameter");
		uiListContainer.clear();
		V5RoleDataGrid	l_popup		= new V5RoleDataGrid(l_value, true, getcallbackRoleData(), uiTabLayout);
		uiListContainer.add(l_popup.getListPopup());
		uiListContainer.add(l_popup.m_progressPnl);
		uiListContainer.setWidgetPosition(l_popup.m_progressPnl, 400, 150);
	}

	public FrmV5Role() {
		// Must come first, because callList and the handler below use the bound UiFields.
		initWidget(uiBinder.createAndBindUi(this));

		mRoleData = new V5RoleData();
		mServerTime = Long.parseLong(Flag.serverTime());

		callList();
		// The role-type radios are built only after this master check answers, so the "Master"
		// filter sees the real flag.
		V5ControllerMgr.checkisMaster(getcheckMasterCallback());
		// The menu tree and module checkboxes are requested from this callback, because building
		// the tree needs buttonNameList filled.
		V5ControllerMgr.getAllSetupData("ButtonName", getButtonNameListCallback());
		V5ControllerMgr.getdataModuleIDList(getmoduleidlistCallback());

		uiTabLayout.addSelectionHandler(new SelectionHandler<Integer>() {
			@Override
			public void onSelection(SelectionEvent<Integer> event) {
				Flag.jsni("cls");
			}
		});

		Flag.waiting();

	}

	AsyncCallback<ArrayList<String>> getDefineRoleListCallback() {
		return new AsyncCallback<ArrayList<String>>() {

			@Override
			public void onFailure(Throwable caught) {

			}

			@Override
			public void onSuccess(ArrayList<String> result) {
				mRoleList = result;
				bindDefineRoleList();
			}
		};
	}

	/**
	 * Adds one grouped radio per "text__|value" entry. The split pattern matches the literal
	 * "__|". For example, "Admin__|2" gives a radio labelled Admin with title "2". The title later
	 * serves as the numeric role type.
	 */
	public void bindDefineRoleList() {

		for (int i = 0; i < mRoleList.size(); i++) {
			String[] arr = mRoleList.get(i).split("\\_\\_\\|");
			RadioButton l_rdo = new RadioButton("");
			l_rdo.setText(arr[0]);
			l_rdo.setName("rdo");
			l_rdo.setTitle(arr[1]);
			// The Master entry is offered only to a master user; every other entry is always
			// added.
			if (l_rdo.getText().equalsIgnoreCase("Master")) {
				if (isMaster)
					uiFlexRole.add(l_rdo);
			} else {
				uiFlexRole.add(l_rdo);
			}
		}

	}

	/**
	 * Returns the title of the first selected radio as an int, or 0 when none is selected; isValid
	 * treats 0 as a missing role type.
	 */
	public int getDefineRoleList() {
		int l_val = 0;
		for (int i = 0; i < uiFlexRole.getWidgetCount(); i++) {
			RadioButton l_rdo = (RadioButton) uiFlexRole.getWidget(i);
			if (l_rdo.getValue() == true) {
				l_val = Integer.parseInt(l_rdo.getTitle());
				break;
			}
		}
		return l_val;
	}

	/**
	 * Selects each radio whose numeric title equals pValue. It never unselects others, so
	 * updateScreen clears them first.
	 */
	public void updateRoleScreen(int pValue) {
		for (int i = 0; i < uiFlexRole.getWidgetCount(); i++) {
			RadioButton l_rdo = (RadioButton) uiFlexRole.getWidget(i);
			if (Integer.parseInt(l_rdo.getTitle()) == pValue) {
				l_rdo.setValue(true);
			}
		}
	}

	public void clearDefineRole() {
		for (int i = 0; i < uiFlexRole.getWidgetCount(); i++) {
			RadioButton l_rdo = (RadioButton) uiFlexRole.getWidget(i);
			l_rdo.setValue(false);
		}
	}

	AsyncCallback<ArrayList<SetupData>> getButtonNameListCallback() {
		return new AsyncCallback<ArrayList<SetupData>>() {

			@Override
			public void onFailure(Throwable caught) {
			}

			@Override
			public void onSuccess(ArrayList<SetupData> result) {
				buttonNameList = result;
				// Both requests run only now that button names are known. loadTreeNode looks up
				// each item's buttons in buttonNameList.
				V5ControllerMgr.getAppItemInfoList(getAppItemInfoListCallback());
				V5ControllerMgr.getAppItemInfoListByModuleID(getAppItemInfoListOfModuleIDCallback());
			}
		};
	}

	AsyncCallback<Boolean> getcheckMasterCallback() {
		return new AsyncCallback<Boolean>() {

			@Override
			public void onFailure(Throwable caught) {

			}

			@Override
			public void onSuccess(Boolean result) {
				isMaster = result;
				// Chained here so bindDefineRoleList runs with isMaster already set.
				V5ControllerMgr.getDefineRoleList(getDefineRoleListCallback());
			}
		};
	}

	AsyncCallback<String> getmoduleidlistCallback() {
		return new AsyncCallback<String>() {

			@Override
			public void onFailure(Throwable caught) {

			}

			@Override
			public void onSuccess(String result) {
				moduleidlist = result;
			}
		};
	}

	private void clearAllControl() {
		mRoleSyskey = 0;
		mRoleData = new V5RoleData();
		mLevelAppitemsList = new ArrayList<LevelApplicationItemsData>();
		mLevelAppitemsListForTree = new ArrayList<LevelApplicationItemsData>();
		updateScreen(mRoleData);
		// mLevelAppitemsList was just replaced by an empty list, so clearRole's checkTree pass
		// leaves every menu row unticked.
		clearRole();
		clearModuleID();
		clearDefineRole();
	}

	AsyncCallback<ArrayList<ApplicationItemsData>> getAppItemInfoListCallback() {
		return new AsyncCallback<ArrayList<ApplicationItemsData>>() {

			@Override
			public void onFailure(Throwable caught) {
			}

			@Override
			public void onSuccess(ArrayList<ApplicationItemsData> result) {
				mApplicationItemList = result;
				bindTree();
			}
		};
	}

	AsyncCallback<ArrayList<ApplicationItemsData>> getAppItemInfoListOfModuleIDCallback() {
		return new AsyncCallback<ArrayList<ApplicationItemsData>>() {

			@Override
			public void onFailure(Throwable caught) {
			}

			@Override
			public void onSuccess(ArrayList<ApplicationItemsData> result) {
				mApplicationItemListOfModuleID = result;
				loadParentMenuWithModuleID();
			}
		};
	}

	/**
	 * Adds one checkbox per module, labelled "T4~T2" with T4 as title. getModuleIDList and
	 * setModuleIDList work only through the title.
	 */
	private void loadParentMenuWithModuleID() {
		for (ApplicationItemsData l_data : mApplicationItemListOfModuleID) {

			CheckBox l_chk = new CheckBox(l_data.getT4() + "~" + l_data.getT2());
			l_chk.setTitle(l_data.getT4());
			uiVerModuleID.add(l_chk);
		}
	}

	private void bindTree() {

		// A Tree is added for every item, but only items with N2 == 0 get a root row. The others
		// stay empty Trees, which is why later walks skip trees with no items.
		for (ApplicationItemsData l_menuItem : mApplicationItemList) {

			final Tree l_RootTree = new Tree();
			// root level
			final TreeItem l_treeitem = new TreeItem();

			if (l_menuItem.getN2() == 0) {
				final CheckBox l_checkbox = new CheckBox(String.valueOf(l_menuItem.getSyskey()));
				l_treeitem.setWidget(l_checkbox);

				l_checkbox.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						checkAllChild(l_treeitem, l_checkbox.getValue());
					}
				});

				l_treeitem.setUserObject(String.valueOf(l_menuItem.getSyskey()));
				final CheckBox l_chkBox = new CheckBox();
				l_chkBox.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						checkAllChild(l_treeitem, l_chkBox.getValue());
						// Ticking a root also ticks all descendants. checkParent does nothing
						// here, because top-level tree items have no parent item.
						checkParent(l_treeitem, l_chkBox.getValue());
					}
				});
				l_chkBox.setText(l_menuItem.getT2());
				l_treeitem.setWidget(l_chkBox);
				l_RootTree.addItem(l_treeitem);
				// Child rows are found by the N2 == parent syskey link, so the same list drives
				// every level.
				loadTreeNode(String.valueOf(l_menuItem.getSyskey()), mApplicationItemList, l_treeitem);
			}
			uiVerRoleTree.add(l_RootTree);
		}
	}

	/**
	 * Builds child rows recursively: each item whose N2 equals aParentID becomes a child, and its
	 * own children are loaded below it. Each child widget is a VerticalPanel of the row checkbox
	 * and a HorizontalPanel of button checkboxes. Other methods cast by these indexes, so the
	 * layout must stay as built here.
	 */
	private void loadTreeNode(String aParentID, ArrayList<ApplicationItemsData> aAppitemsInfoList, final TreeItem aParentItem) {
		for (ApplicationItemsData l_menuItem : aAppitemsInfoList) {
			if (aParentID.equals(String.valueOf(l_menuItem.getN2()))) {
				// child level
				final TreeItem l_treeitem = new TreeItem();
				l_treeitem.setUserObject(String.valueOf(l_menuItem.getSyskey()));

				// T3 holds the comma-separated syskeys of the buttons allowed on this menu item;
				// each piece must parse as a long.
				String roles[] = l_menuItem.getT3().split(",");
				VerticalPanel vpanel = new VerticalPanel();
				HorizontalPanel hpanel = new HorizontalPanel();

				final CheckBox l_chkBox = new CheckBox();
				l_chkBox.setText(l_menuItem.getT2());
				l_chkBox.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						checkAllChild(l_treeitem, l_chkBox.getValue());

						// Only a leaf row passes its state to its own buttons and walks upward. A
						// row with children just cascades downward.
						if (l_treeitem.getChildCount() == 0) {
							VerticalPanel vpanel = (VerticalPanel) l_treeitem.getWidget();
							HorizontalPanel hpanel = (HorizontalPanel) vpanel.getWidget(1);
							for (int j = 1; j < hpanel.getWidgetCount(); j++) {
								CheckBox chkbut = (CheckBox) hpanel.getWidget(j);
								chkbut.setValue(l_chkBox.getValue());
							}
							checkParent(l_treeitem, l_chkBox.getValue());
						}
					}
				});

				// With buttons present, the label sits at index 0 of the HorizontalPanel, which is
				// why every button loop starts at 1. Without buttons, the panel stays empty.
				if (!l_menuItem.getT3().equals("")) {

					Label lblbut = new Label("Button ->  ");
					lblbut.setWidth("70px");
					hpanel.add(lblbut);

					hpanel.setCellHorizontalAlignment(lblbut, HasHorizontalAlignment.ALIGN_RIGHT);

					for (int j = 0; j < roles.length; j++) {
						for (int i = 0; i < buttonNameList.size(); i++) {
							// Each syskey in T3 is compared with every setup row, so a button
							// appears once per matching setup row, in T3 order.
							if (Long.parseLong(roles[j]) == buttonNameList.get(i).getSyskey()) {
								final CheckBox chkButton = new CheckBox(buttonNameList.get(i).getT2());
								chkButton.setTitle(buttonNameList.get(i).getT2());
								chkButton.addClickHandler(new ClickHandler() {

									@Override
									public void onClick(ClickEvent event) {
										checkAllChild(l_treeitem, chkButton.getValue());
										checkParent(l_treeitem, chkButton.getValue());
									}
								});
								hpanel.add(chkButton);
							}
						}
					}
				}
				vpanel.add(l_chkBox);
				vpanel.add(hpanel);

				l_treeitem.setWidget(vpanel);
				aParentItem.addItem(l_treeitem);
				loadTreeNode(String.valueOf(l_menuItem.getSyskey()), aAppitemsInfoList, l_treeitem);
			}
		}
	}

	/**
	 * The row's own box: a root row holds the CheckBox itself, a child row a VerticalPanel that
	 * starts with it.
	 */
	private CheckBox rowCheckBox(TreeItem aItem) {
		// A root row holds the CheckBox itself, so its widget is returned directly.
		if (aItem.getWidget() instanceof CheckBox) {
			return (CheckBox) aItem.getWidget();
		}
		// Otherwise this is a child row, so the first widget of its VerticalPanel is the row's
		// checkbox.
		return (CheckBox) ((VerticalPanel) aItem.getWidget()).getWidget(0);
	}

	/**
	 * Sets the row box and every button box (index 1 onward) of all descendants to aFlag, depth
	 * first; leaves have no children, so recursion stops there.
	 */
	private void checkAllChild(TreeItem aParentItem, boolean aFlag) {
		for (int i = 0; i < aParentItem.getChildCount(); i++) {
			VerticalPanel vpanel = (VerticalPanel) aParentItem.getChild(i).getWidget();
			CheckBox l_chkbox = (CheckBox) vpanel.getWidget(0);
			HorizontalPanel hpanel = (HorizontalPanel) vpanel.getWidget(1);

			for (int j = 1; j < hpanel.getWidgetCount(); j++) {
				CheckBox chkbut = (CheckBox) hpanel.getWidget(j);
				chkbut.setValue(aFlag);
			}

			l_chkbox.setValue(aFlag);
			checkAllChild(aParentItem.getChild(i), aFlag);
		}
	}

	/**
	 * Propagates a row's state to its ancestors. Roots have no parent item, so the VerticalPanel
	 * cast is only reached for child rows, and the recursion stops at the root.
	 */
	private void checkParent(TreeItem aChildItem, boolean aFlag) {

		if (aChildItem.getParentItem() != null) {
			VerticalPanel vpanel = (VerticalPanel) aChildItem.getWidget();
			CheckBox lchildCheck = (CheckBox) vpanel.getWidget(0);
			CheckBox lparentCheck = rowCheckBox(aChildItem.getParentItem());
			HorizontalPanel hp = (HorizontalPanel) vpanel.getWidget(1);
			// Unticking never clears an ancestor. With two or more buttons (more than label plus
			// one), each still-ticked button re-ticks this row and its parent. Otherwise the
			// parent is ticked.
			if (aFlag == false) {
				if (aChildItem.getParentItem() != null) {
					if (hp.getWidgetCount() > 2) {
						for (int j = 1; j < hp.getWidgetCount(); j++) {
							CheckBox chkbut = (CheckBox) hp.getWidget(j);
							if (chkbut.getValue()) {
								lparentCheck.setValue(true);
								lchildCheck.setValue(true);
								checkParent(aChildItem.getParentItem(), aFlag);
							}
						}
					} else {
						lparentCheck.setValue(true);
						checkParent(aChildItem.getParentItem(), aFlag);
					}
				}
			} else {
				lparentCheck.setValue(aFlag);
				lchildCheck.setValue(aFlag);
				checkParent(aChildItem.getParentItem(), aFlag);
			}
		}
	}

	/**
	 * Builds the menu rows to save, one per ticked row. N1 is the role syskey and N2 the item
	 * syskey from the user object. Child rows also carry their ticked button syskeys in T1.
	 */
	private ArrayList<LevelApplicationItemsData> bindLevelAppItemsList() {
		ArrayList<LevelApplicationItemsData> l_Result = new ArrayList<LevelApplicationItemsData>();

		VerticalPanel l_Verpnl = uiVerRoleTree;
		for (int i = 0; i < l_Verpnl.getWidgetCount(); i++) {
			Tree l_RootTree = (Tree) l_Verpnl.getWidget(i);
			// Skips the empty Trees that bindTree adds for non-root items.
			if (l_RootTree.getItemCount() > 0) {
				for (int j = 0; j < l_RootTree.getItemCount(); j++) {
					try {
						CheckBox l_chk = (CheckBox) l_RootTree.getItem(j).getWidget();

						if (l_chk.getValue()) {
							LevelApplicationItemsData l_info = new LevelApplicationItemsData();
							l_info = new LevelApplicationItemsData();
							l_info.setCreateddate(ClientUtil.datetoString(new Date(mServerTime)));
							l_info.setModifieddate(ClientUtil.datetoString(new Date(mServerTime)));

							l_info.setRecordstatus(1);
							l_info.setUserid(Flag.loginUserID());
							l_info.setUsername(Flag.loginUserName());
							l_info.setN1(mRoleSyskey);
							l_info.setN2(Long.parseLong(l_RootTree.getItem(j).getUserObject().toString()));
							l_Result.add(l_info);
							// Descendants are collected only under ticked roots. An unticked root
							// drops its whole subtree from the save.
							addLevelAppItemsListFromTree(l_RootTree.getItem(j), l_Result);
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}

		return l_Result;
	}

	/**
	 * Adds a row for each ticked descendant and recurses into every child whether ticked or not. A
	 * ticked grandchild under an unticked child is still saved.
	 */
	private void addLevelAppItemsListFromTree(TreeItem aParentItem, ArrayList<LevelApplicationItemsData> aLevelAppItemsList) {
		for (int outer = 0; outer < aParentItem.getChildCount(); outer++) {
			VerticalPanel vpanel = (VerticalPanel) aParentItem.getChild(outer).getWidget();
			String buttons = "";
			CheckBox l_chk = (CheckBox) vpanel.getWidget(0);
			HorizontalPanel hpanel = (HorizontalPanel) vpanel.getWidget(1);

			if (hpanel.getWidgetCount() != 0) {
				for (int Inner = 1; Inner < hpanel.getWidgetCount(); Inner++) {
					CheckBox chkbut = (CheckBox) hpanel.getWidget(Inner);
					if (chkbut.getValue() == true) {
						for (int l = 0; l < buttonNameList.size(); l++) {
							if (chkbut.getTitle().equalsIgnoreCase(buttonNameList.get(l).getT2())) {
								// Button syskeys are found by title, case-insensitively, and
								// appended with a trailing comma. For example, ticked buttons with
								// syskeys 3 and 7 give "3,7,".
								buttons += buttonNameList.get(l).getSyskey() + ",";
							}
						}
					}
				}
			}

			if (l_chk.getValue()) {
				LevelApplicationItemsData l_info = new LevelApplicationItemsData();
				l_info = new LevelApplicationItemsData();
				l_info.setCreateddate(ClientUtil.datetoString(new Date(mServerTime)));
				l_info.setModifieddate(ClientUtil.datetoString(new Date(mServerTime)));

				l_info.setRecordstatus(1);
				l_info.setUserid(Flag.loginUserID());
				l_info.setUsername(Flag.loginUserName());
				l_info.setN2(Long.parseLong(aParentItem.getChild(outer).getUserObject().toString()));
				l_info.setN1(mRoleSyskey);
				l_info.setT1(buttons);
				aLevelAppItemsList.add(l_info);
			}
			addLevelAppItemsListFromTree(aParentItem.getChild(outer), aLevelAppItemsList);
		}
	}

	/**
	 * Unticks each root, then lets checkTree untick and re-tick the descendants from
	 * mLevelAppitemsList. The result reflects that list rather than being fully blank.
	 */
	private void clearRole() {
		VerticalPanel l_Verpnl = uiVerRoleTree;
		for (int i = 0; i < l_Verpnl.getWidgetCount(); i++) {
			Tree l_RootTree = (Tree) l_Verpnl.getWidget(i);
			if (l_RootTree.getItemCount() > 0) {
				for (int j = 0; j < l_RootTree.getItemCount(); j++) {
					CheckBox l_Chk = (CheckBox) l_RootTree.getItem(j).getWidget();
					l_Chk.setValue(false);
					checkTree(l_RootTree.getItem(j));
				}
			}
		}
	}

	private void clearModuleID() {
		for (int j = 0; j < uiVerModuleID.getWidgetCount(); j++) {
			CheckBox chk = (CheckBox) uiVerModuleID.getWidget(j);
			chk.setValue(false);
		}
	}

	AsyncCallback<ArrayList<LevelApplicationItemsData>> getLevelAppItemListCallback() {
		return new AsyncCallback<ArrayList<LevelApplicationItemsData>>() {

			@Override
			public void onFailure(Throwable caught) {
				// no rights read: the tree keeps no ticks of the role shown before
				mLevelAppitemsList.clear();
				clearRole();
				Flag.jsni("error|" + caught.getMessage());
			}

			@Override
			public void onSuccess(ArrayList<LevelApplicationItemsData> result) {

				// An empty result clears the current lists instead of replacing them.
				if (result.size() > 0) {
					mLevelAppitemsList = result;
				} else {
					mLevelAppitemsList.clear();
					mLevelAppitemsListForTree.clear();
				}
				// Re-ticks the tree from the list just stored.
				clearRole();
				VerticalPanel l_Verpnl = uiVerRoleTree;

				for (int i = 0; i < l_Verpnl.getWidgetCount(); i++) {
					Tree l_RootTree = (Tree) l_Verpnl.getWidget(i);
					if (l_RootTree.getItemCount() > 0) {
						for (int j = 0; j < l_RootTree.getItemCount(); j++) {
							CheckBox l_Chk = (CheckBox) l_RootTree.getItem(j).getWidget();
							l_Chk.setValue(false);
							checkTree(l_RootTree.getItem(j));
						}
					}
				}
			}
		};
	}

	/**
	 * For each child, all its boxes are unticked before its matching rows are applied. A row's
	 * boxes are set before its children are visited, so a child's match can re-tick it without
	 * being undone.
	 */
	private void checkTree(TreeItem aParentItem) {

		for (int i = 0; i < aParentItem.getChildCount(); i++) {
			VerticalPanel vpanel = (VerticalPanel) aParentItem.getChild(i).getWidget();
			CheckBox l_chkbox = (CheckBox) vpanel.getWidget(0);
			l_chkbox.setValue(false);
			HorizontalPanel hpanel = (HorizontalPanel) vpanel.getWidget(1);

			for (int j = 1; j < hpanel.getWidgetCount(); j++) {
				CheckBox chkbut = (CheckBox) hpanel.getWidget(j);
				chkbut.setValue(false);
			}

			if (mLevelAppitemsList.size() != 0) {
				for (LevelApplicationItemsData l_info : mLevelAppitemsList) {
					String l_appid = aParentItem.getChild(i).getUserObject().toString();
					if (Long.parseLong(l_appid) == l_info.getN2()) {
						// A matching row ticks only its immediate parent, using rowCheckBox
						// because that parent may be a root.
						CheckBox l_rootchkbox = rowCheckBox(aParentItem);
						VerticalPanel vpan = (VerticalPanel) aParentItem.getChild(i).getWidget();
						CheckBox l_chk = (CheckBox) vpan.getWidget(0);

						for (int j = 1; j < hpanel.getWidgetCount(); j++) {
							CheckBox chkbut = (CheckBox) hpanel.getWidget(j);
							name = chkbut.getTitle();
							// Each button's tick comes from whether its syskey appears in the
							// saved T1 list.
							Boolean res = getSelectButton(name, l_info.getT1());
							chkbut.setValue(res);
						}
						l_chk.setValue(true);
						l_rootchkbox.setValue(true);
					}
				}
			}
			checkTree(aParentItem.getChild(i));
		}
	}

	/**
	 * Finds the syskey of the button named name (first case-insensitive match) and returns true if
	 * butid lists it. For example, name "Edit" with syskey 7 and butid "3,7," returns true on the
	 * second piece. An empty butid returns false.
	 */
	private boolean getSelectButton(String name, String butid) {
		boolean ret = false;

		if (!butid.equals("")) {
			String buts[] = butid.split(",");
			long code = 0;
			for (int i = 0; i < buts.length; i++) {
				for (int j = 0; j < buttonNameList.size(); j++) {
					if (buttonNameList.get(j).getT2().equalsIgnoreCase(name)) {
						code = buttonNameList.get(j).getSyskey();
						break;
					}
				}

				if (buts.length > 0)
					if (code == Long.parseLong(buts[i])) {
						ret = true;
						return ret;
					}
			}

			return ret;
		} else {
			return ret;
		}
	}

	AsyncCallback<V5RoleData> getcallbackRoleData() {
		return new AsyncCallback<V5RoleData>() {

			@Override
			public void onFailure(Throwable caught) {
				Flag.jsni("error|ServerError");
			}

			@Override
			public void onSuccess(V5RoleData result) {

				// A null selection leaves the form unchanged.
				if (result != null) {
					updateScreen(result);
					butDelete.setEnabled(true);
					mRoleSyskey = result.getSyskey();
					// The tree is re-ticked only when this role's menu rows arrive, after the text
					// fields are already filled.
					V5ControllerMgr.getLevelAppitemsListByRole(mRoleSyskey, getLevelAppItemListCallback());

				}
			}
		};
	}

	/**
	 * Shows a role: fields, module ticks, and the role-type radio chosen by N1.
	 */
	private void updateScreen(V5RoleData info) {
		mRoleData = info;
		txtRoleCode.setText(info.getT1());
		txtRoleDesc.setText(info.getRoleDesc());
		setModuleIDList(info.getModuleID());
		clearDefineRole();
		updateRoleScreen(info.getN1());
	}

	@UiHandler("butNew")
	void onButNewClick(ClickEvent event) {
		clearAllControl();
	}

	/**
	 * Copies the form into info. A mRoleSyskey of 0 goes to the server for a role not yet saved.
	 */
	private void updateObject(V5RoleData info) {
		info.setSyskey(mRoleSyskey);
		info.setCreateddate(ClientUtil.datetoString(new Date(mServerTime)));
		info.setModifieddate(ClientUtil.datetoString(new Date(mServerTime)));
		info.setRecordstatus(1);
		info.setUserid(Flag.loginUserID());
		info.setUsername(Flag.loginUserName());

		info.setT1(txtRoleCode.getText());
		info.setRoleDesc(txtRoleDesc.getText());
		info.setModuleID(getModuleIDList());
		info.setN1(getDefineRoleList());

	}

	/**
	 * Joins the titles of ticked modules, each followed by a comma, for example "A,B,"; with none
	 * ticked it returns "".
	 */
	public String getModuleIDList() {
		String ret = "";

		for (int i = 0; i < uiVerModuleID.getWidgetCount(); i++) {
			CheckBox chk = (CheckBox) uiVerModuleID.getWidget(i);
			if (chk.getValue()) {
				ret += chk.getTitle() + ",";
			}
		}
		return ret;
	}

	/**
	 * Unticks all modules, then ticks each one whose title equals a piece of the comma-separated
	 * list.
	 */
	public void setModuleIDList(String moduleIDList) {
		clearModuleID();
		String[] strList = moduleIDList.split(",");

		for (int i = 0; i < strList.length; i++) {
			for (int j = 0; j < uiVerModuleID.getWidgetCount(); j++) {
				CheckBox chk = (CheckBox) uiVerModuleID.getWidget(j);
				if (chk.getTitle().equals(strList[i])) {
					chk.setValue(true);
				}
			}
		}
	}

	/**
	 * Code and description must be non-blank. When any module is ticked, a role type and at least
	 * one ticked root are also required. When none is ticked, the role passes unless the server's
	 * moduleidlist is non-empty.
	 */
	boolean isValid() {
		if (txtRoleCode.getText().trim().isEmpty()) {
			Flag.jsni("warn|Invalid Code!");
			return false;
		}

		if (txtRoleDesc.getText().trim().isEmpty()) {
			Flag.jsni("warn|Invalid Description!");
			return false;
		}

		if (!getModuleIDList().equalsIgnoreCase("") && !getModuleIDList().equalsIgnoreCase(",")) {
			if (getDefineRoleList() == 0) {
				Flag.jsni("warn|Invalid Role Type!");
				return false;
			}

			if (bindLevelAppItemsList().size() == 0) {
				Flag.jsni("warn|Invalid Menu!");
				return false;
			}
		} else if (!moduleidlist.equalsIgnoreCase("")) {
			Flag.jsni("warn|Invalid Module ID!");
			return false;
		}

		return true;
	}

	AsyncCallback<Result> savecallback() {
		return new AsyncCallback<Result>() {
			public void onFailure(Throwable caught) {
				Flag.jsni("warn|" + caught.getMessage());
			}

			@Override
			public void onSuccess(Result result) {
				if (result.getState()) {
					// Later saves send this syskey, so they target the same role.
					mRoleSyskey = result.getLongResult().get(0);
					System.out.println("SK ::" + mRoleSyskey);
					Flag.jsni("normal|Saved Successfully.");
					callList();
				} else {
					Flag.jsni("warn|" + result.getMsgDesc());
				}
			}
		};
	}

	@UiHandler("butDelete")
	void onButDeleteClick(ClickEvent event) {
		Flag.jsni("cls");
		if (mRoleSyskey != 0) {
			if (Window.confirm("Are you sure you want to delete?")) {
				V5ControllerMgr.deleteRole(mRoleSyskey, delcallback());
			}
		} else {
			Flag.jsni("No Data!");
		}
	}

	private AsyncCallback<Result> delcallback() {
		return new AsyncCallback<Result>() {
			@Override
			public void onFailure(Throwable caught) {
				Flag.jsni("error|Role");
			}

			@Override
			public void onSuccess(Result result) {
				if (result.getState()) {
					Flag.jsni("normal|Deleted Successfully.");
					callList();
					// Clears the form after the list is refreshed, resetting mRoleSyskey to 0 so
					// the delete guard rejects a second delete.
					clearAllControl();
				} else {
					Flag.jsni("warn|" + result.getMsgDesc());
				}
			}

		};
	}

	@UiHandler("butRSave")
	void onButRSaveClick(ClickEvent event) {
		try {
			if (isValid()) {
				Flag.loading("Saving...");
				updateObject(mRoleData);
				// The menu rows are rebuilt from the tree at this moment, after validation has
				// already checked that at least one is ticked when required.
				V5ControllerMgr.saveRole(mRoleData, bindLevelAppItemsList(), savecallback());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
