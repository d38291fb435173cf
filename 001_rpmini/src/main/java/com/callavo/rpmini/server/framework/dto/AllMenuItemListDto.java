/*
 * JAXB root element wrapping a list of menu groups; the constructor starts the list empty, so it
 * is non-null until setMenus replaces it.
 */
package com.callavo.rpmini.server.framework.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AllMenuItemListDto {
	private List<MenuItemListDto> menus;

	public AllMenuItemListDto() {
		menus = new ArrayList<MenuItemListDto>();
	}

	public List<MenuItemListDto> getMenus() {
		return menus;
	}

	public void setMenus(List<MenuItemListDto> menus) {
		this.menus = menus;
	}
}
