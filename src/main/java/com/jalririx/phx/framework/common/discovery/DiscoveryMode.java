/*
 * Fixed set of discovery modes, ACTIVE and SILENT, built once as constants behind a private
 * constructor so they can be compared by identity; toString gives the name.
 */
package com.jalririx.phx.framework.common.discovery;

public class DiscoveryMode {

	private final String name;
	
	
	private DiscoveryMode(String name) {
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
	
	
	// Values
	public static final DiscoveryMode ACTIVE = new DiscoveryMode("ACTIVE");
	public static final DiscoveryMode SILENT = new DiscoveryMode("SILENT");
}
