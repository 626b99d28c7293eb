package com.jalririx.phx.framework.common.event;

import java.util.HashMap;
import java.util.Map;

/**
 * The Event Handler and distributer<br>
 * work as a single point of event publisher<br>
 * register listeners for events<br>
 * Publish/unpublish/Delete events<br>
 * 
 */
public class EventHandler {

  /**
   * Maps a queue name to the single MessageProcessor that owns every listener of that queue; it is
   * created lazily on the first add.
   */
  private Map messageListenersMap = new HashMap();
  private QueueManager qm = null;

  public EventHandler() {
    qm = new QueueManager();
  }

  public boolean addEventListener(EventListener theListener) {

    // The no-queue overloads all use DEFAULT_QUEUE, so they share one processor with callers that
    // pass that name explicitly.
    MessageProcessor mp = (MessageProcessor) messageListenersMap.get(QueueConstant.DEFAULT_QUEUE);
    if (mp == null) { // No listeners for the queue
      mp = new MessageProcessor();
      messageListenersMap.put(QueueConstant.DEFAULT_QUEUE, mp);
    }
    mp.addListener(theListener);
    // Subscribes the same processor again on every add; whether a repeat subscription delivers
    // twice depends on QueueManager.
    qm.subscribe(QueueConstant.DEFAULT_QUEUE, mp);
    // Every addEventListener overload returns false whether or not the listener was added, so
    // callers cannot use the result.
    return false;
  }


  /**
   * Name: addEventListener
   * Description: This method Will add the given EventListener to the Queue with the given queue name
   * @param queueName
   * @param theListener
   * @return boolean
   */
  public boolean addEventListener(String queueName, EventListener theListener) {
    MessageProcessor mp = (MessageProcessor) messageListenersMap.get(queueName);
    if (mp == null) { // No listeners for the queue
      mp = new MessageProcessor();
      messageListenersMap.put(queueName, mp);
    }
    mp.addListener(theListener);
    qm.subscribe(queueName, mp);
    return false;
  }

  /**
   * Name: addEventListener
   * Description: This method Will add the given EventListener to the Queue with the given queue name for a given id
   * @param id
   * @param queueName
   * @param theListener
   * @return boolean
   */
  public boolean addEventListener(long id, String queueName, EventListener theListener) {
    MessageProcessor mp = (MessageProcessor) messageListenersMap.get(queueName);
    if (mp == null) { // No listeners for the queue
      mp = new MessageProcessor();
      messageListenersMap.put(queueName, mp);
    }
    mp.addListener(id, theListener);
    qm.subscribe(queueName, mp);
    return false;
  }


  /**
   * Name: addEventListener
   * Description: This method Will add the given EventListener to the Queue with the given queue name with the given event types.
   * @param queueName
   * @param eventTypes
   * @param theListener
   * @return boolean
   */
  public boolean addEventListener(String queueName, String[] eventTypes, EventListener theListener) {
    MessageProcessor mp = (MessageProcessor) messageListenersMap.get(queueName);
    if (mp == null) { // No listeners for the queue
      mp = new MessageProcessor();
      messageListenersMap.put(queueName, mp);
    }
    mp.addListener(eventTypes, theListener);
    qm.subscribe(queueName, mp);
    return false;
  }

  /**
   * Name: getEventListeners
   * Description: Will return an array of EventListener registered to the DEFAULT_QUEUE
   * @return EventListener[]
   */
  public EventListener[] getEventListeners() {

    return getEventListeners(QueueConstant.DEFAULT_QUEUE);
  }

  /**
   * Name: getEventListeners
   * Description: Will return an array of EvnetLIstener which are all register to the given QueueName
   * @param queueName
   * @return EventListener[]
   */
  public EventListener[] getEventListeners(String queueName) {
    MessageProcessor mp = (MessageProcessor) messageListenersMap.get(queueName);

    if (mp != null) {
      return mp.getAllListeners();
    }
    return new EventListener[0];
  }

  /**
   * Name: deleteEventListener
   * Description: Will remove the given events listener from the DEFAULT_QUEUE and returns true if the queue has a processor, else false
   * @param theListener
   * @return boolean
   */
  public boolean deleteEventListener(EventListener theListener) {
    MessageProcessor mp = (MessageProcessor) messageListenersMap.get(QueueConstant.DEFAULT_QUEUE);
    if (mp != null) {
      mp.deleteListener(theListener);
      // hasListener returns true when the processor has no listeners left, so this unsubscribes
      // only once the queue becomes empty.
      if (mp.hasListener()) {
        qm.unSubscribe(mp);
      }
      // Returns true whenever the default queue has a processor, even if the listener was not
      // registered on it.
      return true;
    }
    return false;
  }


  /**
   * Name: deleteEventListener
   * Description: Delete the listener from the given queue, unsubscribe the queue once no listener is left, and return true if the listener was removed, else false
   * @param queueName
   * @param theListener
   * @return boolean
   */
  public boolean deleteEventListener(String queueName, EventListener theListener) {
    boolean result = false;
    MessageProcessor mp = (MessageProcessor) messageListenersMap.get(queueName);
    if (mp != null) {
      result = mp.deleteListener(theListener);
      if (mp.hasListener()) {
        // The processor stays in messageListenersMap after unsubscribing, so a later add reuses it
        // and subscribes it again.
        qm.unSubscribe(queueName, mp);
      }
    }
    return result;
  }


  /**
   * Name: deleteEventListener
   * Description: Not supported; always returns false
   * @param queueName
   * @param eventTypes
   * @param theListener
   * @return boolean
   */
  public boolean deleteEventListener(String queueName, String[] eventTypes,
          EventListener theListener) {
    return false;
  }

  /**
   * Name: fireEvent
   * Description: This method Will fire the Event to the DEFAULT_QUEUE
   * @param e
   */
  public void fireEvent(Event e) {
    qm.publish(QueueConstant.DEFAULT_QUEUE, e);
  }

  /**
   * Name: fireEvent
   * Description: This method will fire the Event to the given QueueName
   * @param queueName
   * @param e
   */
 
  public void fireEvent(String queueName, Event e) {
    qm.publish(queueName, e);
  }


  /**
   * Name: fireAddEvent
   * Description: This method will fire an add event to the ADD_QUEUE
   * @param addEvent
   */
  public void fireAddEvent(Event addEvent) {
    // Add, remove and update events go to their own fixed queue names, so only listeners
    // registered under "ADD_QUEUE", "DELETE_QUEUE" or "UPDATE_QUEUE" receive them.
    qm.publish(QueueConstant.ADD_QUEUE, addEvent);
  }

  /**
   * Name: fireRemoveEvent
   * Description: This method will fire an DELETE event to the DELETE_QUEUE
   * @param deleteEvent
   */
  public void fireRemoveEvent(Event deleteEvent) {
    qm.publish(QueueConstant.DELETE_QUEUE, deleteEvent);
  }

  /**
   * Name: fireUpdateEvent
   * Description: This method will fire an UPDATE event to the UPDATE_QUEUE
   * @param updateEvent
   */
  public void fireUpdateEvent(Event updateEvent) {
    qm.publish(QueueConstant.UPDATE_QUEUE, updateEvent);
  }

}
