/*
 * Set validator whose allowed values are Shorts; each token from the string constructor is parsed
 * with new Short and added.
 */
package com.jalririx.phx.framework.common.util;

import java.util.LinkedHashSet;

public class ShortSetValidator extends ValueSetValidator {

	public ShortSetValidator(LinkedHashSet allowedValues) {
		super(allowedValues);
	}

	public ShortSetValidator(String allowedValues) {
		super(allowedValues);
	}

	public void addTokenToAllowedValues(String tok) {
		this.allowedValues.add(new Short(tok));
	}
}
