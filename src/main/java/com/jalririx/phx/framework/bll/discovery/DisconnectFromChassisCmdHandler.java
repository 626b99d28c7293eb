/*
 * Looks up the chassis by key in the datastore and logs the command's user out of each of its
 * targets that holds more than NOAUTH access. Every target is then disconnected, and one UPDATE
 * chassis event follows.
 */
package com.jalririx.phx.framework.bll.discovery;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.connect.AccessLevel;
import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.connect.DisconnectCmd;
import com.jalririx.phx.framework.common.connect.LogoutCmd;
import com.jalririx.phx.framework.common.datastore.DataStoreManagerImpl;
import com.jalririx.phx.framework.common.discovery.ChassisEvent;
import com.jalririx.phx.framework.common.discovery.ChassisNode;
import com.jalririx.phx.framework.common.discovery.DisconnectFromChassisCmd;
import com.jalririx.phx.framework.common.event.Event;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.exceptions.PhxFindException;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.node.PhxNode;

import java.util.Iterator;

/**
 * Logs the command's user out of every target of a chassis of the datastore and disconnects them
 * all.
 */
public class DisconnectFromChassisCmdHandler implements CommandHandler
{
	public void performExecute(TargetableCommand command) throws Exception
	{
		DisconnectFromChassisCmd cmd = (DisconnectFromChassisCmd)command;
		PhxNode node = DataStoreManagerImpl.getInstance().getQueryManager().get(cmd.getChassisKey().getStringFqn());
		// The instanceof test also rejects a missing node, since null is not a ChassisNode.
		if (!(node instanceof ChassisNode))
			throw new PhxFindException("no chassis " + cmd.getChassisKey() + " in the datastore");
		ChassisNode chassis = (ChassisNode)node;
		for (Iterator it = chassis.getAllConnectionTargets(); it.hasNext();) {
			ConnectionTargetNode target = (ConnectionTargetNode)it.next();
			// With no user on the command, no logout is attempted and the targets are only
			// disconnected.
			if (cmd.getUser() != null && target.getConnectionInfo().hasGreaterAccessLevel(AccessLevel.NOAUTH)) {
				try {
					// Only a CommandException is caught and logged here. Any other exception ends
					// the command before the remaining targets are disconnected.
					LogoutCmd.createAndExecute(target, cmd.getUser());
				} catch (CommandException e) {
					// a target that cannot log out is disconnected all the same
					PhxLogFactory.getLogger(getClass().getName()).warn("logout of " + target.getFqn() + " failed", e);
				}
			}
			// The disconnect runs whether or not the logout succeeded.
			DisconnectCmd.createAndExecute(target);
		}
		// The event fires once, after every target has been handled.
		EventServiceFactory.getEventService().fireEvent(QueueConstant.CHASSIS_EVENT,
				new ChassisEvent(this, Event.UPDATE_EVENT, chassis));
	}
}
