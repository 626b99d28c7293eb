/*
 * After a chassis restarts, this handler reconnects each target named in the command's key list
 * and logs a user in again at the access level the target had before. All targets share one
 * deadline, COMMAND_TIMEOUT from the start of the command. Each target is disconnected, then
 * connected repeatedly until it reports UP, then logged in if its old level was above NOAUTH, and
 * finally announced with a RECONNECTED event. Progress is posted after each target. The first
 * exception that escapes stops the run and is reported as the command's failure.
 */
package com.jalririx.phx.admin.bll.reboot;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncCommandHandlerImpl;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncTargetableCommand;
import com.jalririx.phx.framework.common.connect.AccessLevel;
import com.jalririx.phx.framework.common.connect.ConnectCmd;
import com.jalririx.phx.framework.common.connect.ConnectionEvent;
import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.connect.DisconnectCmd;
import com.jalririx.phx.framework.common.connect.LoginCmd;
import com.jalririx.phx.framework.common.connect.TargetState;
import com.jalririx.phx.framework.common.discovery.DataStoreUtil;
import com.jalririx.phx.framework.common.discovery.RecoverFromRebootCmd;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.exceptions.PhxLoginException;
import com.jalririx.phx.framework.common.node.PhxFqnImpl;
import com.jalririx.phx.framework.common.userManagement.UserNode;
import com.jalririx.phx.framework.common.userManager.GetAllUsersCmd;

import java.util.List;

/**
 * After a chassis restarts, connects each target of the command's key list again and logs the
 * application's user in at the access level the target had, retrying until
 * RecoverFromRebootCmd.COMMAND_TIMEOUT runs out.
 */
public class RecoverFromRebootCmdHandler extends AsyncCommandHandlerImpl
{
	/**
	 * Pause between two failed connect attempts on one target.
	 */
	public static final int RETRY_DELAY_MS = 1000;

	public void performExecute(TargetableCommand command) throws Exception
	{
		RecoverFromRebootCmd cmd = (RecoverFromRebootCmd)command;
		List keys = cmd.getTargetKeyList();
		// The deadline is computed once for the whole key list, so slow targets early in the list
		// leave less time for the later ones.
		long end = System.currentTimeMillis() + RecoverFromRebootCmd.COMMAND_TIMEOUT;
		try {
			// The abort flag is checked before each target, so targets after an abort are never
			// touched.
			for (int i = 0; i < keys.size() && !cmd.isAborted(); i++) {
				recover(DataStoreUtil.getConnectionTargetNode(new PhxFqnImpl((String)keys.get(i))), cmd, end);
				// Integer percentage of targets handled. With 3 keys this posts 33, 66 and 100. It
				// is still posted when recover returned early because of an abort.
				postUpdate(cmd, AsyncTargetableCommand.COMMAND_PENDING, 100 * (i + 1) / keys.size());
			}
			// After an abort the progress is still reported as 100, but with the aborted status.
			postUpdate(cmd, cmd.isAborted() ? AsyncTargetableCommand.COMMAND_ABORTED : AsyncTargetableCommand.COMMAND_COMPLETED, 100);
		} catch (Exception e) {
			// A connect failure that is rethrown after the deadline lands here, as does any other
			// exception, and the remaining targets are skipped.
			postUpdate(cmd, e);
		}
	}

	private void recover(ConnectionTargetNode target, RecoverFromRebootCmd cmd, long end) throws Exception
	{
		// The level must be read before disconnecting, because disconnecting a target that has a
		// peer resets its access level to NOAUTH (see DisconnectCmdHandler).
		AccessLevel level = target.getConnectionInfo().getAccessLevel();
		// Disconnecting first closes any stale peer and leaves the target DOWN, so the loop below
		// always makes at least one connect attempt.
		DisconnectCmd.createAndExecute(target);
		// A connect that returns without an exception but leaves the state other than UP is
		// retried at once, with no sleep.
		while (!TargetState.UP.equals(target.getTargetState())) {
			try {
				ConnectCmd.createAndExecute(target);
			} catch (CommandException e) {
				// The deadline is tested before the abort flag, so a failure after the deadline is
				// thrown even if the command was also aborted.
				if (System.currentTimeMillis() >= end)
					throw e;
				// Returning on abort skips the login and the RECONNECTED event for this target.
				if (cmd.isAborted())
					return;
				Thread.sleep(RETRY_DELAY_MS);
			}
		}
		// A target that had only NOAUTH access needs no login.
		if (level.getValue() > AccessLevel.NOAUTH.getValue()) {
			// The first user in the list is the one logged in again. An empty list fails the whole
			// command.
			UserNode[] users = GetAllUsersCmd.createAndExecute().getUserNodes();
			if (users.length == 0)
				throw new PhxLoginException("no user to log in again on " + target.getFqn());
			LoginCmd.createAndExecute(target, users[0], level);
		}
		// The event carries the REBOOT detail.
		EventServiceFactory.getEventService().fireEvent(QueueConstant.CONNECTION_QUEUE,
				new ConnectionEvent(this, target, ConnectionEvent.RECONNECTED, ConnectionEvent.REBOOT));
	}
}
