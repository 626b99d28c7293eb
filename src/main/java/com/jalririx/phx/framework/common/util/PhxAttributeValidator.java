package com.jalririx.phx.framework.common.util;

/**
 * This is an interface for validating a Phx attribute value.
 * Allows the framework to intercept and update attribute values.
 * 
 * Each PhxAttribute of a specific PhxObject may be associated with
 * a PhxAttributeValidator that can guarantee the PhxAttribute's
 * validity. A PhxAttributeValidator can be initialized using a
 * string of parameters.
 * 
 * Most frequently used validation operations are provided.
 * The <code>validate</code> method checks the single attribute's
 * value against allowed values associated with this attribute only
 * (a thin or null <code>init</code> method typically omits any
 * additional parameters in this case).
 * The <code>crossValidate</code> method checks the attribute's
 * value against allowed values associated with some
 * extrinsic attribute (a non-trivial <code>init</code> method
 * typically includes extra parameters necessary for validation).
 * 
 * Validators <strong>should</strong> support all Java primitives,
 * such as <code>boolean</code>, <code>byte</code>, <code>char</code>,
 * <code>short</code>, <code>int</code>, <code>long</code>,
 * <code>float</code>, and <code>double</code>, as well as
 * <code>String</code>.
 * 
 */
public interface PhxAttributeValidator {
	/** Checks an attribute value validity. The meaning of "valid"
	 * depends upon a particular implementation. However,
	 * in its most basic form validation implies having a certain
	 * type and maybe conforming to a certain range. */	
	public boolean validate(Object attrValue)
		throws PhxValidationException;

	/** Checks two (presumably related) attribute values validity. The
	 * meaning of "valid" depends upon a particular
	 * implementation. However, in its most basic form validation
	 * implies having specific attributes to conform to some rule,
	 * such as a max value for the second attribute to be greater than the
	 * min value for the first attribute. Typically, the map
	 * on a concept of a "component" that consists of two or more
	 * higher level Phx attributes, where checked validation rule
	 * may be a set of constraints on all attributes. Returns
	 * <code>false</code> if the constraint is not satisfied. */	
	public boolean crossValidate(Object attrValue1, Object attrValue2)
		throws PhxValidationException;

	/** Checks two (presumably related) attribute values validity.
	 * Similar to <code>crossValidate(Object attrValue1, Object attrValue2)</code>
	 * buy supports any number of related attributes to validate. */	
	public boolean crossValidate(Object[] attrValues)
	throws PhxValidationException;

	/** Sets up a validator based on custom parameters. The meaning
	 * of such parameters and their format is defined by a
	 * particular implementation of PhxAttributeValidator. */
	void init(String parameters);
}
