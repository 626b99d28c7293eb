package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;
import com.jalririx.phx.framework.common.userManagement.UserNode;

/**
 * Command that logs a user out of a connection target. It is ready to run only once both a target
 * and a user are set, and reset() returns it to the zero-arg state.
 */
public class LogoutCmd extends TargetableCommandImpl
{
	private ConnectionTargetNode _target = null;
	private UserNode _user= null;
	/**
	 * Defaults to true, so the two-arg constructor and createAndExecute wait for a response from
	 * the remote endpoint.
	 */
	private boolean _waitForResponse= true;

	/***************************************************************
	* Constructors                                                 *
	***************************************************************/
	/**
	 * Zero-arg constuctor
	 */
	public LogoutCmd ()
	{
	}
	/**
	 * Initializes this LogoutCmd object with the ConnectionTargetNode and UserNode 
	 * in this constructor's arguments.
	 * @param target the target node
	 * @param user the user
	 */
	public LogoutCmd (ConnectionTargetNode target, UserNode user)
	{
		_target = target;
		_user = user;
	}


	/**
	 * Initializes this LogoutCmd object with the ConnectionTargetNode, UserNode, and the boolean 
	 * in this constructor's arguments.
	 * @param target the target node
	 * @param user the user node
	 * @param waitForResponse indicates whether or not to wait for a response from the remote endpoint
	 */
	public LogoutCmd (ConnectionTargetNode target, UserNode user, boolean waitForResponse)
	{
		_target = target;
		_user = user;
		_waitForResponse = waitForResponse;
	}

	/**
	 * Creates a LogoutCmd object and calls <code><b>execute()</b></code>.
	 * @param target the target node
	 * @param user the user node
	 * @return a new LogoutCmd object
	 * @throws CommandException if execute() fails
	 */
	public static LogoutCmd createAndExecute (ConnectionTargetNode target, UserNode user) throws CommandException
	{
		LogoutCmd cmd = new LogoutCmd (target, user);
		// The cast assumes execute() returns this command type. The returned object is what
		// callers read results from.
		return (LogoutCmd) cmd.execute ();
	}

	/**
	 * Creates a LogoutCmd object and calls <code><b>execute()</b></code>.
	 * @param target the target node
	 * @param user the user node
	 * @param waitForResponse indicates whether or not to wait for a response from the remote endpoint
	 * @return a new LogoutCmd object
	 * @throws CommandException if execute() fails
	 */
	public static LogoutCmd createAndExecute (ConnectionTargetNode target, UserNode user, boolean waitForResponse) throws CommandException
	{
		LogoutCmd cmd = new LogoutCmd (target, user, waitForResponse);
		return (LogoutCmd) cmd.execute ();
	}

	public void setTarget (ConnectionTargetNode target)
	{
		_target = target;
	}

	public ConnectionTargetNode getTarget ()
	{
		return _target;
	}

	public void setUser (UserNode user)
	{
		_user = user;
	}

	public UserNode getUser ()
	{
		return _user;
	}

	public void setWaitForResponse (boolean waitForResponse)
	{
		_waitForResponse = waitForResponse;
	}

	public boolean getWaitForResponse ()
	{
		return _waitForResponse;
	}

	/**
	 * The waitForResponse flag has no effect on readiness. Only a null target or a null user
	 * blocks execute.
	 */
	public boolean isReadyToCallExecute ()
	{
		return ((_target != null) && (_user != null));
	}

	public void reset ()
	{
		_target = null;
		_user = null;
		// Restores the default of true rather than false, so that a reset command matches a
		// freshly built one.
		_waitForResponse = true;
	}

}
