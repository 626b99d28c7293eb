/*
 * Wraps an unsigned 16-bit value kept in a signed short.
 */
package com.jalririx.phx.framework.common.util.rpc;

public class Uint16Value implements Value
{
    private short data;

    // default constructor
    public Uint16Value()
    {
        data = 0;
    }

    public Uint16Value(short data) { this.data = data; }

    /**
     * The hash is the signed short, so -1 hashes to -1; equals compares the raw bits.
     */
    public int hashCode() { return data; }

    public boolean equals(Object obj)
    {
        if(this==obj) return true;

        if(obj instanceof Uint16Value)
        {
            Uint16Value other = (Uint16Value) obj;
            return data==other.data;
        }
        else return false;
    }

    public short value()
    {
        return data;
    }

    /**
     * Masks to 0..65535, so a stored -1 prints as 65535.
     */
    public String toString() { return Integer.toString(data&0xffff); }

    public boolean accept(Visitor visitor)
    {
        return visitor.visitUint16(data);
    }
}
