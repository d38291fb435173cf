/*
 * Shows one shared static popup with a loading image over a glass layer, and hides it;
 * PopupPanel(false) keeps clicks outside from closing it.
 */
package com.callavo.rpmini.client.ui.framework;

import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.PopupPanel;

public class Loading {

	static PopupPanel pop = new PopupPanel(false);

	public static void showLoading() {
		pop.setGlassEnabled(true);
		pop.setAnimationEnabled(true);
		Image img = new Image("image/loading-cycle.png");
		img.setWidth("120px");
		pop.clear();
		pop.add(img);
		pop.show();
		pop.center();

	}

	public static void hidLoading() {

		pop.hide();
	}
}
