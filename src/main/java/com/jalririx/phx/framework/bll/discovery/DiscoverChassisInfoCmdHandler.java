/*
 * Connects to the chassis at the command's address on the RCC port from the settings and reads its
 * info into a new ChassisNode. It discovers the test module in each slot reported as PHOENIX, then
 * stores the whole node tree and announces it with an ADD event. Unless asked to stay connected,
 * it then disconnects from the chassis through the datastore entry it just wrote. The built node
 * is handed back on the command.
 */
package com.jalririx.phx.framework.bll.discovery;

import com.jalririx.phx.framework.bll.connect.ChassisMessages;
import com.jalririx.phx.framework.bll.connect.ConnectCmdHandler;
import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.connect.ConnectCmd;
import com.jalririx.phx.framework.common.connect.ConnectionNode;
import com.jalririx.phx.framework.common.connect.SendMessageRequestCmd;
import com.jalririx.phx.framework.common.discovery.ChassisEvent;
import com.jalririx.phx.framework.common.discovery.ChassisNode;
import com.jalririx.phx.framework.common.discovery.ChassisNodeState;
import com.jalririx.phx.framework.common.discovery.DataStoreUtil;
import com.jalririx.phx.framework.common.discovery.DisconnectFromChassisCmd;
import com.jalririx.phx.framework.common.discovery.DiscoverChassisInfoCmd;
import com.jalririx.phx.framework.common.discovery.DiscoverTestModuleCmd;
import com.jalririx.phx.framework.common.discovery.DiscoveryMode;
import com.jalririx.phx.framework.common.discovery.EventDetailType;
import com.jalririx.phx.framework.common.discovery.TestModuleAvailabilityType;
import com.jalririx.phx.framework.common.event.Event;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.NodeTypeImpl;
import com.jalririx.phx.framework.common.node.PhxNode;
import com.jalririx.phx.framework.common.node.PhxNodeChildSupport;
import com.jalririx.phx.framework.common.node.PhxNodeFactory;
import com.jalririx.phx.framework.common.util.rpc.Message;

import java.util.Iterator;

/**
 * Builds a chassis node from what the chassis at the address answers, with the test module of
 * each slot that holds one, and keeps it in the datastore.
 */
public class DiscoverChassisInfoCmdHandler implements CommandHandler, ChassisMessages
{
	/**
	 * These are the slot states recognised in the chassis info, matched by their string form.
	 */
	private static final TestModuleAvailabilityType[] AVAILABILITY = { TestModuleAvailabilityType.PHOENIX,
			TestModuleAvailabilityType.LEGACY, TestModuleAvailabilityType.EMPTY };

	/**
	 * Gives node a connection node to address and port.
	 */
	static void addConnection(PhxNode node, String address, int port)
	{
		// The connection node is created through the factory with node passed in. Here only its
		// address and port are set.
		ConnectionNode connection = (ConnectionNode)PhxNodeFactory.getInstance().createPhxNode(node,
				new NodeTypeImpl(NodeType.CONNECTION_NODE_TYPE));
		connection.setIpAddress(address);
		connection.setPortNumber(port);
	}

	/**
	 * Adds or updates node and all its descendants in the datastore, or deletes them when store is
	 * false.
	 */
	static void storeTree(PhxNode node, boolean store)
	{
		// The node itself is handled before its children, depth first.
		if (store)
			DataStoreUtil.addOrUpdateInDataStore(node);
		else
			DataStoreUtil.deleteFromDataStore(node);
		// Only nodes that support children are descended into.
		if (node instanceof PhxNodeChildSupport)
			for (Iterator it = ((PhxNodeChildSupport)node).getAllChildren().iterator(); it.hasNext();)
				storeTree((PhxNode)it.next(), store);
	}

	public void performExecute(TargetableCommand command) throws Exception
	{
		DiscoverChassisInfoCmd cmd = (DiscoverChassisInfoCmd)command;
		ChassisNode chassis = (ChassisNode)PhxNodeFactory.getInstance().createPhxNode(new NodeTypeImpl(NodeType.CHASSIS_NODE_TYPE));
		chassis.setIpAddress(cmd.getIpAddress());
		// Discovery always uses the RCC port from the settings, not one supplied by the command.
		addConnection(chassis, cmd.getIpAddress(), ConnectCmdHandler.getRccPortSetting());
		// The connect must come before the request, because SendMessageRequestCmdHandler refuses a
		// target that has no peer or is not UP.
		ConnectCmd.createAndExecute(chassis);

		Message info = SendMessageRequestCmd.createAndExecute(chassis, new Message(GET_CHASSIS_INFO)).getResponse();
		chassis.setChassisId(info.getMemberInt32(true, CHASSIS_ID));
		chassis.setChassisName(info.getMemberString(true, NAME));
		chassis.setDescription(info.getMemberString(true, DESCRIPTION));
		chassis.setControllerHardwareVersion(info.getMemberInt32(true, CONTROLLER_HW_VERSION));
		// The backplane version is read as a 16-bit value. Reading it with another width would not
		// match the member as it was sent.
		chassis.setBackplaneHardwareVersion(info.getMemberInt16(true, BACKPLANE_HW_VERSION));
		chassis.setFirmwareVersion(info.getMemberInt32(true, FIRMWARE_VERSION));
		chassis.setFirmwareName(info.getMemberString(true, FIRMWARE_NAME));
		chassis.setSerialNumber(info.getMemberString(true, SERIAL_NUMBER));
		chassis.setSmbSupport(info.getMemberInt32(true, SMB_SUPPORT));
		chassis.setFamily(info.getMemberString(true, FAMILY));
		// The array is sized by the slot count the chassis reports. For the simulated chassis that
		// count is 4.
		TestModuleAvailabilityType[] slots = new TestModuleAvailabilityType[info.getMemberInt32(true, SLOT_COUNT)];
		for (int slot = 0; slot < slots.length; slot++) {
			// A slot whose string matches none of the known states stays UNRECOGNIZED. For the
			// simulated chassis, slots 0 and 3 come back PHOENIX and slots 1 and 2 come back
			// EMPTY.
			slots[slot] = TestModuleAvailabilityType.UNRECOGNIZED;
			for (int i = 0; i < AVAILABILITY.length; i++)
				if (AVAILABILITY[i].toString().equals(info.getMemberString(true, SLOT + slot)))
					slots[slot] = AVAILABILITY[i];
		}
		chassis.setTestModuleAvailability(slots);

		// Only PHOENIX slots are discovered. LEGACY, EMPTY and UNRECOGNIZED slots are skipped.
		for (int slot = 0; slot < slots.length; slot++)
			if (slots[slot] == TestModuleAvailabilityType.PHOENIX)
				DiscoverTestModuleCmd.createAndExecute(chassis, slot, cmd.getDiscoveryMode());
		// The flag is set only after every module discovery has returned. An exception from any of
		// them ends the command before the node is stored.
		chassis.setTestModulesReady(true);
		chassis.setEventDetail(EventDetailType.DISCOVERED);
		// The chosen discovery mode decides which discovered state the node gets.
		chassis.setNodeState(cmd.getDiscoveryMode() == DiscoveryMode.SILENT
				? ChassisNodeState.SILENTLY_DISCOVERED_STATE : ChassisNodeState.ACTIVELY_DISCOVERED_STATE);
		// The tree is stored after the module discoveries, so anything they attached to the
		// chassis is stored with it.
		storeTree(chassis, true);
		EventServiceFactory.getEventService().fireEvent(QueueConstant.CHASSIS_EVENT,
				new ChassisEvent(this, Event.ADD_EVENT, chassis));
		// This must follow the store: DisconnectFromChassisCmdHandler looks the chassis up in the
		// datastore by this fqn and throws PhxFindException if it is absent.
		if (!cmd.getRemainConnected())
			DisconnectFromChassisCmd.createAndExecute(chassis.getFqnObject());
		// The node is set on the command only after success, so a failed discovery leaves no
		// chassis on the command.
		cmd.setChassis(chassis);
	}
}
