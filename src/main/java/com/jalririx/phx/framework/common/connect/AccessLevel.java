/*
 * Type-safe set of six connection access levels, each pairing a display name with an int rank; the
 * private constructor means only these constants ever exist, so they can be compared by identity.
 */
package com.jalririx.phx.framework.common.connect;

/**
 * Enumeration of the access levels a connection can hold.
 */
public class AccessLevel {
	private final String name;
	private final int    value;

	private AccessLevel( String name, int value ) {
		this.name  = name;
		this.value = value;
	}

	/**
	 * Returns the String representation of this type.
	 */
	public String toString() {
	   return name;
	}
	
	/**
	 * Rank used for ordering: ConnectionNodeImpl compares these ints, so ADMIN (5) counts as
	 * greater than VIEW (2).
	 */
	public int getValue() {
		return value;
	}
	public static final AccessLevel NOAUTH   = new AccessLevel("NOAUTH", 1);
	public static final AccessLevel VIEW     = new AccessLevel("VIEW", 2);
	public static final AccessLevel SHARED   = new AccessLevel("SHARED", 3);
	public static final AccessLevel CONTROL  = new AccessLevel("CONTROL", 4);
	public static final AccessLevel ADMIN    = new AccessLevel("ADMIN", 5);
	public static final AccessLevel DEBUG    = new AccessLevel("DEBUG", 6);
}
