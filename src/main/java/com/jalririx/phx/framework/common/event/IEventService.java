package com.jalririx.phx.framework.common.event;

/**
 * The Event Handler and distributer<br>
 * working as a single point of event publisher<br>
 * register listeners for events<br>
 * Publish/unpublish/Delete events<br>
 * 
 */
public interface IEventService {

	/**
	 * Method Name:addEventListener<br>
	 * @param theListener
	 */
	public void addEventListener(EventListener theListener);

	/**
	 * Method Name:addEventListener<br>
	 * @param queueName
	 * @param theListener
	 */
	public void addEventListener(String queueName, EventListener theListener);

	/**
	 * Method Name: addEventListener<br>
	 * @param queueName
	 * @param eventTypes
	 * @param theListener
	 */
	public void addEventListener(String queueName, String[] eventTypes, EventListener theListener);

	/**
	 * Method Name: addEventListener<br>
	 * @param id
	 * @param queueName
	 * @param theListener
	 */
	public void addEventListener(long id, String queueName, EventListener theListener);

	/**
	 * Method Name: getEventListener<br>
	 * @return EventListener[]
	 */
	public EventListener[] getEventListener();

	/**
	 * Method Name: getEventListeners<br>
	 * @param queueName
	 */
	public EventListener[] getEventListeners(String queueName);
	
	/**
	 * 
	 * @param theListener
	 */
	public boolean deleteEventListener(EventListener theListener);

	/**
	 * 
	 * @param queueName
	 * @param theListener
	 */
	public boolean deleteEventListener(String queueName, EventListener theListener);

	/**
	 * Method Name: deleteEventListener<br>
	 * @param queueName
	 * @param eventTypes
	 * @param theListener
	 */
	public boolean deleteEventListener(String queueName, String[] eventTypes,EventListener theListener);
	

	/**
	 * Method Name:fireEvent()<br>
	 * @param e
	 */

	public void fireEvent(Event e);

	/**
	 * Method Name:fireEvent<br>
	 * @param queueName
	 * @param e
	 */
	public void fireEvent(String queueName, Event e);

	/**
	 * 
	 * @param e
	 */
    public void fireAddEvent(Event e); 

	/**
	 * 
	 * @param e
	 */
    public void fireRemoveEvent(Event e); 

	/**
	 * 
	 * @param e
	 */
    public void fireUpdateEvent(Event e); 
	
  	
}
