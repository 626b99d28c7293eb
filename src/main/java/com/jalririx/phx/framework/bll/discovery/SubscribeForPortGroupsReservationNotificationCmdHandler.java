/*
 * Keeps subscribed test modules in a shared table keyed by serial number and slot, puts one
 * reservation handler on the dispatcher, and asks the module to report reservations at the
 * command's interval. Each report is routed by serial number and slot to its module. The named
 * port group's owner is then applied through DiscoverTestModuleCmdHandler.setReservation. Only a
 * real change marks the group RESERVATION_CHANGE and fires a ReservationEvent. The unsubscribe
 * handler shares findTestModule, keyOf and the table.
 */
package com.jalririx.phx.framework.bll.discovery;

import com.jalririx.phx.framework.bll.connect.ChassisMessages;
import com.jalririx.phx.framework.bll.connect.ConnectCmdHandler;
import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.connect.SendMessageRequestCmd;
import com.jalririx.phx.framework.common.datastore.DataStoreManagerImpl;
import com.jalririx.phx.framework.common.discovery.EventDetailType;
import com.jalririx.phx.framework.common.discovery.PortGroupNode;
import com.jalririx.phx.framework.common.discovery.SubscribeForPortGroupsReservationNotificationCmd;
import com.jalririx.phx.framework.common.discovery.TestModuleNode;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.exceptions.PhxFindException;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.node.PhxFqn;
import com.jalririx.phx.framework.common.node.PhxNode;
import com.jalririx.phx.framework.common.portGroupReservation.ReservationEvent;
import com.jalririx.phx.framework.common.util.rpc.Handler;
import com.jalririx.phx.framework.common.util.rpc.Message;

import java.util.Hashtable;
import java.util.Map;

/**
 * Subscribes to the reservations a test module reports at an interval: each change of a port
 * group's reservation state or owner is set on its node and fired as a ReservationEvent, until
 * unsubscribed.
 */
public class SubscribeForPortGroupsReservationNotificationCmdHandler implements CommandHandler, ChassisMessages
{
	/** chassis serial number and slot -> the subscribed test module */
	static final Map SUBSCRIBED = new Hashtable();

	static final Handler RESERVATION_HANDLER = new Handler() {
		public Message handle(Message status)
		{
			try {
				// The key is built the same way as in keyOf, so serial number S1 and slot 3 give
				// "S1/3". Reports from modules that are not subscribed find null and are dropped.
				TestModuleNode tm = (TestModuleNode)SUBSCRIBED.get(status.getMemberString(true, SERIAL_NUMBER) + "/"
						+ status.getMemberInt32(true, SLOT));
				if (tm != null) {
					PortGroupNode portGroup = tm.getPortGroup(status.getMemberInt32(true, PORT_GROUP));
					if (DiscoverTestModuleCmdHandler.setReservation(portGroup, status.getMemberString(true, OWNER))) {
						portGroup.setEventDetail(EventDetailType.RESERVATION_CHANGE);
						// The event source is the anonymous handler, not the command handler.
						EventServiceFactory.getEventService().fireEvent(QueueConstant.PORTGROUP_RESERVATION_QUEUE,
								new ReservationEvent(this, portGroup));
					}
				}
			} catch (Exception e) {
				// A failure is logged together with the report and goes no further.
				PhxLogFactory.getLogger(SubscribeForPortGroupsReservationNotificationCmdHandler.class.getName())
						.error("bad reservation status " + status, e);
			}
			return null;
		}
	};

	/**
	 * The test module of the datastore with the FQN, and its key in SUBSCRIBED.
	 */
	static TestModuleNode findTestModule(PhxFqn fqn) throws PhxFindException
	{
		// A null result, or a node of another type, fails the instanceof check and ends in
		// PhxFindException.
		PhxNode node = DataStoreManagerImpl.getInstance().getQueryManager().get(fqn.getStringFqn());
		if (!(node instanceof TestModuleNode))
			throw new PhxFindException("no test module " + fqn + " in the datastore");
		return (TestModuleNode)node;
	}

	/**
	 * The format must match the key the reservation handler builds from each report.
	 */
	static String keyOf(TestModuleNode tm)
	{
		return tm.getChassis().getSerialNumber() + "/" + tm.getTestModuleId();
	}

	public void performExecute(TargetableCommand command) throws Exception
	{
		SubscribeForPortGroupsReservationNotificationCmd cmd = (SubscribeForPortGroupsReservationNotificationCmd)command;
		TestModuleNode tm = findTestModule(cmd.getTestModuleNodeFqn());
		// The module is stored before the handler and the request, so the first reports find it.
		SUBSCRIBED.put(keyOf(tm), tm);
		ConnectCmdHandler.DISPATCHER.registerHandler(RESERVATION_STATUS, RESERVATION_HANDLER);
		Message request = new Message(SUBSCRIBE_RESERVATION);
		// The command's time interval is sent as it is.
		request.addMemberInt32(true, INTERVAL, cmd.getTimeInterval());
		SendMessageRequestCmd.createAndExecute(tm, request);
	}
}
