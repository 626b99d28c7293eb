/*
 * Stand-in for the licence library's checked exception.
 */
package com.macrovision.flexlm;

public class FlexlmException extends Exception
{
    public FlexlmException( String text )
    {
        super( text );
    }
}
