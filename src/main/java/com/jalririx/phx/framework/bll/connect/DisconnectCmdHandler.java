/*
 * Closes a target's peer if it has one and marks the target DOWN with the DISCONNECT detail. A
 * connection event is fired either way.
 */
package com.jalririx.phx.framework.bll.connect;

import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.connect.AccessLevel;
import com.jalririx.phx.framework.common.connect.ConnectionEvent;
import com.jalririx.phx.framework.common.connect.ConnectionNode;
import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.connect.DisconnectCmd;
import com.jalririx.phx.framework.common.connect.TargetState;
import com.jalririx.phx.framework.common.discovery.EventDetailType;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.QueueConstant;

/**
 * Closes a target's peer, if it has one, and marks the target DOWN.
 */
public class DisconnectCmdHandler implements CommandHandler
{
	public void performExecute(TargetableCommand command) throws Exception
	{
		ConnectionTargetNode target = ((DisconnectCmd)command).getTarget();
		ConnectionNode connection = target.getConnectionInfo();
		// A target with no connection or no peer still gets the DOWN state and the DISCONNECTED
		// event. Disconnecting twice only repeats those steps.
		if (connection != null && connection.getPeer() != null) {
			ConnectCmdHandler.closePeer(connection.getPeer());
			// With the peer cleared, SendMessageRequestCmdHandler refuses to send on this target
			// until it is connected again.
			connection.setPeer(null);
			// Any login ended with the closed peer, so the recorded level drops to NOAUTH.
			connection.setAccessLevel(AccessLevel.NOAUTH);
		}
		target.setTargetState(TargetState.DOWN);
		target.setEventDetail(EventDetailType.DISCONNECT);
		EventServiceFactory.getEventService().fireEvent(QueueConstant.CONNECTION_QUEUE,
				new ConnectionEvent(this, target, ConnectionEvent.DISCONNECTED));
	}
}
