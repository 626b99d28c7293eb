/*
 * Tests the subscription commands that turn chassis notifications into framework events: card
 * status changes become TestModuleEvents, port group ownership changes become ReservationEvents,
 * and IL log lines become log4j events. Each test changes state through the chassis model and
 * waits on the matching queue or captured log. It then unsubscribes and checks that a further
 * change produces nothing within a short wait.
 */
package com.jalririx.phx.framework.bll.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.jalririx.phx.framework.bll.connect.ChassisMessages;
import com.jalririx.phx.framework.common.ChassisFixture;
import com.jalririx.phx.framework.common.EventRecorder;
import com.jalririx.phx.framework.common.LogCapture;
import com.jalririx.phx.framework.common.bootstrap.AdminBootStrapperImpl;
import com.jalririx.phx.framework.common.connect.SendMessageRequestCmd;
import com.jalririx.phx.framework.common.connect.TargetState;
import com.jalririx.phx.framework.common.discovery.ChassisNode;
import com.jalririx.phx.framework.common.discovery.DisconnectFromChassisCmd;
import com.jalririx.phx.framework.common.discovery.DiscoverChassisInfoCmd;
import com.jalririx.phx.framework.common.discovery.PortGroupNode;
import com.jalririx.phx.framework.common.discovery.RegisterForCardStatusEventsCmd;
import com.jalririx.phx.framework.common.discovery.ReservationState;
import com.jalririx.phx.framework.common.discovery.SubscribeForPortGroupsReservationNotificationCmd;
import com.jalririx.phx.framework.common.discovery.TestModuleEvent;
import com.jalririx.phx.framework.common.discovery.TestModuleNode;
import com.jalririx.phx.framework.common.discovery.UnRegisterForCardStatusEventsCmd;
import com.jalririx.phx.framework.common.discovery.UnsubscribeForPortGroupsReservationNotificationCmd;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.logging.ILLevel;
import com.jalririx.phx.framework.common.logging.PhxILLoggingDeRegisterCommand;
import com.jalririx.phx.framework.common.portGroupReservation.ReservationEvent;
import com.jalririx.phx.framework.common.userManagement.UserNode;
import com.jalririx.phx.framework.common.userManager.UserLoginCmd;
import com.jalririx.phx.framework.common.util.rpc.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.function.Predicate;

import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class NotificationCommandsTest extends ChassisFixture {

	/**
	 * Matches only TestModuleEvents whose status string equals the given one; other events on the
	 * queue are skipped.
	 */
	private static Predicate cardStatus(String status) {
		return e -> e instanceof TestModuleEvent && status.equals(((TestModuleEvent) e).getStatus());
	}

	@Test
	public void cardStatusArrivesAsTestModuleEventsUntilUnregistered() throws Exception {
		ChassisNode node = DiscoverChassisInfoCmd.createAndExecute(ADDRESS, true).getChassis();
		TestModuleNode tm = node.getTestModule(3);
		EventRecorder events = EventRecorder.on(QueueConstant.TEST_MODULE_EVENT);
		// Registering must produce an update reporting the card as powered up, before anything is
		// changed in the model.
		RegisterForCardStatusEventsCmd.createAndExecute(node);
		assertNotNull(events.awaitMatching(cardStatus(TestModuleEvent.UPDATE_CARD_POWERED_UP), 5000));

		// Powering slot 3 down must raise an update event for the same module node and also take
		// that node DOWN.
		chassis.getModel().setCardState(3, ChassisMessages.CARD_POWERED_DOWN);
		TestModuleEvent down = (TestModuleEvent) events.awaitMatching(cardStatus(TestModuleEvent.UPDATE_CARD_POWERED_DOWN), 5000);
		assertSame(tm, down.getTestModuleNode());
		assertEquals(TargetState.DOWN, tm.getTargetState());
		chassis.getModel().setCardState(3, ChassisMessages.CARD_REMOVED);
		assertNotNull(events.awaitMatching(cardStatus(TestModuleEvent.DELETE_CARD_REMOVED), 5000));

		// After unregistering, an inserted card must raise no add event; the short 500 ms wait is
		// how the absence is checked.
		UnRegisterForCardStatusEventsCmd.createAndExecute(node);
		chassis.getModel().setCardState(3, ChassisMessages.CARD_INSERTED);
		assertNull(events.awaitMatching(cardStatus(TestModuleEvent.ADD_CARD_INSERTED), 500));
		DisconnectFromChassisCmd.createAndExecute(node.getFqnObject());
	}

	@Test
	public void reservationChangesReachThePortGroupUntilUnsubscribed() throws Exception {
		UserNode user = UserLoginCmd.createAndExecute("grace").getUserNode();
		ChassisNode node = DiscoverChassisInfoCmd.createAndExecute(ADDRESS, true).getChassis();
		PortGroupNode portGroup = node.getTestModule(0).getPortGroup(0);
		EventRecorder events = EventRecorder.on(QueueConstant.PORTGROUP_RESERVATION_QUEUE);
		// Subscribes for the port groups of module 0, then makes grace the owner of its port group
		// 0 in the model.
		SubscribeForPortGroupsReservationNotificationCmd.createAndExecute(node.getTestModule(0).getFqnObject(), 100);

		chassis.getModel().setOwner(0, 0, "grace");
		ReservationEvent reserved = (ReservationEvent) events.awaitMatching(EventRecorder.showing(ReservationEvent.class, "Reserved"), 5000);
		assertSame(portGroup, reserved.getPortGroupNode());
		assertEquals(ReservationState.RESERVED, portGroup.getReservationState());
		// The owner must be the same UserNode object that logging grace into the application
		// returned.
		assertSame(user, portGroup.getOwner());
		// Writing the reservation state out and reading it back must yield the RESERVED constant
		// itself, so identity checks on states still hold after a copy.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(portGroup.getReservationState());
		out.close();
		assertSame(ReservationState.RESERVED, new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());

		// After unsubscribing, freeing the group in the model raises no Available event, and the
		// node keeps its RESERVED state.
		UnsubscribeForPortGroupsReservationNotificationCmd.createAndExecute(node.getTestModule(0).getFqnObject());
		chassis.getModel().setOwner(0, 0, null);
		assertNull(events.awaitMatching(EventRecorder.showing(ReservationEvent.class, "Available"), 500));
		assertEquals(ReservationState.RESERVED, portGroup.getReservationState());
		DisconnectFromChassisCmd.createAndExecute(node.getFqnObject());
	}

	@Test
	public void bootedFrameworkLogsTheIlLinesOfADiscoveredChassisUntilDeRegistered() throws Exception {
		LogCapture log = LogCapture.attach();
		// The framework is booted before discovery, so the IL logging registration happens when
		// the chassis is discovered.
		AdminBootStrapperImpl.getInstance().doBootStrap();
		ChassisNode node = DiscoverChassisInfoCmd.createAndExecute(ADDRESS, true).getChassis();
		// Each IL line is expected as a log4j event at IL_INFO on a logger named from the serial
		// number and the chassis or slot, whose text names the request the chassis handled.
		LoggingEvent line = log.find("SIM00001.chassis", "handled registerILLog", 5000);
		assertNotNull(line);
		assertEquals(ILLevel.IL_INFO, line.getLevel());
		assertNotNull(log.find("SIM00001.slot0", "handled registerILLog", 5000));

		// The sleep lets the deregistration take effect; a request handled by the chassis
		// afterwards must leave no log line.
		new PhxILLoggingDeRegisterCommand(node).execute();
		Thread.sleep(200);
		SendMessageRequestCmd.createAndExecute(node, new Message(ChassisMessages.GET_CHASSIS_INFO));
		assertNull(log.find("SIM00001.chassis", "handled getChassisInfo", 500));
		DisconnectFromChassisCmd.createAndExecute(node.getFqnObject());
	}
}
