/*
 * Orders two Byte objects by the difference of their values. Any other argument type raises
 * PhxCompareTypeException naming both classes.
 */
package com.jalririx.phx.framework.common.util;

import java.util.Comparator;

/** This is a <code>Comparator</code> that compares two <code>Byte</code> values. */
class ByteComparator implements Comparator {
	public int compare(Object arg1, Object arg2) {
		if (arg1 instanceof Byte && arg2 instanceof Byte) {
			// Bytes lie in -128..127, so the difference stays within -255..255 and cannot
			// overflow; for example, 5 and -3 give 8.
			return ((Byte) arg1).byteValue() - ((Byte) arg2).byteValue();
		}
		else {
			// A null argument reaches getClass() here and throws NullPointerException before this
			// message is built.
			String message =
				"RangeByteValidator.ByteComparator.compare failed: at least one argument type is not Byte ("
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
