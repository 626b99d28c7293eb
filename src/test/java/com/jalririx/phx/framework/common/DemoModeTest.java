/*
 * Runs chassis, scanner and sample async commands with the command manager in demo mode. In this
 * mode handlers are looked up in the demo mapping, and the simulated chassis from
 * SimulatedChassis.getDemoChassis() answers without any socket. That simulated chassis is one
 * shared object, so logins, card states and owners set in one test stay in place for the tests
 * that run after it. Each test registers its event recorders or log capture before the step that
 * should produce the event.
 */
package com.jalririx.phx.framework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalririx.phx.framework.bll.connect.ChassisMessages;
import com.jalririx.phx.framework.bll.connect.ConnectCmdHandler;
import com.jalririx.phx.framework.bll.connect.SimulatedChassis;
import com.jalririx.phx.framework.common.bootstrap.AdminBootStrapperImpl;
import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.CommandManager;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncTargetableCommand;
import com.jalririx.phx.framework.common.commands.asynccommands.test.DemoSampleAsyncCommandHandler;
import com.jalririx.phx.framework.common.commands.asynccommands.test.SampleAsyncDownloadCommand;
import com.jalririx.phx.framework.common.connect.AccessLevel;
import com.jalririx.phx.framework.common.connect.ConnectCmd;
import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.connect.LoginCmd;
import com.jalririx.phx.framework.common.connect.SendMessageRequestCmd;
import com.jalririx.phx.framework.common.connect.TargetState;
import com.jalririx.phx.framework.common.discovery.ChassisNode;
import com.jalririx.phx.framework.common.discovery.DisconnectFromChassisCmd;
import com.jalririx.phx.framework.common.discovery.DiscoverChassisInfoCmd;
import com.jalririx.phx.framework.common.discovery.RecoverFromRebootCmd;
import com.jalririx.phx.framework.common.discovery.RegisterForCardStatusEventsCmd;
import com.jalririx.phx.framework.common.event.Event;
import com.jalririx.phx.framework.common.discovery.SubscribeForPortGroupsReservationNotificationCmd;
import com.jalririx.phx.framework.common.discovery.TestModuleEvent;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.portGroupReservation.ReservationEvent;
import com.jalririx.phx.framework.common.scanner.ScanChassisCmd;
import com.jalririx.phx.framework.common.scanner.WaitForChassisCmd;
import com.jalririx.phx.framework.common.properties.AdminPropertyRegistry;
import com.jalririx.phx.framework.common.userManager.UserLoginCmd;
import com.jalririx.phx.framework.common.util.rpc.Message;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs with ADMIN_APP_MODE=DEMO, set on the loaded settings before the command manager
 * reads them; this class runs in a JVM of its own.
 */
public class DemoModeTest {

	@BeforeClass
	public static void demoMode() {
		AdminPropertyRegistry.getInstance().getPropertiesBundle(AdminPropertyRegistry.ADMIN_APP_PROPERTIES)
				.setProperty(CommandManager.ADMIN_APP_MODE, CommandManager.ADMIN_APP_DEMO_MODE);
		// Confirms, before any test runs, that the manager reports demo mode from the setting just
		// written.
		assertTrue(CommandManager.getPhxCommandManager().isDemoMode());
	}

	@Test
	public void sampleDownloadRunsThroughTheDemoHandler() throws Exception {
		// A null GUI delegate is passed; the download still runs and reports its percentage on the
		// command itself.
		SampleAsyncDownloadCommand download = new SampleAsyncDownloadCommand(null);
		// In demo mode the handler looked up by the command's name is the demo one, not the normal
		// sample handler.
		assertTrue(CommandManager.getPhxCommandManager().getCommandHandler(download.getCommandName())
				instanceof DemoSampleAsyncCommandHandler);
		download.execute();
		// The status is checked after the wait, so a download still running after 5 s fails the
		// next assertion instead of hanging the test.
		download.waitForExecutionComplete(5000);
		assertEquals(AsyncTargetableCommand.COMMAND_COMPLETED, download.getCommandStatus());
		assertEquals(100, download.getDownloadPercentage());
	}

	@Test
	public void usersConnectAndLogInOnTheSimulatedChassisWithNoSocket() throws Exception {
		// The port is the RCC port setting plus 1 plus 3, for example 40000 gives 40004. The same
		// 3 is the slot whose logins are read below.
		int port = ConnectCmdHandler.getRccPortSetting() + 1 + 3;
		ConnectionTargetNode module = ChassisFixture.target(NodeType.TESTMODULE_NODE_TYPE, ChassisFixture.ADDRESS, port);
		ConnectCmd.createAndExecute(module);
		assertEquals(TargetState.UP, module.getTargetState());
		// The user node comes from a real user login, and the login asks for ADMIN access on the
		// module.
		LoginCmd.createAndExecute(module, UserLoginCmd.createAndExecute("erin").getUserNode(), AccessLevel.ADMIN);
		assertEquals(AccessLevel.ADMIN, module.getConnectionInfo().getAccessLevel());
		// The simulated chassis records the login under the user's name with the access level's
		// integer value.
		assertEquals(new Integer(AccessLevel.ADMIN.getValue()), SimulatedChassis.getDemoChassis().getLogins(3).get("erin"));
		try {
			// An unknown request name draws a fault from the simulated chassis, and the command
			// raises CommandException for it rather than returning it as a response.
			SendMessageRequestCmd.createAndExecute(module, new Message("noSuchRequest"));
			fail("a fault was answered as a response");
		} catch (CommandException expected) {
		}
		try {
			ConnectCmd.createAndExecute(ChassisFixture.target(NodeType.CHASSIS_NODE_TYPE, "127.0.0.2", port));
			fail("connected to an address where no simulated chassis is");
		} catch (CommandException expected) {
		}
	}

	@Test
	public void chassisIsDiscoveredAndDisconnectedWithNoSocket() throws Exception {
		// Discovery builds the chassis node from the simulated chassis: serial SIM00001, two test
		// modules, with port group 0 of module 3 up.
		ChassisNode chassis = DiscoverChassisInfoCmd.createAndExecute(ChassisFixture.ADDRESS, true).getChassis();
		assertEquals("SIM00001", chassis.getSerialNumber());
		assertEquals(2, chassis.getTestModules().size());
		assertEquals(TargetState.UP, chassis.getTestModule(3).getPortGroup(0).getTargetState());
		// The recover command's status is already completed when createAndExecute returns.
		assertEquals(AsyncTargetableCommand.COMMAND_COMPLETED, RecoverFromRebootCmd.createAndExecute(chassis, true).getCommandStatus());
		// Disconnecting through the chassis FQN object takes its modules down as well.
		DisconnectFromChassisCmd.createAndExecute(chassis.getFqnObject());
		assertEquals(TargetState.DOWN, chassis.getTestModule(3).getTargetState());
	}

	@Test
	public void notificationsComeFromTheSimulatedChassis() throws Exception {
		// Capture starts before bootstrap and discovery, so the log lines they write are
		// collected.
		LogCapture log = LogCapture.attach();
		// Bootstrapping puts the IL-log listeners on the chassis and module queues. The
		// registerILLog line awaited after discovery depends on them being there.
		AdminBootStrapperImpl.getInstance().doBootStrap();
		ChassisNode chassis = DiscoverChassisInfoCmd.createAndExecute(ChassisFixture.ADDRESS, true).getChassis();
		assertNotNull(log.find("SIM00001.chassis", "handled registerILLog", 5000));
		EventRecorder modules = EventRecorder.on(QueueConstant.TEST_MODULE_EVENT);
		EventRecorder reservations = EventRecorder.on(QueueConstant.PORTGROUP_RESERVATION_QUEUE);
		RegisterForCardStatusEventsCmd.createAndExecute(chassis);
		// A card-state change reaches the module queue only after the card-status registration
		// above; card 0 is the one set to powered down.
		SimulatedChassis.getDemoChassis().setCardState(0, ChassisMessages.CARD_POWERED_DOWN);
		assertNotNull(modules.awaitMatching(e -> TestModuleEvent.UPDATE_CARD_POWERED_DOWN.equals(((TestModuleEvent) e).getStatus()), 5000));

		SubscribeForPortGroupsReservationNotificationCmd.createAndExecute(chassis.getTestModule(3).getFqnObject(), 100);
		// Giving port group 0 of slot 3 another owner produces a reservation event whose text
		// contains "Reserved by other".
		SimulatedChassis.getDemoChassis().setOwner(3, 0, "someone");
		assertNotNull(reservations.awaitMatching(EventRecorder.showing(ReservationEvent.class, "Reserved by other"), 5000));
	}

	@Test
	public void scannerAndWaitFindOnlyTheSimulatedChassis() throws Exception {
		EventRecorder events = EventRecorder.on(QueueConstant.SCAN_QUEUE);
		ScanChassisCmd scan = ScanChassisCmd.createAndExecute(Arrays.asList(new String[] { ChassisFixture.ADDRESS, "127.0.0.2" }));
		assertNotNull(events.awaitMatching(e -> "127.0.0.2".equals(((Event) e).getSource()) && Boolean.FALSE.equals(((Event) e).getValue()), 5000));
		assertNotNull(events.awaitMatching(e -> ChassisFixture.ADDRESS.equals(((Event) e).getSource()) && Boolean.TRUE.equals(((Event) e).getValue()), 5000));
		ScanChassisCmd.createAndExecute(true);
		scan.waitForExecutionComplete(5000);

		WaitForChassisCmd found = WaitForChassisCmd.createAndExecute(ChassisFixture.ADDRESS, 5, 1);
		found.waitForExecutionComplete(10000);
		assertEquals(AsyncTargetableCommand.COMMAND_COMPLETED, found.getCommandStatus());
		WaitForChassisCmd missing = WaitForChassisCmd.createAndExecute("127.0.0.2", 1, 1);
		missing.waitForExecutionComplete(10000);
		assertEquals(AsyncTargetableCommand.COMMAND_ERROR, missing.getCommandStatus());
	}
}
