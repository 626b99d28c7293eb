package com.jalririx.phx.framework.common.commands;

import java.io.Serializable;

/**
 * Serializable so commands can be passed across process boundaries.
 */
public interface Command extends Serializable {

	/**
	 * Execute the command to cause the intended change in state
	 */
	public Command execute() throws CommandException;
	
	/**
	 * Is this command ready to call execute.  In some cases, additional information 
	 * must be set before execute is called.  
	 * @return true if this command can successfully call execute.
	 */
	public boolean isReadyToCallExecute() throws CommandException;
	
	
	/**
	 * resets the command to the state it in immediately after instantiation and before
	 * any property values have been set.
	 */
	public void reset();
	
	/**
	 * The command name uniquely identifies the command and 
	 * is the key used by the command manager to map a command name
	 * to a command handler.
	 */
	public String getCommandName();
	
}
