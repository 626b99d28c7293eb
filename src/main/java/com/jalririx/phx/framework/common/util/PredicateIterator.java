package com.jalririx.phx.framework.common.util;

import java.util.Iterator;

/**
 * A PredicateIterator is an Iterator that returns a subset of its
 * underlying iterator.
 *
 */
public class PredicateIterator implements Iterator {
	private Predicate predicate;
	private Iterator iterator;
	/**
	 * True while next_value holds an element that matched and has not been returned yet.
	 */
	private boolean got_next;
	private Object next_value;
	
	/** Returns a new iterator where only the objects in
	 * 'iterator' that satisfy the predicate are returned. */
	public PredicateIterator(Predicate pred, Iterator iter) {
		predicate = pred;
		iterator = iter;
		got_next = false;
	}
	
	public void remove() {
		throw new UnsupportedOperationException();
	}
	
	public boolean hasNext() {
		// Only looks ahead when nothing is buffered, so calling hasNext again does not skip
		// elements.
		if(!got_next) {
			while(iterator.hasNext()) {
				next_value = iterator.next();
				if(predicate.evaluate(next_value)) {
					got_next = true;
					return true;
				}
			}
		}
		return got_next;
	}
	
	public Object next() {
		if(hasNext()) {
			got_next = false;
			return next_value;
		} else {
			// No match is left, so this call lets the underlying iterator throw its own
			// end-of-iteration exception.
			return iterator.next();
		}
	}
	
}
