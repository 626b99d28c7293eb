/*
 * Range validator for Byte values that compares with ByteComparator. Its string form {low,high} is
 * parsed by the base init, which passes the first token to setLowLimitToken and the second to
 * setHighLimitToken.
 */
package com.jalririx.phx.framework.common.util;

/** This is a RangeAttributeValidator that validates Byte values.
 *
 */

public class RangeByteValidator extends RangeAttributeValidator {

	public RangeByteValidator(String allowedValues) {
		super(new ByteComparator(), allowedValues);
	}

	public RangeByteValidator(Byte low, Byte high)
		throws RangeValidationException {
		super(new ByteComparator(), low, high);
	}

	public void setHighLimitToken(String tok) {
		// new Byte throws NumberFormatException for text outside -128..127, such as "200".
		setHighLimit(new Byte(tok));
	}

	public void setLowLimitToken(String tok) {
		setLowLimit(new Byte(tok));
	}
}
