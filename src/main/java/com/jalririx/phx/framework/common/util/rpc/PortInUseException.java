package com.jalririx.phx.framework.common.util.rpc;

/**
 * Thrown when a server socket cannot be opened on, or accept on, a port.
 */
public class PortInUseException extends MessageException
{
    /**
     * Always takes a cause along with the message.
     */
    public PortInUseException(String text, Throwable cause)
    {
        super(text, cause);
    }
}
