/*
 * Command that carries the connection target to disconnect; createAndExecute builds one around a
 * target and runs it, and reset clears the target so the command reports itself not ready until a
 * new one is set.
 */
package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;

public class DisconnectCmd extends TargetableCommandImpl {
	private ConnectionTargetNode target = null;

	public DisconnectCmd() {
		super();
	}
	
	public DisconnectCmd(ConnectionTargetNode target)
	{
		super();
		this.target = target;
	}
	
	/**
	 * 	Creator of this class should use this over the execute() of super.
	 *
	 */
	public static DisconnectCmd createAndExecute(ConnectionTargetNode target) throws CommandException {
		DisconnectCmd cmd = new DisconnectCmd(target);
		// Casting the returned command fails with a ClassCastException if execute() hands back
		// anything other than a DisconnectCmd.
		return (DisconnectCmd)cmd.execute();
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
