package com.jalririx.phx.framework.common.util;

import java.util.Comparator;
import java.util.StringTokenizer;

/**
 * This abstract class is an interface for validating a PhX attribute
 * value that is restricted within a specific range.
 * 
 * The attribute value belongs to a concrete type for which
 * compare operation is defined and provided by the corresponding
 * Comparator object.
 *
 */

public abstract class RangeAttributeValidator implements PhxAttributeValidator {
	// Rules all attribute values note:
	//    1. Attributes must be unidimensional,
	//			e.g. numbers, counters, etc
	//    2. Attributes can have relational ordering among them,
	//		  e.g. min less than max, etc.
	//	  3. An attribute can be validated for its value within an interval,
	//		i.e. an internal value "contains" by two extremum values;
	//		could be restricted by maximum only, minimum only, or both

	protected Comparator attrComparator;

	// Rules Integer attribute value notes:
	// any Java primitive except Boolean can be validated for range
	//     using a following conversion rules (some Java primitives
	//		may be converted into a Java object and back);
	// a range limit value of <code>null</code> means
	// 		no active limit is applied;

	private Object lowLimit;
	/**
	 * A null limit means that side of the range is not checked.
	 */
	private Object highLimit;

	/**
	 * When false, an out-of-range value makes validate return false instead of throwing.
	 */
	protected boolean throwExceptionWhenInvalid = false;

	RangeAttributeValidator(Comparator comp, String allowedValues) {
		attrComparator = comp;

		// The comparator must be set before init, because init calls the subclass token setters.
		init(allowedValues);
	}

	RangeAttributeValidator(Comparator comp, Object low, Object high)
		throws RangeValidationException {
		attrComparator = comp;
		lowLimit = low;
		highLimit = high;

		int value = -1;
		// If either limit is null, the order check is skipped.
		if( lowLimit == null || highLimit == null ) {
			value = -1;	
		} else
			value = attrComparator.compare(lowLimit, highLimit);
		if (value > 0) {
			String message =
				"RangeAttributeValidator can't be constructed: low limit ("
				+ lowLimit
			+ ") is larger than high limit ("
			+ highLimit
			+ ").";
			RangeValidationException ex =
				new RangeValidationException(
					message,
				null,
				new Object[] {
					null,
					lowLimit,
					highLimit,
					new Integer(RangeValidationException.ERROR_RANGE_WRONG)});
		throw ex;
		}
	}

	public boolean validate(Object attrValue) throws PhxValidationException {
		try {
			// This compares low to value, so a negative result means the value is above the low
			// limit; a value equal to the low limit gives 0, and 0 counts as in range.
			int value = lowLimit == null ? -1 : attrComparator.compare(lowLimit, attrValue);
			if (value < 0) {
				// Compares value to high, so a result of 0 or less means the value is within the
				// high limit.
				value =
					highLimit == null
						? -1
						: attrComparator.compare(attrValue, highLimit);
				// Below the high limit the value is in range (0); above it, it is marked -1, too
				// high, while a value below the low limit stays positive.
				if (value < 0)
					value = 0;
				else if (value > 0)
					value = -1;
			}
			if (value == 0) { // attribute in range
				return true;
			} else {
				if (throwExceptionWhenInvalid) {
					// A positive result here means the value is below the low limit, reported with
					// code 0; a negative one that it is above the high limit, reported with code 1.
					if (value > 0) { // attribute is outside the limits
						String message = "RangeAttributeValidator.validate failed: ";
						RangeValidationException ex =
							new RangeValidationException(
								message,
								null,
								new Object[] {
									attrValue,
									lowLimit,
									highLimit,
									new Integer(RangeValidationException.ERROR_RANGE_TOO_LOW)});
						throw ex;
					} else {
						String message = "RangeAttributeValidator.validate failed: ";
						RangeValidationException ex =
							new RangeValidationException(
								message,
								null,
								new Object[] {
									attrValue,
									lowLimit,
									highLimit,
									new Integer(RangeValidationException.ERROR_RANGE_TOO_HIGH)});
						throw ex;
					}
				} else {
					return false;
				}
			}
		} catch (RangeValidationException ex) {
			throw ex;
		} catch (Throwable ex) {
			String exString =
				"RangeAttributeValidator.validate severe error: "
					+ ex.getMessage();
			RangeValidationException newEx =
				new RangeValidationException(
					exString,
					ex,
					new Object[] {
						attrValue,
						lowLimit,
						highLimit,
						new Integer(RangeValidationException.ERROR_NESTED_EXCEPTION)});
			throw newEx;
		}
	}
	/* Returns <code>true</code>. This method must be overrided by the underlying
	classes. */
	public boolean crossValidate(Object attrValue1, Object attrValue2)
		throws PhxValidationException {
		return true;
	}

	/* Returns <code>true</code>. This method must be overrided by the underlying
		classes. */
	public boolean crossValidate(Object[] attrValues)
		throws PhxValidationException {
		return true;
	}

	/**
	 * <code>setLowLimitToken</code> An abstract method written in subclasses
	 * to organize parsing of parameters and assign the low limit.
	 * @param tok String token that represents low limit for allowed values.
	 */
	abstract public void setLowLimitToken(String tok);
	abstract public void setHighLimitToken(String tok);

	/**
	 * <code>init</code> is used to setup the allowed range
	 * from the String <code>parameters</code>.
	 * This method parses String <code>parameters</code>
	 * and retrieves allowed values [minVal, maxVal].
	 * The parameters look like the following:
	 * <p>- get a Token that represents min allowed value
	 * <p>- get a Token that represents max allowed value
	 * <p><code>{minVal,maxVal}</code>
	 * @param parameters String
	 */
	public void init(String parameters) {
		if (parameters == null)
			return;

		String params = parameters.trim();

		// Input not wrapped in braces is ignored, and the limits stay unset.
		if ((params.startsWith("{") == false)
			|| (params.endsWith("}") == false))
			return;

		// parameter string is enclosed in curly brackets
		// get its "content" by removing the brackets
		params = params.substring(1, params.length() - 1);

		// Commas and whitespace both split tokens, so "{1, 5}" and "{1 5}" give the same limits.
		StringTokenizer toker = new StringTokenizer(params, ", \t\n\r");
		String tok;
		boolean isMax = false;
		while (toker.hasMoreTokens()) {
			tok = toker.nextToken();
			tok = tok.trim();
			// The first token sets the low limit and the second sets the high limit; any further
			// tokens are ignored. A single token sets only the low limit.
			if (isMax) {
				setHighLimitToken(tok);
				break;
			} else {
				setLowLimitToken(tok);
				isMax = true;
			}
		}
		return;
	}

	public Object getHighLimit() {
		return highLimit;
	}

	public Object getLowLimit() {
		return lowLimit;
	}
	/**
	 * These setters do not check that low is at most high, unlike the constructor.
	 */
	public void setHighLimit(Object object) {
		highLimit = object;
	}

	public void setLowLimit(Object object) {
		lowLimit = object;
	}

}
