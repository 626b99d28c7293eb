package com.jalririx.phx.framework.common.util.rpc;

/**
 * Thrown when a struct or message has no member of the given name.
 */
public class NameNotFoundException extends MessageException
{
    /**
     * Carries only a message, with no cause.
     */
    public NameNotFoundException(String text)
    {
        super(text);
    }
}
