/*
 * Sends a LOGIN request with the user's name, host, process id and the requested level as an int.
 * The level is recorded on the connection only afterwards.
 */
package com.jalririx.phx.framework.bll.connect;

import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.connect.LoginCmd;
import com.jalririx.phx.framework.common.connect.SendMessageRequestCmd;
import com.jalririx.phx.framework.common.userManagement.UserNode;
import com.jalririx.phx.framework.common.util.rpc.Message;

/**
 * Logs the user in on the target at the access level asked for.
 */
public class LoginCmdHandler implements CommandHandler, ChassisMessages
{
	public void performExecute(TargetableCommand command) throws Exception
	{
		LoginCmd cmd = (LoginCmd)command;
		UserNode user = cmd.getUser();
		Message request = new Message(LOGIN);
		request.addMemberString(true, USER, user.getUserName());
		request.addMemberString(true, HOST, user.getHostName());
		request.addMemberString(true, PROCESS_ID, user.getProcessId());
		// The level goes on the wire as its numeric value.
		request.addMemberInt32(true, ACCESS_LEVEL, cmd.getLevel().getValue());
		SendMessageRequestCmd.createAndExecute(cmd.getTarget(), request);
		// This line is reached only if the send did not throw, so a failed login leaves the
		// previously recorded level in place.
		cmd.getTarget().getConnectionInfo().setAccessLevel(cmd.getLevel());
	}
}
