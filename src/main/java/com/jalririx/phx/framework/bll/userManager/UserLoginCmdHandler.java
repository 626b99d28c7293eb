/*
 * Logs a user in by finding the UserNode of that name or, when none exists, creating one with this
 * host, process id and time and adding it to the datastore. Each call sets the node on the command
 * and fires a USER_LOGGED_IN event.
 */
package com.jalririx.phx.framework.bll.userManager;

import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.datastore.DataStoreManagerImpl;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.NodeTypeImpl;
import com.jalririx.phx.framework.common.node.PhxNodeFactory;
import com.jalririx.phx.framework.common.userManagement.UserLoginEvent;
import com.jalririx.phx.framework.common.userManagement.UserNode;
import com.jalririx.phx.framework.common.userManager.UserLoginCmd;

import java.net.InetAddress;
import java.util.Date;

/**
 * Logs a user in to the application: a UserNode with its name, host, process id and time, kept
 * in the datastore. A user already logged in keeps its node.
 */
public class UserLoginCmdHandler implements CommandHandler
{
	public void performExecute(TargetableCommand command) throws Exception
	{
		UserLoginCmd cmd = (UserLoginCmd)command;
		// An existing node is reused as it is, so its host, process id and time stay those of the
		// first login.
		UserNode user = GetUserCmdHandler.findUser(cmd.getUserName());
		if (user == null) {
			user = (UserNode)PhxNodeFactory.getInstance().createPhxNode(new NodeTypeImpl(NodeType.USER_NODE_TYPE));
			user.setUserName(cmd.getUserName());
			user.setHostName(InetAddress.getLocalHost().getHostName());
			// The process id is that of the running JVM.
			user.setProcessId(String.valueOf(ProcessHandle.current().pid()));
			// Date.toString gives the default text form, in the local time zone.
			user.setTime(new Date().toString());
			// Adding the node to the datastore is what lets findUser, GetUserCmd and
			// GetAllUsersCmd see this user.
			DataStoreManagerImpl.getInstance().getDataManager().add(user);
		}
		cmd.setUserNode(user);
		// The event is fired on every login, repeated logins included.
		EventServiceFactory.getEventService().fireEvent(QueueConstant.USER_LOGIN_QUEUE,
				new UserLoginEvent(this, user, UserLoginEvent.USER_LOGGED_IN));
	}
}
