package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.CommandTarget;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.rmi.RemoteException;

/**
 * CommandTarget implementation for asynchronous commands.  Every command
 * sent here is added to the asynchronous input queue.
 */

public class AsyncCommandTarget implements CommandTarget {

	
	private static PhxLogger logger = PhxLogFactory.getLogger(AsyncCommandTarget.class.getName());
	
	
	/**
	 * Execute a single command on the CommandTarget by queuing it.
	 * @param command
	 * @return command
	 * @throws RemoteException
	 * @throws CommandException
	 */
	@Override
	
	public TargetableCommand executeCommand(TargetableCommand command)
			throws RemoteException, CommandException {
		// The queue is a single shared instance, so every AsyncCommandTarget feeds the same input
		// queue.
		AsyncCommandInputQueueImpl inputQueue = AsyncCommandInputQueueImpl.getInstance();
		// Only queues the command; execution happens later on a worker, so the caller gets control
		// back before the command runs.
		inputQueue.addCommandToQueue(command);
		// Returns the same object, whose status the caller can poll with waitForExecutionComplete.
		return command;
	}

	
}
