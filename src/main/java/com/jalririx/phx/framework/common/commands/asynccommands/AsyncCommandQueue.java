package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.commands.Command;

/**
 * Interface that defines a queue for the async commands.
 */

public interface AsyncCommandQueue {

	
	/**
	 * Implementations receive every command handed to AsyncCommandTarget.
	 */
	public void addCommandToQueue(Command command);
	
	public int getCommandCountInQueue();

	public void removeCommandFromQueue(Command command);
	
	/**
	 * Supplies the command a worker processes next.
	 */
	public Command getNextCommandFromQueue();

}
