package com.jalririx.phx.framework.common.commands;

/**
 * <p>Interface defining APIs for the basic capabilities of TargetPolicy</p>
 */
public interface TargetPolicy {

	/**
	 * Called lazily by a command that has no target yet, so the command may still be partly
	 * configured when it is passed in.
	 */
	public CommandTarget getCommandTarget(TargetableCommand command) throws CommandException;
    
}
