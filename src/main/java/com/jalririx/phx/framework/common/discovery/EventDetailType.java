/*
 * Closed set of event detail kinds, each a single constant created once behind a private
 * constructor, so code can compare them with == instead of equals and no other instances can be
 * made outside this class. toString returns the constant's upper-case name, for example
 * HOT_SWAP_IN, which is the same text as the field name for every value here.
 */
package com.jalririx.phx.framework.common.discovery;

public class EventDetailType {

	private final String name;
	
	
	private EventDetailType(String name) {
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
	
	
	// Values
	public static final EventDetailType UNKNOWN = new EventDetailType("UNKNOWN");
	public static final EventDetailType DISCOVERED = new EventDetailType("DISCOVERED");
	public static final EventDetailType INIT_DONE = new EventDetailType("INIT_DONE");
	public static final EventDetailType DISCONNECT = new EventDetailType("DISCONNECT");
	public static final EventDetailType REBOOT = new EventDetailType("REBOOT");
	public static final EventDetailType HOT_SWAP_IN = new EventDetailType("HOT_SWAP_IN");
	public static final EventDetailType HOT_SWAP_OUT = new EventDetailType("HOT_SWAP_OUT");
	public static final EventDetailType SHUTDOWN = new EventDetailType("SHUTDOWN");
	public static final EventDetailType RESERVATION_CHANGE = new EventDetailType("RESERVATION_CHANGE");
	public static final EventDetailType UNSTABLE_CONNECTION = new EventDetailType("UNSTABLE_CONNECTION");
	public static final EventDetailType BAD_CONNECTION = new EventDetailType("BAD_CONNECTION");
}
