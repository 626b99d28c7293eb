package com.jalririx.phx.framework.bll.connect;

import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.connect.ConnectionNode;
import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.connect.SendMessageRequestCmd;
import com.jalririx.phx.framework.common.connect.TargetState;
import com.jalririx.phx.framework.common.exceptions.PhxConnectException;
import com.jalririx.phx.framework.common.exceptions.PhxException;
import com.jalririx.phx.framework.common.util.rpc.Message;
import com.jalririx.phx.framework.common.util.rpc.Ticket;

/**
 * Sends a request on the target's peer and port id and puts the response on the command; a fault
 * or a missing response fails the command.
 */
public class SendMessageRequestCmdHandler implements CommandHandler
{
	public void performExecute(TargetableCommand command) throws Exception
	{
		SendMessageRequestCmd cmd = (SendMessageRequestCmd)command;
		ConnectionTargetNode target = cmd.getTarget();
		ConnectionNode connection = target.getConnectionInfo();
		// Both a peer and state UP are required; ConnectCmdHandler sets them in that order.
		if (connection == null || connection.getPeer() == null || !TargetState.UP.equals(target.getTargetState()))
			throw new PhxConnectException(target.getFqn() + " is not connected");
		// a timeout of 0 means the default wait
		int timeout = cmd.getTimeout_ms() == 0 ? Ticket.getDefaultWaitTime() : cmd.getTimeout_ms();
		cmd.setResponse(send(connection, target.getPortId(), cmd.getRequest(), cmd.getWaitForResponse(), timeout));
	}

	/**
	 * The response to request, or null when it is not waited for; a fault is thrown as a
	 * FaultException.
	 */
	protected Message send(ConnectionNode connection, int portId, Message request, boolean waitForResponse, int timeout)
			throws Exception
	{
		// The port id is cast to a byte: 0 to 127 pass as they are, 200 becomes -56.
		Ticket ticket = connection.getPeer().addTransmit(request, (byte)portId);
		// Without waiting, the request is only queued and its ticket is dropped.
		if (!waitForResponse)
			return null;
		if (!ticket.waitForResponse(timeout))
			throw new PhxException("no response to " + request.getMessageName() + " from " + connection + " in "
					+ timeout + " ms");
		return ticket.getResponse();
	}
}
