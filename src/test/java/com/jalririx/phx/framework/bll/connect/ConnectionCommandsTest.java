/*
 * Tests the connect, login, message-request and disconnect commands against the chassis held by
 * the fixture in chassis. Targets are built from the fixture address and the TCP port that the
 * chassis model reports for a slot. Each test checks the node's target state, its connection info
 * and the logins the model records. Connection events are observed through an EventRecorder
 * attached to the connection queue before the commands run.
 */
package com.jalririx.phx.framework.bll.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalririx.phx.framework.common.ChassisFixture;
import com.jalririx.phx.framework.common.EventRecorder;
import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.connect.AccessLevel;
import com.jalririx.phx.framework.common.connect.ConnectCmd;
import com.jalririx.phx.framework.common.connect.ConnectionEvent;
import com.jalririx.phx.framework.common.connect.ConnectionNode;
import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.connect.DisconnectCmd;
import com.jalririx.phx.framework.common.connect.LoginCmd;
import com.jalririx.phx.framework.common.connect.LogoutCmd;
import com.jalririx.phx.framework.common.connect.SendMessageRequestCmd;
import com.jalririx.phx.framework.common.connect.TargetState;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.userManagement.UserNode;
import com.jalririx.phx.framework.common.userManager.UserLoginCmd;
import com.jalririx.phx.framework.common.util.rpc.FaultException;
import com.jalririx.phx.framework.common.util.rpc.Message;
import com.jalririx.phx.framework.common.util.rpc.Ticket;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class ConnectionCommandsTest extends ChassisFixture {

	/**
	 * Builds a test-module target at the fixture address on the port the chassis model gives for
	 * the slot; slots 3 and 0 are used here.
	 */
	private static ConnectionTargetNode module(int slot) {
		return ChassisFixture.target(NodeType.TESTMODULE_NODE_TYPE, ChassisFixture.ADDRESS, chassis.getModel().getTcpPort(slot));
	}

	/**
	 * Follows getCause links to the innermost throwable, so a FaultException wrapped by one or
	 * more command exceptions can still be recognised.
	 */
	private static Throwable rootCause(Throwable e) {
		while (e.getCause() != null)
			e = e.getCause();
		return e;
	}

	@Test
	public void connectAndDisconnectMoveTheTargetUpAndDown() throws Exception {
		// Attached before connecting, so the CONNECTED event fired by the connect is among the
		// recorded events.
		EventRecorder events = EventRecorder.on(QueueConstant.CONNECTION_QUEUE);
		ConnectionTargetNode module = module(3);
		ConnectCmd.createAndExecute(module);
		ConnectionNode connection = module.getConnectionInfo();
		assertTrue(connection.getPeer().isConnected());
		assertTrue(module.isConnected());
		assertEquals(TargetState.UP, module.getTargetState());
		ConnectionEvent connected = (ConnectionEvent) events.awaitMatching(EventRecorder.showing(ConnectionEvent.class, ConnectionEvent.CONNECTED), 5000);
		assertSame(module, connected.getPhxNode());

		// The ConnectionNode read before the disconnect is checked afterwards: the same object
		// must have dropped its peer.
		DisconnectCmd.createAndExecute(module);
		assertNull(connection.getPeer());
		assertEquals(TargetState.DOWN, module.getTargetState());
		assertNotNull(events.awaitMatching(EventRecorder.showing(ConnectionEvent.class, ConnectionEvent.DISCONNECTED), 5000));
	}

	@Test
	public void loginGivesTheAskedLevelAndLogoutTakesItBack() throws Exception {
		// LoginCmd.main takes the address and port as strings; the model for slot 3 must then
		// record test_user at the ADMIN level value.
		LoginCmd.main(new String[] { ChassisFixture.ADDRESS, String.valueOf(chassis.getModel().getTcpPort(3)) });
		assertEquals(new Integer(AccessLevel.ADMIN.getValue()), chassis.getModel().getLogins(3).get("test_user"));

		// The user node comes from logging the user into the application first; LoginCmd then logs
		// that user into the connected module at CONTROL.
		UserNode user = UserLoginCmd.createAndExecute("carol").getUserNode();
		ConnectionTargetNode module = module(0);
		ConnectCmd.createAndExecute(module);
		LoginCmd.createAndExecute(module, user, AccessLevel.CONTROL);
		assertTrue(module.getConnectionInfo().hasEqualAccessLevel(AccessLevel.CONTROL));
		assertEquals(new Integer(AccessLevel.CONTROL.getValue()), chassis.getModel().getLogins(0).get("carol"));

		LogoutCmd.createAndExecute(module, user);
		// Logout must both reset the connection's level to NOAUTH and remove the user from the
		// module's login table in the model.
		assertEquals(AccessLevel.NOAUTH, module.getConnectionInfo().getAccessLevel());
		assertFalse(chassis.getModel().getLogins(0).containsKey("carol"));
		DisconnectCmd.createAndExecute(module);
	}

	@Test
	public void requestsGetTheChassisAnswerAndFaultsFail() throws Exception {
		// The chassis-level target uses the port the model gives for -1.
		ConnectionTargetNode target = ChassisFixture.target(NodeType.CHASSIS_NODE_TYPE, ChassisFixture.ADDRESS,
				chassis.getModel().getTcpPort(-1));
		ConnectCmd.createAndExecute(target);
		Message info = SendMessageRequestCmd.createAndExecute(target, new Message(ChassisMessages.GET_CHASSIS_INFO)).getResponse();
		assertEquals("SIM00001", info.getMemberString(true, ChassisMessages.SERIAL_NUMBER));
		// With false as the extra argument no response is expected, while the plain form returns
		// the chassis info read above.
		assertNull(SendMessageRequestCmd.createAndExecute(target, new Message(ChassisMessages.GET_CHASSIS_INFO), false).getResponse());
		try {
			// An unknown request name makes the chassis answer with a fault, which must surface as
			// a CommandException whose root cause is a FaultException.
			SendMessageRequestCmd.createAndExecute(target, new Message("noSuchRequest"));
			fail("a fault was answered as a response");
		} catch (CommandException e) {
			assertTrue(rootCause(e) instanceof FaultException);
		}
		DisconnectCmd.createAndExecute(target);
	}

	@Test
	public void noAnswerFailsAfterTheDefaultWaitWhenTheTimeoutIsZero() throws Exception {
		// Port 0 lets the system choose a free port. The socket accepts the connection but never
		// replies, so the request can only end by timing out.
		ServerSocket silent = new ServerSocket(0);
		ConnectionTargetNode target = ChassisFixture.target(NodeType.CHASSIS_NODE_TYPE, ChassisFixture.ADDRESS, silent.getLocalPort());
		ConnectCmd.createAndExecute(target);
		Socket accepted = silent.accept();
		int defaultWait = Ticket.getDefaultWaitTime();
		// Lowers the static default wait to 500 ms, so a timeout argument of 0 falls back to it;
		// the assertion allows up to 5000 ms of slack. The finally block restores the earlier
		// default and closes both sockets.
		Ticket.setDefaultWaitTime(500);
		long start = System.currentTimeMillis();
		try {
			SendMessageRequestCmd.createAndExecute(target, new Message(ChassisMessages.GET_CHASSIS_INFO), 0);
			fail("a request without an answer succeeded");
		} catch (CommandException expected) {
			long waited = System.currentTimeMillis() - start;
			assertTrue("waited " + waited, waited >= 500 && waited < 5000);
		} finally {
			Ticket.setDefaultWaitTime(defaultWait);
			accepted.close();
			silent.close();
		}
	}

	@Test
	public void loginBeforeConnectAndUnreachableAddressAreRefused() throws Exception {
		UserNode user = UserLoginCmd.createAndExecute("dave").getUserNode();
		ConnectionTargetNode module = module(0);
		try {
			// Logging in on a target that has no connection must fail and leave its access level
			// at NOAUTH.
			LoginCmd.createAndExecute(module, user, AccessLevel.ADMIN);
			fail("logged in on a target that is not connected");
		} catch (CommandException expected) {
			assertEquals(AccessLevel.NOAUTH, module.getConnectionInfo().getAccessLevel());
		}
		// freePorts(1) supplies a port with nothing listening, so the connect attempt must fail
		// and the target must not end UP.
		ConnectionTargetNode closed = ChassisFixture.target(NodeType.TESTMODULE_NODE_TYPE, ChassisFixture.ADDRESS,
				ChassisFixture.freePorts(1));
		try {
			ConnectCmd.createAndExecute(closed);
			fail("connected to a closed port");
		} catch (CommandException expected) {
			assertFalse(TargetState.UP.equals(closed.getTargetState()));
		}
	}
}
