/*
 * Puts one IL log handler on the dispatcher and asks either the command's chassis or its test
 * module, as isChassisRequest picks, to start sending IL log messages. The handler turns the TEXT
 * of each message into a PhxLogMessageEvent on the IL log topic.
 * PhxILLoggingDeRegisterCommandHandler removes the same handler.
 */
package com.jalririx.phx.framework.bll.logging;

import com.jalririx.phx.framework.bll.connect.ChassisMessages;
import com.jalririx.phx.framework.bll.connect.ConnectCmdHandler;
import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.connect.SendMessageRequestCmd;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.logging.PhxILLoggingRequestCommand;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogMessageEvent;
import com.jalririx.phx.framework.common.util.rpc.Handler;
import com.jalririx.phx.framework.common.util.rpc.Message;
import com.jalririx.phx.framework.common.util.rpc.MessageException;

/**
 * Asks a chassis or test module for its IL log messages; each one is fired as a
 * PhxLogMessageEvent on the IL log topic, until de-registered.
 */
public class PhxILLoggingRequestCmdHandler implements CommandHandler, ChassisMessages
{
	/**
	 * One handler serves every target, and the event carries only the text, so it does not say
	 * which chassis or module sent it.
	 */
	static final Handler IL_LOG_HANDLER = new Handler() {
		public Message handle(Message message)
		{
			try {
				EventServiceFactory.getEventService().fireEvent(QueueConstant.IL_LOG_MESSGAE_TOPIC,
						new PhxLogMessageEvent(message.getMemberString(true, TEXT)));
			} catch (MessageException e) {
				PhxLogFactory.getLogger(PhxILLoggingRequestCmdHandler.class.getName()).error("bad IL log message " + message, e);
			}
			return null;
		}
	};

	public void performExecute(TargetableCommand command) throws Exception
	{
		PhxILLoggingRequestCommand cmd = (PhxILLoggingRequestCommand)command;
		// The chassis branch is cast to ConnectionTargetNode to give both arms of the conditional
		// a common type.
		ConnectionTargetNode target = cmd.isChassisRequest() ? (ConnectionTargetNode)cmd.getChassisNode() : cmd.getTestModuleNode();
		// The handler is registered before the request, so the first messages already find it.
		ConnectCmdHandler.DISPATCHER.registerHandler(IL_LOG_MESSAGE, IL_LOG_HANDLER);
		SendMessageRequestCmd.createAndExecute(target, new Message(REGISTER_IL_LOG));
	}
}
