/*
 * String range validator ordered by StringComparator. Its init reads a braced list into low and
 * high limits, and the no-argument constructor starts both limits null so init can fill them.
 */
package com.jalririx.phx.framework.common.util;

import java.util.StringTokenizer;

public class RangeStringValidator extends RangeAttributeValidator {

	public RangeStringValidator(String allowedValues) {
		super(new StringComparator(), allowedValues);
	}

	public RangeStringValidator(String low, String high)
			throws RangeValidationException {
		super(new StringComparator(), low, high);
	}

	public RangeStringValidator() throws RangeValidationException {
		super(new StringComparator(), null, null);
	}

	public void init(String parameters) {
		if (parameters == null)
			return;
		String params = parameters.trim();
		if (params.startsWith("{") && params.endsWith("}")) {
			params = params.substring(1, params.length() - 1);
			StringTokenizer toker = new StringTokenizer(params, ", \t\n\r");
			for (int idx = 0; toker.hasMoreTokens(); ++idx) {
				String tok = toker.nextToken();
				tok = tok.trim();
				// Tokens wrapped in double quotes lose them, so "abc" becomes abc.
				if (tok.startsWith("\"") && tok.endsWith("\""))
					tok = tok.substring(1, tok.length() - 1);
				// The first token sets the low limit and the second sets the high limit, and then
				// the loop stops. In {x, y, z} the z is ignored, and a single token leaves the
				// high limit unchanged.
				if (idx != 0) {
					setHighLimitToken(tok);
					break;
				} else
					setLowLimitToken(tok);
			}
		}
	}

	public static void main(String[] args) {
		try {
			RangeStringValidator val = new RangeStringValidator();
			val.init("{\"\", \"zzzzzzzzzzzzzz\"}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setLowLimitToken(String tok) {
		setLowLimit(new String(tok));
	}

	public void setHighLimitToken(String tok) {
		setHighLimit(new String(tok));
	}
}
