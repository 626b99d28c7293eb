/*
 * Serializable fixed set of reservation states whose toString gives display names such as
 * "Reserved by other"; a deserialized copy is swapped for the matching constant.
 */
package com.jalririx.phx.framework.common.discovery;

import java.io.ObjectStreamException;
import java.io.Serializable;

public class ReservationState implements Serializable {

	private final String name;
	
	
	private ReservationState(String name) {
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
	
	
	// Values
	public static final ReservationState AVAILABLE = new ReservationState("Available");
	public static final ReservationState OWNER_DISCONNECTED = new ReservationState("OwnerDisconnected");
	public static final ReservationState RESERVED = new ReservationState("Reserved");
	public static final ReservationState RESERVED_BY_OTHER = new ReservationState("Reserved by other");
	
	
	// For Java Serialization support only...
	private static int nextOrdinal = 0;
	/**
	 * The constants get ordinals 0 to 3 in declaration order, which must match the order of VALUES
	 * for readResolve to map each one back to the right constant.
	 */
	private final int ordinal = nextOrdinal++;
	private static final ReservationState[] VALUES = {AVAILABLE, OWNER_DISCONNECTED, RESERVED, RESERVED_BY_OTHER};
	private Object readResolve() throws ObjectStreamException {
		return VALUES[ordinal]; // Canonicalize
	}
}
