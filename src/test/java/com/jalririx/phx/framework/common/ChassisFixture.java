package com.jalririx.phx.framework.common;

import com.jalririx.phx.framework.bll.connect.ConnectCmdHandler;
import com.jalririx.phx.framework.common.connect.ConnectionNode;
import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.NodeTypeImpl;
import com.jalririx.phx.framework.common.node.PhxNodeFactory;
import com.jalririx.phx.framework.common.properties.AdminPropertyRegistry;
import com.jalririx.phx.stub.chassis.ChassisStandIn;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts the chassis stand-in in-process on free loopback ports and points the settings at it;
 * a test class that extends it has the stand-in running for its tests.
 */
public class ChassisFixture {

	public static final String ADDRESS = "127.0.0.1";

	protected static ChassisStandIn chassis;

	@BeforeClass
	public static void startChassis() throws Exception {
		chassis = start();
	}

	@AfterClass
	public static void stopChassis() {
		chassis.stop();
	}

	/**
	 * The first of count free consecutive ports.
	 */
	public static int freePorts(int count) throws IOException {
		// Asks the OS for any free port, then checks that the count ports from there can be bound.
		// On any failure it draws a new base.
		while (true) {
			ServerSocket probe = new ServerSocket(0);
			int base = probe.getLocalPort();
			probe.close();
			// A run that would pass the top port number 65535 cannot exist, so another base is
			// drawn.
			if (base + count > 65535)
				continue;
			boolean free = true;
			for (int port = base; free && port < base + count; port++) {
				try {
					new ServerSocket(port).close();
				} catch (IOException e) {
					free = false;
				}
			}
			if (free)
				return base;
		}
	}

	public static void setRccPort(int port) {
		AdminPropertyRegistry.getInstance().getPropertiesBundle(AdminPropertyRegistry.ADMIN_APP_PROPERTIES)
				.setProperty(ConnectCmdHandler.CHASSIS_RCC_PORT, String.valueOf(port));
	}

	public static ChassisStandIn start() throws Exception {
		int port = freePorts(5);
		setRccPort(port);
		return new ChassisStandIn(port);
	}

	/**
	 * A new node of the given type with a connection node to address and port.
	 */
	public static ConnectionTargetNode target(int type, String address, int port) {
		PhxNodeFactory factory = PhxNodeFactory.getInstance();
		ConnectionTargetNode target = (ConnectionTargetNode) factory.createPhxNode(new NodeTypeImpl(type));
		// The connection node is created under target, so the address and port set on it are the
		// target's.
		ConnectionNode connection = (ConnectionNode) factory.createPhxNode(target, new NodeTypeImpl(NodeType.CONNECTION_NODE_TYPE));
		connection.setIpAddress(address);
		connection.setPortNumber(port);
		return target;
	}
}
