/*
 * Double range validator: supplies DoubleComparator to the range base class and parses limit
 * tokens with new Double.
 */
package com.jalririx.phx.framework.common.util;

public class RangeDoubleValidator extends RangeAttributeValidator {

	public RangeDoubleValidator(String allowedValues) {
		super(new DoubleComparator(), allowedValues);
	}

	public RangeDoubleValidator(Object low, Object high)
			throws RangeValidationException {
		super(new DoubleComparator(), low, high);
	}

	public void setLowLimitToken(String tok) {
		// Non-numeric text such as "abc" throws NumberFormatException.
		setLowLimit(new Double(tok));
	}

	public void setHighLimitToken(String tok) {
		setHighLimit(new Double(tok));
	}
}
