/*
 * Holds one domain's group, organization id, login domain, logo and application title, all empty
 * after construction. parseDomainData fills them from a single comma-separated record.
 */
package com.callavo.rpmini.shared.framework;

public class DomainData {
	
	private String organizationId;
	private String logInDomain;
	private String logo;
	private String applicationTitle;
	private String group;
	
	/**
	 * Positions of each value in the record that parseDomainData reads, with group first and title
	 * last.
	 */
	private static final int GROUPINDEX = 0;
	private static final int ORGANIZATIONINDEX = 1;
	private static final int DOMAININDEX = 2;
	private static final int LOGOINDEX = 3;
	private static final int TITLEINDEX = 4;
	
	
	public String getOrganizationId() {
		return organizationId;
	}
	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}
	public String getLogInDomain() {
		return logInDomain;
	}
	public void setLogInDomain(String logInDomain) {
		this.logInDomain = logInDomain;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getApplicationTitle() {
		return applicationTitle;
	}
	public void setApplicationTitle(String applicationTitle) {
		this.applicationTitle = applicationTitle;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public DomainData() {
		clearProperty();
	}
	
	private void clearProperty(){
		organizationId = "";
		logInDomain = "";
		logo = "";
		applicationTitle = "";
		group = "";
	}
	
	/**
	 * Splits on commas and assigns each value by its fixed index, so "g1,org1,dom1,logo.png,My
	 * App" gives group g1 and title My App, and any fields past the fifth are ignored. Fewer than
	 * five fields throws ArrayIndexOutOfBoundsException after the earlier fields are already
	 * assigned; this includes trailing empty fields, which split drops. A null argument throws
	 * NullPointerException.
	 */
	public void parseDomainData(String aData) {
		String[] datas = aData.split(",");
		 this.group = datas[GROUPINDEX];
		 this.organizationId = datas[ORGANIZATIONINDEX];
		 this.logInDomain = datas[DOMAININDEX];
		 this.logo = datas[LOGOINDEX];
		 this.applicationTitle = datas[TITLEINDEX];
	}

}
