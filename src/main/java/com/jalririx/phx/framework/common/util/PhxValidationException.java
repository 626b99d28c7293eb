/*
 * Validation failure exception that can carry an optional array of parameters alongside the
 * message, cause, host, component and id. These values are handed on to PhxException.
 */
package com.jalririx.phx.framework.common.util;

import com.jalririx.phx.framework.common.exceptions.PhxException;

/**
 * This is the exception thrown by a PhxAttributeValidator
 * when attribute validation fails.
 *
 */

public class PhxValidationException extends PhxException {
	
    /**
     * This field is null when the exception comes from the no-argument, cause-only or message-only
     * constructors, or when a chaining constructor passes null.
     */
    protected Object[] parameters;
	
	public PhxValidationException() {
	}
	
	public PhxValidationException(
		String message,
		Throwable cause,
		String host,
		String component,
		String id) {
			// This constructor delegates to the six-argument form and passes null as the
			// parameters.
			this(message, cause, host, component, id, null);
		}

	public PhxValidationException(
		String message,
		Throwable cause,
		String host,
		String component,
		String id,
		Object[] parameters) {
		super(message, cause, host, component, id);
		// The field keeps a reference to the caller's array, so later changes to that array show
		// through this field.
		this.parameters = parameters;
	}

	public PhxValidationException(String message, Throwable cause) {
		// This constructor delegates to the three-argument form with null parameters.
		this(message, cause, null);
	}

	public PhxValidationException(String message, Throwable cause, Object[] parameters) {
		super(message, cause);
		this.parameters = parameters;
	}

	public PhxValidationException(Throwable cause) {
		super(cause);
	}
	public PhxValidationException(String message) {
		super(message);
	}
}
