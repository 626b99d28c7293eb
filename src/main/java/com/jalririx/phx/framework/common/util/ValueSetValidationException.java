/*
 * Value set validation failure whose parameters array carries the tested value, an Integer error
 * code from the ERROR_ constants, and an Object array of the allowed values.
 */
package com.jalririx.phx.framework.common.util;

public class ValueSetValidationException extends PhxValidationException {
	public static final int ERROR_VALUE_NOT_IN_THE_SET = 0;
	public static final int ERROR_NESTED_EXCEPTION = 1;

	public ValueSetValidationException(String message, Throwable cause,
			Object[] params) {
		super(message, cause, params);
	}

	public ValueSetValidationException(Throwable cause) {
		super(cause);
	}

	public ValueSetValidationException(String message) {
		super(message);
	}

	public Object getAttrValue() {
		return parameters[0];
	}

	public int getErrorType() {
		return ((Integer) parameters[1]).intValue();
	}

	public Object[] getAllowedValues() {
		// Slot 2 is cast to Object[], which is the form ValueSetValidator supplies through
		// allowedValues.toArray().
		return (Object[]) parameters[2];
	}
}
