package com.jalririx.phx.framework.common.util;

/**
 * This is an interface for defining a Phx attribute.
 * 
 * An attribute consists of a name and a value. The value 
 * of the attribute is typically validated by an
 * associated PhxAttributeValidator object.
 * 
 */
public interface PhxAttribute {
	/** Returns the name of this attribute. */
	public String getName();
	
	/** Returns the value of this attribute. */
	public Object getValue();
}
