package com.jalririx.phx.framework.common.event;

import java.util.EventObject;

/**
 * Event generic definition<br>
 * 
 *  PHX Event generic EventObject design<br>
 *  All PHX event should extends from this Base Event class
 */
public class Event extends EventObject {

  /**
   * Event types are compared with equals in the is*Event checks, so any String with the same text
   * matches, not only these constants.
   */
  public static final String ADD_EVENT = "ADD";
  public static final String UPDATE_EVENT = "UPDATE";
  public static final String REMOVE_EVENT = "DELETE";

  private Object source;	
  private Object key; 
  private Object oldValue; 
  private Object newValue; 
  /**
   * Stays null when built with the one-argument constructor, and then isAddEvent, isUpdateEvent
   * and isRemoveEvent throw NullPointerException.
   */
  protected String eventType = null;
  /**
   * -1 marks an event without an id; listeners registered by id only receive events whose id
   * equals one of their registered values.
   */
  private long id = -1;

  public Event(Object source) {
  	super(source);
    eventType = null;
    newValue = null;
    id = -1;
  }

  public Event(Object source, Object value, String type) {
  	super(source);
    newValue = value;
    eventType = type;
    id = -1;
  }
  
  public Event(Object source, long id, Object value, String type) {
  	super(source);
    newValue = value;
    eventType = type;
    this.id = id;
  }

  public Object getValue() {
    return newValue;
  }

  public void setId(long id) {
    this.id = id;
  }
  
  public void setEventType(String type) {
    eventType = type;
  }

  public long getId() {
    return id;
  }
  /**
   * This method will return true if the type of the event is 'ADD' else false.
   * @return boolean
   */
  public boolean isAddEvent() {
    return eventType.equals(ADD_EVENT);
  }

  /**
   * This method will return true if the type of the event is 'UPDATE' else false.
   * @return boolean
   */
  public boolean isUpdateEvent() {
    return eventType.equals(UPDATE_EVENT);
  }
  /**
   * This method will return true if the type of the event is 'DELETE' else false.
   * @return boolean
   */
  public boolean isRemoveEvent() {
    return eventType.equals(REMOVE_EVENT);
  }
  /**
   * This method will return the type of the current event instance.
   * @return eventType
   */
  public String getEventType() {
    return eventType;
  }
  
  /**
   * The value is printed through getValue, so it shows newValue; key and oldValue are not part of
   * the text.
   */
  public String toString() {
    return  (new StringBuffer(this.getClass().getName()))
            .append("[").append(": value=").append(getValue())
            .append(": EventType =").append(getEventType())
            .append(": Event ID = ").append(getId())
            .append("]")
            .toString();
  }
}
