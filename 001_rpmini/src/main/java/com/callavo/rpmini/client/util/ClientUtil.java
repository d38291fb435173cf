package com.callavo.rpmini.client.util;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

public class ClientUtil {

	/** The date as yyyyMMdd, the form dates are stored in. */
	public static String datetoString(Date aDate) {
		return DateTimeFormat.getFormat("yyyyMMdd").format(aDate);
	}

	/** A stored yyyyMMdd date shown as dd/MM/yyyy; other text is shown as it is. */
	public static String stringtoDateInDateFormat(String aDate) {
		if (aDate == null || !aDate.matches("\\d{8}")) {
			return aDate;
		}
		return aDate.substring(6, 8) + "/" + aDate.substring(4, 6) + "/" + aDate.substring(0, 4);
	}
}
