/*
 * Wraps an unsigned 64-bit value kept in a signed long.
 */
package com.jalririx.phx.framework.common.util.rpc;

public class Uint64Value implements Value
{
    private long data;

    // default constructor
    public Uint64Value()
    {
        data = 0;
    }

    public Uint64Value(long data) {this.data = data;}

    /**
     * Folds the high and low 32-bit halves together, as Long.hashCode does.
     */
    public int hashCode() { return (int)(data^(data>>>32)); }

    public boolean equals(Object obj)
    {
        if(this==obj) return true;

        if(obj instanceof Uint64Value)
        {
            Uint64Value other = (Uint64Value) obj;
            return data==other.data;
        }
        else return false;
    }

    public long value()
    {
        return data;
    }

    public String toString()
    {
        if(data>=0)
        {
            return Long.toString(data);
        }
        else
        {
            // unsigned conversion: split off the last decimal digit
            long data_div10 = (data>>>1)/5L;
            // data>>>1 halves the value as unsigned, so the /5 gives the unsigned /10; the
            // wrapping subtraction still yields the last digit, e.g. -1 (2^64-1) gives
            // 1844674407370955161 and 5.
            long data_mod10 = data-(data_div10*10L);
            return Long.toString(data_div10) + Long.toString(data_mod10);
        }
    }

    public boolean accept(Visitor visitor)
    {
        return visitor.visitUint64(data);
    }
}
