/*
 * Modal popup that shows a server-rendered report in a frame pointing at reportviewer.jsp under a
 * given base url, with close and print actions. Both constructors size the report panel from the
 * browser window at build time and store the base url in the static m_reportUrl, which all
 * instances share. Printing loads reportprint.jsp from that url into a zero-size frame.
 */
package com.callavo.rpmini.client.ui.framework;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;

public class FrmReportContainer extends PopupPanel {

	private static ReportContainerUiBinder uiBinder = GWT
			.create(ReportContainerUiBinder.class);

	@UiField
	Image butclose;
	@UiField
	HTMLPanel rpt_panel;
	@UiField
	ScrollPanel print_panel;

	/**
	 * Static, so the print handler of any open container uses the url given to the most recently
	 * constructed one.
	 */
	static String m_reportUrl = "";
	String m_reportPara = "";

	public FrmReportContainer(String reportUrl) {
		// false turns off auto-hide, so clicking outside does not close the popup; the close image
		// calls hide.
		super(false);
		this.setGlassEnabled(true);
		add(uiBinder.createAndBindUi(this));
		m_reportUrl = reportUrl;
		Frame f = new Frame(m_reportUrl + "/report/reportviewer.jsp");
		f.setSize("98%", "98%");
		// The panel is 30px narrower and 80px shorter than the window, so a 1280x800 window gives
		// 1250px by 720px; it is not resized if the window changes later.
		this.rpt_panel.setWidth(String.valueOf(Window.getClientWidth() - 30)
				+ "px");
		this.rpt_panel.setHeight(String.valueOf(Window.getClientHeight() - 80)
				+ "px");
		this.rpt_panel.add(f);
	}

	public FrmReportContainer(String url, String sessionid, String parameter) {
		super(false);
		this.setGlassEnabled(true);
		add(uiBinder.createAndBindUi(this));
		// The parameter is appended verbatim after "?rptname=<sessionid>", so it should start with
		// "&" when a session id is given. For example, "abc" and "&x=1" give
		// "<url>/report/reportviewer.jsp?rptname=abc&x=1". Neither argument may be null.
		// m_reportUrl keeps the bare url, as the print page adds "/report/" itself.
		m_reportUrl = url;
		// With an empty session id, m_reportPara stays empty and a non-empty parameter is appended
		// on its own.
		if (!sessionid.equals(""))
			m_reportPara = "?rptname=" + sessionid;
		if (!parameter.equals(""))
			m_reportPara = m_reportPara  + parameter;
		
		Frame f = new Frame(m_reportUrl + "/report/reportviewer.jsp" +
					m_reportPara);
		f.setSize("98%", "98%");
		this.rpt_panel.setWidth(String.valueOf(Window.getClientWidth() - 30)
				+ "px");
		this.rpt_panel.setHeight(String.valueOf(Window.getClientHeight() - 80)
				+ "px");
		this.rpt_panel.add(f);

	}

	@UiHandler("butclose")
	void onButcloseClick(ClickEvent event) {
		this.hide();
	}

	@UiHandler("butprint")
	void onButprintClick(ClickEvent event) {
		// Each print replaces the previous print frame, and the zero size keeps it out of view.
		Frame f = new Frame(m_reportUrl + "/report/reportprint.jsp");
		this.print_panel.clear();
		this.print_panel.add(f);
		this.print_panel.setSize("0px", "0px");
	}
	
	interface ReportContainerUiBinder extends UiBinder<Widget, FrmReportContainer> {
	}
}
