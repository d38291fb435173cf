package com.callavo.rpmini.server.framework.dto;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One menu entry for the host page: key, caption, link and the size of its window; in the menu
 * tree, a group's entries are its items.
 */
@XmlRootElement
public class MenuItemDto {
	private long mkey;
	private String mcaption = "";
	private String mlink = "";
	private String mwidth = "";
	private String mheight = "";
	private ArrayList<MenuItemDto> mitems = new ArrayList<MenuItemDto>();

	public long getMkey() {
		return mkey;
	}

	public void setMkey(long mkey) {
		this.mkey = mkey;
	}

	public String getMcaption() {
		return mcaption;
	}

	public void setMcaption(String mcaption) {
		this.mcaption = mcaption;
	}

	public String getMlink() {
		return mlink;
	}

	public void setMlink(String mlink) {
		this.mlink = mlink;
	}

	public String getMwidth() {
		return mwidth;
	}

	public void setMwidth(String mwidth) {
		this.mwidth = mwidth;
	}

	public String getMheight() {
		return mheight;
	}

	public void setMheight(String mheight) {
		this.mheight = mheight;
	}

	public ArrayList<MenuItemDto> getMitems() {
		return mitems;
	}

	public void setMitems(ArrayList<MenuItemDto> mitems) {
		this.mitems = mitems;
	}
}
