/*
 * Carries the user name for a logout command and holds no result. createAndExecute builds the
 * command from a name, runs execute() and casts the returned command back to this type.
 * isReadyToCallExecute accepts only a non-null, non-empty name, and reset clears that name.
 */
package com.jalririx.phx.framework.common.userManager;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;

/**
 * This is a command subclass used to get the User to logout.
 *
 * @see CommandImpl
 * @see TargetableCommandImpl
 */
public class UserLogoutCmd extends TargetableCommandImpl {
	private String userName = null;

	/** Creates a UserLogoutCmd. */
	public UserLogoutCmd() {
	}
	public UserLogoutCmd(String userName) {
		this.userName = userName;
	}
	
	public static UserLogoutCmd createAndExecute(String userName) throws CommandException {
		UserLogoutCmd cmd = new UserLogoutCmd(userName);
		// If execute() returned anything other than a UserLogoutCmd, this cast would throw
		// ClassCastException.
		return (UserLogoutCmd)cmd.execute();
	}
	
	@Override
    public boolean isReadyToCallExecute() throws CommandException {
		return (userName != null) && (userName.length() > 0);
	}

	@Override
    public void reset() {
		userName = null;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getUserName() {
		return this.userName;
	}
}
