package com.jalririx.phx.framework.common.util;

import java.util.LinkedHashSet;

/** This is a <code>ValueSetValidator</code> that validates Integer values. */
public class IntegerSetValidator extends ValueSetValidator {
	/**
	 * <code>IntegerSetValidator</code> constructor comment.
	 * 
	 * @param allowedValues LinkedHashSet
	 */
	public IntegerSetValidator(LinkedHashSet allowedValues) {
		super(allowedValues);
	}

	/**
	 * <code>IntegerSetValidator</code> constructor comment.
	 * 
	 * @param allowedValues String
	 */
	public IntegerSetValidator(String allowedValues) {
		super(allowedValues);
	}

	/**
	 * <code>addTokenToAllowedValues</code> Converts token to an Integer object and adds it to allowedValues.
	 * 
	 * @param tok String
	 */
	public void addTokenToAllowedValues(String tok) {
		// Throws NumberFormatException if the token is not an int.
		allowedValues.add(new Integer(tok));
	}
}
