/*
 * Holds the fields of one IL log line as a key-to-value map. The map is filled through getMap and
 * read through getAttributeValue, and the pool clears it on checkIn.
 */
package com.jalririx.phx.framework.common.logging;

import java.util.HashMap;

public class PhxILLogMessage {
	
	private HashMap messageMap = null;
	public PhxILLogMessage() {
		 messageMap = new HashMap();
	}
	
	/**
	 * Returns null both for an absent key and for a key mapped to null.
	 */
	public Object getAttributeValue(Object key) {
		if(messageMap != null) {
			if(messageMap.containsKey(key)) {
				return messageMap.get(key);
			}
		}
		return null;
	}
	
	public HashMap getMap() {
		return messageMap;
	}
}
