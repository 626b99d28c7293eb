package com.jalririx.phx.framework.common.userManager;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;
import com.jalririx.phx.framework.common.userManagement.UserNode;

/**
 * This is a command subclass used to get a user info.
 *
 * @see CommandImpl
 * @see TargetableCommandImpl
 */
public class GetUserCmd extends TargetableCommandImpl {

	/**
	 * Input field: a null or empty name keeps the command from being ready.
	 */
	private String userName = null;
	/**
	 * Result field: null until setUserNode is called.
	 */
	private UserNode userNode = null;

	/** Creates a GetUserCmd. */
	public GetUserCmd() {
	}

	/** Creates a GetUserCmd which gets user info from the specified username. */
	public GetUserCmd(String userName) {
		this.userName = userName;
	}

	/** Creates and executes a GetUserCmd based on the specified username. 
	 * @throws CommandException */
	public static GetUserCmd createAndExecute(String userName) throws CommandException {
		GetUserCmd cmd = new GetUserCmd(userName);
		// The cast holds only if execute returns a GetUserCmd.
		return (GetUserCmd)cmd.execute();
	}

	@Override
    public boolean isReadyToCallExecute() throws CommandException {
		// Ready only with a non-null, non-empty name; a name of spaces still passes.
		return (userName != null) && (userName.length() > 0);
	}
	
	@Override
    public void reset() {
		// Clears both the input name and the result node.
		userName = null;
		userNode = null;
	}

	/** Sets the username. */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	/** Gets the user name. */
	public String getUserName() {
		return this.userName;
	}

	/** Sets the user node. */
	public void setUserNode(UserNode userNode) {
		this.userNode = userNode;
	}
	
	/** Gets the user node. */
	public UserNode getUserNode() {
		return this.userNode;
	}
}
