/*
 * Wraps a byte array as an RPC Value that compares and hashes by content. It streams the bytes to
 * a Visitor through an inner acceptor, which calls visitBinaryBegin with the length and
 * visitBinaryContinue with the bytes.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.util.Arrays;

public class BinaryValue implements Value {
	private byte [] data;
	private BinaryStringAcceptor acceptor;
	
	public BinaryValue(byte[] buffer) {
		data = buffer;
	}
	
	public BinaryValue(BinaryValue value) {
		// The new value shares the other value's array, so a change to the bytes through either
		// value shows in both.
		this.data = value.data;
	}
	
	public int hashCode() {
		return Arrays.hashCode(data);
	}
	
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(obj instanceof BinaryValue) {
			BinaryValue other = (BinaryValue)obj;
			return Arrays.equals(data, other.data);
		}
		return false;
	}
	
	public byte [] value() {
		return getBuffer();
	}
	
	public byte [] getBuffer() {
		return data;
	}
	
	public long getBufferSize() {
		return data.length;
	}
	
	public String toString() {
		String result = new String();
		// The result is the length in angle brackets, then at most the first 16 bytes as signed
		// decimals; for example {1, -2} gives "<2> 1 -2".
		result = result + "<" + Integer.toString(data.length) + ">";
		for(int i = 0; i < 16 && i < data.length; i++)
			result = result + " " + Byte.toString(data[i]);
		return result;
	}
	
	private class BinaryStringAcceptor extends StringAcceptor {
		private byte [] bbuffer;
		BinaryStringAcceptor(byte [] data) {
			bbuffer = data;
		}
		int length() {
			return bbuffer.length;
		}
		boolean visitBegin(Visitor visitor) {
			return visitor.visitBinaryBegin(length());
		}
		boolean visitContinue(Visitor visitor, int index, long size) {
			return visitor.visitBinaryContinue(bbuffer, index, size);
		}
	}
	
	public boolean accept(Visitor visitor) {
		// The acceptor is kept across calls while it reports false, so a later call reuses it; it
		// is dropped on success so the next accept starts with a new one.
		if(acceptor == null)
			acceptor = new BinaryStringAcceptor(data);
		if(acceptor.accept(visitor)) {
			acceptor = null;
			return true;
		}
		else 
			return false;
	}
}
