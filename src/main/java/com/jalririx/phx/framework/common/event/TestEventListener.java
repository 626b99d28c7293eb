package com.jalririx.phx.framework.common.event;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

/**
 *  A Generic Implementation of EventListener implementation
 *  ,simply prints the event  
 */
public class TestEventListener implements EventListener {
    /**
     * Logs each event at info level; handleEvent has no other effect.
     */
    private static PhxLogger log = PhxLogFactory.getLogger(TestEventListener.class.getName());
    public TestEventListener() {
    }
    
    /**
     *  Prints the given event
     *  @param event to print
     */
    public void handleEvent(Event event) {
        // Relies on the event's toString() for the output.
        log.info("EVENT received: " + event);
    }
}
