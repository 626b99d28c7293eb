/*
 * Checks the range and set validators. A range is parsed from a brace string or given as two
 * limits, its bounds are inclusive, and a single value is a lower bound only. Limits in the wrong
 * order are refused at construction. A validator set to throw raises a typed error for a value
 * outside its range. A set validator accepts only members of its own wrapper type.
 */
package com.jalririx.phx.framework.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class RangeAttributeValidatorTest {

	@Test
	public void acceptsValuesInTheirRangeAndRefusesOthers() throws Exception {
		// String ranges compare lexically: k lies between b and m, while a and z fall outside.
		RangeStringValidator strings = new RangeStringValidator("{\"b\", \"m\"}");
		assertTrue(strings.validate("b"));
		assertTrue(strings.validate("k"));
		assertTrue(strings.validate("m"));
		assertFalse(strings.validate("a"));
		assertFalse(strings.validate("z"));

		// MAX_VALUE and MIN_VALUE lie just beyond these limits and must be refused, so the
		// comparison cannot rely on a difference that would overflow an int.
		RangeIntegerValidator wide = new RangeIntegerValidator(new Integer(-2000000000), new Integer(2000000000));
		assertTrue(wide.validate(new Integer(-2000000000)));
		assertTrue(wide.validate(new Integer(0)));
		assertFalse(wide.validate(new Integer(Integer.MAX_VALUE)));
		assertFalse(wide.validate(new Integer(Integer.MIN_VALUE)));

		// A single value gives a lower bound with no upper one, so even MAX_VALUE passes.
		RangeIntegerValidator lowOnly = new RangeIntegerValidator("{10}");
		assertTrue(lowOnly.validate(new Integer(Integer.MAX_VALUE)));
		assertFalse(lowOnly.validate(new Integer(9)));
		assertTrue(new RangeDoubleValidator("{0.5, 1.5}").validate(new Double(1.0)));
	}

	@Test
	public void refusesLimitsInTheWrongOrderNamingEachLimit() {
		try {
			// Low above high fails at construction; the error carries both limits and no compared
			// object.
			new RangeIntegerValidator(new Integer(5), new Integer(1));
			fail("low above high accepted");
		} catch (RangeValidationException e) {
			assertEquals(new Integer(5), e.getLoLimit());
			assertEquals(new Integer(1), e.getHiLimit());
			assertNull(e.getObjectToCompare());
			assertEquals(RangeValidationException.ERROR_RANGE_WRONG, e.getErrorType());
		}
	}

	@Test
	public void aValidatorThatThrowsNamesTheLimitThatWasCrossed() throws Exception {
		RangeIntegerValidator throwing = new RangeIntegerValidator("{1, 5}") {
			{
				// The flag is set in the anonymous subclass's initializer; with it on, a value
				// outside the range throws instead of returning false.
				throwExceptionWhenInvalid = true;
			}
		};
		assertTrue(throwing.validate(new Integer(5)));
		try {
			throwing.validate(new Integer(0));
			fail("a value below the range accepted");
		} catch (RangeValidationException e) {
			assertEquals(RangeValidationException.ERROR_RANGE_TOO_LOW, e.getErrorType());
		}
		try {
			throwing.validate(new Integer(6));
			fail("a value above the range accepted");
		} catch (RangeValidationException e) {
			assertEquals(RangeValidationException.ERROR_RANGE_TOO_HIGH, e.getErrorType());
		}
	}

	@Test
	public void comparingOtherTypesIsASevereError() {
		try {
			// Giving a String to an integer range is not a quiet false; it throws with error type
			// ERROR_NESTED_EXCEPTION.
			new RangeIntegerValidator("{1, 5}").validate("3");
			fail("a string compared as an integer");
		} catch (PhxValidationException e) {
			assertEquals(RangeValidationException.ERROR_NESTED_EXCEPTION, ((RangeValidationException) e).getErrorType());
		}
	}

	@Test
	public void setValidatorsAcceptOnlyMembersOfTheirType() throws Exception {
		// Members may be split by a comma or a space, giving 1, 2 and 3.
		IntegerSetValidator ints = new IntegerSetValidator("{1, 2 3}");
		assertTrue(ints.validate(new Integer(2)));
		assertFalse(ints.validate(new Integer(4)));
		// A Short 2 is refused because its type is wrong, even though its value matches; null is
		// refused as well.
		assertFalse(ints.validate(new Short((short) 2)));
		assertFalse(ints.validate(null));
		assertTrue(new ShortSetValidator("{7}").validate(new Short((short) 7)));
		assertTrue(new ByteSetValidator("{-1}").validate(new Byte((byte) -1)));
	}
}
