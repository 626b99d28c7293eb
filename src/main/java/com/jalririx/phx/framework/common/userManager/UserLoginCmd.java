/*
 * Carries a user name into a login command and holds the user node that comes back with it.
 * createAndExecute builds the command from a name, runs execute() and casts the returned command
 * back to this type. isReadyToCallExecute accepts only a non-null, non-empty name, and reset
 * returns both fields to null.
 */
package com.jalririx.phx.framework.common.userManager;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;
import com.jalririx.phx.framework.common.userManagement.UserNode;

/**
 * This is a command subclass used to login a user.
 *
 * @see CommandImpl
 * @see TargetableCommandImpl
 */
public class UserLoginCmd extends TargetableCommandImpl {
	private String userName = null;
	/**
	 * Starts as null and stays null until setUserNode assigns it.
	 */
	private UserNode userNode = null;

	/** Creates a UserLoginCmd. */
	public UserLoginCmd() {
	}
	public UserLoginCmd(String userName) {
		this.userName = userName;
	}
	
	public static UserLoginCmd createAndExecute(String userName) throws CommandException {
		UserLoginCmd cmd = new UserLoginCmd(userName);
		// If execute() returned anything other than a UserLoginCmd, this cast would throw
		// ClassCastException.
		return (UserLoginCmd)cmd.execute();
	}
	
	@Override
    public boolean isReadyToCallExecute() throws CommandException {
		return (userName != null) && (userName.length() > 0);
	}

	@Override
    public void reset() {
		userName = null;
		userNode = null;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getUserName() {
		return this.userName;
	}

	public void setUserNode(UserNode userNode) {
		this.userNode = userNode;
	}
	
	public UserNode getUserNode() {
		return this.userNode;
	}
}
