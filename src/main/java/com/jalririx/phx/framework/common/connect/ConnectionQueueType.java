/*
 * Type-safe set of three connection queue kinds, identified only by name; the private constructor
 * limits instances to the three constants, so callers can compare them by identity.
 */
package com.jalririx.phx.framework.common.connect;

/**
 * Enumeration of the connection queue types.
 */
public class ConnectionQueueType {
	private final String name;

	private ConnectionQueueType( String name ) {
		this.name = name;
	}

	/**
	 * Returns the String representation of this type.
	 */
	public String toString() {
	   return name;
	}

	public static final ConnectionQueueType GOOD_CONNECTION_QUEUE  = new ConnectionQueueType("GOOD_CONNECTION_QUEUE");
	public static final ConnectionQueueType RETRY_CONNECTION_QUEUE = new ConnectionQueueType("RETRY_CONNECTION_QUEUE");
	public static final ConnectionQueueType BAD_CONNECTION_QUEUE = new ConnectionQueueType("BAD_CONNECTION_QUEUE");

	/**
	 * Lists every constant in good, retry, bad order for callers that iterate over all queue
	 * kinds.
	 */
	public static final ConnectionQueueType[] VALUES = { GOOD_CONNECTION_QUEUE,
																											 RETRY_CONNECTION_QUEUE,
																											 BAD_CONNECTION_QUEUE
																										 };
}
