/*
 * Holds objects in first-in, first-out order so threads can hand work to each other: add appends
 * and wakes one waiting thread, and remove blocks on this object's monitor until it can take the
 * head.
 */
package com.jalririx.phx.framework.common.event;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MessageQueue {

    private static PhxLogger log = PhxLogFactory.getLogger(MessageQueue.class.getName());

    private List messageQueue = null;

	public MessageQueue() {
        init();
    }
    
	private void init() {
	    this.messageQueue = Collections.synchronizedList(new LinkedList());
    }
    
   	public synchronized int size() {
   		return messageQueue.size();
   	}

   	public synchronized void add(Object obj) {
   		messageQueue.add(obj);
        // Wakes only one thread waiting in remove; the one-second timed wait covers any thread not
        // woken.
        notify();
   	}

   	public synchronized Object removeWithoutWait() {
   		if( messageQueue.isEmpty()) {
   			return null;
   		}
   		
        // Index 0 of the linked list is the oldest element.
        return messageQueue.remove(0);
    }
   	
   	// Blocks until an element is available, re-checking at least once a second.
   	public synchronized Object remove() {
   		while (true) {
   			final Object result = removeWithoutWait();
   			
   			if (result != null) {
   				return result;
   			}
   			
   			try {
    		    wait(1000l);
    		} catch(InterruptedException ex) {
    			// The interrupt is logged and waiting resumes, so an interrupt never ends the
    			// call.
    			log.warn("InterruptedException: ", ex);
    		}
        }
   	}
}
