/*
 * Orders two Strings by String.compareTo, throwing PhxCompareTypeException with both class names
 * when either argument is not a String.
 */
package com.jalririx.phx.framework.common.util;

import java.util.Comparator;

class StringComparator implements Comparator {
	public int compare(Object arg1, Object arg2) {
		if (!(arg1 instanceof String) || !(arg2 instanceof String)) {
			String message =
				"RangeDoubleValidator.DoubleComparator.compare failed: at least one argument type is not String ("
					+ arg1.getClass().getName()
					+ ", "
					+ arg2.getClass().getName()
					+ ")";
			PhxCompareTypeException newEx = new PhxCompareTypeException(
					message, null, arg1.getClass().getName(), arg2.getClass()
							.getName());
			throw newEx;
		}
		// Ordering is lexicographic by UTF-16 unit, so "B" sorts before "a" and "ab" after "a".
		return ((String) arg1).compareTo((String) arg2);
	}
}
