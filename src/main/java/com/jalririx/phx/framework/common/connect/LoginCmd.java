/*
 * Command that carries a target, a user and the access level requested for a login;
 * createAndExecute builds and runs it, and main wires up a test module with a connection node,
 * connects to it and then logs in as an administrator.
 */
package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;
import com.jalririx.phx.framework.common.discovery.TestModuleNode;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.NodeTypeImpl;
import com.jalririx.phx.framework.common.node.PhxNodeFactory;
import com.jalririx.phx.framework.common.userManagement.UserNode;
import com.jalririx.phx.framework.common.userManager.UserLoginCmd;

public class LoginCmd extends TargetableCommandImpl {
	private ConnectionTargetNode target = null;
	private UserNode user = null;
	private AccessLevel level = null;

	public LoginCmd() {
		super();
	}
	
	public LoginCmd(ConnectionTargetNode target, UserNode user, AccessLevel level)
	{
		super();
		this.target = target;
		this.user = user;
		this.level = level;
	}
	
	/**
	 * 	Creator of this class should use this over the execute() of super.
	 *
	 */
	public static LoginCmd createAndExecute(ConnectionTargetNode target, UserNode user, AccessLevel level) throws CommandException {
		LoginCmd cmd = new LoginCmd(target, user, level);
		return (LoginCmd)cmd.execute();
	}
	
	public void setTarget(ConnectionTargetNode target)
	{
		this.target = target;
	}

	public ConnectionTargetNode getTarget()
	{
		return this.target;
	}

	public void setUser(UserNode user)
	{
		this.user = user;
	}
	
	public UserNode getUser()
	{
		return this.user;
	}
	
	public void setLevel(AccessLevel level)
	{
		this.level = level;
	}
	public AccessLevel getLevel()
	{
		return this.level;
	}
	
	public boolean isReadyToCallExecute()
	{
		boolean isReady = false;
		// Ready only when the target has connection info whose access level is set and both user
		// and requested level are present; a null connection access level keeps the command from
		// running.
		if (target != null && target.getConnectionInfo() != null && target.getConnectionInfo().getAccessLevel() != null 
				&& user != null && level != null)
		{
			isReady = true;
		}
		return isReady;
	}

	public void reset() 
	{
		this.target = null;
		this.user = null;
		this.level = null;
	}
	
	public static void main(String[] args)
	throws CommandException
	{
		// Address and port come from the first two arguments when given, otherwise built-in
		// defaults are used; a non-numeric port argument throws NumberFormatException.
		String ipAddress = args.length > 0 ? args[0] : "10.100.18.173";
		int portNumber = args.length > 1 ? Integer.parseInt(args[1]) : 40004;
		UserNode user = UserLoginCmd.createAndExecute("test_user").getUserNode();
		TestModuleNode testModule = (TestModuleNode)PhxNodeFactory.getInstance().createPhxNode(new NodeTypeImpl(NodeType.TESTMODULE_NODE_TYPE));
		ConnectionNode connection = (ConnectionNode)PhxNodeFactory.getInstance().createPhxNode(testModule, new NodeTypeImpl(NodeType.CONNECTION_NODE_TYPE));
		connection.setIpAddress(ipAddress);
		// Masks the port to the 0–65535 range, so 70000 becomes 4464.
		portNumber &= 0xFFFF;
		connection.setPortNumber(portNumber);
		
		// Connect runs first, then login on the same test module, whose connection node was
		// created as its child above.
		ConnectCmd.createAndExecute(testModule);
		LoginCmd.createAndExecute(testModule, user, AccessLevel.ADMIN);
		System.out.println("Logged in: " + connection);
	}
}
