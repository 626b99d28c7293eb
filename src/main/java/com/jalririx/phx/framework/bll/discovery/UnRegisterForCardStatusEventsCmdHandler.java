/*
 * Removes a chassis from the card status table and, once no chassis remains, takes the shared card
 * status handler off the dispatcher. It then tells the chassis to stop sending card status.
 */
package com.jalririx.phx.framework.bll.discovery;

import com.jalririx.phx.framework.bll.connect.ChassisMessages;
import com.jalririx.phx.framework.bll.connect.ConnectCmdHandler;
import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.connect.SendMessageRequestCmd;
import com.jalririx.phx.framework.common.discovery.ChassisNode;
import com.jalririx.phx.framework.common.discovery.UnRegisterForCardStatusEventsCmd;
import com.jalririx.phx.framework.common.util.rpc.Message;

/**
 * Ends the card status of a chassis; the card status handler leaves the dispatcher with the last
 * registered chassis.
 */
public class UnRegisterForCardStatusEventsCmdHandler implements CommandHandler, ChassisMessages
{
	public void performExecute(TargetableCommand command) throws Exception
	{
		ChassisNode chassis = ((UnRegisterForCardStatusEventsCmd)command).getChassisNode();
		RegisterForCardStatusEventsCmdHandler.REGISTERED.remove(chassis.getSerialNumber());
		// The handler stays while any other chassis is registered, because one handler serves all
		// of them.
		if (RegisterForCardStatusEventsCmdHandler.REGISTERED.isEmpty())
			ConnectCmdHandler.DISPATCHER.unregisterHandler(CARD_STATUS);
		// The request is sent even when the serial number was not registered; removing an absent
		// key from a Hashtable changes nothing.
		SendMessageRequestCmd.createAndExecute(chassis, new Message(UNREGISTER_CARD_STATUS));
	}
}
