/*
 * Lazily created singleton holding 25 reusable PhxILLogMessage objects. checkOut takes the last
 * one and returns null when the pool is empty. checkIn clears the message map and puts the message
 * back. Both methods are synchronized on the pool.
 */
package com.jalririx.phx.framework.common.logging;

import java.util.Vector;

public class PhxILLogMessagePool {
	
	private static volatile PhxILLogMessagePool singleton = null;
	
	private int POOL_COUNT = 25;
	
	private Vector logMessagePoolHolder = null;
	
	private PhxILLogMessagePool() {
		 logMessagePoolHolder = new Vector();
		for ( int i=0;i< POOL_COUNT;i++) {
			logMessagePoolHolder.add(new PhxILLogMessage());
		}
	}
	/**
	 * Uses double-checked locking on the volatile field, so only one pool is created.
	 */
	public static PhxILLogMessagePool getInstance() {
	
		if(singleton == null) {
			synchronized(PhxILLogMessagePool.class) {
				if(singleton == null) {
					singleton = new PhxILLogMessagePool();
				}
			}
		}
		return singleton;
	}
	
	public synchronized PhxILLogMessage checkOut() {
		
			if (!logMessagePoolHolder.isEmpty())		
				return (PhxILLogMessage) logMessagePoolHolder.remove(logMessagePoolHolder.size()-1);
			else 
				return null;
	}
	/**
	 * Adds the message with no size limit and no duplicate check, so checking in an object that
	 * was not taken from the pool makes it hold more than 25.
	 */
	public synchronized void checkIn(PhxILLogMessage message) {
			if(null != message.getMap() && !message.getMap().isEmpty()) {
				message.getMap().clear();
			}
			logMessagePoolHolder.add(message);
	}

}
