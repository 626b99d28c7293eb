/*
 * Keeps one MessageProcessor per queue name in messageListenersMap. The processor is created when
 * a listener is first registered for that queue and is subscribed to this instance's QueueManager.
 * Each add overload then records the listener in that processor as catch-all, by event types or by
 * id. Firing publishes the event to qm under a queue name; the add, remove and update helpers use
 * their own queue constants rather than DEFAULT_QUEUE. Deleting removes the listener from its
 * processor and unsubscribes the processor once it holds no listeners. Instances normally come
 * from EventServiceFactory, which keeps one shared instance.
 */
package com.jalririx.phx.framework.common.event;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * EventService framework<br>
 * EventService implementation<br>
 * 
 * @see com.jalririx.phx.framework.common.event.Event
 */

public class EventServiceImpl implements IEventService {

	/**
	 * Maps a queue name to its MessageProcessor. An entry is created on first add and never
	 * removed here, even when its last listener is deleted, so a later add for the same queue
	 * reuses that processor.
	 */
	private Map messageListenersMap = new HashMap();

    /**
     * Created in the constructor; every subscribe, unsubscribe and publish in this class goes
     * through it.
     */
    private QueueManager qm = null;

    private static PhxLogger logger = PhxLogFactory.getLogger (EventServiceImpl.class.getName ());

    /**
     * defaultQ, allEventHandler and idProcessor serve main below as sample listeners for the
     * catch-all, by-type and by-id registrations.
     */
    private EventProcessor defaultQ = new EventProcessor();
    private EventProcessor add = new EventProcessor();
    private EventProcessor delete = new EventProcessor();
    private EventProcessor update = new EventProcessor();
    private EventProcessor allEventHandler = new EventProcessor();

    private EventProcessor idProcessor = new EventProcessor();  

    public EventServiceImpl() {
        qm = new QueueManager();        
	}

	/**
     * Method Name:addEventListener<br>
     * Registers the EventListener to the DEFAULT_QUEUE<br>
     * Publishing to a queue dispatches the event to every listener<br>
     * subscribed to it.<br>
     * @param theListener
     */
    public void addEventListener(EventListener theListener) {
	logger.debug("EventServiceImpl::addEventListener(EventListener)--Adding the EventListener " + theListener + " to the " +
								 "DEFAULT_QUEUE" );

		// Same lookup-or-create step as the other add overloads, all on messageListenersMap, so
		// registering here and registering with DEFAULT_QUEUE by name share one processor.
		MessageProcessor mp = (MessageProcessor) messageListenersMap.get(QueueConstant.DEFAULT_QUEUE);
		
		if (mp == null) { // The default MessageProcessor for the DEFAULT_QUEUE
			mp = new MessageProcessor();
			messageListenersMap.put(QueueConstant.DEFAULT_QUEUE, mp);
		logger.debug("EventServiceImpl::addEventListener(EventListener)-- Creating MessageProcessor for the DEFAULT_QUEUE");
		} else {
	logger.debug("EventServiceImpl::addEventListener(EventListener)-- Got the MessageProcessor for the DEFAULT_QUEUE");	
		}
		
		// Registers the listener as catch-all: MessageProcessor stores the type list ["ALL"] for
		// it, so it matches every event type published to the queue.
		mp.addListener(theListener);
		// Runs on every add, not only when the processor was just created.
		qm.subscribe(QueueConstant.DEFAULT_QUEUE, mp);
	logger.debug("EventServiceImpl::addEventListener(EventListener)-- Subscribing the MessageProcessor to the " +
				 "QueueManager");					
	}


   /**
     * Method Name:addEventListener<br>
     * Registered eventListener to a specific topic/queue<br>
	 * @param queueName
	 * @param theListener
     */
    public void addEventListener(String queueName, EventListener theListener) {
	logger.debug("EventServiceImpl::addEventListener(String,EventListener)--Adding the EventListener " + theListener + " to the " +
								 "QUEUE " + queueName);

		MessageProcessor mp = (MessageProcessor) messageListenersMap.get(queueName);
		
		if (mp == null) { 
                        mp = new MessageProcessor();
			messageListenersMap.put(queueName, mp);
	logger.debug("EventServiceImpl::addEventListener(String,EventListener)-- Creating MessageProcessor for the " +
								 "QUEUE " + queueName);	
		} else {
	logger.debug("EventServiceImpl::addEventListener(String,EventListener)-- Got the MessageProcessor for the " +
								 "QUEUE" + queueName);
		}
		mp.addListener(theListener);
		qm.subscribe(queueName, mp);
	logger.debug("EventServiceImpl::addEventListener(String,EventListener)-- Subscribing the MessageProcessor to the " +
								 "QueueManager");
	}
	 /**
     * Method Name: addEventListener<br>
     * Registered an EventListener for a specific queue<br>
	 * This interface is used for listnining for specific queue and for specific id only<br>
	 * This interface can be compared to make a subscribe to a queue for given message id<br>	 
	 * 
	 * @param id
	 * @param queueName
	 * @param theListener
     */
    public void addEventListener(long id, String queueName, EventListener theListener) {
	logger.debug("EventServiceImpl::addEventListener(long,String,EventListener)--Adding the EventListener " + theListener + " to the " +
								 "QUEUE " + queueName + " for the message whose id is" + id);

		MessageProcessor mp = (MessageProcessor) messageListenersMap.get(queueName);
		
		if (mp == null) { 
                        mp = new MessageProcessor();
			messageListenersMap.put(queueName, mp);
	logger.debug("EventServiceImpl::addEventListener(long,String,EventListener)-- Creating MessageProcessor for the " +
								 "QUEUE " + queueName);	
		} else {
	logger.debug("EventServiceImpl::addEventListener(long,String,EventListener)-- Got the MessageProcessor for the " +
								 "QUEUE" + queueName);
		}
		// The id is appended to the listener's id list. An event reaches the listener only when
		// Event.getId() equals one of these ids, e.g. 1000 for an event built with id 1000; an
		// event with the default id -1 matches only a registration for -1.
		mp.addListener(id, theListener);
		qm.subscribe(queueName, mp);
	logger.debug("EventServiceImpl::addEventListener(long,String,EventListener)-- Subscribing the MessageProcessor to the " +
								 "QueueManager");
	}

	 /**
     * Method Name: addEventListener<br>
     * Registered an EventListener for a specific queue<br>
	 * This interface is used for listnining for specific queue but for specific event types only<br>
	 * This interface can be compared to make a subscribe to a queue for given message type(add,delete,update ect)<br>
	 * It will dispatch the message only when it contains these type
	 * 
	 * @param queueName
	 * @param eventTypes
	 * @param theListener
     */
    public void addEventListener(String queueName, String[] eventTypes, EventListener theListener) {
	logger.debug("EventServiceImpl::addEventListener(String,String[],EventListener)--Adding the EventListener " + theListener + " to the " +
								 "QUEUE " + queueName + "for the EventTypes");
	// A null eventTypes array throws here, before any processor is created or listener stored.
	int len = eventTypes.length;
	for(int i = 0; i < len; i++) {
	    logger.debug(i + ")" +eventTypes[i]);
	}

		MessageProcessor mp = (MessageProcessor) messageListenersMap.get(queueName);
		
		if (mp == null) { 
                     mp = new MessageProcessor();
			messageListenersMap.put(queueName, mp);
	logger.debug("EventServiceImpl::addEventListener(String,String[],EventListener)-- Creating MessageProcessor for the " +
								 "QUEUE " + queueName);
		} else {
	logger.debug("EventServiceImpl::addEventListener(String,String[],EventListener)-- Got the MessageProcessor for the " +
								 "QUEUE" + queueName);
		}
		// Replaces any earlier type list for this listener. Types are matched with equals, so a
		// registration for "UPDATE" matches events whose type is Event.UPDATE_EVENT.
		mp.addListener(eventTypes, theListener);
		qm.subscribe(queueName, mp);
	logger.debug("EventServiceImpl::addEventListener(String,String[],EventListener)-- Subscribing the MessageProcessor to the " +
								 "QueueManager");
	}	
	

	/**
	 * Method Name: getEventListeners<br>
	 * @param queueName
	 */
	public EventListener[] getEventListeners(String queueName) {
	logger.debug("EventServiceImpl::getEventListeners(queueName)");
	MessageProcessor mp = (MessageProcessor)messageListenersMap.get(queueName);
	
	if(mp != null ) {
	    // getAllListeners copies MessageProcessor's list into a new array, so changing the
	    // returned array does not change the registrations.
	    EventListener els[] = mp.getAllListeners();
	    if(els != null) {
		int len = els.length;
		logger.debug("EventServiceImpl::getEventListeners(queueName)-The total no of listener registered for the queue" + queueName +
					 "is " + len + ". They are" );
		for(int i =0; i < len; i++) {
		    logger.debug(i + ")" + els[i]);
		}
	    }

	    return els;
	} else {
	    logger.debug("EventServiceImpl::getEventListeners(queueName)--Currently no Listener is registered for the Queue" + queueName);
	    // An unknown queue gives an empty array, not null.
	    return new EventListener[0];
	}
    }
    /**
     * Name: getEventListener
     * Description: returns the listeners registered to the DEFAULT_QUEUE
     * @return EventListener[]
     */
    public EventListener[] getEventListener() {
	logger.debug("EventServiceImpl::getEventListeners()-getting all listeners for the DEFAULT_QUEUE");
	EventListener[] els =  getEventListeners(QueueConstant.DEFAULT_QUEUE);

	if(els != null) {
	   int len = els.length;
	   logger.debug("EventServiceImpl::getEventListeners()-The total no of listener registered for the DEFAULT_QUEUE" +
					"is " + len + ". They are");

	   for(int i = 0; i < len; i++) {
	       logger.debug(i +")" + els[i]);
	   }
	}
	return els;
    }
	/**
	 * 
	 * @param theListener
	 */
	public boolean deleteEventListener(EventListener theListener) {
		logger.debug("EventServiceImpl::deleteEventListener(theListener)");
		MessageProcessor mp = (MessageProcessor) messageListenersMap.get(QueueConstant.DEFAULT_QUEUE);
		
		if (mp != null) {
			// The listener's type and id registrations are dropped together with it.
			mp.deleteListener(theListener);
			logger.debug("EventServiceImpl::deleteEventListener(theListener)-Deleting the listener " + theListener + " from " +
								 "the DEFAULT_QUEUE");	
			// hasListener is true when the processor has no listeners left, so the processor is
			// unsubscribed only after its last listener is gone.
			if(mp.hasListener())
			{
					// This overload passes no queue name to unSubscribe, unlike the queue-named
					// delete below.
					qm.unSubscribe(mp);
					logger.debug("EventServiceImpl::deleteEventListener(theListener)-Unsubscribing from the "
									+ "QueueManager");
			}
			// True whenever DEFAULT_QUEUE has a processor, whether or not the listener was
			// registered in it.
			return true;
		} else {
			logger.debug("EventServiceImpl::deleteEventListener(theListener)-" + theListener + " not a registered " +
						 "Listener");
			return false;
		}
    }
	/**
	 * 
	 * @param queueName
	 * @param theListener
	 */
	public boolean deleteEventListener(String queueName,
									   EventListener theListener) {
		logger.debug("EventServiceImpl::deleteEventListener(queueName,theListener)");
		boolean result = false;
		MessageProcessor mp = (MessageProcessor) messageListenersMap.get(queueName);
		
		if (mp != null) {
			// True only if the listener was in the processor's list.
			result = mp.deleteListener(theListener);
			logger.debug("EventServiceImpl::deleteEventListener(queueName,theListener)-Deleting the listener " + theListener + " from " +
								 "the QUEUE " + queueName);

			if(mp.hasListener())
			{
			qm.unSubscribe(queueName,mp);
			logger.debug("EventServiceImpl::deleteEventListener(queueName,theListener)-Unsubscribing from the "
					 + "QueueManager");
			}
		} else {
			logger.debug("EventServiceImpl::deleteEventListener(theListener)-" + theListener + 
						 " not a registered Listener to the queue " + queueName);
		}
		return result;
    }
    /**
     * Name: deleteEventListener
     * Description: Not supported; always returns false
     * @param queueName
     * @param eventTypes
     * @param theListener
     */
    public boolean deleteEventListener(String queueName, String[] eventTypes, EventListener theListener) {
	return false;
    }
	
    /**
     * Method Name:fireEvent<br>
     * Description: fire a single event to the DEFAULT_QUEUE<br>
     * @param e
     */
    public void fireEvent(Event e) {
	// fireEvent logs the whole event at info level; the three fire helpers below log only at
	// debug.
	logEvent(QueueConstant.DEFAULT_QUEUE,e);	
	qm.publish(QueueConstant.DEFAULT_QUEUE, e);
	
	}	

    /**
     * Method Name:fireEvent<br>
     * @param queueName
     * @param e
     */
    public void fireEvent(String queueName, Event e)
    {
	logEvent(queueName,e);	
	qm.publish(queueName, e);
    }
    
    /*
     * @param e
     */
  
    public void fireAddEvent(Event e) {
	logger.debug("EventServiceImpl::fireEvent(e)--Firing AddEvent" + e + "to the ADD_QUEUE ");	

	// Published to ADD_QUEUE, not DEFAULT_QUEUE, so it reaches only listeners registered under
	// that queue name; the event's own type is not checked before publishing.
	qm.publish(QueueConstant.ADD_QUEUE, e);
    }
    
    public void fireRemoveEvent(Event e) {
	logger.debug("EventServiceImpl::fireEvent(e)--Firing DeleteEvent" + e + "to the DELETE_QUEUE ");	

	qm.publish(QueueConstant.DELETE_QUEUE, e);
    }
    
    public void fireUpdateEvent(Event e) {
	logger.debug("EventServiceImpl::fireEvent(e)--Firing UpdateEvent" + e + "to the UPDATE_QUEUE ");	

	qm.publish(QueueConstant.UPDATE_QUEUE, e);
    }

    /**
     * Builds one multi-line block so the queue name, the event class and Event.toString, with
     * value, type and id, land in a single info entry.
     */
    private void logEvent(String queueName,Event e){
            StringBuffer sb = new StringBuffer();
	    sb.append("===============================================\n");
            sb.append("BLL Fire Events to the ").append(queueName).append(":\n");
            sb.append(e.getClass().getName()).append("\n");
            sb.append(e.toString()).append("\n");
	    sb.append("===============================================\n");
            logger.info(sb.toString());
    }
    private class EventProcessor implements EventListener {
      public void handleEvent(Event e) {
	  if(e != null) {
	      String eventType = e.getEventType();
	      if(eventType == Event.ADD_EVENT) {
	      }
	      else if(eventType == Event.REMOVE_EVENT) {
	      }
	      else if(eventType == Event.UPDATE_EVENT) {
	      }
	  }
      }
  }
  	public static void main(String[] ag) {
        	// The cast holds because EventServiceFactory creates an EventServiceImpl.
        	EventServiceImpl es = (EventServiceImpl)EventServiceFactory.getEventService();
        	// All three registrations share DEFAULT_QUEUE's processor: defaultQ matches every
        	// type, allEventHandler matches REMOVE and UPDATE, and idProcessor matches id 1000.
        	es.addEventListener(es.defaultQ);
            	es.addEventListener(QueueConstant.DEFAULT_QUEUE, new String[] { Event.REMOVE_EVENT, Event.UPDATE_EVENT }, es.allEventHandler);
        	es.addEventListener(1000L, QueueConstant.DEFAULT_QUEUE, es.idProcessor);
        	// One event of each kind; the debug log lists the processors each one reaches.
        	es.fireEvent(new Event("sample", 1000L, null, Event.ADD_EVENT));
        	// Following the matching rules, the ADD event with id 1000 matches defaultQ and
        	// idProcessor, while this REMOVE event and the UPDATE event after it, both with id -1,
        	// match defaultQ and allEventHandler.
        	es.fireEvent(new Event("sample", null, Event.REMOVE_EVENT));
        	es.fireEvent(new Event("sample", null, Event.UPDATE_EVENT));
  	}
	
}
