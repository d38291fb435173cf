/*
 * Serializable description of a terminal: branch code, address, host, port, agent, terminal code
 * and description. Several accessors differ from their fields: getIP reads Address, getBranchID
 * reads BranchCode, and getWorkstationID with setWorksationID reads and writes TerminalCode.
 * Nothing is initialized, so strings start null and the port starts at zero.
 */
package com.callavo.rpmini.shared.framework;

import java.io.Serializable;

public class TerminalData implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String BranchCode;
	private String Address;
	private String Host;
	private int Port;
	private String Agent;
	private String TerminalCode;
	private String Description;
	
	

	

	public String getIP() {
		return Address;
	}
	
	public void setIP(String p) {
		this.Address = p;
	}

	public String getHost() {
		return Host;
	}

	public void setHost(String p) {
		this.Host = p;
	}

	public int getPort() {
		return Port;
	}

	public void setPort(int p) {
		this.Port = p;
	}

	public String getAgent() {
		return Agent;
	}

	public void setAgent(String p) {
		this.Agent = p;
	}

	public String getBranchID() {
		return BranchCode;
	}
	
	public void setBranchID(String p) {
		this.BranchCode = p;
	}

	public String getWorkstationID() {
		return TerminalCode;
	}
	
	public void setWorksationID(String p) {
		this.TerminalCode = p;
	}

	public String getDescription() {
		return Description;
	}
	
	public void setDescription(String p) {
		this.Description = p;
	}

}
