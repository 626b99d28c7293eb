package com.jalririx.phx.framework.common.event;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * MessageProcessor codes<br>
 * 
 */
public class MessageProcessor implements MessageListener{

  private  static PhxLogger log = PhxLogFactory.getLogger (MessageProcessor.class.getName ());
  private List listeners = null;
  private HashMap listenerMap = null;
  private long id = -1;
    /**
     * Maps a listener to the list of event ids it was registered for; one listener can collect
     * several ids.
     */
    private HashMap eventIdmap = null;

  public MessageProcessor() {
    listeners = new ArrayList();
    listenerMap = new HashMap();
    eventIdmap  = new HashMap();
    id = -1;
  }

  /**
   * Method Name: addListener <br>
   * @param eventTypes 
   * @param ml
   * return <void>
   */
  public void addListener(String[] eventTypes, EventListener ml) {
    if(!listeners.contains(ml))
      listeners.add(ml);
    // Arrays.asList wraps the caller's array, so later changes to that array change the types this
    // listener matches.
    List eventList = Arrays.asList(eventTypes);
    // A second registration of the same listener replaces its type list; the listener is stored
    // once.
    listenerMap.put(ml,eventList);
  }


  /**
   * Method Name: addListener <br>
   * @param ml
   * return <void>
   */
  public void addListener(EventListener ml) {
    if(!listeners.contains(ml))
      listeners.add(ml);
    // "ALL" is the wildcard matched by getListenersforEvent; it makes a plain listener receive
    // every event type.
    List eventList = Arrays.asList(new String[]{"ALL"});
    listenerMap.put(ml,eventList);
  }

  /**
   * Method Name: addListener <br>
   * @param id
   * @param ml
   * return <void>
   */
  public void addListener(long id, EventListener ml) {
    // Listeners added by id get no listenerMap entry, so they receive events only by matching id,
    // never by type. A listener already registered, by type or for another id, is stored once.
    if(!listeners.contains(ml))
      listeners.add(ml);
    List idList = (List) eventIdmap.get(ml);
    if(idList == null) {
        idList = new ArrayList();        
    }
    // Ids are boxed as Long because contains on the list depends on Long.equals.
    idList.add(new Long(id));
    eventIdmap.put(ml, idList);
  }

  /**
   * Method Name: getAllListeners <br>
   * @return
   * return <EventListener [ ]>
   */
  public EventListener[] getAllListeners() {

    return (EventListener[])listeners.toArray(new EventListener[0]);
  }

  /**
   * Method Name: deleteListener <br>
   * @param ml
   * @return
   * return <boolean>
   */
  public boolean deleteListener(EventListener ml) {
    // Removes the listener with its event types and ids.
    listenerMap.remove(ml);
    eventIdmap.remove(ml);
    return listeners.remove(ml);
  }

  /**
   * Method Name: hasListener <br>
   * @return true when no listener is registered
   * return <boolean>
   */
  public boolean hasListener() {

    // Despite the name, returns true when the processor has no listeners.
    return listeners.isEmpty();
  }

  /**
   * Method Name: setId <br>
   * @param id
   * return <void>
   */
  public void setId(long id) {
    this.id = id;
  }

  /**
   * Method Name: onMessage <br>
   * @param obj
   * return <void>
   */
  public void onMessage(Object obj) {
    // Anything that is not an Event, and any message while no listener is registered, is dropped
    // without logging.
    if(listeners != null && !listeners.isEmpty() && (obj instanceof Event)) {
        Event e = (Event)obj;
        List list = getListenersforEvent(e);
        if(list != null && !list.isEmpty()) {
        log.debug("Publishing the event" + e + " to the following listener");
            for(int i = 0 ; i < list.size(); i++) {
                EventListener el = (EventListener)list.get(i);
	        // Each delivery is queued as its own task, so handleEvent runs asynchronously and the
	        // order across listeners is not guaranteed.
	        ThreadPool.getInstance().addRunnableObject(new ListenerQueue(el, e));
                log.debug(i + ")" + el);
            }
        } else {
            log.debug("Currently no listener is available or registered for the event." + e);
        }
    }
      
  }
  /**
   * 
   * @param e
   * @return
   */
  private List getListenersforEvent(Event e) {
      String eventType = e.getEventType();
      long id = e.getId();
      List eventList = null;
      ArrayList list = new ArrayList();
      
      // Each listener is held once in listeners, so it is checked once.
      for(int i =0; i < listeners.size(); i++) {
        EventListener el = (EventListener)listeners.get(i);
        eventList = (List)listenerMap.get(el);

        if(eventList != null && !eventList.isEmpty()) {
            if(eventList.contains("ALL")) {
                list.add(el);
            }
            else if(eventList.contains(eventType)) {
                list.add(el);
            }
        }
            // Checked separately from the type match; a listener matching both by type and by id
            // is added once and receives the event once.
            List idList = (List)eventIdmap.get(el);
            if(idList != null && !idList.isEmpty()) {
                if(idList.contains(new Long(id)) && !list.contains(el)) {
                    list.add(el);
                }
            }
      }
      return list;
  }

}
