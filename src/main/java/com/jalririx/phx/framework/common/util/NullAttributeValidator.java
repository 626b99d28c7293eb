/*
 * Accepts every value: validate and both crossValidate forms return true for any input, null
 * included, so they never throw. init ignores its parameter string.
 */
package com.jalririx.phx.framework.common.util;

/** This is a <code>PhxAttributeValidator</code> implementation that applies no validation. */

public class NullAttributeValidator implements PhxAttributeValidator {
	public boolean validate(Object attrValue) throws PhxValidationException {
		return true;
	}

	public boolean crossValidate(Object attrValue1, Object attrValue2)
		throws PhxValidationException {
		return true;
	}

	public boolean crossValidate(Object[] attrValues) throws PhxValidationException {
		return true;
	}

	public void init(String parameters) {
		return;
	}
}
