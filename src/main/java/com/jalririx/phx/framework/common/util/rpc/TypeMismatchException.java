/*
 * A MessageException subclass whose only content is its text.
 */
package com.jalririx.phx.framework.common.util.rpc;

public class TypeMismatchException extends MessageException
{
    public TypeMismatchException(String text)
    {
        super(text);
    }
}
