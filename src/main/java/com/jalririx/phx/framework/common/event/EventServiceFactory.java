package com.jalririx.phx.framework.common.event;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

/**
 * Factory for obtaining EventService
 * 
 */
public class EventServiceFactory {
    private static IEventService eventSvc = null;
    private static PhxLogger logger = PhxLogFactory.getLogger(EventServiceFactory.class.getName());

    public EventServiceFactory() {
    }

    /**
     * Lazily creates one shared instance; synchronized, so concurrent first calls share it.
     */
    public static synchronized IEventService getEventService() {
        if (eventSvc == null) {
           	eventSvc = new EventServiceImpl();
           	logger.debug("EventServiceFactory::getEventService()--EventService Instance is Created");
        }
        return eventSvc;
    }
    
}
