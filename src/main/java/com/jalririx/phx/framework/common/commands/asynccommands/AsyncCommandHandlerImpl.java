package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.commands.Command;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;

/**
 * This Class is extended by Command Handlers that provide Async Support 
 * And implement the Async Command Pattern. The User Interface will post updates to the
 * handler, which in turn stores it in a common update queue.
 */
public abstract class AsyncCommandHandlerImpl implements AsyncCommandHandler {
	
	/*
	 * This method is used by the User Interface to post updates to this handler.
	 * This method adds the Command to the update queue.
	 */
	public void postUpdate(Command command) {
		PhxLogFactory.getLogger(AsyncCommandHandlerImpl.class.getName())
				.debug("----------Adding the Command to the Update Queue---------------");
		AsyncCommandOutputQueueImpl.getInstance().addCommandToQueue(command);
	}

	/* This method is a convenience method for the use by the Commands to add
	 * Updates to the Queue of the Async Update Handler.
	 */
	public void postUpdate(AsyncTargetableCommand command,String commandStatus,int percentCompleted) {
		
		//Set the Updates in the Command
		command.setCommandStatus(commandStatus);
		command.setPercentComplete(percentCompleted);
		// Progress is always written into the command, but it is queued for the GUI only in async
		// mode; sync commands just keep the values.
		if(command.getExecutionMode().equals(AsyncTargetableCommand.AYSNC_EXECUTION_MODE)) {	
				//Post the Command to the Updates to Queue
				postUpdate(command);
		  }
	}

	public void postUpdate(AsyncTargetableCommand command,Throwable throwable) {
		command.setError(throwable);
		// Errors are reported as status "Error" at 100 percent, so listeners see an error as a
		// completed command.
		postUpdate(command,AsyncTargetableCommand.COMMAND_ERROR,100);
	}
}
