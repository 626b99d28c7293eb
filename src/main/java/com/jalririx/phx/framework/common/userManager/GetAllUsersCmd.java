package com.jalririx.phx.framework.common.userManager;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;
import com.jalririx.phx.framework.common.userManagement.UserNode;

/**
 * This is a command subclass used to get all user info.
 *
 * @see CommandImpl
 * @see TargetableCommandImpl
 */
public class GetAllUsersCmd extends TargetableCommandImpl {

	/**
	 * Stays null until something calls setUserNodes; reset puts it back to null.
	 */
	private UserNode[] userNodes = null;
	
	/** Creates and executes this command. 
	 * @throws CommandException */
	public static GetAllUsersCmd createAndExecute() throws CommandException {
		GetAllUsersCmd cmd = new GetAllUsersCmd();
		// The cast holds only if execute returns this same command or another GetAllUsersCmd.
		return (GetAllUsersCmd)cmd.execute();
	}
	
	@Override
    public boolean isReadyToCallExecute() throws CommandException {
		// This command takes no input, so it is always ready to execute.
		return true;
	}
	
	@Override
    public void reset() {
		userNodes = null;
	}

	public void setUserNodes(UserNode[] userNodes) {
		this.userNodes = userNodes;
	}

	public UserNode[] getUserNodes() {
		return userNodes;
	}
}
