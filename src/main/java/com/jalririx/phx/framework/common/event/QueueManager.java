/*
 * Routes published objects to listeners: each named queue, and one optional default queue, holds a
 * single listener. Publishing appends the object to its queue and hands that queue to the shared
 * ThreadPool, whose workers later call Queue.run to deliver one message. Subscribing by name
 * creates the queue in the map, and unsubscribing the matching listener removes it.
 */
package com.jalririx.phx.framework.common.event;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.util.HashMap;

/**
 *  QueueManager is a class which provides the capability of sending a message
 *  to any of the interested subscribers through Queue.
 */
public class QueueManager {
	private static PhxLogger log = PhxLogFactory.getLogger(QueueManager.class.getName());
	
	private Queue defaultQueue;
	private HashMap queueMap;
	private ThreadPool threadPool = null;
	
	/**
	 *  Constructor
	 */
	public QueueManager(){
	    queueMap = new HashMap();
	    // All managers share the one pool from getInstance.
	    threadPool = ThreadPool.getInstance();
	}
	
	public void subscribe(MessageListener l){
	    if(defaultQueue == null) {
	        defaultQueue = new Queue();
	    }
		// The default queue keeps one listener, so a later subscribe replaces the earlier one.
		defaultQueue.setMessageListener(l);
	}

	public void subscribe(String queueName , MessageListener l){
		Queue queue = (Queue)queueMap.get(queueName);
	
		// If the name already has a queue, that queue and its listener stay and l is ignored.
		if(queue == null){
			queue = new Queue(queueName , l);
			queueMap.put(queueName , queue);
		}
	}
	
	public void unSubscribe(MessageListener ml) {
		if((defaultQueue != null) && (defaultQueue.getMessageListener() == ml)){
			defaultQueue.setMessageListener(null);
		}
	}
	
	public boolean unSubscribe(String queueName , MessageListener ml){
		// The queue is removed from the map only when the listener is its subscriber.
		Queue queue = (Queue)queueMap.get(queueName);
		if(queue != null && queue.getMessageListener() == ml){
			// Later publishes to this name are only logged; messages already queued are still
			// dispatched, with no listener, and only logged.
			queueMap.remove(queueName);
			queue.setMessageListener(null);
			return true;
		}
		return false;
	}
	
	public void publish(Object obj) {
		if(defaultQueue != null){
			defaultQueue.add(obj);
			// Each add is paired with one pool entry because Queue.run dispatches at most one
			// message per call.
			threadPool.addRunnableObject(defaultQueue);
		} else {
			log.error("Couldn't publish the message"+ obj +" because no DEFAULT_QUEUE is created");
		}
	}
	
	public synchronized void publish(String queueName,Object obj){
		Queue queue = (Queue)queueMap.get(queueName);
		if(queue != null) {
			// A null object is dropped here for a named queue, while the default queue accepts it.
			if(obj !=null) {
				queue.add(obj);
				threadPool.addRunnableObject(queue);
			}
		} else {
			log.info("No one has subscribed to the Queue"+ queueName+" but it received the message"+obj);
			log.info("Queue would generally be created,if any listener attempted to subscribe.Currently no listener is available");
		}
	}
}
