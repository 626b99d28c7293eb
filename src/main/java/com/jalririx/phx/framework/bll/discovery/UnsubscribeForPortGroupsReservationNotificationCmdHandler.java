/*
 * Finds the test module by FQN, removes it from the reservation subscription table, takes the
 * shared reservation handler off the dispatcher once no module remains, and tells the module to
 * stop reporting.
 */
package com.jalririx.phx.framework.bll.discovery;

import com.jalririx.phx.framework.bll.connect.ChassisMessages;
import com.jalririx.phx.framework.bll.connect.ConnectCmdHandler;
import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.connect.SendMessageRequestCmd;
import com.jalririx.phx.framework.common.discovery.TestModuleNode;
import com.jalririx.phx.framework.common.discovery.UnsubscribeForPortGroupsReservationNotificationCmd;
import com.jalririx.phx.framework.common.util.rpc.Message;

/**
 * Ends the reservation reports of a test module; the reservation handler leaves the dispatcher
 * with the last subscribed module.
 */
public class UnsubscribeForPortGroupsReservationNotificationCmdHandler implements CommandHandler, ChassisMessages
{
	public void performExecute(TargetableCommand command) throws Exception
	{
		// For an FQN that is not a test module, findTestModule throws before the table or the
		// dispatcher is changed.
		TestModuleNode tm = SubscribeForPortGroupsReservationNotificationCmdHandler.findTestModule(
				((UnsubscribeForPortGroupsReservationNotificationCmd)command).getTestModuleNodeFqn());
		SubscribeForPortGroupsReservationNotificationCmdHandler.SUBSCRIBED.remove(
				SubscribeForPortGroupsReservationNotificationCmdHandler.keyOf(tm));
		// The handler stays while any other module is subscribed, because one handler serves all
		// of them.
		if (SubscribeForPortGroupsReservationNotificationCmdHandler.SUBSCRIBED.isEmpty())
			ConnectCmdHandler.DISPATCHER.unregisterHandler(RESERVATION_STATUS);
		SendMessageRequestCmd.createAndExecute(tm, new Message(UNSUBSCRIBE_RESERVATION));
	}
}
