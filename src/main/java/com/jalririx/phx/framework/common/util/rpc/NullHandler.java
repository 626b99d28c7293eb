package com.jalririx.phx.framework.common.util.rpc;

public class NullHandler implements Handler
{
  /**
   * Returns null for every request, so no reply is produced.
   */
  public Message handle(Message req)
  { return null; }  // don't respond to anything
}
