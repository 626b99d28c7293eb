/*
 * Command that carries the connection target to connect to; createAndExecute builds one around a
 * target and runs it, and the command reports itself ready only once a target is set.
 */
package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;

public class ConnectCmd extends TargetableCommandImpl {
	private ConnectionTargetNode target = null;

	public ConnectCmd() {
		super();
	}
	
	public ConnectCmd(ConnectionTargetNode target)
	{
		super();
		this.target = target;
	}
	
	/**
	 * 	Creator of this class should use this over the execute() of super.
	 *
	 */
	public static ConnectCmd createAndExecute(ConnectionTargetNode target) throws CommandException {
		ConnectCmd cmd = new ConnectCmd(target);
		// The result of execute() is cast back, so it must return a ConnectCmd or a
		// ClassCastException is thrown.
		return (ConnectCmd)cmd.execute();
	}
	
	public void setTarget(ConnectionTargetNode target)
	{
		this.target = target;
	}

	public ConnectionTargetNode getTarget()
	{
		return this.target;
	}

	public boolean isReadyToCallExecute()
	{
		boolean isReady = false;
		if (target != null)
		{
			isReady = true;
		}
		return isReady;
	}

	public void reset() 
	{
		this.target = null;
	}
}
