/*
 * Integer range validator: supplies IntegerComparator to the range base class and parses limit
 * tokens with new Integer.
 */
package com.jalririx.phx.framework.common.util;

public class RangeIntegerValidator extends RangeAttributeValidator {

	public RangeIntegerValidator(String allowedValues) {
		super(new IntegerComparator(), allowedValues);
	}

	public RangeIntegerValidator(Object low, Object high)
			throws RangeValidationException {
		super(new IntegerComparator(), low, high);
	}

	public void setLowLimitToken(String tok) {
		// Decimal integer text only; "1.5" or a value beyond int range throws
		// NumberFormatException.
		setLowLimit(new Integer(tok));
	}

	public void setHighLimitToken(String tok) {
		setHighLimit(new Integer(tok));
	}
}
