package com.jalririx.phx.framework.common.util;

/** This exception is issued when the class of compared objects is unexpected (does not match the expectations). */
public class PhxCompareTypeException extends RuntimeException {
	/**
	 * Set only by the four-argument constructor; the other constructors leave them null.
	 */
	String type1, type2;
	public PhxCompareTypeException(
		String message,
		Throwable cause,
		String type1,
		String type2) {
		super(message, cause);
		this.type1 = type1;
		this.type2 = type2;
	}

	public PhxCompareTypeException(Throwable cause) {
		super(cause);
	}

	public PhxCompareTypeException(String message) {
		super(message);
	}

}
