/*
 * Short range validator: supplies ShortComparator to the range base class and parses limit tokens
 * with new Short.
 */
package com.jalririx.phx.framework.common.util;

public class RangeShortValidator extends RangeAttributeValidator {

	public RangeShortValidator(String allowedValues) {
		super(new ShortComparator(), allowedValues);
	}

	public RangeShortValidator(Short low, Short high)
			throws RangeValidationException {
		super(new ShortComparator(), low, high);
	}

	public void setLowLimitToken(String tok) {
		// Accepts -32768 to 32767; "40000" throws NumberFormatException.
		setLowLimit(new Short(tok));
	}

	public void setHighLimitToken(String tok) {
		setHighLimit(new Short(tok));
	}
}
