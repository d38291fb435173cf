/*
 * Serializable holder for one long millisecond value, which is zero until setMillis is called.
 */
package com.callavo.rpmini.shared.framework;

import java.io.Serializable;

public class BeatData implements Serializable {

	private static final long serialVersionUID = 1L;

	private long pMillis;

	public long getMillis() {
		return pMillis;
	}

	public void setMillis(long p) {
		pMillis = p;
	}
}
