package com.jalririx.phx.framework.common.util.rpc;

/**
 * Base of the checked exceptions of the messaging layer.
 */
public class MessageException extends Exception
{
    /**
     * Carries only a message; use the two-argument form to keep the underlying cause.
     */
    public MessageException(String text)
    {
        super(text);
    }

    public MessageException(String text, Throwable cause)
    {
        super(text, cause);
    }
}
