/*
 * Orders two Double objects by the sign of their difference, so it returns only -1, 0 or 1. Any
 * other argument type raises PhxCompareTypeException naming both classes.
 */
package com.jalririx.phx.framework.common.util;

import java.util.Comparator;

/** This is a <code>Comparator</code> that compares two <code>Double</code> values. */
class DoubleComparator implements Comparator {
	public int compare(Object arg1, Object arg2) {
		if (arg1 instanceof Double && arg2 instanceof Double) {
			// For example, 2.5 and 1.0 give 1.5, which maps to 1; if either value is NaN, both
			// tests below are false and the result is 0.
			double ord = ((Double) arg1).doubleValue() - ((Double) arg2).doubleValue();
			if (ord < 0)
				return -1;
			else if(ord > 0)
				return 1;
			else
				return 0;
		}
		else {
			// A null argument reaches getClass() here and throws NullPointerException instead.
			String message =
				"RangeDoubleValidator.DoubleComparator.compare failed: at least one argument type is not Double ("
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
