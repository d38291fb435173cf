package com.callavo.rpmini.server.framework.dto;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class MenuItemListDto {
	private String mgroup;
	private ArrayList<MenuItemDto> mitems;

	/**
	 * A new group starts with an empty name and an empty item list.
	 */
	public MenuItemListDto() {
		mgroup = "";
		mitems = new ArrayList<MenuItemDto>();
	}

	/**
	 * @return the mgroup
	 */
	public String getMgroup() {
		return mgroup;
	}

	/**
	 * @return the mitems
	 */
	public ArrayList<MenuItemDto> getMitems() {
		// This returns the field itself, so items added through it are part of this group.
		return mitems;
	}

	/**
	 * @param mgroup
	 *            the mgroup to set
	 */
	public void setMgroup(String mgroup) {
		this.mgroup = mgroup;
	}

	/**
	 * @param mitems
	 *            the mitems to set
	 */
	public void setMitems(ArrayList<MenuItemDto> mitems) {
		this.mitems = mitems;
	}
}
