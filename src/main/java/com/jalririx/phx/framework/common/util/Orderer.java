package com.jalririx.phx.framework.common.util;

import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** 
 * The orderer is class is used to keep the order of an ordered list
 * while future objects are being added.
 * 
 * An Orderer differs from normal Comparators and Orderings in that
 * the objects which it is ordering must be explicitly added to
 * the Orderer, rather than compared to other objects in the order.
 * 
 * The Orderer utilitity class prevents circular relationships to
 * be added. A circular relationship is defined as follows. Let O(x)
 * be the order of object x and let P(x) be all objects x must
 * be preceded by. Then if y is in P(x) P(y) can never contain x.
 * In practice, this could arise if:
 * 
 * <code>
 * x.add(y)
 * y.add(x)
 * </code>
 * 
 * or
 * <code>
 * x.add(y)
 * y.add(z)
 * z.add(x)
 * </code>
 *
 */

public class Orderer {
	/**
	 * Holds every added object, kept in an order that satisfies all its precursors.
	 */
	private List objectList = new LinkedList();
	/**
	 * Maps each added object to the list of its precursors; every object in objectList has an
	 * entry.
	 */
	private Map precursorMap = new Hashtable();
	
	/** Adds the 'object' to the list without a precursor. 
	 * 
	 * An object may be added twice.
	 * 
	 * See add(Object, Object) for details of on the
	 * semantics of prior relationships. */	
	public void add(Object object) {
		add(object, null);
	}
	
	/** Adds the 'object' to the list. 
	 * 
	 * An object may be added twice.
	 * 
	 * If a precursor object is provided and it has
	 * been added to this Orderer, the precursor
	 * object must come before this object.
	 * 
	 * If two prior relationships are added,
	 * the result is that all its prior relationshops must be
	 * satisfied. The order in which the prior
	 * relationships are satisfied is unspecified, and may
	 * vary by implementation. If two prior relationships
	 * are added, both will be honored in the resulting
	 * order. */
	public void add(Object object,Object precursor) {
		int minimumIndex = 0;
		int currentIndex = -1;
		// A non-null entry means the object was added before, so it can only move later, never
		// earlier.
		List precursorList = (List) precursorMap.get(object);
		if(precursorList != null) {
			minimumIndex = currentIndex = objectList.indexOf(object);
			assert currentIndex != -1;
		} else {
			precursorList = new LinkedList();
		}
		
		// indexOf returns -1 for a null or unknown precursor, and -1 never raises the minimum.
		int precursorPosition = objectList.indexOf(precursor);
		if(precursorPosition >= minimumIndex) {
			minimumIndex = precursorPosition + 1;
		}

		int listSize = objectList.size();
		// Any object placed before the new position that lists this object as its own precursor
		// would form a cycle; e.g. after add(y, x), a later add(x, y) throws.
		for(int index = 0;index < minimumIndex && index < listSize;index++) {
			Object listObject = objectList.get(index);
			if(((List)precursorMap.get(listObject)).contains(object)) {
				throw new IllegalArgumentException(object + " can not be added because it has a circular constraint with " + listObject);
			}
		}
		
		// The precursor is stored even if it has not been added yet, but it does not affect the
		// position until it is.
		if(precursor != null)
			precursorList.add(precursor);
		
		if(currentIndex == -1) {
			objectList.add(minimumIndex, object);
			precursorMap.put(object, precursorList);
			return;
		} else {
			if(currentIndex < minimumIndex) {
				objectList.remove(currentIndex);
				// Minus one, because removing the object shifts every later element down one
				// place.
				objectList.add(minimumIndex - 1, object);
			}
		}
	}
	
	/** Returns the ordered list. */
	public List asList() {
		// Read-only view of the live list; it shows later adds.
		return Collections.unmodifiableList(objectList);
	}
}
