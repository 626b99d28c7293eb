package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.commands.Command;
import com.jalririx.phx.framework.common.commands.CommandHandler;

/**
 * This Interface is implemented by all Command Handlers that provide Async Support 
 * And implement the Async Command Pattern. The User Interface will post updates to the
 * handler, which in turn stores it in a common update queue.
 */
public interface AsyncCommandHandler extends CommandHandler {
	/*
	 * This method is used by the User Interface to post updates to this handler.
	 * This method adds the Command to the update queue.
	 */
	void postUpdate(Command command);
	/* This method is a convenience method for the use by the Commands to add
	 * Updates to the Queue 
	 */
	void postUpdate(AsyncTargetableCommand command,String message,int percentCompleted);
	
	/*This method is implemented to post the error in the Async Update Handler*/
	void postUpdate(AsyncTargetableCommand command,Throwable error);
}
