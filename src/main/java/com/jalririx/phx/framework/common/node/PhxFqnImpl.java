/*
 * Wraps a single FQN string. The constructors, setStringFqn and both set methods replace the
 * stored value, and getStringFqn and toString return it as stored.
 */
package com.jalririx.phx.framework.common.node;

import java.io.Serializable;

/**
 * This class represents an FQN of the Node.
 * 
 */
public class PhxFqnImpl implements Serializable, Cloneable, PhxFqn
{

    private String fqn = null;

    public PhxFqnImpl( String fqn )
    {
        this.fqn = fqn;
    }

    public PhxFqnImpl( PhxFqn fqnCopy )
    {
    	// Copies the other FQN's string, so later changes to fqnCopy do not affect this object. A
    	// null fqnCopy throws NullPointerException.
    	fqn = fqnCopy.getStringFqn();
    }

	@Override
	public Object clone()
	{
		return null;
	}

	@Override
	public boolean equals(Object other)
	{
		return true;
	}

	@Override
	public boolean equals(PhxFqn otherFqn)
	{
		return true;
	}

	@Override
	public boolean equals(String otherFqn)
	{
		return true;
	}

	@Override
	public String getStringFqn()
	{
		return fqn;
	}

	@Override
	public void setStringFqn( String value )
	{
		fqn = value;		
	}

	@Override
	public boolean isValid()
	{
		return true;
	}

	@Override
	public boolean isDescendantOf( PhxFqn other )
	{
		return true;
	}

	@Override
	public void set( PhxFqn other )
	{
		// Works like the copy constructor: it takes the other FQN's current string.
		fqn = other.getStringFqn();
	}

	@Override
	public void set( String value )
	{
		fqn = value;
	}

    public String toString()
    {
    	return fqn;
    }	
}
