/*
 * Checks a value against an insertion-ordered set of allowed values. The set is filled either from
 * a caller's set or by parsing a braced token list through the abstract addTokenToAllowedValues,
 * which each subclass uses to convert tokens to its type. validate reports a miss as false, or
 * throws ValueSetValidationException when throwExceptionWhenInvalid is true; cross validation
 * always passes.
 */
package com.jalririx.phx.framework.common.util;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.StringTokenizer;

public abstract class ValueSetValidator implements PhxAttributeValidator {

	LinkedHashSet allowedValues = new LinkedHashSet();

	boolean throwExceptionWhenInvalid = false;

	ValueSetValidator(LinkedHashSet allowedValues) {
		// The caller's set is stored, not copied, so later changes to it change what validate
		// accepts.
		this.allowedValues = allowedValues;
	}

	ValueSetValidator(String allowedValues) {
		// init runs during construction, so the subclass's addTokenToAllowedValues is called
		// before the subclass constructor body; the set field is already initialized by then.
		init(allowedValues);
	}

	public boolean validate(Object attrValue) throws PhxValidationException {
		if (allowedValues == null || attrValue == null) {
			return false;
		}
		try {
			for (Iterator iter = allowedValues.iterator(); iter.hasNext();) {
				Object val = iter.next();
				// Membership uses equals, so types must match: a Short set rejects Integer 5 even
				// though both hold 5.
				if (attrValue.equals(val))
					return true;
			}
		} catch (Throwable ex) {
			String exString = "RangeAttributeValidator.validate severe error: "
					+ ex.getMessage();
			Object[] pars = new Object[3];
			pars[0] = attrValue;
			pars[1] = new Integer(ValueSetValidationException.ERROR_NESTED_EXCEPTION);
			pars[2] = allowedValues.toArray();
			ValueSetValidationException newEx = new ValueSetValidationException(
					exString, ex, pars);
			throw newEx;
		}
		/* value is not in the allowed set */
		if (throwExceptionWhenInvalid) {
			String message = "RangeAttributeValidator.validate failed: ";
			Object[] pars = new Object[3];
			pars[0] = attrValue;
			pars[1] = new Integer(ValueSetValidationException.ERROR_VALUE_NOT_IN_THE_SET);
			pars[2] = allowedValues.toArray();
			ValueSetValidationException ex = new ValueSetValidationException(
					message, null, pars);
			throw ex;
		} else {
			return false;
		}
	}

	public boolean crossValidate(Object attrValue1, Object attrValue2)
			throws PhxValidationException {
		// WARNING: throwExceptionWhenInvalid is not taken into account here!
		return true;
	}

	public boolean crossValidate(Object[] attrValues)
			throws PhxValidationException {
		// WARNING: throwExceptionWhenInvalid is not taken into account here!
		return true;
	}

	public abstract void addTokenToAllowedValues(String tok);

	public void init(String parameters) {
		if (parameters == null)
			return;
		String params = parameters.trim();
		if (params.startsWith("{") && params.endsWith("}")) {
			params = params.substring(1, params.length() - 1);
			StringTokenizer toker = new StringTokenizer(params, ", \t\n\r");
			while (toker.hasMoreTokens()) {
				String tok = toker.nextToken();
				tok = tok.trim();
				addTokenToAllowedValues(tok);
			}
		}
	} // init
} // class ValueSetValidator
