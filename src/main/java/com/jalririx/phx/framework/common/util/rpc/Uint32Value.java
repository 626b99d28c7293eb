/*
 * Wraps an unsigned 32-bit value kept in a signed int, printing it unsigned.
 */
package com.jalririx.phx.framework.common.util.rpc;

public class Uint32Value implements Value
{
    private int data;

    // default constructor
    public Uint32Value()
    {
        data = 0;
    }

    public Uint32Value(int data) {this.data = data;}

    /**
     * Hash and equals both use the raw int, so they agree for any bit pattern.
     */
    public int hashCode() { return data; }

    public boolean equals(Object obj)
    {
        if(this==obj) return true;

        if(obj instanceof Uint32Value)
        {
            Uint32Value other = (Uint32Value) obj;
            return data==other.data;
        }
        else return false;
    }

    public int value() { return data; }

    public String toString()
    {
        if(data>=0)
        {
            return Integer.toString(data);
        }
        else
        {
            // Widens to long and masks off the sign extension: a stored -1 becomes 4294967295.
            return Long.toString((long) data&0xffffffffL);
        }
    }

    public boolean accept(Visitor visitor)
    {
        return visitor.visitUint32(data);
    }
}
