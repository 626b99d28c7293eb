/*
 * MessageException for a value outside its allowed range.
 */
package com.jalririx.phx.framework.common.util.rpc;

public class OutOfRangeException extends MessageException
{
  public OutOfRangeException(String s)
  { super(s); }
}
