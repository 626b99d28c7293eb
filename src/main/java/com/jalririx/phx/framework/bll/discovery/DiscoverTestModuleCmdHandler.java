/*
 * Asks the chassis about the module in one slot, drops any module already held for that slot, and
 * builds a new test module node under the chassis. The new module gets one port group node for
 * each reported group and one port node for each reported port in that group. The module and its
 * port groups get connections to the chassis address on the module's RCC port. Each connection
 * target is then connected and marked DISCOVERED, the tree is stored and a TestModuleEvent is
 * fired. setReservation is also used by the reservation notification handler to apply owner
 * changes reported later.
 */
package com.jalririx.phx.framework.bll.discovery;

import com.jalririx.phx.framework.bll.connect.ChassisMessages;
import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.connect.ConnectCmd;
import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.connect.DisconnectCmd;
import com.jalririx.phx.framework.common.connect.SendMessageRequestCmd;
import com.jalririx.phx.framework.common.discovery.ChassisNode;
import com.jalririx.phx.framework.common.discovery.DiscoverTestModuleCmd;
import com.jalririx.phx.framework.common.discovery.EventDetailType;
import com.jalririx.phx.framework.common.discovery.PortGroupNode;
import com.jalririx.phx.framework.common.discovery.PortNode;
import com.jalririx.phx.framework.common.discovery.ReservationState;
import com.jalririx.phx.framework.common.discovery.SyncState;
import com.jalririx.phx.framework.common.discovery.TestModuleEvent;
import com.jalririx.phx.framework.common.discovery.TestModuleNode;
import com.jalririx.phx.framework.common.event.Event;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.NodeTypeImpl;
import com.jalririx.phx.framework.common.node.PhxNodeFactory;
import com.jalririx.phx.framework.common.userManagement.UserNode;
import com.jalririx.phx.framework.common.userManager.GetUserCmd;
import com.jalririx.phx.framework.common.util.rpc.Message;

import java.util.Iterator;

/**
 * Builds the test module in a slot of a chassis, with its port groups and ports, connects them and
 * announces the module.
 */
public class DiscoverTestModuleCmdHandler implements CommandHandler, ChassisMessages
{
	/**
	 * Sets the reservation of a port group from the owner a module reports, empty for none: a
	 * user logged in here owns it as RESERVED, another as RESERVED_BY_OTHER. False when nothing
	 * changed.
	 */
	static boolean setReservation(PortGroupNode portGroup, String owner) throws CommandException
	{
		// A group with no owner counts as owned by "", so an empty report on an unowned group, or
		// the same name reported again, returns false before anything is touched. owner must not
		// be null, since equals is called on it.
		if (owner.equals(portGroup.getOwner() == null ? "" : portGroup.getOwner().getUserName()))
			return false;
		// The user lookup runs only for a non-empty name, and a null user afterwards means the
		// name is not logged in here.
		UserNode user = owner.length() == 0 ? null : GetUserCmd.createAndExecute(owner).getUserNode();
		portGroup.setReservationState(owner.length() == 0 ? ReservationState.AVAILABLE
				: user != null ? ReservationState.RESERVED : ReservationState.RESERVED_BY_OTHER);
		// For an owner that is not logged in here, a new UserNode carrying only the name is
		// created. getOwner().getUserName() then yields that name, so the comparison above matches
		// when the same owner is reported again.
		if (user == null && owner.length() > 0) {
			user = (UserNode)PhxNodeFactory.getInstance().createPhxNode(new NodeTypeImpl(NodeType.USER_NODE_TYPE));
			user.setUserName(owner);
		}
		// For an empty owner, user is still null here, so the owner is cleared together with the
		// AVAILABLE state. For example, a group owned by one user and then reported with ""
		// becomes AVAILABLE with a null owner.
		portGroup.setOwner(user);
		return true;
	}

	public void performExecute(TargetableCommand command) throws Exception
	{
		DiscoverTestModuleCmd cmd = (DiscoverTestModuleCmd)command;
		ChassisNode chassis = cmd.getChassisNode();
		Message request = new Message(GET_TEST_MODULE_INFO);
		// The request goes out before the chassis tree is changed.
		request.addMemberInt32(true, SLOT, cmd.getSlotId());
		// a slot that holds no test module is answered with a fault
		Message info = SendMessageRequestCmd.createAndExecute(chassis, request).getResponse();
		if (chassis.hasTestModule(cmd.getSlotId())) {
			// the module held for the slot, as after a card was removed, gives way to this one
			TestModuleNode old = chassis.getTestModule(cmd.getSlotId());
			// Every connection target of the old module is disconnected before the module leaves
			// the chassis, and its removed tree is then passed to storeTree with false.
			for (Iterator it = old.getAllConnectionTargets(); it.hasNext();)
				DisconnectCmd.createAndExecute((ConnectionTargetNode)it.next());
			chassis.removeChild(old);
			DiscoverChassisInfoCmdHandler.storeTree(old, false);
		}

		PhxNodeFactory factory = PhxNodeFactory.getInstance();
		// The module and its port groups use the chassis IP address, but the port is the RCC port
		// the module itself reports.
		String address = chassis.getConnectionInfo().getIpAddress();
		int port = info.getMemberInt32(true, RCC_PORT);
		TestModuleNode tm = (TestModuleNode)factory.createPhxNode(chassis, new NodeTypeImpl(NodeType.TESTMODULE_NODE_TYPE));
		DiscoverChassisInfoCmdHandler.addConnection(tm, address, port);
		tm.setTestModuleId(cmd.getSlotId());
		tm.setModel(info.getMemberInt32(true, MODEL));
		tm.setTestModuleName(info.getMemberString(true, NAME));
		tm.setSyncState(info.getMemberBool(true, SYNCHED) ? SyncState.SYNCHED : SyncState.UNSYNCHED);
		// Per-group members are read under keys formed as OWNER + pg and PORT_COUNT + pg. A
		// reported count of zero leaves the module with no port groups, and a group count of zero
		// leaves a group with no ports.
		for (int pg = 0; pg < info.getMemberInt32(true, PORT_GROUP_COUNT); pg++) {
			PortGroupNode portGroup = (PortGroupNode)factory.createPhxNode(tm, new NodeTypeImpl(NodeType.PORTGROUP_NODE_TYPE));
			DiscoverChassisInfoCmdHandler.addConnection(portGroup, address, port);
			// Port group ids run from 0 to count-1, and port ids from 0 within each group. The
			// reservation handler later finds groups by these ids.
			portGroup.setPortGroupId(pg);
			// The result is not needed here. For an empty owner, a new group without an owner
			// returns early, so it keeps its initial reservation state.
			setReservation(portGroup, info.getMemberString(true, OWNER + pg));
			for (int id = 0; id < info.getMemberInt32(true, PORT_COUNT + pg); id++)
				((PortNode)factory.createPhxNode(portGroup, new NodeTypeImpl(NodeType.PORT_NODE_TYPE))).setPortId(id);
		}
		// Connections are opened only after the whole tree with its connections exists.
		for (Iterator it = tm.getAllConnectionTargets(); it.hasNext();) {
			ConnectionTargetNode target = (ConnectionTargetNode)it.next();
			ConnectCmd.createAndExecute(target);
			target.setEventDetail(EventDetailType.DISCOVERED);
		}
		DiscoverChassisInfoCmdHandler.storeTree(tm, true);
		EventServiceFactory.getEventService().fireEvent(QueueConstant.TEST_MODULE_EVENT,
				new TestModuleEvent(tm, tm, Event.ADD_EVENT, TestModuleEvent.ADD_CARD_POWERED_UP));
		// The command gets the module last, after it has been stored and announced.
		cmd.setTestModule(tm);
	}
}
