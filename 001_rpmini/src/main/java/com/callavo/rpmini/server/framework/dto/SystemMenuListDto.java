/*
 * JAXB root element holding one flat list of menu items; the constructor sets an empty list, so a
 * fresh instance returns an empty list rather than null.
 */
package com.callavo.rpmini.server.framework.dto;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SystemMenuListDto {

	public SystemMenuListDto() {
		mitems = new ArrayList<MenuItemDto>();
	}

	private ArrayList<MenuItemDto> mitems;

	/**
	 * @return the mitems
	 */
	public ArrayList<MenuItemDto> getMitems() {
		return mitems;
	}

	/**
	 * @param mitems
	 *            the mitems to set
	 */
	public void setMitems(ArrayList<MenuItemDto> mitems) {
		this.mitems = mitems;
	}

}
