/*
 * In demo mode this handler answers requests from the shared SimulatedChassis in the same thread
 * instead of going through a peer. The chassis pushes its notifications to a handler that forwards
 * them to the client-side DISPATCHER, the same place notifications from real peers arrive.
 */
package com.jalririx.phx.framework.bll.connect;

import com.jalririx.phx.framework.common.connect.ConnectionNode;
import com.jalririx.phx.framework.common.util.rpc.FaultException;
import com.jalririx.phx.framework.common.util.rpc.Handler;
import com.jalririx.phx.framework.common.util.rpc.Message;

/**
 * Demo mode's request: answered by the simulated chassis, whose notifications go straight to the
 * client-side dispatcher.
 */
public class SimSendMessageRequestCmdHandler extends SendMessageRequestCmdHandler
{
	/**
	 * This is the single client identity for every demo request. The simulated chassis keys its
	 * registrations by this object, so unregistering from any target removes a registration made
	 * from any other.
	 */
	private static final Handler CLIENT = new Handler() {
		public Message handle(Message notification)
		{
			return ConnectCmdHandler.DISPATCHER.handleMessage(notification);
		}
	};

	/**
	 * The connection's port number alone selects the endpoint. The port id and the timeout are not
	 * used.
	 */
	protected Message send(ConnectionNode connection, int portId, Message request, boolean waitForResponse, int timeout)
			throws Exception
	{
		Message response = SimulatedChassis.getDemoChassis().handle(connection.getPortNumber(), request, CLIENT);
		// A fault fails the command the same way a fault from a real peer does.
		if (response.getMessageType() == Message.TMT_FAULT)
			throw new FaultException(response);
		// The request has already taken effect. Not waiting only discards the answer.
		return waitForResponse ? response : null;
	}
}
