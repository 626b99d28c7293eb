package com.jalririx.phx.framework.common.event;

/**
 * Interface EventListener<br>
 * Registered to the EventHandler and recieves published events<br>
 * 
 * @see EventServiceFactory
 * @see Event
 * 
 */
public interface EventListener {

  /**
   * Called from a ThreadPool worker rather than the firing thread, so an implementation may run
   * concurrently with the caller.
   */
  public void handleEvent(Event e);

}
