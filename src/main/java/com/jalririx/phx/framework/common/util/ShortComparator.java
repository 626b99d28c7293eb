/*
 * Orders two Short values and rejects any other argument type with PhxCompareTypeException naming
 * both classes.
 */
package com.jalririx.phx.framework.common.util;

import java.util.Comparator;

class ShortComparator implements Comparator {

	public int compare(Object arg1, Object arg2) {
		if (!(arg1 instanceof Short) || !(arg2 instanceof Short)) {
			String message =
				"RangeShortValidator.ByteComparator.compare failed: at least one argument type is not Short ("
					+ arg1.getClass().getName()
					+ ", "
					+ arg2.getClass().getName()
					+ ")";
			PhxCompareTypeException newEx = new PhxCompareTypeException(
					message, null, arg1.getClass().getName(), arg2.getClass()
							.getName());
			throw newEx;
		}
		// Shorts widen to int, so the difference cannot overflow: 5 and -3 give 8, meaning the
		// first is larger.
		return ((Short) arg1).shortValue() - ((Short) arg2).shortValue();
	}
}
