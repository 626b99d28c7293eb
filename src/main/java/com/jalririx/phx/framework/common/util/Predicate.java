package com.jalririx.phx.framework.common.util;

/**
 * This is a general predicate interface for use with
 * class PredicateIterator.
 *
 */
public interface Predicate {
	/** Returns true iff the object satisfies the predicate. */
	public boolean evaluate(Object object);
}
