/*
 * Takes the IL log handler off the dispatcher, then asks the chassis, and each of its test modules
 * whose target state is UP, to stop sending IL log messages.
 */
package com.jalririx.phx.framework.bll.logging;

import com.jalririx.phx.framework.bll.connect.ChassisMessages;
import com.jalririx.phx.framework.bll.connect.ConnectCmdHandler;
import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.connect.SendMessageRequestCmd;
import com.jalririx.phx.framework.common.connect.TargetState;
import com.jalririx.phx.framework.common.discovery.ChassisNode;
import com.jalririx.phx.framework.common.discovery.TestModuleNode;
import com.jalririx.phx.framework.common.logging.PhxILLoggingDeRegisterCommand;
import com.jalririx.phx.framework.common.util.rpc.Message;

import java.util.Iterator;

/**
 * Ends the IL log messages of a chassis and of its test modules that are up.
 */
public class PhxILLoggingDeRegisterCommandHandler implements CommandHandler, ChassisMessages
{
	public void performExecute(TargetableCommand command) throws Exception
	{
		ChassisNode chassis = ((PhxILLoggingDeRegisterCommand)command).getChassisNode();
		// The IL_LOG_MESSAGE handler is removed from the shared dispatcher whatever other chassis
		// or modules had registered for IL log.
		ConnectCmdHandler.DISPATCHER.unregisterHandler(IL_LOG_MESSAGE);
		SendMessageRequestCmd.createAndExecute(chassis, new Message(DEREGISTER_IL_LOG));
		for (Iterator it = chassis.getTestModules().iterator(); it.hasNext();) {
			TestModuleNode tm = (TestModuleNode)it.next();
			// Only modules that are UP get the request. Calling equals on the UP constant gives
			// false for a null state, so such a module is skipped.
			if (TargetState.UP.equals(tm.getTargetState()))
				SendMessageRequestCmd.createAndExecute(tm, new Message(DEREGISTER_IL_LOG));
		}
	}
}
