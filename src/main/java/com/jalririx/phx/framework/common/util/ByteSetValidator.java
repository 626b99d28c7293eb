package com.jalririx.phx.framework.common.util;

import java.util.LinkedHashSet;

/** This is a <code>ValueSetValidator</code> that validates Byte values. */
public class ByteSetValidator extends ValueSetValidator {
	/**
	 * <code>ByteSetValidator</code> constructor comment.
	 * 
	 * @param allowedValues LinkedHashSet
	 */
	public ByteSetValidator(LinkedHashSet allowedValues) {
		super(allowedValues);
	}

	/**
	 * <code>ByteSetValidator</code> constructor comment.
	 * 
	 * @param allowedValues String
	 */
	public ByteSetValidator(String allowedValues) {
		super(allowedValues);
	}

	/**
	 * <code>addTokenToAllowedValues</code> Converts token to a Byte object and adds it to allowedValues.
	 * 
	 * @param tok String
	 */
	public void addTokenToAllowedValues(String tok) {
		// Throws NumberFormatException if the token is not a byte in -128 to 127, e.g. "200".
		allowedValues.add(new Byte(tok));
	}
}
