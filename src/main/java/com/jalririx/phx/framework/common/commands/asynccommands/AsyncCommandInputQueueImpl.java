package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.commands.Command;
import com.jalririx.phx.framework.common.commands.asynccommands.test.SampleAsyncCommandGUIDelegate;
import com.jalririx.phx.framework.common.commands.asynccommands.test.SampleAsyncDownloadCommand;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.EventServiceImpl;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.util.Vector;

import javax.swing.JProgressBar;

/**
 * The Singleton Async Command Input Queue. The Clients add the commands that are instances of 
 * the <code>AsyncTargetableCommand</code> class to this queue, which is serviced by the
 * <code>AsyncCommandInputQueueThread</code>.
 */
public class AsyncCommandInputQueueImpl implements AsyncCommandQueue {

	//Instance of this Singleton Class.
	private static AsyncCommandInputQueueImpl singleton = null;
	//Generic Queue.
	private Vector queue = null;
	//Thread for this Input Command Queue
	private AsyncCommandInputQueueThread inputQueueThread = null;
	// Instance of Phx Logger 
	private static PhxLogger logger = PhxLogFactory.getLogger(AsyncCommandInputQueueImpl.class.getName());
	/* Private Constructor that creates the Queue And Starts the Thread that services the Queues */
	private AsyncCommandInputQueueImpl() {
		//Create the Generic Command Queue
		logger.debug("--------------Creating a Async Command Input Queue-----------------------");
		queue = new Vector();
		//Create the Input Queue Thread
		inputQueueThread = new AsyncCommandInputQueueThread();
		//Start the Propagation Thread.
		logger.debug("----------------Starting the Input Queue Thread --------------------------");
		inputQueueThread.start();
	}
	
	/* 
	 * Gets the Singleton Class Instance
	 */
	public static AsyncCommandInputQueueImpl getInstance() {
		
		if(singleton == null){
			// Double-checked creation makes the constructor, and so the service thread, run once;
			// the field is not volatile.
			synchronized(AsyncCommandInputQueueImpl.class) {
			
			 if(singleton == null) {
			    singleton = new AsyncCommandInputQueueImpl();
			 }
			
			}
		}
		
		return singleton;
	}
	
	/* This method is called by the Clients to add Commands to the Input Queue. */
	public synchronized void addCommandToQueue(Command command) {
        logger.debug("-------------Adding the Command to the Input Queue------------------------>" + command.getCommandName());
		// The interrupt wakes the service thread from its long sleep so the new command is picked
		// up at once rather than after the timeout.
		queue.add(command);
		//Interrupt the Input Queue Thread.
		inputQueueThread.interrupt();
	}
	
	/*This method provides the size of the Command Queue*/
	public int getCommandCountInQueue() {
		return queue.size();
	}
	
	/* This method removes the Command from the Input Queue */
	public void removeCommandFromQueue(Command command) {
        logger.debug("--------------------Removing a Command from the Input Queue-------------->" + command.getCommandName());
		// Not synchronized, unlike add and take; it relies on the Vector's own locking for each
		// call.
		if(queue.contains(command))
			queue.remove(command);
	}
	
	/*This method provides the next available the Command in the Input Queue.*/
	public synchronized Command getNextCommandFromQueue() {
		logger.debug("------------------Getting the Next Avilable Command from the Input Queue------------------------");
		
		//If the Queue is Empty then wait.
		if(queue.size() == 0) {
			try {
				//Wait.. Use the notify() to notify that new command has been added to the queue.
				wait();
			} catch(Exception ex) {
			// Do Nothing..	
			}
			
		}
		
		// Always takes the oldest command, so commands are dispatched in arrival order.
		return (Command)queue.remove(0);
	}
	
	/*The main method of the Class that is used 
	 * When testing this critical Command Infrastructure
	 */
	public static void main(String[] args) {
		EventServiceImpl es = (EventServiceImpl)EventServiceFactory.getEventService();
		// Registers a listener on the event service before the queue exists so sample updates have
		// a receiver.
		es.addEventListener(new CommandUpdateEventListener());
		
		//Get the Async Input Queue
		getInstance();
		
		//Creating a Thread to feed commands to the Queue
		Thread queueThread = new Thread(
				new Runnable(){
			public void run() {
				while(true) {
					//Get a Command and push to the input Queue
					logger.debug("---------------Adding the Command ---------------------");
					SampleAsyncCommandGUIDelegate delegate = new SampleAsyncCommandGUIDelegate();
					delegate.setProgressBar(new JProgressBar());
					AsyncCommandInputQueueImpl.getInstance().addCommandToQueue(
							new SampleAsyncDownloadCommand(delegate));
					try {
						// Feeds one sample command roughly every 100 seconds for manual testing.
						Thread.sleep(100000L);
					}catch(Exception ex) {
						
					}
					
				}
			}
			}
		);
		queueThread.start();
	}
	
}
