/*
 * Sample handler that simulates a download: in async mode it steps a percentage from the counter x
 * up to 100, posting an update every quarter second until the command is aborted, then marks it
 * completed; sync mode only prints a message.
 */
package com.jalririx.phx.framework.common.commands.asynccommands.test;

import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncCommandHandler;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncCommandHandlerImpl;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncTargetableCommand;

public class SampleAsyncDownloadCommandHandler extends AsyncCommandHandlerImpl implements AsyncCommandHandler
{

  /**
   * Progress counter held by the handler rather than the command, so its value persists between
   * performExecute calls on the same instance.
   */
  int x = 0;

	public SampleAsyncDownloadCommandHandler() {
		super();
	}
	
  
  private void doSyncExecution(TargetableCommand command) throws Exception {
  	System.out.println ("----------This is a Sync Execution-----------");
	}
	
	private void doAsyncExecution(TargetableCommand command) throws Exception {
		 System.out.println ("---------------Performing the Execute in Handler--------------");
		 // Starting from 0 the loop runs 101 steps, 0 through 100, about 25 seconds at 250 ms
		 // each; an aborted status ends it at the next check.
		 while (x <= 100 && !((SampleAsyncDownloadCommand)command).getCommandStatus().equals(AsyncTargetableCommand.COMMAND_ABORTED))
		 {
			 try {
				 Thread.sleep(250);
		 	     } catch (Exception e) {}
		 	
		 	 ((SampleAsyncDownloadCommand)command).setDownloadPercentage(x);
		 	 System.out.println ("-----------HANDLER SET THE DOWNLOAD PERCENTAGE TO ----------->" + x);
		 	 postUpdate((SampleAsyncDownloadCommand)command);
		 	 x ++;
		 }
		 // An aborted command keeps its status instead of being overwritten with completed.
		 if (!((SampleAsyncDownloadCommand)command).getCommandStatus().equals(AsyncTargetableCommand.COMMAND_ABORTED))
			 ((SampleAsyncDownloadCommand)command).setCommandStatus (AsyncTargetableCommand.COMMAND_COMPLETED);
  }
	
	/**
	 * A mode that matches neither constant does nothing.
	 */
	public void performExecute(TargetableCommand command) throws Exception
	{
		if (command.getExecutionMode().equals(AsyncTargetableCommand.AYSNC_EXECUTION_MODE)) 
		{
			doAsyncExecution(command);
		}
		else if (command.getExecutionMode().equals(AsyncTargetableCommand.SYNC_EXECUTION_MODE)) 
		{
			doSyncExecution(command);
		}

	}

}
