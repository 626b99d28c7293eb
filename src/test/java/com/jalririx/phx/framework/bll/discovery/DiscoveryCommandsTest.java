/*
 * Tests chassis discovery, single test-module discovery and disconnection from a chassis against
 * the fixture's chassis model. In that model slots 0 and 3 hold modules and slots 1 and 2 are
 * empty; module 0 has two port groups, and module 3 has one group of four ports. Ownership and
 * logins are set or read through the model to check what the discovered node tree reports. Tests
 * that keep the chassis connected end by running DisconnectFromChassisCmd.
 */
package com.jalririx.phx.framework.bll.discovery;

import static org.junit.Assert.assertArrayEquals;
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
import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.connect.LoginCmd;
import com.jalririx.phx.framework.common.connect.TargetState;
import com.jalririx.phx.framework.common.datastore.DataStoreManagerImpl;
import com.jalririx.phx.framework.common.datastore.QueryManager;
import com.jalririx.phx.framework.common.discovery.ChassisEvent;
import com.jalririx.phx.framework.common.discovery.ChassisNode;
import com.jalririx.phx.framework.common.discovery.ChassisNodeState;
import com.jalririx.phx.framework.common.discovery.DisconnectFromChassisCmd;
import com.jalririx.phx.framework.common.discovery.DiscoverChassisInfoCmd;
import com.jalririx.phx.framework.common.discovery.DiscoverTestModuleCmd;
import com.jalririx.phx.framework.common.discovery.PortGroupNode;
import com.jalririx.phx.framework.common.discovery.ReservationState;
import com.jalririx.phx.framework.common.discovery.TestModuleAvailabilityType;
import com.jalririx.phx.framework.common.discovery.TestModuleEvent;
import com.jalririx.phx.framework.common.discovery.TestModuleNode;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.node.PhxFqnImpl;
import com.jalririx.phx.framework.common.node.PhxNode;
import com.jalririx.phx.framework.common.node.PhxNodeChildSupport;
import com.jalririx.phx.framework.common.userManagement.UserNode;
import com.jalririx.phx.framework.common.userManager.UserLoginCmd;

import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class DiscoveryCommandsTest extends ChassisFixture {

	/**
	 * Walks the node tree recursively. Each node, and each child of any node that supports
	 * children, must be the very object the query manager returns for its FQN, not merely an equal
	 * copy.
	 */
	private static void assertStored(QueryManager qm, PhxNode node) {
		assertSame(node, qm.get(node.getFqn()));
		if (node instanceof PhxNodeChildSupport)
			for (Iterator it = ((PhxNodeChildSupport) node).getAllChildren().iterator(); it.hasNext();)
				assertStored(qm, (PhxNode) it.next());
	}

	@Test
	public void discoveredChassisHoldsItsModulesPortGroupsAndPorts() throws Exception {
		EventRecorder chassisEvents = EventRecorder.on(QueueConstant.CHASSIS_EVENT);
		EventRecorder moduleEvents = EventRecorder.on(QueueConstant.TEST_MODULE_EVENT);
		// Makes another user own port group 1 of module 0 before discovery, so the discovered
		// group must show RESERVED_BY_OTHER with that owner; the owner is cleared at the end of
		// the test.
		chassis.getModel().setOwner(0, 1, "someone");
		// True keeps the chassis connected, which the loop below checks by requiring every
		// connection target to be connected and UP.
		ChassisNode node = DiscoverChassisInfoCmd.createAndExecute(ChassisFixture.ADDRESS, true).getChassis();

		assertEquals(1, node.getChassisId());
		assertEquals("PHX-SIM", node.getChassisName());
		assertEquals("phx-3.1.0", node.getFirmwareName());
		assertEquals("SIM00001", node.getSerialNumber());
		assertEquals(ChassisFixture.ADDRESS, node.getIpAddress());
		assertArrayEquals(new TestModuleAvailabilityType[] { TestModuleAvailabilityType.PHOENIX, TestModuleAvailabilityType.EMPTY,
				TestModuleAvailabilityType.EMPTY, TestModuleAvailabilityType.PHOENIX }, node.getTestModuleAvailability());
		assertEquals(ChassisNodeState.ACTIVELY_DISCOVERED_STATE, node.getNodeState());
		List modules = node.getTestModules();
		// Two modules for four slots, because the two EMPTY slots give no module node.
		assertEquals(2, modules.size());
		TestModuleNode first = node.getTestModule(0);
		assertEquals(2, first.getPortGroups().size());
		assertEquals(4, node.getTestModule(3).getPortGroup(0).getPorts().size());
		PortGroupNode reserved = first.getPortGroup(1);
		assertEquals(ReservationState.RESERVED_BY_OTHER, reserved.getReservationState());
		assertEquals("someone", reserved.getOwner().getUserName());
		for (Iterator it = node.getAllConnectionTargets(); it.hasNext();) {
			ConnectionTargetNode target = (ConnectionTargetNode) it.next();
			assertTrue(target.isConnected());
			assertEquals(TargetState.UP, target.getTargetState());
		}
		assertStored(DataStoreManagerImpl.getInstance().getQueryManager(), node);

		// The chassis ADD event must carry the same node object the command returned. Two module
		// events are expected, the first an add for a powered-up card.
		ChassisEvent added = (ChassisEvent) chassisEvents.awaitMatching(EventRecorder.showing(ChassisEvent.class, "ADD"), 5000);
		assertSame(node, added.getChassis());
		List tmEvents = moduleEvents.await(2, 5000);
		assertEquals(2, tmEvents.size());
		assertEquals(TestModuleEvent.ADD_CARD_POWERED_UP, ((TestModuleEvent) tmEvents.get(0)).getStatus());
		assertTrue(((TestModuleEvent) tmEvents.get(0)).isAddEvent());

		DisconnectFromChassisCmd.createAndExecute(node.getFqnObject());
		chassis.getModel().setOwner(0, 1, null);
	}

	@Test
	public void moduleOfASlotIsDiscoveredAndAnEmptySlotIsAnError() throws Exception {
		ChassisNode node = DiscoverChassisInfoCmd.createAndExecute(ChassisFixture.ADDRESS, true).getChassis();
		TestModuleNode held = node.getTestModule(3);
		// Rediscovering slot 3 replaces the module the chassis holds. The new node takes its place
		// under the same chassis, while the old one goes DOWN and is removed from the datastore.
		TestModuleNode again = DiscoverTestModuleCmd.createAndExecute(node, 3).getTestModule();
		assertEquals(3, again.getTestModuleId());
		assertEquals(2, node.getTestModules().size());
		assertSame(again, node.getTestModule(3));
		assertEquals(TargetState.DOWN, held.getTargetState());
		assertNull(DataStoreManagerImpl.getInstance().getQueryManager().get(held.getFqn()));
		assertSame(node, again.getChassis());
		assertEquals(1, again.getPortGroups().size());
		assertEquals(TargetState.UP, again.getTargetState());
		try {
			// Slot 1 is EMPTY in the model, so discovering a module there must fail with a
			// CommandException.
			DiscoverTestModuleCmd.createAndExecute(node, 1);
			fail("an empty slot gave a test module");
		} catch (CommandException expected) {
		}
		DisconnectFromChassisCmd.createAndExecute(node.getFqnObject());
	}

	@Test
	public void disconnectingLogsTheUserOutOfEveryTargetAndTakesThemDown() throws Exception {
		UserNode user = UserLoginCmd.createAndExecute("frank").getUserNode();
		ChassisNode node = DiscoverChassisInfoCmd.createAndExecute(ChassisFixture.ADDRESS, true).getChassis();
		// Logs the application user into every connection target, so the disconnect below has
		// logins to undo.
		for (Iterator it = node.getAllConnectionTargets(); it.hasNext();)
			LoginCmd.createAndExecute((ConnectionTargetNode) it.next(), user, AccessLevel.CONTROL);
		assertTrue(chassis.getModel().getLogins(3).containsKey("frank"));

		// Passing the user makes the disconnect remove that user's logins as well. The checks
		// cover the login table at -1, which the chassis target uses, and the one at slot 3, then
		// require every target to be DOWN without a peer.
		DisconnectFromChassisCmd.createAndExecute(node.getFqnObject(), user);
		assertFalse(chassis.getModel().getLogins(-1).containsKey("frank"));
		assertFalse(chassis.getModel().getLogins(3).containsKey("frank"));
		for (Iterator it = node.getAllConnectionTargets(); it.hasNext();) {
			ConnectionTargetNode target = (ConnectionTargetNode) it.next();
			assertEquals(TargetState.DOWN, target.getTargetState());
			assertNull(target.getConnectionInfo().getPeer());
		}
	}

	@Test
	public void chassisThatIsNotKeptConnectedEndsDisconnected() throws Exception {
		// With false the command still returns the discovered chassis but leaves the chassis and
		// its module DOWN.
		ChassisNode node = DiscoverChassisInfoCmd.createAndExecute(ChassisFixture.ADDRESS, false).getChassis();
		assertNotNull(node);
		assertEquals(TargetState.DOWN, node.getTargetState());
		assertEquals(TargetState.DOWN, node.getTestModule(3).getTargetState());
	}

	@Test
	public void unknownAddressOrChassisKeyIsAnError() throws Exception {
		// Pointing the fixture's port at a free port leaves nothing answering at the address; the
		// finally block points it back at the chassis so later steps can reach it.
		ChassisFixture.setRccPort(ChassisFixture.freePorts(1));
		try {
			DiscoverChassisInfoCmd.createAndExecute(ChassisFixture.ADDRESS, true);
			fail("discovered a chassis where none answers");
		} catch (CommandException expected) {
		} finally {
			ChassisFixture.setRccPort(chassis.getModel().getTcpPort(-1));
		}
		try {
			// No chassis with this FQN has been discovered, so the disconnect must fail.
			DisconnectFromChassisCmd.createAndExecute(new PhxFqnImpl("chassis999/"));
			fail("disconnected an unknown chassis");
		} catch (CommandException expected) {
		}
	}
}
