/*
 * Orders two Integer objects through Integer.compareTo. Any other argument type raises
 * PhxCompareTypeException naming both classes.
 */
package com.jalririx.phx.framework.common.util;

import java.util.Comparator;

/** This is a <code>Comparator</code> that compares two <code>Integer</code> values. */
class IntegerComparator implements Comparator {
	public int compare(Object arg1, Object arg2) {
		if (arg1 instanceof Integer && arg2 instanceof Integer) {
			// compareTo does not subtract, so extreme values cannot overflow: Integer.MIN_VALUE
			// against 1 gives a negative result, whereas plain subtraction would wrap to a
			// positive one.
			return ((Integer) arg1).compareTo((Integer) arg2);
		}
		else {
			String message =
				"RangeIntegerValidator.IntegerComparator.compare failed: at least one argument type is not Integer ("
					+ arg1.getClass().getName()
					+ ", "
					+ arg2.getClass().getName()
					+ ")";
			PhxCompareTypeException newEx =
				new PhxCompareTypeException(
					message,
					null,
					arg1.getClass().getName(),
					arg2.getClass().getName());
			throw newEx;
		}
	}
}
