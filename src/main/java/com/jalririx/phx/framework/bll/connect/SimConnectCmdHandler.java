package com.jalririx.phx.framework.bll.connect;

import com.jalririx.phx.framework.common.connect.ConnectionNode;
import com.jalririx.phx.framework.common.exceptions.PhxConnectException;
import com.jalririx.phx.framework.common.properties.AdminPropertyRegistry;
import com.jalririx.phx.framework.common.util.rpc.Peer;

/**
 * Demo mode's connect: the simulated chassis is reached with no socket, at the address
 * DEMO_CHASSIS_ADDRESS of the settings.
 */
public class SimConnectCmdHandler extends ConnectCmdHandler
{
	public static final String DEMO_CHASSIS_ADDRESS = "DEMO_CHASSIS_ADDRESS";

	/**
	 * True when the simulated chassis answers at the address and port.
	 */
	public static boolean answers(String address, int port)
	{
		// The address must equal the DEMO_CHASSIS_ADDRESS setting as text, and the port must map
		// to an endpoint of the demo chassis.
		return address.equals(AdminPropertyRegistry.getInstance()
				.getValueForProperty(AdminPropertyRegistry.ADMIN_APP_PROPERTIES, DEMO_CHASSIS_ADDRESS))
				&& SimulatedChassis.getDemoChassis().getEndpoint(port) != null;
	}

	protected Peer openPeer(ConnectionNode connection) throws PhxConnectException
	{
		if (!answers(connection.getIpAddress(), connection.getPortNumber()))
			throw new PhxConnectException("no simulated chassis answers at " + connection);
		// This peer is neither connected nor bound; it only has to be non-null for the check in
		// SendMessageRequestCmdHandler.
		return new Peer(connection.getIpAddress(), connection.getPortNumber());
	}
}
