package com.jalririx.phx.framework.common.commands.asynccommands;

/**
 * This class is a Thread which is responsible for sending updates to the 
 * GUI(or any other delegate) about the current status of the command's execution
 * 
 **/
public class CommandUpdater extends Thread
{
	/**
	 * Lower bound on the sleep between updates, so even very short commands are polled at most
	 * twice a second.
	 */
	protected static final long MIN_UPDATE_INTERVAL = 500; // 500 ms
	
	private AsyncTargetableCommand cmd = null;
	private AsyncTargetableCommand currentSubCmd = null;
	private AsyncCommandHandler cmdHandler = null;
	private long expectedDuration = 0;
	private long updateInterval = MIN_UPDATE_INTERVAL;
	private volatile boolean updating = false;
	
	public CommandUpdater(AsyncTargetableCommand cmd, 
			              AsyncCommandHandler cmdHandler,
			              long expectedDuration)
	{
		this.cmd			  = cmd;
		this.currentSubCmd    = cmd;
		this.cmdHandler       = cmdHandler;
		this.expectedDuration = expectedDuration;
		
		// Set the update interval except if it is very small.
		this.updateInterval = Math.max(CommandUpdater.MIN_UPDATE_INTERVAL,
                                       expectedDuration/100);
		
		// Set the status to PENDING
		cmd.setCommandStatus(AsyncTargetableCommand.COMMAND_PENDING);
	}
	
	/**
	 * In any mode other than async the loop never runs and the thread ends at once without posting
	 * anything.
	 */
	public void run() 
	{
	   // If the exec mode is async, then we want to send updates
		// otherwise we can do nothing here
		updating = cmd.getExecutionMode().equals(AsyncTargetableCommand.AYSNC_EXECUTION_MODE);
		long startTime = System.currentTimeMillis();
		
		while(updating)
		{
			// Each pass sleeps for updateInterval inside doUpdate, so this loop polls rather than
			// spins.
			doUpdate(startTime);
		}
	}
	
	/**
	 * Performs all the calculations to determine the current state of the long
	 * running operation and posts an update to the GUI (or other subscriber)
	 * 
	*/
	private void doUpdate(long startTime)
	{
		// An interrupt ends the loop after this pass, but the percentage and status check below
		// still run once.
		try { sleep(updateInterval); } 		
		catch (InterruptedException ex) { updating = false; }
		
		long currTime	= System.currentTimeMillis();
		long elapsedTime = currTime - startTime;
		// Capped at 99 so the bar never reports done on time alone. At 3000 ms elapsed of 10000 ms
		// expected this gives 30. An expectedDuration of zero throws ArithmeticException here.
		int percentComplete = Math.min(99, (int)(100*elapsedTime/expectedDuration));
		
		//NOTE: the following test assumes that the command status is properly updated
		// by the executor of the long running operation!!!
		// ALSO assumes that the instance of the command has to be updated as well *if* we have exited (see below)!!
		String commandStatus = cmd.getCommandStatus();
		// Any status other than pending, whether completed, aborted or something else, stops the
		// updates.
		if (!commandStatus.equals(AsyncTargetableCommand.COMMAND_PENDING))
			updating = false;
		
		if (updating)
		{
			// TO Post updates, what we want to do is to copy the info from the sub command
			// in the command that we're working with.
			currentSubCmd.updateCaller(cmd); // this is so that we can set any internal State vars
			// in the command
			
			// Now set the pct and notify (This is what is needed for the updates in the gui)
			cmd.setPercentComplete(percentComplete);
			cmdHandler.postUpdate(cmd);
		}
	}
	
	/**
	 * Start the Updater thread
	 */
	public synchronized void startUpdating()
	{
		// Thread.start throws IllegalThreadStateException if called a second time, so each updater
		// runs only once.
		this.start();
	}
	
	/**
	 * Stop the Updater thread
	 */
	public synchronized void stopUpdating()
	{
		// Takes effect only when run next tests the flag, so one more update may still be posted
		// after this call.
		this.updating = false;
	}
	
	/**
	 * @return the updating status of the thread
	 */
	public boolean isUpdating()
	{
		return updating;
	}
	
	/**
	 * @param cmdStatus to set
	 */
	public void setCommandStatus(String cmdStatus)
	{
		this.cmd.setCommandStatus(cmdStatus);
	}
	
	/**
	 * @param update interval to set
	 * This method is intended to be used to let the update interval
	 * be set based on the estimated time that the command will run.
	 * This can be calculated by dividing the total expected 
	 * execution time by the number of times you want the updater 
	 * to get involved. 
	 */
	public void setUpdateInterval(long updateInterval)
	{
		this.updateInterval = updateInterval;
	}

	/**
	 * Later updates copy state from this command, not from cmd, until it is changed again.
	 */
	public void setCurrentSubCommand(AsyncTargetableCommand currentSubCmd) 
	{
		this.currentSubCmd = currentSubCmd;
	}
}
