package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.commands.Command;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.util.Vector;

/**
 * The Singleton POST Send Update Queue. The Clients add the commands that are instances of 
 * the <code>AsyncTargetableCommand</code> class to the updateQueue.
 */
public class AsyncCommandOutputQueueImpl implements AsyncCommandQueue {

	//Instance of this Singleton Class.
	private static AsyncCommandOutputQueueImpl singleton = null;
	//Generic Queue.
	private Vector queue = null;
	//Thread for this Output Command Queue
	private AsyncCommandOutputQueueThread outputQueueThread = null;
	// Instance of Phx Logger 
	private static PhxLogger logger = PhxLogFactory.getLogger(AsyncCommandOutputQueueImpl.class.getName());
	
	/* Private Constructor that creates the Queue And Starts the Thread that services the Queues */
	private AsyncCommandOutputQueueImpl() {
		//Create the Generic Command Queue
		queue = new Vector();
		//Create the Output Queue Thread
		outputQueueThread = new AsyncCommandOutputQueueThread();
		//Start the Propagator Thread
		logger.debug("----------Starting  the Async Command Output Queue Thread-----------------");
		outputQueueThread.start();
	}
	
	/* Gets the Singleton Class Instance */
	public static AsyncCommandOutputQueueImpl getInstance() {
		
		if(singleton == null){
			synchronized(AsyncCommandOutputQueueImpl.class) {
			
			 if(singleton == null) {
			    singleton = new AsyncCommandOutputQueueImpl();
			 }
			
			}
		}
		
		return singleton;
	}
	
	/* This method is called by the Clients to add Commands to the Output Queue. */
	public void addCommandToQueue(Command command) {
		// Unlike the input queue this add is not synchronized; the Vector handles concurrent adds
		// and the interrupt wakes the output thread.
		queue.add(command);
		//Interrupt the Output Queue Thread.
		outputQueueThread.interrupt();
	}
	
	/*This method provides the size of the Command Queue*/
	public int getCommandCountInQueue() {
		return queue.size();
	}
	
	/* This method removes the Command from the Output Queue */
	public void removeCommandFromQueue(Command command) {
		if(queue.contains(command))
			queue.remove(command);
	}
	
	/*This method provides the next available the Command in the Output Queue.*/
	public Command getNextCommandFromQueue() {
		// The output thread checks the count before calling this, so the empty branch is normally
		// not taken.
		if(queue.size() == 0) {
			try {
				//Wait.. Use the notify() to notify that new command has been added to the queue.
				wait();
			
			} catch(Exception ex) {
				logger.error("---------Exception Occured while getting the Next command from the Queue--"
						,ex);	
			}
			
		} 
				
		// Commands leave in arrival order, so GUI updates for a command stay in the order they
		// were posted.
		return (Command)queue.remove(0);
	}
}
