/*
 * Wraps an unsigned 8-bit value kept in a signed byte.
 */
package com.jalririx.phx.framework.common.util.rpc;

public class Uint8Value implements Value
{
    private byte data;

    // default constructor
    public Uint8Value()
    {
    	data = 0;
    }

    public Uint8Value(byte data) { this.data = data; }

    /**
     * The masked hash, 0..255, stays consistent with equals, which compares the raw byte.
     */
    public int hashCode() { return data&255; }

    public boolean equals(Object obj)
    {
    	if(this==obj) return true;

    	if(obj instanceof Uint8Value)
    	{
    		Uint8Value other = (Uint8Value) obj;
    		return data==other.data;
    	}
    	else return false;
    }

    public byte value()
    {
    	return data;
    }

    /**
     * Masks to 0..255, so a stored -1 prints as 255.
     */
    public String toString() { return Integer.toString(data&255); }

    public boolean accept(Visitor visitor)
    {
    	return visitor.visitUint8(data);
    }
}
