package com.jalririx.phx.framework.bll.connect;

import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.connect.ConnectCmd;
import com.jalririx.phx.framework.common.connect.ConnectionEvent;
import com.jalririx.phx.framework.common.connect.ConnectionNode;
import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.connect.TargetState;
import com.jalririx.phx.framework.common.discovery.EventDetailType;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.exceptions.PhxConnectException;
import com.jalririx.phx.framework.common.properties.AdminPropertyRegistry;
import com.jalririx.phx.framework.common.util.rpc.ConnectException;
import com.jalririx.phx.framework.common.util.rpc.Dispatcher;
import com.jalririx.phx.framework.common.util.rpc.NullHandler;
import com.jalririx.phx.framework.common.util.rpc.Peer;
import com.jalririx.phx.framework.common.util.rpc.PeerThreadBinder;

/**
 * Connects a target's ConnectionNode to its chassis or test module with a Peer served by the one
 * client-side Dispatcher, which receives what the chassis pushes.
 */
public class ConnectCmdHandler implements CommandHandler
{
	/**
	 * Key of the RCC port setting in ADMIN_APP_PROPERTIES.
	 */
	public static final String CHASSIS_RCC_PORT = "CHASSIS_RCC_PORT";

	public static final int CONNECT_TIMEOUT_MS = 5000;

	/**
	 * Receives the notifications of every chassis and test module; register and subscribe
	 * handlers add their Handler here, the unregister ones remove it.
	 */
	public static final Dispatcher DISPATCHER = new Dispatcher(new NullHandler());

	/**
	 * Every opened peer is added here so what it receives reaches DISPATCHER; closePeer takes it
	 * out again.
	 */
	private static final PeerThreadBinder BINDER = new PeerThreadBinder(DISPATCHER);

	/**
	 * The chassis RCC port of config/app.properties.
	 */
	public static int getRccPortSetting()
	{
		// Surrounding whitespace is trimmed; a value that is not an int throws
		// NumberFormatException.
		return Integer.parseInt(AdminPropertyRegistry.getInstance()
				.getValueForProperty(AdminPropertyRegistry.ADMIN_APP_PROPERTIES, CHASSIS_RCC_PORT).toString().trim());
	}

	public void performExecute(TargetableCommand command) throws Exception
	{
		ConnectionTargetNode target = ((ConnectCmd)command).getTarget();
		ConnectionNode connection = target.getConnectionInfo();
		if (connection == null)
			throw new PhxConnectException(target.getFqn() + " has no connection node");
		// The peer is set before the state turns UP, so once a target reads UP,
		// SendMessageRequestCmdHandler finds its peer. A failed openPeer leaves the state alone
		// and fires nothing.
		connection.setPeer(openPeer(connection));
		target.setTargetState(TargetState.UP);
		target.setEventDetail(EventDetailType.INIT_DONE);
		EventServiceFactory.getEventService().fireEvent(QueueConstant.CONNECTION_QUEUE,
				new ConnectionEvent(this, target, ConnectionEvent.CONNECTED));
	}

	/**
	 * A peer connected to the connection's address and port, served by the client-side
	 * dispatcher.
	 */
	protected Peer openPeer(ConnectionNode connection) throws PhxConnectException
	{
		Peer peer = new Peer(connection.getIpAddress(), connection.getPortNumber());
		try {
			peer.connect(CONNECT_TIMEOUT_MS);
		} catch (ConnectException e) {
			throw new PhxConnectException("cannot connect to " + connection, e);
		}
		// Bound only after the connect succeeded, so a failed connect leaves nothing in the
		// binder.
		BINDER.addPeer(peer);
		return peer;
	}

	/**
	 * Stops serving a peer and closes it.
	 */
	static void closePeer(Peer peer) throws ConnectException
	{
		// The binder stops serving the peer before its connection is closed.
		BINDER.destroyPeer(peer);
		peer.disconnect();
	}
}
