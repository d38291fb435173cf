package com.callavo.rpmini.server.framework.dto;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The no-argument constructor lets JAXB create the object before filling it from XML.
 */
@XmlRootElement
public class BeatDto {
	private String dtime;

	private String date;
	private String time;
	private String rpc;
	private int notify;
	private int sessionExpire;

	/**
	 * Every string starts as an empty string and every int as zero, so a fresh beat serializes
	 * with no null fields.
	 */
	public BeatDto() {
		dtime = "";
		date = "";
		time = "";
		rpc = "";
		notify = 0;
		sessionExpire = 0;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @return the dtime
	 */
	public String getDtime() {
		return dtime;
	}

	/**
	 * @return the notify
	 */
	public int getNotify() {
		return notify;
	}

	/**
	 * @return the rpc
	 */
	public String getRpc() {
		return rpc;
	}

	/**
	 * @return the sessionExpire
	 */
	public int getSessionExpire() {
		return sessionExpire;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @param dtime
	 *            the dtime to set
	 */
	public void setDtime(String dtime) {
		this.dtime = dtime;
	}

	/**
	 * @param notify
	 *            the notify to set
	 */
	public void setNotify(int notify) {
		this.notify = notify;
	}

	/**
	 * @param rpc
	 *            the rpc to set
	 */
	public void setRpc(String rpc) {
		this.rpc = rpc;
	}

	/**
	 * @param sessionExpire
	 *            the sessionExpire to set
	 */
	public void setSessionExpire(int sessionExpire) {
		this.sessionExpire = sessionExpire;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

}
