/*
 * A process-wide pool of 20 worker threads that all take Runnables from one blocking MessageQueue
 * and run each one. The private constructor starts the threads, so the first getInstance call
 * starts them.
 */
package com.jalririx.phx.framework.common.event;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

public class ThreadPool implements Runnable {

	private static PhxLogger log = PhxLogFactory.getLogger(ThreadPool.class.getName());
	
	private volatile boolean stopped = false;
	
	private static final int THREAD_COUNT = 20; 
	private MessageQueue transmitQueue = new MessageQueue();

	private static ThreadPool threadPool;

	private ThreadPool() {
		for(int i=0; i<THREAD_COUNT; i++) {
			startThread();
		}
	}

	public static synchronized ThreadPool getInstance() {
		// Synchronized lazy creation, so concurrent first calls share one pool.
		if(threadPool == null) {
			threadPool = new ThreadPool();
		}
		return threadPool;
	}

	/**
	 * Each call adds another worker running this pool's loop, so the worker count can grow past
	 * THREAD_COUNT.
	 */
	public Thread startThread() {
		Thread th = new Thread(this);
		th.start();
		return th;
	}

	public int getMessageCount(String qName) {
		return 0;
	}

	public void stop() {
		// Workers check the flag only between items; a worker blocked in remove keeps waiting
		// until another item arrives.
		stopped = true;
	}
	
	public synchronized void addRunnableObject(Runnable runnableObj) {
		this.transmitQueue.add(runnableObj);
	}

	/**************************************************************************
	 * This method dequeues from the transmission queue and calls the
	 * run() of the Runnable object.
	 * 
	 *************************************************************************/
	public void run() {

		while(!stopped){
			final Runnable runnable = (Runnable)transmitQueue.remove();
			if (runnable != null) {
				try {
					// Errors from one task are logged, so the worker survives to take the next
					// item.
					runnable.run();
				}
				catch (Throwable th) {
					log.error("Could not process Message from the Queue--", th);
				}
			}
		}
	}
}
