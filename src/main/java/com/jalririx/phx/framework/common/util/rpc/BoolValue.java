/*
 * Holds one boolean as an RPC Value and passes it to a Visitor's visitBool in a single call.
 */
package com.jalririx.phx.framework.common.util.rpc;

public class BoolValue implements Value {
	private boolean data;

	public BoolValue() {
		data = false;
	}
	
	public BoolValue(boolean value) {
		data = value;
	}
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// true hashes to 1 and false to 0, matching equals.
		return data ? 1 : 0;
	}
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(obj instanceof BoolValue) {
			BoolValue other = (BoolValue)obj;
			return	data == other.data;
		}
		return false;
	}
	
	/**
	 * @return the boolean value
	 */
	public boolean value() {
		return data;
	}
	
	public String toString() {
		return Boolean.toString(data);
	}
	
	/**
	 * @see Value#accept(Visitor)
	 */
	public boolean accept(Visitor visitor) {
		return visitor.visitBool(data);
	}
}
