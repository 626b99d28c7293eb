package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.commands.Command;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

/**
 * This is the Thread that services the <code>AsyncCommandOutputQueueImpl</code>.
 * It hands each queued command to a worker thread from the thread pool.
 */
public class AsyncCommandOutputQueueThread extends Thread implements Runnable {

	private static PhxLogger logger = null;
	
	public AsyncCommandOutputQueueThread() {
		logger = PhxLogFactory.getLogger(AsyncCommandOutputQueueThread.class.getName());
	 }
	
	/*
	 * This method implements the Runnable interface method. This is the
	 * implementation of the Output queue Thread.
	 */
	public void run() {
	
		while(true) {
		
		// Same polling pattern as the input thread: check the count, then take, else sleep until
		// an add interrupts.
		if(AsyncCommandOutputQueueImpl.getInstance().getCommandCountInQueue() > 0) {
			//Get the Next Command from the Queue
			Command command = AsyncCommandOutputQueueImpl.getInstance().getNextCommandFromQueue();
			//Handle the Command
			handleCommand(command);
		
		} else {
			//Wait for the Event Notification for the Queue Thread
			try {
					Thread.sleep(1000000);
			} catch(Exception ex) {
		// When Interrupted does the work.	
				logger.debug("--------------!!!!!OUTPUT QUEUE THREAD INTERRUPTED!!!!!--------------");
			}
		}
	  }
	}
	
	/*This method handles the Command By Spawning a Worker Thread for it */
	private void handleCommand(Command command) {
		//Get Thread Pool 
		AsyncCommandThreadPool pool = AsyncCommandThreadPoolImpl.getInstance();
		//Check Out a Thread, under the pool lock so that no checkIn falls between it and the
		//parking of the command below
		synchronized (pool) {
			WorkerThread thread = pool.checkOut(AsyncCommandThreadPoolImpl.OUTPUT_QUEUE_THREAD);
			/*If a Thread is Available to Service the Output Command start spawn a 
			 * thread.
			 */
			if(thread != null) {
				((AsyncCommandOutputWorkerThread)thread).setCommand(command);
				//Start the Thread.
				Thread outputThread = new Thread(thread);
				// The worker is run on a new Thread and returns itself to the pool through its own
				// finish step.
				outputThread.start();
			} else {
				//Add the Command to the pending jobs list of the pool
				pool.addToPendingJobsList(command,AsyncCommandThreadPoolImpl.OUTPUT_QUEUE_THREAD);
			}
		}
		// Logged whether the command was started or parked in the pool's pending list.
		logger.debug("-------Completed Starting the Worker Thread----------------");	
	}


}
