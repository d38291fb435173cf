/*
 * Runs the menu-item setup screen: the constructor builds the widgets, then shows either the item
 * grid or the Excel import panel and always starts with a blank new item. Picking a grid row comes
 * back through getcallbackMenu, which copies the item into mMenuData and the edit fields. The
 * parent list box drives both the next order number and the order list. Saving copies the fields
 * back into mMenuData. An enabled delete button marks an item that is already stored. In import
 * mode an upload sets mFileName, and the preview and the import then both read it.
 */
package com.callavo.rpmini.client.ui.v5users;

import com.callavo.rpmini.client.controller.v5.V5ControllerMgr;
import com.callavo.rpmini.client.entrypoint.Flag;
import com.callavo.rpmini.client.util.ClientUtil;
import com.callavo.rpmini.shared.framework.Result;
import com.callavo.rpmini.shared.v5users.ApplicationItemsData;
import com.callavo.rpmini.shared.v5users.ApplicationItemsDataset;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Date;

/**
 * Menu items: the list tab is MenuDataGrid, the edit tab saves, deletes and orders an item. In
 * import mode the list tab takes an Excel file instead: it is uploaded into the download folder,
 * previewed with MenuImportDataGrid and imported.
 */
public class FrmMenuSetup extends Composite {

	/**
	 * The UiBinder instance is created once and shared by every screen, since the widget layout is
	 * the same for all of them.
	 */
	private static FrmMenuSetupUiBinder	uiBinder	= GWT.create(FrmMenuSetupUiBinder.class);

	interface FrmMenuSetupUiBinder extends UiBinder<Widget, FrmMenuSetup> {
	}

	@UiField
	TabLayoutPanel		uiTabLayout;
	@UiField
	AbsolutePanel		uiListContainer;
	@UiField
	HTMLPanel			uiImport;
	@UiField
	FormPanel			uiUpload;
	@UiField
	FileUpload			uiFile;
	@UiField
	AbsolutePanel		uiPreview;
	@UiField
	TextBox				txtCode;
	@UiField
	TextBox				txtDesc;
	@UiField
	TextBox				txtLink;
	@UiField
	TextBox				txtWidth;
	@UiField
	TextBox				txtHeight;
	@UiField
	TextBox				txtModuleID;
	@UiField
	ListBox				cboParent;
	@UiField
	TextBox				txtOrder;
	@UiField
	CheckBox			chkSetup;
	@UiField
	ListBox				lstOrder;
	@UiField
	Button				butDelete;

	/**
	 * Holds the item being edited. updateScreen replaces it and updateObject overwrites its fields
	 * before a save. A fresh instance stands for an item not yet stored.
	 */
	ApplicationItemsData	mMenuData	= new ApplicationItemsData();
	/**
	 * The name the uploaded sheet is kept under in the download folder.
	 */
	String				mFileName	= "";

	/**
	 * Opens in list mode.
	 */
	public FrmMenuSetup() {
		this(false);
	}

	/**
	 * pImport swaps the first tab between the grid and the upload panel and renames the tab; only
	 * list mode loads the grid.
	 */
	public FrmMenuSetup(boolean pImport) {
		initWidget(uiBinder.createAndBindUi(this));
		uiImport.setVisible(pImport);
		uiListContainer.setVisible(!pImport);
		uiTabLayout.setTabText(0, pImport ? "Import" : "List");
		if (!pImport) {
			callList();
		}
		// Runs in both modes so the edit tab always starts empty, with its code and order filled
		// in asynchronously.
		newItem();
		Flag.waiting();
	}

	/**
	 * Clears first so the repeated calls after a save, delete or order save replace the grid
	 * instead of stacking it. Row clicks in the grid come back through getcallbackMenu, and the
	 * progress panel is placed at 400,150 over the grid.
	 */
	private void callList() {
		uiListContainer.clear();
		MenuDataGrid l_popup = new MenuDataGrid("", new ArrayList<ApplicationItemsData>(), true, getcallbackMenu(),
				uiTabLayout);
		uiListContainer.add(l_popup.getListPopup());
		uiListContainer.add(l_popup.m_progressPnl);
		uiListContainer.setWidgetPosition(l_popup.m_progressPnl, 400, 150);
	}

	AsyncCallback<ArrayList<ApplicationItemsData>> getParentDataCallback() {
		return new AsyncCallback<ArrayList<ApplicationItemsData>>() {
			public void onFailure(Throwable caught) {
			}

			public void onSuccess(ArrayList<ApplicationItemsData> result) {
				// clear drops the selection, so after refilling, the parent of mMenuData is
				// selected again; "(none)" carries value "0", which getParentKey reads as "no
				// parent".
				cboParent.clear();
				cboParent.addItem("(none)", "0");
				for (ApplicationItemsData l_data : result) {
					cboParent.addItem(l_data.getT2(), String.valueOf(l_data.getSyskey()));
				}
				selectParent(mMenuData.getN2());
			}
		};
	}

	AsyncCallback<ApplicationItemsData> getcallbackMenu() {
		return new AsyncCallback<ApplicationItemsData>() {
			public void onFailure(Throwable caught) {
			}

			// A null result is ignored. Enabling delete marks the loaded item as stored, and the
			// parent choices are reloaded with the item's key passed along.
			public void onSuccess(ApplicationItemsData result) {
				if (result != null) {
					updateScreen(result);
					butDelete.setEnabled(true);
					V5ControllerMgr.getParentData((int) result.getSyskey(), getParentDataCallback());
				}
			}
		};
	}

	/**
	 * Values are compared as text, for example parent 12 matches value "12". With no match the
	 * previous selection stays, and with duplicate values the last one wins.
	 */
	private void selectParent(long pParent) {
		for (int i = 0; i < cboParent.getItemCount(); i++) {
			if (cboParent.getValue(i).equals(String.valueOf(pParent))) {
				cboParent.setSelectedIndex(i);
			}
		}
	}

	/**
	 * With an empty list the index is -1 and the key is 0, the same as choosing "(none)".
	 */
	private long getParentKey() {
		return cboParent.getSelectedIndex() < 0 ? 0 : Long.parseLong(cboParent.getSelectedValue());
	}

	/**
	 * The order list is rebuilt last because it depends on the parent that selectParent has just
	 * chosen.
	 */
	private void updateScreen(ApplicationItemsData pData) {
		mMenuData = pData;
		txtCode.setText(String.valueOf(pData.getSyskey()));
		txtDesc.setText(pData.getT2());
		txtLink.setText(pData.getT1());
		txtWidth.setText(pData.getT5());
		txtHeight.setText(pData.getT6());
		txtModuleID.setText(pData.getT4());
		txtOrder.setText(String.valueOf(pData.getN4()));
		chkSetup.setValue(pData.getN1() == 1);
		selectParent(pData.getN2());
		loadOrderList();
	}

	/**
	 * A new item takes the next code, and the next order under its parent.
	 */
	private void newItem() {
		// A blank record plus a disabled delete button mark the item as new; onCboParentChange
		// relies on that flag.
		updateScreen(new ApplicationItemsData());
		butDelete.setEnabled(false);
		V5ControllerMgr.getParentData(0, getParentDataCallback());
		V5ControllerMgr.getMaxMenuCode(new AsyncCallback<Long>() {
			public void onFailure(Throwable caught) {
			}

			public void onSuccess(Long result) {
				txtCode.setText(String.valueOf(result));
			}
		});
		nextOrder();
	}

	/**
	 * Both paths write into txtOrder: with "(none)" selected the next group order is fetched,
	 * otherwise the next order under the selected parent.
	 */
	private void nextOrder() {
		AsyncCallback<Long> l_callback = new AsyncCallback<Long>() {
			public void onFailure(Throwable caught) {
			}

			public void onSuccess(Long result) {
				txtOrder.setText(String.valueOf(result));
			}
		};
		if (getParentKey() == 0) {
			V5ControllerMgr.findParentMaxSequence(l_callback);
		} else {
			V5ControllerMgr.findChildMaxSequence(getParentKey(), l_callback);
		}
	}

	/**
	 * Lists the items beside this one (the groups, or the items of its group) in their order.
	 */
	private void loadOrderList() {
		// The list is cleared at once so stale entries do not show while the call is pending.
		lstOrder.clear();
		if (getParentKey() == 0) {
			V5ControllerMgr.getParentData(0, new AsyncCallback<ArrayList<ApplicationItemsData>>() {
				public void onFailure(Throwable caught) {
				}

				public void onSuccess(ArrayList<ApplicationItemsData> result) {
					fillOrderList(result, 0);
				}
			});
		} else {
			// The parent's description is sent as search text, with up to 1000 rows on page 1.
			// Rows that only match the text are then dropped by the parent filter in
			// fillOrderList.
			V5ControllerMgr.getMenuDataset("", cboParent.getSelectedItemText(), 1000, 1,
					new AsyncCallback<ApplicationItemsDataset>() {
						public void onFailure(Throwable caught) {
						}

						public void onSuccess(ApplicationItemsDataset result) {
							fillOrderList(result.getDataList(), getParentKey());
						}
					});
		}
	}

	/**
	 * Keeps only the rows of pParent and inserts each one after every row with an equal or lower
	 * order, which is a stable insertion sort. For example, orders 3, 1, 3 come out as 1, then the
	 * first 3, then the second 3. Each entry shows "order. description" and carries the syskey as
	 * its value.
	 */
	private void fillOrderList(ArrayList<ApplicationItemsData> pList, long pParent) {
		lstOrder.clear();
		ArrayList<ApplicationItemsData> l_list = new ArrayList<ApplicationItemsData>();
		for (ApplicationItemsData l_data : pList) {
			if (l_data.getN2() == pParent) {
				int i = 0;
				while (i < l_list.size() && l_list.get(i).getN4() <= l_data.getN4()) {
					i++;
				}
				l_list.add(i, l_data);
			}
		}
		for (ApplicationItemsData l_data : l_list) {
			lstOrder.addItem(l_data.getN4() + ". " + l_data.getT2(), String.valueOf(l_data.getSyskey()));
		}
	}

	/**
	 * pBy is -1 for up and +1 for down. With no selection, or a move past either end (for example
	 * index 0 moved up gives -1), nothing happens. Only the list box changes until the order is
	 * saved.
	 */
	private void moveOrder(int pBy) {
		int l_index = lstOrder.getSelectedIndex();
		int l_to = l_index + pBy;
		if (l_index < 0 || l_to < 0 || l_to >= lstOrder.getItemCount()) {
			return;
		}
		String l_text = lstOrder.getItemText(l_index);
		String l_value = lstOrder.getValue(l_index);
		lstOrder.removeItem(l_index);
		lstOrder.insertItem(l_text, l_value, l_to);
		lstOrder.setSelectedIndex(l_to);
	}

	/**
	 * The \d+ check lets updateObject parse the order without a sign or an empty string.
	 */
	private boolean isValid() {
		if (txtDesc.getText().trim().equals("")) {
			Flag.jsni("warn|Invalid Description.");
			return false;
		} else if (!txtOrder.getText().matches("\\d+")) {
			Flag.jsni("warn|Invalid Order.");
			return false;
		}
		return true;
	}

	private void updateObject(ApplicationItemsData pData) {
		// The server time is read as milliseconds and formatted as yyyyMMdd, and both dates get
		// that same day on every save. The code is parsed from txtCode, so it must hold digits.
		String l_date = ClientUtil.datetoString(new Date(Long.parseLong(Flag.serverTime())));
		pData.setSyskey(Long.parseLong(txtCode.getText()));
		pData.setCreateddate(l_date);
		pData.setModifieddate(l_date);
		pData.setUserid(Flag.loginUserID());
		pData.setUsername(Flag.loginUserName());
		pData.setRecordstatus(1);
		pData.setT1(txtLink.getText());
		pData.setT2(txtDesc.getText());
		pData.setT4(txtModuleID.getText());
		pData.setT5(txtWidth.getText());
		pData.setT6(txtHeight.getText());
		pData.setN1(chkSetup.getValue() ? 1 : 0);
		pData.setN2(getParentKey());
		pData.setN4(Integer.parseInt(txtOrder.getText()));
	}

	@UiHandler("cboParent")
	void onCboParentChange(ChangeEvent event) {
		// Only a new item takes the next order of its new parent, while a stored item keeps its
		// order. The order list follows the parent in both cases.
		if (!butDelete.isEnabled()) {
			nextOrder();
		}
		loadOrderList();
	}

	@UiHandler("butNew")
	void onButNewClick(ClickEvent event) {
		newItem();
	}

	@UiHandler("butSave")
	void onButSaveClick(ClickEvent event) {
		// On success the code shown becomes the first key of the result. Delete is enabled, the
		// grid is rebuilt and the parent choices are refetched for the saved key.
		if (isValid()) {
			updateObject(mMenuData);
			V5ControllerMgr.saveMenu(mMenuData, new AsyncCallback<Result>() {
				public void onFailure(Throwable caught) {
				}

				public void onSuccess(Result result) {
					if (result.getState()) {
						txtCode.setText(String.valueOf(result.getLongResult().get(0)));
						butDelete.setEnabled(true);
						Flag.jsni("normal|Saved Successfully.");
						callList();
						V5ControllerMgr.getParentData((int) mMenuData.getSyskey(), getParentDataCallback());
					} else {
						Flag.jsni("err|Saving failed.");
					}
				}
			});
		}
	}

	@UiHandler("butDelete")
	void onButDeleteClick(ClickEvent event) {
		if (Window.confirm("Are you sure you want to delete?")) {
			// The key comes from txtCode. After a successful delete the grid is refreshed and the
			// form is reset to a new item.
			V5ControllerMgr.deleteMenu(Long.parseLong(txtCode.getText()), new AsyncCallback<Result>() {
				public void onFailure(Throwable caught) {
				}

				public void onSuccess(Result result) {
					if (result.getState()) {
						Flag.jsni("normal|Deleted Successfully.");
						callList();
						newItem();
					} else {
						Flag.jsni("err|Deleting failed.");
					}
				}
			});
		}
	}

	@UiHandler("butUp")
	void onButUpClick(ClickEvent event) {
		moveOrder(-1);
	}

	@UiHandler("butDown")
	void onButDownClick(ClickEvent event) {
		moveOrder(1);
	}

	@UiHandler("butSaveOrder")
	void onButSaveOrderClick(ClickEvent event) {
		// The keys are sent in the order the list box now shows. The order list and the grid are
		// then reloaded so the new numbers appear.
		ArrayList<Long> l_keys = new ArrayList<Long>();
		for (int i = 0; i < lstOrder.getItemCount(); i++) {
			l_keys.add(Long.parseLong(lstOrder.getValue(i)));
		}
		V5ControllerMgr.updateOrderList(l_keys, new AsyncCallback<Boolean>() {
			public void onFailure(Throwable caught) {
			}

			public void onSuccess(Boolean result) {
				if (result) {
					Flag.jsni("normal|Order Saved.");
					loadOrderList();
					callList();
				} else {
					Flag.jsni("err|Ordering failed.");
				}
			}
		});
	}

	@UiHandler("butUpload")
	void onButUploadClick(ClickEvent event) {
		// An empty name means no file was chosen.
		String l_name = uiFile.getFilename();
		if (l_name.equals("")) {
			Flag.jsni("warn|Choose an Excel file.");
			return;
		}
		// Keeps only the part after the last backslash or slash, so "C:\\x\\menu.xlsx" becomes
		// "menu.xlsx". When neither sign occurs, -1 + 1 keeps the whole name. mFileName is set
		// before submit so the preview and the import use the same name.
		mFileName = l_name.substring(Math.max(l_name.lastIndexOf('\\'), l_name.lastIndexOf('/')) + 1);
		uiUpload.setAction(GWT.getModuleBaseURL() + "fileUpload?filename=download&input=" + mFileName);
		uiUpload.submit();
	}

	@UiHandler("butTemplate")
	void onButTemplateClick(ClickEvent event) {
		// Posts the same form to the template folder with a fixed file name, leaving mFileName
		// unchanged.
		uiUpload.setAction(GWT.getModuleBaseURL() + "fileUpload?filename=template&input=MenuTemplate.xlsx");
		uiUpload.submit();
	}

	@UiHandler("uiUpload")
	void onUiUploadSubmitComplete(FormPanel.SubmitCompleteEvent event) {
		// Success is recognised only by the "OKOKOK" marker in the response body. The preview then
		// reads sheet 0 of mFileName.
		if (event.getResults() != null && event.getResults().contains("OKOKOK")) {
			uiPreview.clear();
			uiPreview.add(new MenuImportDataGrid(true, mFileName, 0, null, uiTabLayout).getListPopup());
		} else {
			Flag.jsni("err|Uploading failed.");
		}
	}

	@UiHandler("butImport")
	void onButImportClick(ClickEvent event) {
		// mFileName stays "" until an upload has been started, so this stops an import with no
		// file.
		if (mFileName.equals("")) {
			Flag.jsni("warn|Upload an Excel file first.");
			return;
		}
		V5ControllerMgr.importExcelData(Flag.loginUserID(), mFileName, 0, new AsyncCallback<Result>() {
			public void onFailure(Throwable caught) {
			}

			public void onSuccess(Result result) {
				if (result.getState()) {
					Flag.jsni("normal|Imported Successfully.");
				} else {
					Flag.jsni("err|Importing failed.");
				}
			}
		});
	}

	@UiHandler("butList")
	void onButListClick(ClickEvent event) {
		// Replaces the whole main frame with a new list-mode screen.
		RootPanel.get("divMainframe").clear();
		RootPanel.get("divMainframe").add(new FrmMenuSetup(false));
	}
}
