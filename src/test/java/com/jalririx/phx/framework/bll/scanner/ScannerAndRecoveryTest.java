/*
 * Tests the asynchronous chassis commands: scanning an address, waiting for a chassis to answer,
 * and recovering a chassis's connections and logins after it restarts. A restart is simulated by
 * stopping the fixture's chassis and creating a new one on the same port after a delay. An
 * unreachable chassis is simulated by pointing the fixture's port at a free one. Results are read
 * from each command's status, progress and error, and from events on the scan and connection
 * queues.
 */
package com.jalririx.phx.framework.bll.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalririx.phx.framework.common.ChassisFixture;
import com.jalririx.phx.framework.common.EventRecorder;
import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncTargetableCommand;
import com.jalririx.phx.framework.common.connect.AccessLevel;
import com.jalririx.phx.framework.common.connect.ConnectionEvent;
import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.connect.LoginCmd;
import com.jalririx.phx.framework.common.connect.TargetState;
import com.jalririx.phx.framework.common.discovery.ChassisNode;
import com.jalririx.phx.framework.common.discovery.DiscoverChassisInfoCmd;
import com.jalririx.phx.framework.common.discovery.RecoverFromRebootCmd;
import com.jalririx.phx.framework.common.event.Event;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.scanner.ScanChassisCmd;
import com.jalririx.phx.framework.common.scanner.WaitForChassisCmd;
import com.jalririx.phx.framework.common.userManagement.UserNode;
import com.jalririx.phx.framework.common.userManager.UserLoginCmd;
import com.jalririx.phx.stub.chassis.ChassisStandIn;

import java.util.Iterator;
import java.util.function.Predicate;

import org.junit.Test;

public class ScannerAndRecoveryTest extends ChassisFixture {

	/**
	 * Matches scan events whose source is the fixture address and whose value equals the given
	 * reachability flag.
	 */
	private static Predicate reachable(boolean answers) {
		return e -> ADDRESS.equals(((Event) e).getSource()) && Boolean.valueOf(answers).equals(((Event) e).getValue());
	}

	/**
	 * Stops the stand-in, as a rebooting chassis goes down, and starts it again on the same ports
	 * after delayMs.
	 */
	private static void restartAfter(final long delayMs) {
		// The port is read before stopping, so the new chassis is created on the same one.
		final int port = chassis.getModel().getTcpPort(-1);
		chassis.stop();
		new Thread() {
			public void run() {
				try {
					Thread.sleep(delayMs);
					// Replaces the static chassis field the tests read; an interrupt ends the
					// thread without restarting the chassis.
					chassis = new ChassisStandIn(port);
				} catch (InterruptedException e) {
				}
			}
		}.start();
	}

	@Test
	public void scanReportsWhetherTheChassisAnswersUntilStopped() throws Exception {
		EventRecorder events = EventRecorder.on(QueueConstant.SCAN_QUEUE);
		// The running scan must first report true while the chassis answers, then false once the
		// port is switched to a free one.
		ScanChassisCmd scan = ScanChassisCmd.createAndExecute(ADDRESS);
		assertNotNull(events.awaitMatching(reachable(true), 5000));
		int port = chassis.getModel().getTcpPort(-1);
		setRccPort(freePorts(1));
		assertNotNull(events.awaitMatching(reachable(false), 5000));
		setRccPort(port);

		// A scan created with true stops the running scan. await(Integer.MAX_VALUE, 0) then takes
		// the count recorded so far, which must not grow over one scan interval plus 500 ms.
		ScanChassisCmd.createAndExecute(true).waitForExecutionComplete(5000);
		scan.waitForExecutionComplete(5000);
		assertEquals(AsyncTargetableCommand.COMMAND_COMPLETED, scan.getCommandStatus());
		int seen = events.await(Integer.MAX_VALUE, 0).size();
		Thread.sleep(ScanChassisCmdHandler.SCAN_INTERVAL_MS + 500);
		assertEquals(seen, events.await(Integer.MAX_VALUE, 0).size());
	}

	@Test
	public void waitCompletesWhenTheChassisComesUpAndFailsOnTimeout() throws Exception {
		restartAfter(1500);
		// The chassis comes back after 1500 ms, within the 25000 ms allowed for completion, so the
		// wait must complete.
		WaitForChassisCmd wait = WaitForChassisCmd.createAndExecute(ADDRESS, 20, 1);
		wait.waitForExecutionComplete(25000);
		assertEquals(AsyncTargetableCommand.COMMAND_COMPLETED, wait.getCommandStatus());

		int port = chassis.getModel().getTcpPort(-1);
		setRccPort(freePorts(1));
		// Nothing answers at the free port, so this wait must end in COMMAND_ERROR with the
		// address in the error message.
		WaitForChassisCmd never = WaitForChassisCmd.createAndExecute(ADDRESS, 1, 1);
		never.waitForExecutionComplete(10000);
		setRccPort(port);
		assertEquals(AsyncTargetableCommand.COMMAND_ERROR, never.getCommandStatus());
		assertTrue(never.getError().getMessage().contains(ADDRESS));
	}

	@Test
	public void recoveryReconnectsAndLogsInEveryTargetAfterARestart() throws Exception {
		UserNode user = UserLoginCmd.createAndExecute("heidi").getUserNode();
		ChassisNode node = DiscoverChassisInfoCmd.createAndExecute(ADDRESS, true).getChassis();
		for (Iterator it = node.getAllConnectionTargets(); it.hasNext();)
			LoginCmd.createAndExecute((ConnectionTargetNode) it.next(), user, AccessLevel.ADMIN);
		EventRecorder events = EventRecorder.on(QueueConstant.CONNECTION_QUEUE);
		restartAfter(1500);

		// Recovery is expected to have finished when this call returns: status COMPLETED, 100
		// percent and five target keys.
		RecoverFromRebootCmd recover = RecoverFromRebootCmd.createAndExecute(node, true);
		assertEquals(AsyncTargetableCommand.COMMAND_COMPLETED, recover.getCommandStatus());
		assertEquals(100, recover.getPercentComplete());
		assertEquals(5, recover.getTargetKeyList().size());
		// slot takes 0 and then 3, the two occupied slots. Each module must be connected again, at
		// ADMIN both in its connection info and in the model's login table.
		for (int slot = 0; slot < 4; slot += 3) {
			ConnectionTargetNode tm = node.getTestModule(slot);
			assertTrue(tm.isConnected());
			assertEquals(AccessLevel.ADMIN, tm.getConnectionInfo().getAccessLevel());
			assertEquals(new Integer(AccessLevel.ADMIN.getValue()), chassis.getModel().getLogins(slot).get("heidi"));
		}
		// The reconnection event must carry REBOOT as its sub-state.
		ConnectionEvent reconnected = (ConnectionEvent) events.awaitMatching(
				EventRecorder.showing(ConnectionEvent.class, ConnectionEvent.RECONNECTED), 5000);
		assertEquals(ConnectionEvent.REBOOT, reconnected.getSubState());
	}

	@Test
	public void recoveryStopsWhenAbortedAndFailsOnAnUnknownTarget() throws Exception {
		ChassisNode node = DiscoverChassisInfoCmd.createAndExecute(ADDRESS, true).getChassis();
		int port = chassis.getModel().getTcpPort(-1);
		chassis.stop();
		// Recovery starts while the chassis is down and is aborted after 1500 ms, so it must end
		// COMMAND_ABORTED; the chassis is recreated on the same port before the status is checked.
		RecoverFromRebootCmd recover = RecoverFromRebootCmd.createAndExecute(node, false);
		Thread.sleep(1500);
		recover.doAbort();
		recover.waitForExecutionComplete(10000);
		chassis = new ChassisStandIn(port);
		assertEquals(AsyncTargetableCommand.COMMAND_ABORTED, recover.getCommandStatus());

		// A target built outside discovery is not in the datastore, so recovery must refuse it
		// even though its state is set to UP.
		ConnectionTargetNode unknown = ChassisFixture.target(NodeType.TESTMODULE_NODE_TYPE, ADDRESS, 1);
		unknown.setTargetState(TargetState.UP);
		try {
			RecoverFromRebootCmd.createAndExecute(unknown, true);
			fail("recovered a target that is not in the datastore");
		} catch (CommandException expected) {
		}
	}
}
