package com.jalririx.phx.framework.common.commands;

import com.jalririx.phx.framework.common.exceptions.PhxException;

import java.rmi.RemoteException;

/**
 * <p>A TargetableComand can be invoked on a CommandTarget.
 * A command in itself represents an action that gets fired on a CommandTarget (Device Manager/Control Server)
 * directly, and this action is ignorant of the underlying connections. 
 * Connection to the remote CommandTarget is established by the CommandHandlers while the command is in PENDING state.
 * </p>
 * <p>
 * A TargetableCommand is executed as below:
 * </p>
 * <ul>
 *     <li>
 *     Assign a CommandTarget/Conenction to the TargetableCommand
 *     </li>
 *     <li>
 *     It is then routed through the corresponding ControlServer
 *     </li>
 *     <li>
 *     Finally routed to the respective device managers
 *     </li>
 * </ul>
 */ 
public abstract class TargetableCommandImpl implements TargetableCommand {
    private CommandTarget commandTarget = null;
    private String errorId = null;
    
	/**
	 * New commands run synchronously until a caller switches the mode; async handlers only queue
	 * updates when the mode equals the async constant.
	 */
	protected String executionMode = SYNC_EXECUTION_MODE;
    
	/**
	 * Falls back to the default target policy when no target has been set.
	 */
    public CommandTarget getCommandTarget() throws CommandException {
        // The resolved target is cached, so the policy is consulted at most once per command
        // unless a null target is set again.
        if (commandTarget == null)
            commandTarget = DefaultTargetPolicy.getDefaultTargetPolicy().getCommandTarget(this);
        return commandTarget;
    }
    
    public void setCommandTarget(CommandTarget commandTarget) {
        this.commandTarget = commandTarget;
    }
    
    public String getCommandTargetName() throws CommandException {
        // The name is the target's class name, not an instance identity, so two targets of the
        // same class report the same name.
        return getCommandTarget().getClass().getName();
    }
    
    /**
     * Use this method to execute a command, do not use CommandTarget.executeCommand() directly
     */
    public TargetableCommand performExecute() throws CommandException {
        TargetableCommand cmd = null;
        try {
            cmd = getCommandTarget().executeCommand(this);
        } catch (RemoteException e) {
            // Remote failures are wrapped so callers only ever see CommandException, with the
            // remote cause kept for tracing.
            CommandException ex = new CommandException("execute() of " + getClass().getName() + " failed: " + e.getMessage());
            ex.initCause(e);
            throw ex;
        } catch (CommandException e) {
            CommandException ex = new CommandException("execute() of " + getClass().getName() + " failed: " + e.getMessage());
            ex.initCause(e);
            // The id is copied across so error codes survive the rewrap; the cause alone would
            // hide it from id-based handling.
            ex.setId(e.getId());
            throw ex;
        }
        return cmd;
    }
    
    /**
     * Work delegated to performExecute()
     */
	public Command execute() throws CommandException {
        TargetableCommand cmd = null;
		// The parameter check runs before any target lookup, so an incomplete command never
		// triggers the default target policy.
		if (isReadyToCallExecute())
			cmd = performExecute();
		else {
			CommandException ex = new CommandException("execute() of " + getClass().getName() +
                " failed due improper command parameters");
			throw ex;
		}
		return cmd;
	}
    
    public abstract boolean isReadyToCallExecute() throws CommandException;
    public abstract void reset();
    
    public String getCommandName() {
        return this.getClass().getName();
    }
    
    /*
    *This method sets the execution mode that the command should be executed in 
    *Default is SYNC Mode
    */
	public void setExecutionMode(String mode) {
		executionMode=mode;
	}
	
	/*
	 * This method returns the execution mode under which the command is to be executed
	*/
	public String getExecutionMode() {
		return executionMode;
	}
	
	
	public void setErrorId(String errorId) {
		this.errorId = errorId;
    }
	
	public String getErrorId() {
		return errorId;
	}
	
	public void error(String errorId, PhxException ex) throws PhxException {
		// Overwrites any id already on the exception before it is recorded and thrown.
		ex.setId(errorId);
        error(ex);
	}
	
	public void error(PhxException ex) throws PhxException {
        // The id is recorded on the command before throwing, so getErrorId() reflects the failure
        // even after the exception propagates.
        setErrorId(ex.getId());
		throw ex;
	}
}
