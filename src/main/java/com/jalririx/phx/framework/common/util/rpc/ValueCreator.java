/*
 * Builds a single Value from the stream of visit calls a parser makes, by forwarding the first
 * item to an ArrayCreator that fills a private ArrayValue. Nested content is handled by the states
 * the ArrayCreator offers through nextState. Once one member exists, done reports true, further
 * top-level items are refused, and getValue closes the wrapper and digs the value out of it.
 */
package com.jalririx.phx.framework.common.util.rpc;

public class ValueCreator extends CreatorState
{
    private ArrayCreator arrayCreator;
    /**
     * Outer holder; after getValue closes it, member 0 is an array whose member 0 is the decoded
     * value.
     */
    private ArrayValue parentArray = new ArrayValue();
    private boolean done;


    public ValueCreator(Creator creator)
    {
        super(creator);
        arrayCreator = new ArrayCreator(creator, parentArray, null);
        done = false;
    }

    public Value getValue()
    {
        try
        {
            // Sends the missing array end only when nothing failed and the value is not yet
            // complete; otherwise the wrapper is read as it stands.
            if(!arrayCreator.done() && arrayCreator.getError().length()==0) arrayCreator.visitArrayEnd();

            ArrayValue array = parentArray.getMemberArray(0);
            // The type of member 0 is looked up first and then used to fetch it, so a value of any
            // member type is returned.
            return array.getMemberValue(array.getMemberValue_type(0), 0);
        }
        catch(MessageException ex)
        {
            // A MessageException from closing or reading makes the result null, so callers must
            // check for null.
            return null;
        }
    }


    public String getName() { return "value"; }

    // The visit methods are called by the parser; only the first value
    // is passed on to the array creator, further values are rejected.
    public boolean visitBool(boolean b)
    {
        if(arrayCreator.getMemberCount()<1)
            return arrayCreator.visitBool(b);
        else
            return false;
    }

    public boolean visitInt8(byte i)
    {
        if(arrayCreator.getMemberCount()<1)
            return arrayCreator.visitInt8(i);
        else
            return false;
    }

    public boolean visitUint8(byte i)
    {
        if(arrayCreator.getMemberCount()<1)
            return arrayCreator.visitUint8(i);
        else
            return false;
    }

    public boolean visitInt16(short i)
    {
        if(arrayCreator.getMemberCount()<1)
            return arrayCreator.visitInt16(i);
        else
            return false;
    }

    public boolean visitUint16(short i)
    {
        if(arrayCreator.getMemberCount()<1)
            return arrayCreator.visitUint16(i);
        else
            return false;
    }

    public boolean visitInt32(int i)
    {
        if(arrayCreator.getMemberCount()<1)
            return arrayCreator.visitInt32(i);
        else
            return false;
    }

    public boolean visitUint32(int i)
    {
        if(arrayCreator.getMemberCount()<1)
            return arrayCreator.visitUint32(i);
        else
            return false;
    }

    public boolean visitInt64(long i)
    {
        if(arrayCreator.getMemberCount()<1)
            return arrayCreator.visitInt64(i);
        else
            return false;
    }

    public boolean visitUint64(long i)
    {
        if(arrayCreator.getMemberCount()<1)
            return arrayCreator.visitUint64(i);
        else
            return false;
    }

    public boolean visitDouble(double d)
    {
        if(arrayCreator.getMemberCount()<1)
            return arrayCreator.visitDouble(d);
        else
            return false;
    }

    public boolean visitStringBegin(long length)
    {
        if(arrayCreator.getMemberCount()<1)
            return arrayCreator.visitStringBegin(length);
        else
            return false;
    }

    public boolean visitBinaryBegin(long size)
    {
        if(arrayCreator.getMemberCount()<1)
            return arrayCreator.visitBinaryBegin(size);
        else
            return false;
    }

    public boolean visitStructBegin()
    {
        if(arrayCreator.getMemberCount()<1)
            return arrayCreator.visitStructBegin();
        else
            return false;
    }

    public boolean visitArrayBegin()
    {
        if(arrayCreator.getMemberCount()<1)
            return arrayCreator.visitArrayBegin();
        else
            return false;
    }

    public boolean visitMethodBegin(boolean call)
    {
        if(arrayCreator.getMemberCount()<1)
            return arrayCreator.visitMethodBegin(call);
        else
            return false;
    }

    /**
     * Delegated so any nested state comes from the ArrayCreator, which keeps the member count
     * these guards read.
     */
    public CreatorState nextState()
    {
        return arrayCreator.nextState();
    }
    public void clearNextState()
    {
        arrayCreator.clearNextState();
    }


    public String getError()
    {
        // Too many values takes priority over the ArrayCreator's own error; an empty string means
        // no error.
        if(arrayCreator.getMemberCount()>1)
            return "multiple values were encoded where only one should have been";
        else if(arrayCreator.getError().length()!=0)
            return arrayCreator.getError();
        else
            return "";
    }

    /**
     * Exactly one member: 0 means still waiting, and more than one is reported by getError
     * instead.
     */
    public boolean done() { return (arrayCreator.getMemberCount()==1); }
    public boolean actuallyDone() { return done(); }

}
