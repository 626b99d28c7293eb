package com.jalririx.phx.framework.common.util.rpc;

/**
 * Thrown when a peer cannot connect to, or disconnect from, its address.
 */
public class ConnectException extends MessageException
{
    /**
     * Carries only a message; no cause is kept.
     */
    public ConnectException(String text)
    {
        super(text);
    }
}
