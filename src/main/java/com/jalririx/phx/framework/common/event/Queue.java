package com.jalririx.phx.framework.common.event;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 *  Named queue of messages delivered to a single MessageListener.
 *  Each call to run() dispatches at most one queued message to the listener.
 */
public class Queue implements Runnable {
	
	private static PhxLogger log = PhxLogFactory.getLogger(Queue.class.getName());
	private List messageQueue = null;
	private String name = null;
	private MessageListener listener = null;
	
	/**
	 *  Constructor
	 */
	public Queue() {
		name = "Queue";
		listener = null;
		messageQueue = Collections.synchronizedList(new LinkedList());
	}
	
	/**
	 *  Constructor to set the Queue name
	 */
	public Queue(String name) {
		this.name = name;
		listener = null;
		messageQueue = Collections.synchronizedList(new LinkedList());
		
	}
	
	/**
	 *  Constructor for setting both name and MessageListener
	 */
	
	public Queue(String name , MessageListener l) {
		this.name = name;
		listener = l;
	    messageQueue = Collections.synchronizedList(new LinkedList());
	}
	
	/**
	 * Set the Message Listener implementation object
	 *
	 * @param l - MessageListener to be set
	 */
	public void setMessageListener(MessageListener l) {
		listener = l;
	}

	/**
	 * This method get's the currently set Message Listener
	 * @return MessageListener obj
	 */
	public MessageListener getMessageListener() {
		return listener;
	}
	
	/**
	 * This method sets the queue name
	 *
	 * @param name - Name for the Queue
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Return the name of the Queue
	 */
	public String getName() {
		return name;
	}

	public synchronized void add(Object obj) {
		messageQueue.add(obj);
	}

	/**
	 *  Dispatches the oldest queued message, if any, to the listener.
	 */
	public void run() {
		// run() takes only one message per call, so each add() must be paired with one scheduling
		// of this queue for every message to be dispatched.
		if (messageQueue.size()!= 0) {
		    try {
		        final Object obj = messageQueue.remove(0);

		        // Null messages are dropped without a log entry.
		        if(obj != null){
			        log.debug(name +" Queue received the message---> " + obj.toString());
			        
			        if(listener!=null){
		        		listener.onMessage(obj);
		        	}else{
		        		log.debug(name +" Queue received the message but No Listener is available--->"+obj.toString());
		        	}
	        	}
		    } catch(Throwable th) {
				log.error("Queue::run()--couldn't dispatch message from the queue--"+name +" for the listener " + listener, th);
			}
		}
	}
}
