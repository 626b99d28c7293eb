/*
 * Holds five string properties of a licensed product: code name, performance level, hardware type,
 * scope level and user count. They are set either all at once through the five-argument
 * constructor or one at a time through the setters, and each getter returns the stored value
 * unchanged.
 */
package com.jalririx.phx.framework.common.licensing;

import com.jalririx.phx.framework.common.node.PhxNodeChildSupportImpl;

public class LicenseResourceNodeImpl extends PhxNodeChildSupportImpl implements LicenseResourceNode {
	private String codeName;
	private String perfLevel;
	private String hwType;
	private String scopeLevel;
	private String userCount;
	
	/**
	 * Leaves every field null until the matching setter runs.
	 */
	public LicenseResourceNodeImpl() {}
	
	public LicenseResourceNodeImpl(String codeName, String perfLevel, String hwType, String scopeLevel, String userCount) {
		this.codeName = codeName;
		this.perfLevel = perfLevel;
		this.hwType = hwType;
		this.scopeLevel = scopeLevel;
		this.userCount = userCount;
	}
	
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}
	
	public void setPerformanceLevel(String perfLevel) {
		this.perfLevel = perfLevel;
	}
	
	public void setHardwareType(String hwType) {
		this.hwType = hwType;
	}
	
	public void setScopeLevel(String scopeLevel) {
		this.scopeLevel = scopeLevel;
	}
	
	/**
	 * The user count is kept as a string, with no parsing or range check.
	 */
	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}
	
	public String getCodeName() {
		return this.codeName;
	}

	public String getPerformanceLevel() {
		return this.perfLevel;
	}

	public String getHardwareType() {
		return this.hwType;
	}

	public String getScopeLevel() {
		return this.scopeLevel;
	}

	public String getUserCount() {
		return this.userCount;
	}
	
}
