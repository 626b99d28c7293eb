package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;
import com.jalririx.phx.framework.common.util.rpc.Message;

/**
 * Command that sends a request message to a target and optionally holds the response it receives.
 */
public class SendMessageRequestCmd	extends TargetableCommandImpl
{
	private ConnectionTargetNode	_target			= null;
	private Message					_request		= null;
	/**
	 * A value of 0 is the default, and reset() restores it. This class gives 0 no meaning of its
	 * own.
	 */
	private int						_timeout_ms		= 0;
	private boolean					_waitForResponse= true;
	/**
	 * Stays null until setResponse is called, and reset() clears it again.
	 */
	private Message					_response		= null;

	/***************************************************************
	* Constructors                                                 *
	***************************************************************/
	/**
	 * Zero-arg constuctor
	 */
	public SendMessageRequestCmd ()
	{
	}
	/**
	 * Initializes this SendMessageRequestCmd object with the ConnectionTargetNode and Message 
	 * in this constructor's arguments.
	 * @param target the target node
	 * @param request the request message
	 */
	public SendMessageRequestCmd (ConnectionTargetNode target, Message request)
	{
		_target = target;
		_request = request;
	}


	/**
	 * Creates a SendMessageRequestCmd object and calls <code><b>execute()</b></code>.
	 * @param target the target node
	 * @param request the request message
	 * @return a new SendMessageRequestCmd object
	 * @throws CommandException if execute() fails
	 */
	public static SendMessageRequestCmd createAndExecute (ConnectionTargetNode target, Message request) throws CommandException
	{
		SendMessageRequestCmd cmd = new SendMessageRequestCmd (target, request);
		return (SendMessageRequestCmd) cmd.execute ();
	}

	/**
	 * Creates a SendMessageRequestCmd object and calls <code><b>execute()</b></code>.
	 * @param target the target node
	 * @param request the request message
	 * @param timeout the timeout in milliseconds
	 * @return a new SendMessageRequestCmd object
	 * @throws CommandException if execute() fails
	 */
	public static SendMessageRequestCmd createAndExecute (ConnectionTargetNode target, Message request, int timeout)
			throws CommandException
	{
		SendMessageRequestCmd cmd = new SendMessageRequestCmd (target, request);
		// The timeout is set after construction because no constructor takes it.
		cmd.setTimeout_ms (timeout);
		return (SendMessageRequestCmd) cmd.execute ();
	}
	/**
	 * Creates a SendMessageRequestCmd object and calls <code><b>execute()</b></code>.
	 * @param target the target node
	 * @param request the request message
	 * @param waitForResponse indicates whether or not to wait for a response
	 * @return a new SendMessageRequestCmd object
	 * @throws CommandException if execute() fails
	 */
	public static SendMessageRequestCmd createAndExecute (ConnectionTargetNode target, Message request, boolean waitForResponse)
			throws CommandException
	{
		SendMessageRequestCmd cmd = new SendMessageRequestCmd (target, request);
		cmd.setWaitForResponse (waitForResponse);
		return (SendMessageRequestCmd) cmd.execute ();
	}

	public void setTarget (ConnectionTargetNode target)
	{
		_target = target;
	}

	public void setRequest (Message request)
	{
		_request = request;
	}
	public void setTimeout_ms (int timeout_ms)
	{
		_timeout_ms = timeout_ms;
	}

	public void setWaitForResponse (boolean waitForResponse)
	{
		_waitForResponse = waitForResponse;
	}
	public void setResponse (Message response)
	{
		_response = response;
	}
	public ConnectionTargetNode getTarget ()
	{
		return _target;
	}
	public Message getRequest ()
	{
		return _request;
	}

	public int getTimeout_ms ()
	{
		return _timeout_ms;
	}

	public boolean getWaitForResponse ()
	{
		return _waitForResponse;
	}

	public Message getResponse ()
	{
		return _response;
	}

	/**
	 * Timeout and wait flag are not checked. Only the target and the request must be non-null.
	 */
	public boolean isReadyToCallExecute ()
	{
		return ((_target != null) && (_request != null));
	}
	public void reset ()
	{
		// Clears the response as well, so a reused command never returns a stale reply.
		_target = null;
		_request = null;
		_timeout_ms = 0;
		_waitForResponse = true;
		_response = null;
	}

}
