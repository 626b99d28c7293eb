/*
 * Sends a LOGOUT request naming the user and then records NOAUTH on the target's connection.
 */
package com.jalririx.phx.framework.bll.connect;

import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.connect.AccessLevel;
import com.jalririx.phx.framework.common.connect.LogoutCmd;
import com.jalririx.phx.framework.common.connect.SendMessageRequestCmd;
import com.jalririx.phx.framework.common.util.rpc.Message;

/**
 * Logs the user out of the target, which is left with no access.
 */
public class LogoutCmdHandler implements CommandHandler, ChassisMessages
{
	public void performExecute(TargetableCommand command) throws Exception
	{
		LogoutCmd cmd = (LogoutCmd)command;
		Message request = new Message(LOGOUT);
		request.addMemberString(true, USER, cmd.getUser().getUserName());
		// Whether to wait for the chassis's answer is decided by the command.
		SendMessageRequestCmd.createAndExecute(cmd.getTarget(), request, cmd.getWaitForResponse());
		// If the send throws, this reset is skipped and the old level stays recorded.
		cmd.getTarget().getConnectionInfo().setAccessLevel(AccessLevel.NOAUTH);
	}
}
