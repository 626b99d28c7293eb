package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.exceptions.PhxException;

/**
 * This interface builds on the TargetableCommand interface adding abilities
 * to execute a command asynchronously.  The command can be aborted and its 
 * status can be queried while it is in progress, as well.
 */

public interface AsyncTargetableCommand extends TargetableCommand {


	/**
	 * Status values are compared with equals, so custom status strings never count as complete.
	 */
	public static final String COMMAND_PENDING = "Command Execution Pending";
	public static final String COMMAND_ABORTED = "Command Aborted!!";
	
	/**
	 * COMPLETED, ERROR and ABORTED are the terminal statuses that isExecutionComplete checks.
	 */
	public static final String COMMAND_COMPLETED = "Command Completed";
	/**
	 * The initial status in AsyncTargetableCommandImpl.
	 */
	public static final String COMMAND_DEFAULT_STATUS = "Command Default Status";
	public static final String COMMAND_ERROR = "Error";
	
	/**
	 * Sets the asynchronous command delegate on the command.  The delegate
	 * is called when certain events occur during execution of the command.
	 * This method simply remembers the delegate.
	 * @param AsyncCommandDelegate delegate
	 */
	public void setAsyncCommandDelegate(AsyncCommandDelegate delegate);
	
	/**
	 * Gets the asynchronous command delegate set on the command.  The delegate
	 * is called when certain events occur during execution of the command.  This method
	 * simply returns the delegate.
	 * @return AsyncCommandDelegate delegate
	 */
	public AsyncCommandDelegate getAsyncCommandDelegate();
	
	/**
	 * Sets the command status for the asynchronous command.  This
	 * command is available for calling from the target and return
	 * class, and might be used for conveying updated status back to
	 * a GUI.
	 * @param String status
	 */
	public void setCommandStatus(String status);
	
	/**
	 * Gets the command status for the asynchronous command.
	 * @return String status
	 */
	
	public String getCommandStatus();

	/**
	 * Determines whether execution has completed on the command.
	 * @return boolean complete
	 */
	
	public boolean isExecutionComplete();
	
	/**
	 * Waits until execution has completed on the command, or until the
	 * timeout is reached.
	 * @param long timeout
	 */
	
	public void waitForExecutionComplete(long timeout) throws PhxException;
	
	/**
	 * Signals the command to abort processing.  There is no specification
	 * on what the command does to abort; this is something the developer
	 * will want to consider carefully.
	 */
	
	public void doAbort();
	
	/**
	 * If a command aborts, a client can determine that status using this method.
	 * @return boolean isAborted
	 */
	
	public boolean isAborted(); 
	
	/**
	 * If the command implementation cares to keep track of the percent complete,
	 * it should call this method.  The client can check the percent complete. Zero is
	 * assumed to be the value until this method is called.
	 * @param int percent
	 */
	
	public void setPercentComplete(int percent);
	
	
	/**
	 * If the command implementation cares to update the percent complete,
	 * the client may get the last value set here.
	 * @return int percent
	 */
	
	public int getPercentComplete();
	
	/**
	 * If an error occurs during execution of the command, it should
	 * be set here.  A client can check for such an occurrence after
	 * execution completes.
	 * @param Throwable error
	 */
	
	public void setError(Throwable error);
	
	/**
	 * A client can determine if an execution error occurred, if one
	 * was set using setError().
	 * @return Throwable error
	 */
	
	public Throwable getError();	
	
	/**
	 * The class-specific observers might want to get information from
	 * the command as it operates, periodically.  The command can provide this
	 * via a call to this method when appropriate.
	 * @param AsyncTargetableCommand caller
	 */
	
	public void updateCaller(AsyncTargetableCommand caller);
	
	
}
