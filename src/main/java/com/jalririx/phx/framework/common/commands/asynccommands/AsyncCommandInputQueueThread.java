package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.commands.Command;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

/**
 * This is the Thread that services the <code>AsyncCommandInputQueueImpl</code>.
 * It hands each queued command to a worker thread from the thread pool.
 */
public class AsyncCommandInputQueueThread extends Thread implements Runnable {
	private static PhxLogger logger = null;
	public AsyncCommandInputQueueThread() {
		logger = PhxLogFactory.getLogger(AsyncCommandInputQueueThread.class.getName());
	}
	/*
	 * This method implements the Runnable interface method.
	 */
	public void run() {
	
		while(true) {
		
		// Polls the count first, so the take below normally finds a command and does not block.
		if(AsyncCommandInputQueueImpl.getInstance().getCommandCountInQueue() > 0) {
			//Get the Next Command from the Queue
			Command command = AsyncCommandInputQueueImpl.getInstance().getNextCommandFromQueue();
			//Handle the Command
			handleCommand(command);
		
		} else {
			//Wait for the Event Notification for the Queue Thread
			try {
					// The sleep is only a fallback; an add interrupts it, and the catch then loops
					// back to drain the queue.
					Thread.sleep(1000000);
			} catch(Exception ex) {
		// When Interrupted does the work.	
				logger.debug("--------------!!!!!INPUT  QUEUE THREAD INTERRUPTED!!!!!--------------");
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
			WorkerThread thread = pool.checkOut(AsyncCommandThreadPoolImpl.INPUT_QUEUE_THREAD);
			/*If a Thread is Available to Service the Input Command start spawn a 
			 * thread.
			 */
			if(thread != null) {
				((AsyncCommandInputWorkerThread)thread).setCommand(command);
				//Start the Thread.
				Thread inputThread = new Thread(thread);
				// Each checked-out worker runs on a fresh Thread; the pool tracks worker objects, not
				// threads.
				inputThread.start();
			} else {
				//Add the Command to the pending jobs list of the pool
				pool.addToPendingJobsList(command,AsyncCommandThreadPoolImpl.INPUT_QUEUE_THREAD);
			}
		}
	}

}
