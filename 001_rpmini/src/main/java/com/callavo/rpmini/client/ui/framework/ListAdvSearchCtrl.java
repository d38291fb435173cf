/*
 * Builds a GWT panel of advanced-search filter rows and turns those rows back into
 * SearchOptionData criteria. Each row is a one-row FlexTable in flowPanel holding a field list, an
 * operator list and an input panel, plus hidden text cells that carry the logical column name, the
 * field list's last selected index and the data type. availableData tracks the options no row has
 * taken yet: createOption consumes one, a field change swaps the old field back in and the new one
 * out, and removing or clearing rows returns options. createSearchType and createSearchControl
 * fill a row's operator list and inputs from an option's data, control and suggest types, and
 * getSearchData reads every row back out in display order.
 */
package com.callavo.rpmini.client.ui.framework;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.MultiWordSuggestOracle;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SuggestBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.datepicker.client.DateBox;
import com.google.gwt.user.datepicker.client.DateBox.DefaultFormat;
import com.callavo.rpmini.shared.framework.Enum.DataTypeCri;
import com.callavo.rpmini.shared.framework.Enum.SearchControlType;
import com.callavo.rpmini.shared.framework.Enum.SearchOptionDataType;
import com.callavo.rpmini.shared.framework.Enum.SuggestType;
import com.callavo.rpmini.shared.framework.SearchOptionData;

import java.util.ArrayList;
import java.util.Date;

/**
 * Each filter row uses table row 0 only: cell 0 holds the hidden row id "0", cell 1 the remove
 * image, cell 2 the field list, cell 3 the hidden logical column name, cell 4 the operator list
 * (left empty for control type None), cell 5 a HorizontalPanel with the input widgets, cell 6 the
 * hidden previous selected index of the field list, and cell 7 the hidden data type name. The
 * handlers and getSearchData find widgets by these cell positions, so they must stay in step.
 */
public class ListAdvSearchCtrl<T> extends Composite {
    ArrayList<SearchOptionData> mData;//Original Data From Out
    /**
     * Holds the options that no row currently shows. createOption takes one out, a field change
     * swaps one in and one out, and row removal puts one back; mData itself is never shrunk, so it
     * can always be used to look options up by physical column name.
     */
    ArrayList<SearchOptionData> availableData;//Actually Binding Data
    VerticalPanel advSearchBox = new VerticalPanel();
    VerticalPanel searchpanel = new VerticalPanel();
    HorizontalPanel title = new HorizontalPanel();
    HorizontalPanel controlbar = new HorizontalPanel();
    HorizontalPanel searchtextholder = new HorizontalPanel();
    FlowPanel flowPanel = new FlowPanel();//Table Holder of SearchBar
    ScrollPanel scrollpanel = new ScrollPanel();
    /**
     * These shared widget fields are replaced while each row is built, so after a build they point
     * at the newest row's widgets. setRepeatStyle styles whatever they point at then.
     */
    ListBox searchField = new ListBox();
    ListBox searchType = new ListBox();
    TextBox searchText = new TextBox();
    DateBox searchDate = new DateBox();
    ListBox searchCombo = new ListBox();
    /**
     * getBranch and getCustomerType replace both this oracle and searchSuggest, so the pair always
     * belongs to the most recently built suggest input.
     */
    MultiWordSuggestOracle suggestItem = new MultiWordSuggestOracle();
    SuggestBox searchSuggest = new SuggestBox(suggestItem);
    Image remove = new Image("image/close-advsearch.gif");
    Label lbltitle = new Label("Advanced Search Options");
    Label lbladdnew = new Label("Add filter");
    Label lblsearch = new Label("Search");
    Label lblclearfilter = new Label("Clear all filter");
    Label close = new Label("Hide search options");
    ScrollPanel mParentScrollPanel ;
    public ScrollPanel getParentScrollPanel() {
		return mParentScrollPanel;
	}
	public void setParentScrollPanel(ScrollPanel mParentScrollPanel) {
		this.mParentScrollPanel = mParentScrollPanel;
	}

	public AbsolutePanel getParentPaginate() {
		return mParentPaginate;
	}

	public void setParentPaginate(AbsolutePanel mParentPaginate) {
		this.mParentPaginate = mParentPaginate;
	}

	AbsolutePanel mParentPaginate ;
    /**
     * Both sizes are parsed as integers after "px" is stripped, so they must look like "600px" or
     * "600". A value such as "50%" makes the height and width calculations throw
     * NumberFormatException.
     */
    String boxWidth = "";
    String boxHeight = "";
    /**
     * createOption reads the new row's option at this position but then removes slot 0, so the
     * read and the removal agree only while this is 0.
     */
    int index = 0;
    /**
     * Cached row height total: each row counts as 35 px, so 4 rows give 140.
     */
    int currentheight = 0;
    HTMLTable.CellFormatter l_cellFormatter;

    /**
     * The widget is built with one filter row already in place. If data is empty, the panel shows
     * no row, because createOption does nothing on an empty list.
     */
    public ListAdvSearchCtrl(String width, String height, ArrayList<SearchOptionData> data) {
        initWidget(advSearchBox);
        availableData = new ArrayList<>();
        // ArrayList.clone is shallow, so removing entries here leaves the caller's list and mData
        // untouched, while the SearchOptionData objects themselves stay shared.
        availableData = (ArrayList<SearchOptionData>) data.clone();
        mData = new ArrayList<>();
        mData = (ArrayList<SearchOptionData>) data.clone();
        boxWidth = width;
        boxHeight = height;
        scrollpanel.setWidth(boxWidth);
        advSearchBox.setWidth(boxWidth);
        searchpanel.setWidth(boxWidth);
        controlbar.add(lbladdnew);
        controlbar.add(lbladdnew);
        controlbar.add(lblsearch);
        controlbar.add(lblclearfilter);
        controlbar.add(close);
        title.add(controlbar);
        title.add(lbltitle);
        advSearchBox.add(title);
        // The first row must be created before flowPanel is put in the scroll panel;
        // setRepeatStyle sizes the scroll panel from the row count.
        createOption();
        searchpanel.add(flowPanel);
        scrollpanel.add(searchpanel);
        advSearchBox.add(scrollpanel);
        // This built-in handler resets everything to a single fresh row. Handlers added through
        // addClearFilterClickHandler are attached to the same label and also run on the click.
        lblclearfilter.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                availableData = new ArrayList<>();
                // Restores every option to available before rebuilding, since the rows that held
                // them are about to go.
                availableData = (ArrayList<SearchOptionData>) mData.clone();
                // Removing from the last index down keeps the remaining indices valid while the
                // panel shrinks.
                for (int i = flowPanel.getWidgetCount() - 1; i >= 0; i--) {
                    flowPanel.remove(i);
                }
                // Rebuilds one row from the first option of the restored list.
                createOption();
            }
        });
        setStyle();
    }

    /**
     * Appends one filter row built from the first available option and removes that option from
     * availableData. Every row lists the options that were available when it was made, so each
     * later row offers fewer fields. When nothing is left, the call adds no row.
     */
    public void createOption() {
        if (availableData.size() > 0) {
            final FlexTable ft = new FlexTable();            
            // Every table has a single row, so the id text in cell 0 and the field list's name
            // below are "0" for every row, not a per-row number.
            final int row = 0;
            final String delrow = String.valueOf(row);
            ft.setText(row, 0, String.valueOf(row));
            l_cellFormatter = ft.getCellFormatter();
            l_cellFormatter.setVisible(row, 0, false);

            final Image remove = new Image("image/remove-row.png");
            remove.setTitle(String.valueOf(row));
            ft.setWidget(row, 1, remove);
            // This local list is the one placed in the row; it hides the searchField field of the
            // same name.
            final ListBox searchField = new ListBox();
            searchField.setWidth("150px");
            searchField.setName(String.valueOf(row));
            for (int i = 0; i < availableData.size(); i++) {
                searchField.addItem(availableData.get(i).getPhysicalColName());
            }
            // When the user picks another field, this handler rejects the choice if another row
            // already uses that field. Otherwise it rebuilds the row's operator list and inputs
            // for the new field and swaps the two fields in availableData.
            searchField.addChangeHandler(new ChangeHandler() {
                @Override
                public void onChange(ChangeEvent event) {
                    // The list's name is always "0", so the body runs only on the pass where j is
                    // 0, once per change, as long as there is at least one row.
                    for (int j = 0; j < flowPanel.getWidgetCount(); j++) {
                        if (searchField.getName().equals(String.valueOf(j))) {
                            ListBox listbox = (ListBox) ft.getWidget(0, 2);
                            boolean isexist = false;                       
                            String dt = "";
                            // every other row, found by its table, as all rows share id 0
                            for (int i = 0; i < flowPanel.getWidgetCount(); i++) {
                                FlexTable other = (FlexTable) flowPanel.getWidget(i);
                                ListBox lb = (ListBox) other.getWidget(0, 2);
                                if (other != ft) {
                                    // Compares the selected texts of the two rows, so the check is
                                    // case-sensitive, while the lookups in mData below ignore
                                    // case.
                                    if (listbox.getItemText(listbox.getSelectedIndex()).equals(lb.getItemText(lb.getSelectedIndex()))) {
                                        isexist = true;
                                        break;
                                    }
                                }
                            }
                            if (isexist) {
                                // Puts the selection back to the index stored in cell 6. The break
                                // leaves the outer loop, so cells 6 and 7 keep their old values.
                                listbox.setSelectedIndex(Integer.parseInt(ft.getText(0, 6)));
                                break;
                            }           
                            
                            // Finds the full option for the new selection by physical column name,
                            // ignoring case. If nothing matches, dt stays "" and cell 7 is set to
                            // an empty type.
                            for (int i = 0; i < mData.size(); i++) {
                                if (listbox.getItemText(listbox.getSelectedIndex()).equalsIgnoreCase(mData.get(i).getPhysicalColName())) {
                                    //LogicalColName
                                    ft.setText(0, 3, mData.get(i).getLogicalColName());
                                    //SearchType
                                    ListBox lst = (ListBox) ft.getWidget(0, 4);
                                    // a row that began with control type None has no operator list yet
                                    if (lst == null) {
                                        lst = new ListBox();
                                    }
                                    // The operator list is emptied before it is refilled, so the
                                    // items of the old field's data type don't pile up with the
                                    // new ones.
                                    lst.clear();                                    
                                    createSearchType(lst, mData.get(i).getDataType(), mData.get(i).getSearchControlType(), ft.getText(0, 0));
                                    if (!mData.get(i).getSearchControlType().equals(SearchControlType.None)) {
                                        ft.setWidget(0, 4, lst);
                                    }
                                    //SearchText                                    
                                    searchtextholder = (HorizontalPanel) ft.getWidget(0, 5);
                                    searchtextholder.clear();    
                                    // New widgets are made because a GWT widget has one parent;
                                    // adding the previous ones would pull them out of the row that
                                    // shows them.
                                    searchText = new TextBox();
                                    searchDate = new DateBox();  
                                    searchCombo = new ListBox();
                                    // Debug output of the option's three types goes to standard
                                    // output.
                                    System.out.println("DataType : " + mData.get(i).getDataType());
                                    System.out.println("Suggest Type : " + mData.get(i).getSuggestType());
                                    System.out.println("Control Type : " + mData.get(i).getSearchControlType());
                                    createSearchControl(searchtextholder, mData.get(i).getDataType(), mData.get(i).getSuggestType(), mData.get(i).getSearchControlType());
                                    ft.setWidget(0, 5, searchtextholder);                                    
                                    // The newly chosen field is taken out of the pool so that
                                    // later rows can't receive it.
                                    for (int k = 0; k < availableData.size(); k++) {
                                        if (availableData.get(k).getPhysicalColName().equalsIgnoreCase(mData.get(i).getPhysicalColName())) {
                                            availableData.remove(k);
                                            break;
                                        }
                                    }
                                    // Cell 6 still holds the index from before this change, which
                                    // gives the field being replaced; that field is returned to
                                    // the pool.
                                    String previousField = listbox.getItemText(Integer.parseInt(ft.getText(0, 6)));
                                    for (int l = 0; l < mData.size(); l++) {
                                        if (mData.get(l).getPhysicalColName().equalsIgnoreCase(previousField)) {
                                            availableData.add(mData.get(l));
                                            break;
                                        }
                                    }
                                    dt = mData.get(i).getDataType().toString();
                                    setRepeatStyle();
                                    break;
                                }
                            }
                            // Records the new index, so the next change can restore it or find the
                            // field it replaces.
                            ft.setText(0, 6, String.valueOf(listbox.getSelectedIndex()));
                            // The data type is stored as the enum's text; getSearchData and the
                            // operator handler compare against it.
                            ft.setText(0, 7, dt);
                        }
                    }
                }
            });
            ft.setWidget(row, 2, searchField);
            // The logical column name stays in a hidden cell so that getSearchData can read it
            // without going back to the option list.
            ft.setText(row, 3, availableData.get(index).getLogicalColName());
            //Hide LogicalColName
            l_cellFormatter = ft.getCellFormatter();
            l_cellFormatter.setVisible(row, 3, false);
            // The field is replaced so that setRepeatStyle later sizes this row's operator list.
            searchType = new ListBox();   
            createSearchType(searchType, availableData.get(index).getDataType(), availableData.get(index).getSearchControlType(), delrow);
            // For control type None, cell 4 stays empty; getSearchData treats a missing operator
            // list as a Number criterion.
            if (!availableData.get(index).getSearchControlType().equals(SearchControlType.None)) {
                ft.setWidget(row, 4, searchType);
            }                
            // A fresh holder and fresh inputs per row, for the same one-parent reason as in the
            // change handler.
            searchtextholder = new HorizontalPanel();
            searchText = new TextBox();
            searchDate = new DateBox();  
            searchCombo = new ListBox();
            createSearchControl(searchtextholder, availableData.get(index).getDataType(), availableData.get(index).getSuggestType(), availableData.get(index).getSearchControlType());
            ft.setWidget(row, 5, searchtextholder);
            // Stores the list's initial selection, which the change handler uses later to restore
            // the selection or to find the field being replaced.
            ft.setText(row, 6, String.valueOf(searchField.getSelectedIndex()));
            //Hide SelectedIndex
            l_cellFormatter = ft.getCellFormatter();
            l_cellFormatter.setVisible(row, 6, false);
            
            ft.setText(row, 7, availableData.get(index).getDataType().toString());
            //Hide DataType
            l_cellFormatter = ft.getCellFormatter();
            l_cellFormatter.setVisible(row, 7, false);
            // Removes the option used for this row; it is at slot 0, matching index while index is
            // 0.
            availableData.remove(0);
            // Removes this row and gives its field back to the pool, but never the last remaining
            // row.
            remove.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    if (flowPanel.getWidgetCount() > 1) {
                        flowPanel.remove(ft);
                        // The height here uses a third of the box height, while setRepeatStyle
                        // uses a quarter. For example, with "600px" the cap is 200, so 3 remaining
                        // rows give 105px.
                        currentheight = flowPanel.getWidgetCount() * 35;                        
                        int bh = Integer.parseInt(boxHeight.replace("px", "")) / 3;                        
                        if (currentheight > bh) {
                            scrollpanel.setHeight(String.valueOf(bh) + "px");
                        } else {
                            scrollpanel.setHeight(String.valueOf(currentheight) + "px");
                        }
                        // The table is already detached, but its widgets can still be read to find
                        // which field to return.
                        ListBox lst = (ListBox) ft.getWidget(0, 2);
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getPhysicalColName().equalsIgnoreCase(lst.getItemText(lst.getSelectedIndex()))) {
                                availableData.add(mData.get(i));
                                break;
                            }
                        }
                    }
                }
            });
            // The new row goes to the end of the panel, and setRepeatStyle then resizes the scroll
            // panel for the new count.
            flowPanel.add(ft);
            setRepeatStyle();
        }
    }

    public void addAdvanceSearchCloseHandler(ClickHandler handler) {
        close.addClickHandler(handler);
    }

    /**
     * The "Add filter" label has no built-in action; the behaviour of a click comes only from
     * handlers added here.
     */
    public void addNewFilterClickHandler(ClickHandler handler) {
        lbladdnew.addClickHandler(handler);
    }

    public void addClearFilterClickHandler(ClickHandler handler) {
        lblclearfilter.addClickHandler(handler);
    }

    public void addSearchClickHandler(ClickHandler handler) {
        lblsearch.addClickHandler(handler);
    }

    void setStyle() {
        title.setStyleName("icbs-advsearch-title");
        advSearchBox.setStyleName("icbs-advsearch-box");
        close.setStyleName("icbs-search-label");
        lbladdnew.setStyleName("icbs-search-label");
        lblsearch.setStyleName("icbs-search-label");
        lblclearfilter.setStyleName("icbs-search-label");
        lbltitle.setStyleName("icbs-search-label");
        // The inline style overwrites the whole style attribute of the control bar's element.
        controlbar.getElement().setAttribute("style", "padding-left:15px;padding-bottom:5px;");
        controlbar.setWidth("350px");
        lbltitle.setHorizontalAlignment(Label.ALIGN_RIGHT);
    }

    /**
     * Sizes the widgets the shared fields point to, which are the ones built most recently. It
     * then caps the scroll panel at a quarter of the box height: with "600px" the cap is 150, so 3
     * rows give 105px and 5 rows (175) are cut to 150px.
     */
    void setRepeatStyle() {
        remove.setStyleName("icbs-search-label");
        searchField.setWidth("200px");
        searchType.setWidth("150px");
        searchtextholder.setWidth("250px");
        searchText.setWidth("300px");
        searchText.setHeight("15px");
        searchSuggest.setWidth("250px");
        searchDate.setWidth("250px");
        searchCombo.setWidth("250px");
        currentheight = flowPanel.getWidgetCount() * 35;
        int bh = Integer.parseInt(boxHeight.replace("px", "")) / 4;
        if (currentheight > bh) {
            scrollpanel.setHeight(String.valueOf(bh) + "px");
        } else {
            scrollpanel.setHeight(String.valueOf(currentheight) + "px");
        }
    }

    /**
     * Fills lst with operator choices for the data type. It also attaches a handler that rebuilds
     * the row's inputs when switching into or out of "Between". The row is the table whose cell 4
     * holds lst.
     */
    public void createSearchType(final ListBox lst, SearchOptionDataType datatype, SearchControlType controltype, final String currentRow) {
        // The String branch depends on the control type: ListBox and MultiCombo get a "-" entry
        // first, and None gets no operators at all.
        if (datatype.equals(SearchOptionDataType.String)) {
            if (controltype.equals(SearchControlType.ListBox) || controltype.equals(SearchControlType.MultiCombo)) {
                lst.addItem("-");
            }
            if (!controltype.equals(SearchControlType.None)) {
                lst.addItem("Contain");
                lst.addItem("Begin With");
                lst.addItem("End With");
            }
        } else if (datatype.equals(SearchOptionDataType.Number) || datatype.equals(SearchOptionDataType.DateTime)) {
            lst.addItem(">=");
            lst.addItem("<=");
            lst.addItem("==");
            lst.addItem("!=");
            lst.addItem(">");
            lst.addItem("<");
            lst.addItem("Between");
        } else {
            lst.addItem("Contain");
            lst.addItem("Begin With");
            lst.addItem("End With");
        }

        // The handler rebuilds cell 5 on each operator change: two inputs joined by "To" for
        // "Between", or one input for any other operator on Number or DateTime rows.
        lst.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                // Input width is the box width less 550. For example, a "1000px" box gives 450px
                // for a single input.
                int w = Integer.parseInt(boxWidth.replace("px", "")) - 550;
                for (int i = 0; i < flowPanel.getWidgetCount(); i++) {
                    FlexTable ft = (FlexTable) flowPanel.getWidget(i);                    
                    // Only the table that holds this operator list is updated; the loop stops
                    // after it.
                    if (ft.getWidget(0, 4) == lst) {
                        ListBox listbox = (ListBox) ft.getWidget(0, 4);
                        if (listbox.getItemText(listbox.getSelectedIndex()).equalsIgnoreCase("between")) {
                            HorizontalPanel hp = (HorizontalPanel) ft.getWidget(0, 5);
                            hp.removeFromParent();
                            hp.clear();
                            // Each of the two range inputs gets half the width less 11, so 450
                            // becomes 214.
                            w = (w / 2) - 11;
                            // The branch follows the data type given when this list was filled;
                            // cell 7 is the type recorded for the row's current field.
                            if (datatype == SearchOptionDataType.DateTime) {
                                searchDate = new DateBox();
                                searchDate.setValue(new Date());
                                searchDate.setFormat(new DefaultFormat(DateTimeFormat.getFormat("dd/MM/yyyy")));
                                hp.add(searchDate);
                                searchDate.setWidth(String.valueOf(w) + "px");
                                // The "To" label sits at index 1 of the holder, which is why
                                // getSearchData reads the second value at index 2.
                                hp.add(new Label("To"));
                                searchDate = new DateBox();
                                searchDate.setValue(new Date());
                                searchDate.setFormat(new DefaultFormat(DateTimeFormat.getFormat("dd/MM/yyyy")));
                                hp.add(searchDate);
                                searchDate.setWidth(String.valueOf(w) + "px");
                            } else {
                                searchText = new TextBox();
                                hp.add(searchText);
                                searchText.setWidth(String.valueOf(w) + "px");
                                hp.add(new Label("To"));
                                searchText = new TextBox();
                                hp.add(searchText);
                                searchText.setWidth(String.valueOf(w) + "px");
                            }
                            hp.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);
                            ft.setWidget(0, 5, hp);
                        }
                        else if( ft.getText(0, 7).equals(SearchOptionDataType.DateTime.toString()) || ft.getText(0, 7).equals(SearchOptionDataType.Number.toString()) ){                            
                            HorizontalPanel hp = (HorizontalPanel) ft.getWidget(0, 5);
                            hp.removeFromParent();
                            hp.clear();                           
                            if (datatype == SearchOptionDataType.DateTime) {
                                searchDate = new DateBox();
                                searchDate.setValue(new Date());
                                searchDate.setFormat(new DefaultFormat(DateTimeFormat.getFormat("dd/MM/yyyy")));
                                hp.add(searchDate);
                                searchDate.setWidth(String.valueOf(w) + "px");
                            } else {
                                searchText = new TextBox();
                                hp.add(searchText);
                                searchText.setWidth(String.valueOf(w) + "px");
                            }
                            hp.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);
                            ft.setWidget(0, 5, hp);
                        }
                        // Only one table can hold this list, so the search can stop.
                        break;
                    }
                }
            }
        });
    }
    
    /**
     * Adds the input widget(s) for an option to holder, choosing a suggest box, a fixed list or a
     * plain text or date box from the three types. Callers replace searchText, searchDate and
     * searchCombo beforehand, so each row receives its own widgets.
     */
    public void createSearchControl(HorizontalPanel holder, SearchOptionDataType datatype, SuggestType suggesttype, SearchControlType controltype) {        
        System.out.println(datatype.toString());
        System.out.println(suggesttype.toString());
        if (datatype.equals(SearchOptionDataType.String)) {            
            // getBranch ignores its argument and assigns a new SuggestBox to searchSuggest, so the
            // box added next is the new one, with branch suggestions.
            if (suggesttype.equals(SuggestType.Branch)) {                
                if (controltype.equals(SearchControlType.Auto)) {
                    getBranch(searchSuggest);
                    holder.add(searchSuggest);
                } else if (controltype.equals(SearchControlType.SuggestBox)) {
                    getBranch(searchSuggest);
                    holder.add(searchSuggest);
                } else if (controltype.equals(SearchControlType.ListBox)) {
                    getBranch(searchSuggest);
                    holder.add(searchSuggest);
                } else if (controltype.equals(SearchControlType.MultiCombo) || controltype.equals(SearchControlType.None)) {
                    getBranch(searchSuggest);
                    holder.add(searchSuggest);
                }
            } else if (suggesttype.equals(SuggestType.CustomerType)) {
                if (controltype.equals(SearchControlType.Auto)) {
                    getCustomerType(searchSuggest);
                    holder.add(searchSuggest);
                } else if (controltype.equals(SearchControlType.SuggestBox)) {
                    getCustomerType(searchSuggest);
                    holder.add(searchSuggest);
                } else if (controltype.equals(SearchControlType.ListBox)) {
                    getCustomerType(searchSuggest);
                    holder.add(searchSuggest);
                } else if (controltype.equals(SearchControlType.MultiCombo) || controltype.equals(SearchControlType.None)) {
                    getCustomerType(searchSuggest);
                    holder.add(searchSuggest);
                }
            } else if (suggesttype.equals(SuggestType.AccountStatus)) {
                // Account status and module type use a fixed ListBox whose item values are numeric
                // codes; getSearchData returns the code, not the shown text.
                if (controltype.equals(SearchControlType.Auto)) {
                    searchCombo = new ListBox();
                    getAccountStatus(searchCombo);                    
                    holder.add(searchCombo);
                } else if (controltype.equals(SearchControlType.SuggestBox)) {
                    searchCombo = new ListBox();
                    getAccountStatus(searchCombo);
                    holder.add(searchCombo);
                } else if (controltype.equals(SearchControlType.ListBox)) {
                    searchCombo = new ListBox();
                    getAccountStatus(searchCombo);
                    holder.add(searchCombo);
                } else if (controltype.equals(SearchControlType.MultiCombo) || controltype.equals(SearchControlType.None)) {
                    searchCombo = new ListBox();
                    getAccountStatus(searchCombo);
                    holder.add(searchCombo);
                }
            } else if (suggesttype.equals(SuggestType.MouleType)) {
                if (controltype.equals(SearchControlType.Auto)) {
                    searchCombo = new ListBox();
                    getModuleType(searchCombo);
                    holder.add(searchCombo);
                } else if (controltype.equals(SearchControlType.SuggestBox)) {
                    searchCombo = new ListBox();
                    getModuleType(searchCombo);
                    holder.add(searchCombo);
                } else if (controltype.equals(SearchControlType.ListBox)) {
                    searchCombo = new ListBox();
                    getModuleType(searchCombo);
                    holder.add(searchCombo);
                } else if (controltype.equals(SearchControlType.MultiCombo)) {
                    searchCombo = new ListBox();
                    getModuleType(searchCombo);
                    holder.add(searchCombo);
                }else if(controltype.equals(SearchControlType.None)){
                    searchCombo = new ListBox();
                    getModuleType(searchCombo);
                    holder.add(searchCombo);
                }
            } else if (suggesttype.equals(SuggestType.None)) {
                holder.add(searchText);
            }
        } else if (datatype.equals(SearchOptionDataType.Number)) {
            holder.add(searchText);
        } else if (datatype.equals(SearchOptionDataType.DateTime)) {
            // Date inputs start at today's date and use the same dd/MM/yyyy pattern that
            // getSearchData formats with.
            searchDate.setValue(new Date());
            searchDate.setFormat(new DefaultFormat(DateTimeFormat.getFormat("dd/MM/yyyy")));
            holder.add(searchDate);
        } else {            
            holder.add(searchText);
        }
    }

	/**
	 * Builds one SearchOptionData per row, in display order, from the row's hidden cells and
	 * widgets. The kind of input is chosen by the simple class name of the first widget in cell 5.
	 * The operator text then sets the criterion and, for "Between", the second value. For any kind
	 * of input but a list box, the returned object has no criterion at all when the row has no
	 * operator list.
	 */
	public ArrayList<SearchOptionData> getSearchData() {
        ArrayList<SearchOptionData> result = new ArrayList<SearchOptionData>();
        for (int i = 0; i < flowPanel.getWidgetCount(); i++) {
            FlexTable ft = (FlexTable) flowPanel.getWidget(i);
            SearchOptionData data = new SearchOptionData();
            data.setLogicalColName(ft.getText(0, 3));
            HorizontalPanel hp = (HorizontalPanel) ft.getWidget(0, 5);
            // For example, "com.google.gwt.user.client.ui.TextBox" is reduced to "TextBox" before
            // the case-insensitive checks.
            String widget = hp.getWidget(0).getClass().getName();
            widget = widget.substring(widget.lastIndexOf(".") + 1);
            if (widget.equalsIgnoreCase("textbox")) {
                TextBox searchText = (TextBox) hp.getWidget(0);
                data.setSearchText1(searchText.getText());
            } else if (widget.equalsIgnoreCase("suggestbox")) {
                SuggestBox searchText = (SuggestBox) hp.getWidget(0);
                data.setSearchText1(searchText.getText());
            } else if (widget.equalsIgnoreCase("datebox")) {
                DateBox searchText = (DateBox) hp.getWidget(0);
                DateTimeFormat format = DateTimeFormat.getFormat("dd/MM/yyyy");
                // a cleared date box has no value
                data.setSearchText1(searchText.getValue() == null ? "" : format.format(searchText.getValue()));
            } else { // Combo Box
                ListBox searchText = (ListBox) hp.getWidget(0);
                data.setSearchText1(searchText.getValue(searchText.getSelectedIndex()));
                data.setDataTypeCri(DataTypeCri.Equal);
            }
            // Cell 4 is empty for rows whose control type is None, which leads to the Number
            // branch at the end.
            ListBox dtcri = (ListBox) ft.getWidget(0, 4);            
            if (dtcri != null) {              
                // The operator lists offer "==", not "=", so "==" and "-" both fall through to the
                // final else, which also gives Equal.
                if (dtcri.getItemText(dtcri.getSelectedIndex()).equalsIgnoreCase("=")) {
                    data.setDataTypeCri(DataTypeCri.Equal);
                } else if (dtcri.getItemText(dtcri.getSelectedIndex()).equalsIgnoreCase("!=")) {
                    data.setDataTypeCri(DataTypeCri.NotEqual);
                } else if (dtcri.getItemText(dtcri.getSelectedIndex()).equalsIgnoreCase(">")) {
                    data.setDataTypeCri(DataTypeCri.GreaterThan);

                } else if (dtcri.getItemText(dtcri.getSelectedIndex()).equalsIgnoreCase(">=")) {
                    data.setDataTypeCri(DataTypeCri.GreaterThanEqual);
                } else if (dtcri.getItemText(dtcri.getSelectedIndex()).equalsIgnoreCase("<")) {
                    data.setDataTypeCri(DataTypeCri.LessThan);

                } else if (dtcri.getItemText(dtcri.getSelectedIndex()).equalsIgnoreCase("<=")) {
                    data.setDataTypeCri(DataTypeCri.LessThanEqual);
                } // S t r i n g ///////////////////////////////////
                else if (dtcri.getItemText(dtcri.getSelectedIndex()).equalsIgnoreCase("Contain")) {
                    data.setDataTypeCri(DataTypeCri.Contain);
                } else if (dtcri.getItemText(dtcri.getSelectedIndex()).equalsIgnoreCase("Begin With")) {
                    data.setDataTypeCri(DataTypeCri.BeginWith);
                } else if (dtcri.getItemText(dtcri.getSelectedIndex()).equalsIgnoreCase("End With")) {
                    data.setDataTypeCri(DataTypeCri.EndWith);
                } // B e t w e e n ///////////////////////////////////
                else if (dtcri.getItemText(dtcri.getSelectedIndex()).equalsIgnoreCase("Between")) {
                    widget = hp.getWidget(2).getClass().getName();
                    widget = widget.substring(widget.lastIndexOf(".") + 1);
                    if (widget.equalsIgnoreCase("textbox")) {
                        TextBox searchText = (TextBox) hp.getWidget(2);
                        data.setSearchText2(searchText.getText());
                    } else if (widget.equalsIgnoreCase("suggestbox")) {
                        SuggestBox searchText = (SuggestBox) hp.getWidget(2);
                        data.setSearchText2(searchText.getText());
                    } else if (widget.equalsIgnoreCase("datebox")) {
                        DateBox searchText = (DateBox) hp.getWidget(2);
                        DateTimeFormat format = DateTimeFormat.getFormat("dd/MM/yyyy");
                        data.setSearchText2(searchText.getValue() == null ? "" : format.format(searchText.getValue()));
                    } else {
                        TextBox searchText = (TextBox) hp.getWidget(2);
                        data.setSearchText2(searchText.getText());
                    }
                    data.setDataTypeCri(DataTypeCri.Between);
                } else {
                    data.setDataTypeCri(DataTypeCri.Equal);
                }

                // Cell 7 holds the enum text; an empty cell matches no branch, and the data type
                // is then left unset.
                if (ft.getText(0, 7).equalsIgnoreCase(SearchOptionDataType.String.toString())) {
                    data.setDataType(SearchOptionDataType.String);
                } else if (ft.getText(0, 7).equalsIgnoreCase(SearchOptionDataType.Number.toString())) {
                    data.setDataType(SearchOptionDataType.Number);
                }
                if (ft.getText(0, 7).equalsIgnoreCase(SearchOptionDataType.DateTime.toString())) {
                    data.setDataType(SearchOptionDataType.DateTime);
                }
            } else {                
                data.setDataType(SearchOptionDataType.Number);
            }
            result.add(data);
        }
        return result;
    }

    /**
     * Replaces both suggestItem and searchSuggest with a new oracle and box holding the branch
     * suggestions; the lst argument is not touched.
     */
    void getBranch(SuggestBox lst) {
        suggestItem = new MultiWordSuggestOracle();
        suggestItem.add("BItem1");
        suggestItem.add("BItem2");
        suggestItem.add("BItem3");
        searchSuggest = new SuggestBox(suggestItem);
    }

    void getCustomerType(SuggestBox lst) {
        suggestItem = new MultiWordSuggestOracle();
        suggestItem.add("CItem1");
        suggestItem.add("CItem2");
        suggestItem.add("CItem3");
        searchSuggest = new SuggestBox(suggestItem);
    }

    /**
     * Each entry pairs the shown text with the code that getSearchData reports as the search text.
     */
    void getAccountStatus(ListBox lst) {       
        lst.addItem("Active","1");
        lst.addItem("Suspend","2");
        lst.addItem("Stop Payment","3");
        lst.addItem("Closed","4");
    }

    /**
     * Module types get codes "1" and "2", returned the same way as the account status codes.
     */
    void getModuleType(ListBox lst) {
        lst.addItem("Core","1");
        lst.addItem("Elective","2");
    }
}
