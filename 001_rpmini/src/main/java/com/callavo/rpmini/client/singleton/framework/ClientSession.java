/*
 * Holds client-wide session values in static fields behind static getters and setters, so every
 * caller reads and writes one shared copy and an instance carries no state of its own. Result size
 * starts at 10, log-off time at 600 and the direct page data at a fresh object. The MrBean and
 * beat data stay null until their setters run.
 */
package com.callavo.rpmini.client.singleton.framework;

import com.callavo.rpmini.shared.framework.BeatData;
import com.callavo.rpmini.shared.framework.DirectPageData;
import com.callavo.rpmini.shared.framework.MrBean;

import java.io.Serializable;

public class ClientSession implements Serializable {
	private static final long serialVersionUID = -6944463301569299465L;

	private static MrBean mrBean;
	private static int m_resultSize = 10;
	private static BeatData mBeatData;
	private static int m_LogOffTime = 600;
	private static DirectPageData mDirectPageData = new DirectPageData();

	/**
	 * Public and mutable with no accessor, so any code may read or change these two values
	 * directly.
	 */
	public static String formName = "";
	public static boolean Lockflag = false;

	public static MrBean getMrBean() {
		return mrBean;
	}

	public static void setMrBean(MrBean p) {

		mrBean = p;
	}

	public ClientSession() {
	}

	public static int getResultSize() {
		return m_resultSize;
	}

	public static void setResultSize(int value) {
		m_resultSize = value;
	}

	public static BeatData getBeatData() {
		return mBeatData;
	}

	public static void setBeatData(BeatData aData) {
		mBeatData = aData;
	}

	public static int getLogOffTime() {
		return m_LogOffTime;
	}

	public static void setLogOffTime(int m_LogOffTime) {
		ClientSession.m_LogOffTime = m_LogOffTime;
	}

	public static DirectPageData getDirectPageData() {
		return mDirectPageData;
	}

	public static void setDirectPageData(DirectPageData mDirectPageData) {
		ClientSession.mDirectPageData = mDirectPageData;
	}

}
