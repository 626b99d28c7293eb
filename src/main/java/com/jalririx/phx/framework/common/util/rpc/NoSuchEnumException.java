/*
 * Reports an enum name or numeric value that the named type does not define, in the exception
 * message text.
 */
package com.jalririx.phx.framework.common.util.rpc;

public class NoSuchEnumException extends MessageException
{
  public NoSuchEnumException(String typename, String valuename)
  { super("No such enum value with name \""+valuename+"\" for type "+typename); }

  public NoSuchEnumException(String typename, int value)
  { super("No such enum value with value \""+value+"\" for type "+typename); }
}
