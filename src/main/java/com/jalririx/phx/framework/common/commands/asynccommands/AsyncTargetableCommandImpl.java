package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;
import com.jalririx.phx.framework.common.exceptions.PhxException;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.rmi.RemoteException;

/**
 * Base class for asynchronous commands.  A GUI-based
 * client must interact appropriately in terms of methods and
 * threads (use the SWT event queue, potentially).
 */

public abstract class AsyncTargetableCommandImpl extends TargetableCommandImpl implements AsyncTargetableCommand {
	
	

	private static PhxLogger logger = PhxLogFactory.getLogger(AsyncTargetableCommandImpl.class.getName());
	
	private AsyncCommandDelegate guiDelegate = null;
	
	/**
	 * Must never be set to null, because isExecutionComplete calls equals on it. Volatile, so a
	 * thread polling waitForExecutionComplete sees the status the worker sets.
	 */
	protected volatile String commandStatus = COMMAND_DEFAULT_STATUS;
	
	/**
	 * Volatile, so a doAbort on another thread is visible to the executing thread.
	 */
	protected volatile boolean isAborted = false;
	
	private int percentComplete = 0;
	
	private Throwable error = null;
	
			
	/**
	 * Constructor
	 */
	public AsyncTargetableCommandImpl() {
		super();
		// executionMode is inherited from TargetableCommandImpl.
		executionMode = AYSNC_EXECUTION_MODE;
	}
		
	
	public AsyncTargetableCommandImpl(AsyncCommandDelegate delegate) {
		this();
		
		if (delegate != null) {
			this.guiDelegate = delegate;
			// Links both directions, so the delegate can reach this command and the output worker
			// can find its topic.
			delegate.setAsyncTargetableCommand(this);
		}
	}
	
	/**
	 * Sets the command status for the asynchronous command.  This
	 * command is available for calling from the target and return
	 * class, and might be used for conveying updated status back to
	 * a GUI.
	 * @param String status
	 */
	
	public void setCommandStatus(String status) {
		
		this.commandStatus = status;
		
	}
	
	/**
	 * Gets the status of the command, in whatever language the
	 * implementation provides.
	 */
	public String getCommandStatus() {
		return commandStatus;
	}
	
	/**
	 * Gets an indication of whether the command has 
	 * completed execution or not: its status is completed, error or aborted.
	 */
	public boolean isExecutionComplete() {
		String status = getCommandStatus();
		// Aborted counts only once the status is COMMAND_ABORTED; the isAborted flag alone does
		// not end a wait.
		return ((status.equals(COMMAND_COMPLETED)) || (status.equals(COMMAND_ERROR)) || (status.equals(COMMAND_ABORTED)));
	}
	
	/**
	 * Waits for execution to complete, or until timeout.  The time unit is in milliseconds.
	 * Execution must complete for this method to return, normally.  An exception is thrown
	 * if the timeout expires before execution finishes.
	 */
	public void waitForExecutionComplete(long timeout) throws PhxException {
		long initialTime = System.currentTimeMillis();
		long currentTime = System.currentTimeMillis();
		final long INTERVAL_MSEC = 100;
		boolean complete = false;
		
		// A timeout of zero or less skips the loop and throws at once, even if the command is
		// already complete.
		while ((currentTime - initialTime) < timeout) {
			
			// Polls every 100 ms, so completion is seen up to about 100 ms late.
			if (isExecutionComplete()) {
				complete = true;
				break;				
			}
			
			try {
				Thread.sleep(INTERVAL_MSEC);
			}
			catch (InterruptedException ex) {
				// Interruption ends the wait and is reported as a timeout; the thread's interrupt
				// flag is restored so the caller still sees the request.
				Thread.currentThread().interrupt();
				break;
			}
			
			currentTime = System.currentTimeMillis();
			
		}
		
		if (!complete) {
			throw new PhxException("Timeout waiting for complete execution of " + this);
		}
	}
	
	/**
	 * Sets the asynchronous command delegate on the command.  The delegate
	 * is called when certain events occur during execution of the command.
	 * This method remembers the delegate and registers this command with it.
	 * @param AsyncCommandDelegate delegate
	 */
	public void setAsyncCommandDelegate(AsyncCommandDelegate delegate) {
		// A null delegate is ignored, so an existing delegate cannot be cleared through this
		// method.
		if (delegate != null) {
			guiDelegate = delegate;
			delegate.setAsyncTargetableCommand(this);
		}
	}
	
	/**
	 * Gets the asynchronous command delegate set on the command.  The delegate
	 * is called when certain events occur during execution of the command.  This method
	 * simply returns the delegate.
	 * @return AsyncCommandDelegate delegate
	 */
	public AsyncCommandDelegate getAsyncCommandDelegate() {
		return guiDelegate;
	}
	
	/**
	 * Attempts to abort execution of the command.  The Targetable may provide
	 * a means to interrupt operations.
	 */
	
	public void doAbort() {
		
		isAborted = true;
		
	}
	
	/**
	 * Determines whether the command has aborted.  It is up to the implementation to
	 * decide when an abort occurs.
	 */
	public boolean isAborted() {
		return isAborted;
	}
	
	/**
	 * Allows the command writer to set the percent complete of the asynchronous command.
	 * This is just a convention, as the command writer is not required to call this.
	 * The numeric range is 0 - 100.
	 */
	public void setPercentComplete(int percent) {
		// Clamps to 0..100, e.g. -5 becomes 0 and 150 becomes 100.
		percent = Math.max(percent, 0);
		percent = Math.min(percent, 100);
		percentComplete = percent;
	}
	
	/**
	 * Gets the percent complete for the asynchronous command.
	 */
	public int getPercentComplete() {
		return percentComplete;
	}
	
	/**
	 * Command writers may set the error condition for the command using this method.
	 */
	public void setError(Throwable error) {
		this.error = error;
	}
	
	/**
	 * Command clients may use this method to examine the error condition of the command's
	 * execution.
	 */
	public Throwable getError() {
		return error;
	}
	
	/**
	 * The class-specific observers might want to get information from
	 * the command as it operates, periodically.  The command can provide this
	 * via a call to this method when appropriate.
	 * @param AsyncTargetableCommand caller
	 */
	public void updateCaller(AsyncTargetableCommand caller) {
		
	}
	
	
	/**
	 * Customizes executing an asynchronous command.  It hands the command to its
	 * command target for processing, then returns.
	 * <p>
	 * @return Command command
	 * @throws CommandException
	 */
	public TargetableCommand performExecute() throws CommandException {
		logger.debug("-------------Handling the Async Targetable Command ----------------");
		TargetableCommand cmd = null;
		try {			
			// With AsyncCommandTarget this only enqueues, so performExecute returns before the
			// command has run.
			cmd = this.getCommandTarget().executeCommand(this);
		} catch (RemoteException e) {
			CommandException ex = new CommandException("execute() of " + 
					this.getClass().getName() + " failed: " + e.getMessage());
			ex.initCause(e);
			throw ex;
		} catch (CommandException e) {
			CommandException ex = new CommandException("execute() of " +
					this.getClass().getName() + " failed: " + e.getMessage());
			ex.initCause(e);
			// Keeps the original error id, which the RemoteException branch has none of.
			ex.setId(e.getId());
			throw ex;
		}
		return cmd;
		
	}

}
