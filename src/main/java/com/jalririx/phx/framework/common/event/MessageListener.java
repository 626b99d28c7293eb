package com.jalririx.phx.framework.common.event;

/**
 * Interface MessageListener<br>
 * 
 * @see EventHandler
 * @see EventServiceFactory
 * 
 */
public interface MessageListener {

  /**
   * Method Name: onMessage <br>
   * @param message
   * return <void>
   */
  public void onMessage(Object message);
}
