/*
 * Declares a command run on a CommandTarget, with a string execution mode, access to its target,
 * and an error id set by the error methods before they throw.
 */
package com.jalririx.phx.framework.common.commands;

import com.jalririx.phx.framework.common.exceptions.PhxException;

/**
 * <p>Interface defining APIs for the basic capabilities of TargetableCommand</p>
 */
public interface TargetableCommand extends Command {
	
	// AsyncExecution Specific Constants
	public static final String AYSNC_EXECUTION_MODE = "Async Execution Mode";
	public static final String SYNC_EXECUTION_MODE = "Sync Execution Mode";
	
	public void setExecutionMode(String mode);
	public String getExecutionMode();
	
    public CommandTarget getCommandTarget() throws CommandException;
    public void setCommandTarget(CommandTarget target);
    public String getCommandTargetName() throws CommandException;
    /**
     * In TargetableCommandImpl, failures from the target are rethrown as a new CommandException
     * naming the command class.
     */
    public TargetableCommand performExecute() throws CommandException;
    
    public void setErrorId(String errorId);
    public String getErrorId();
    public void error(String errorId, PhxException ex) throws PhxException;
    public void error(com.jalririx.phx.framework.common.exceptions.PhxException ex) throws PhxException;
    
}
