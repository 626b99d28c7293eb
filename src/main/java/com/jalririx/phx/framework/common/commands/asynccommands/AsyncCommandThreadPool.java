package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.commands.Command;

/**
 * Interface for a thread pool with the ability to create, checkout and get threads 
 * for the input and output queues.
 */

public interface AsyncCommandThreadPool {
	
	/**
	 * Checks in the worker thread
	 * @param thread - thread to be checked in
	 */
	public void checkIn(WorkerThread thread);

	/**
	 * Checks out the worker thread
	 * @param type - type of worker thread to checked out
	 * @return WorkerThread - worker thread
	 */
	public WorkerThread checkOut(String type);

	/**
	 * cleans up the thread pool
	 */
	public void cleanUp();

	/**
	 * Queues a command to be run once a worker thread of the given type is checked in
	 */
	public void addToPendingJobsList(Command command, String type);
}
