package com.jalririx.phx.framework.common.util.rpc;

import java.io.UnsupportedEncodingException;

/**
 * String type, intended to represent character string data.
 * <p>
 * String representation works when using String.getBytes("US-ASCII").
 * If the platform doesn't support that encoding, a RuntimeException
 * is thrown to the caller.
 * <p>
 */
public class StringValue implements Value
{
    /**
     * Constructs a value containing no data.
     */
    public StringValue()
    {
	data = new String();
    }

    /**
     * Constructs a value of copy of the given data.
     */
    public StringValue(String d)
    {
	// Copies the argument; a null argument throws NullPointerException.
	data = new String(d);
    }

    /**
     * Hash code of the string data.
     */
    public int hashCode()
    {
        return data.hashCode();
    }

    /**
     * Predicate determining whether this and other are the same value.
     */
    public boolean equals(Object obj) 
    {
        if (this == obj)
        {
            // reflexive
            return true;
        }
        else if (obj instanceof StringValue)
        {
            StringValue other = (StringValue)obj;
            return data.equals(other.data);
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns the String representation of this.
     */
    public String toString() { return data; }

    /**
     * Returns the String value stored in this.
     */
    public String value() 
    { 
	return data;
    }



    
    
    
    
    

    private class StringStringAcceptor extends StringAcceptor
    {
        StringStringAcceptor(String s)
	    {
            try
	        {
	            // Characters outside ASCII are replaced by the encoder, so length() counts bytes
	            // of the encoded form, one per character.
	            bbuffer = s.getBytes("US-ASCII");
	        }
	        catch (UnsupportedEncodingException ex)
	        {
	            throw new RuntimeException("Fatal error: " + 
                                               "platform doesn't " +
                                               "support US-ASCII, needed for RPC");
	        }
	    }
        
	int length() { return bbuffer.length; }

	boolean visitBegin(Visitor vis)
	{
            return vis.visitStringBegin(length());
	}

	boolean visitContinue(Visitor vis, int index, long s)
	{
            return vis.visitStringContinue(bbuffer, index, s);
	}

	private byte[] bbuffer;

    }


    

    
    
    
    
    
    
    
    /**
     * Gives the value to the visitor's visitStringBegin() and visitStringContinue() methods. 
     * Thus visits start and data. 
     *
     * If the visitor returns false at anytime, then the same value is given when visit is called again.
     */
    public boolean accept(Visitor vis)
    {	
        // The acceptor is kept between calls so a visitor that stopped partway resumes from the
        // same byte array, and it is dropped only after a complete visit.
        if(acceptor == null) {
            acceptor = new StringStringAcceptor(data);
        }
    	
    	if(acceptor.accept(vis)) {
            acceptor = null;
            return true;
        }

        return false;
    }
    
    
    
    
    
    
    
    
    
    
    private String data;
    private StringStringAcceptor acceptor;

}
