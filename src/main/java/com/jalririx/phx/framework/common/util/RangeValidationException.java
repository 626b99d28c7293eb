/*
 * Range validation failure whose parameters array carries, in order, the tested value, low limit,
 * high limit and an Integer error code matching the ERROR_ constants.
 */
package com.jalririx.phx.framework.common.util;

public class RangeValidationException extends PhxValidationException {
	public static final int ERROR_RANGE_TOO_LOW = 0;
	public static final int ERROR_RANGE_TOO_HIGH = 1;
	public static final int ERROR_RANGE_WRONG = 2;
	public static final int ERROR_NESTED_EXCEPTION = 3;
	public static final int ERROR_TYPE_EXCEPTION = 4;

	public RangeValidationException(String message, Throwable cause,
			Object[] parameters) {
		super(message, cause, parameters);
	}

	public RangeValidationException(Throwable cause) {
		super(cause);
	}

	public RangeValidationException(String message) {
		super(message);
	}

	public Object getObjectToCompare() {
		return parameters[0];
	}

	public Object getLoLimit() {
		return parameters[1];
	}

	public Object getHiLimit() {
		return parameters[2];
	}

	public int getErrorType() {
		// Slot 3 must hold an Integer; it is cast and unboxed, so another type there throws
		// ClassCastException.
		return ((Integer) parameters[3]).intValue();
	}
}
