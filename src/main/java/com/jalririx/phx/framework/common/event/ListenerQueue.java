/*
 * Wraps one listener and one event as a Runnable, so MessageProcessor can hand each delivery to
 * the thread pool.
 */
package com.jalririx.phx.framework.common.event;

/**
 * ListenerQueue<br>
 * 
 */
public class ListenerQueue implements Runnable {

    private EventListener listener = null;
    private Event event = null;

    public ListenerQueue(EventListener el, Event e) {
        listener = el;
        event = e;
    }
 
	  public void run(){
		  if(listener != null && event != null) {
			  listener.handleEvent(event);
		  }

	  }
}
