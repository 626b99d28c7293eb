/*
 * Registers a chassis by serial number in a shared table, puts one card status handler on the
 * dispatcher, and asks the chassis to start sending card status. For each message, the handler
 * finds the chassis by the serial number the message carries. It maps the reported state through
 * parallel arrays to a target state, event detail, event type and status.
 * UnRegisterForCardStatusEventsCmdHandler removes entries from the same table and drops the
 * handler once the table is empty.
 */
package com.jalririx.phx.framework.bll.discovery;

import com.jalririx.phx.framework.bll.connect.ChassisMessages;
import com.jalririx.phx.framework.bll.connect.ConnectCmdHandler;
import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.connect.SendMessageRequestCmd;
import com.jalririx.phx.framework.common.connect.TargetState;
import com.jalririx.phx.framework.common.discovery.ChassisNode;
import com.jalririx.phx.framework.common.discovery.EventDetailType;
import com.jalririx.phx.framework.common.discovery.RegisterForCardStatusEventsCmd;
import com.jalririx.phx.framework.common.discovery.TestModuleEvent;
import com.jalririx.phx.framework.common.discovery.TestModuleNode;
import com.jalririx.phx.framework.common.event.Event;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.util.rpc.Handler;
import com.jalririx.phx.framework.common.util.rpc.Message;

import java.util.Hashtable;
import java.util.Map;

/**
 * Registers for the card status of a chassis: each card state the chassis reports updates the
 * test module of the slot and is fired as a TestModuleEvent, until unregistered.
 */
public class RegisterForCardStatusEventsCmdHandler implements CommandHandler, ChassisMessages
{
	/**
	 * The five arrays are parallel, with index i of each belonging to CARD_STATES[i], so their
	 * lengths and order must match. For example, CARD_INSERTED at index 2 gives ADD_EVENT,
	 * ADD_CARD_INSERTED, target DOWN and HOT_SWAP_IN.
	 */
	private static final String[] CARD_STATES = { CARD_POWERED_UP, CARD_POWERED_DOWN, CARD_INSERTED, CARD_REMOVED };
	private static final String[] EVENT_TYPES = { Event.UPDATE_EVENT, Event.UPDATE_EVENT, Event.ADD_EVENT, Event.REMOVE_EVENT };
	private static final String[] EVENT_STATUS = { TestModuleEvent.UPDATE_CARD_POWERED_UP,
			TestModuleEvent.UPDATE_CARD_POWERED_DOWN, TestModuleEvent.ADD_CARD_INSERTED, TestModuleEvent.DELETE_CARD_REMOVED };
	private static final TargetState[] TARGET_STATES = { TargetState.UP, TargetState.DOWN, TargetState.DOWN, TargetState.DOWN };
	private static final EventDetailType[] EVENT_DETAILS = { EventDetailType.INIT_DONE, EventDetailType.SHUTDOWN,
			EventDetailType.HOT_SWAP_IN, EventDetailType.HOT_SWAP_OUT };

	/** serial number -> the registered chassis */
	static final Map REGISTERED = new Hashtable();

	/**
	 * A single handler serves every registered chassis, since the message's serial number picks
	 * the chassis.
	 */
	static final Handler CARD_STATUS_HANDLER = new Handler() {
		public Message handle(Message status)
		{
			try {
				// A serial number that is not registered gives a null chassis, so the loop below
				// never runs and the message is ignored.
				ChassisNode chassis = (ChassisNode)REGISTERED.get(status.getMemberString(true, SERIAL_NUMBER));
				int slot = status.getMemberInt32(true, SLOT);
				String state = status.getMemberString(true, STATUS);
				// A state not in CARD_STATES matches nothing and fires no event.
				for (int i = 0; chassis != null && i < CARD_STATES.length; i++) {
					if (!CARD_STATES[i].equals(state))
						continue;
					TestModuleEvent event;
					// When the slot has a module, that module's node is updated and becomes the
					// event source. Otherwise the event is built on the chassis, as for a card
					// inserted into an empty slot.
					if (chassis.hasTestModule(slot)) {
						TestModuleNode tm = chassis.getTestModule(slot);
						tm.setTargetState(TARGET_STATES[i]);
						tm.setEventDetail(EVENT_DETAILS[i]);
						event = new TestModuleEvent(tm, tm, EVENT_TYPES[i], EVENT_STATUS[i]);
					} else {
						event = new TestModuleEvent(chassis, EVENT_TYPES[i]);
						event.setStatus(EVENT_STATUS[i]);
					}
					EventServiceFactory.getEventService().fireEvent(QueueConstant.TEST_MODULE_EVENT, event);
				}
			} catch (Exception e) {
				// Any failure, including a missing member, is logged together with the message,
				// and no exception leaves the handler.
				PhxLogFactory.getLogger(RegisterForCardStatusEventsCmdHandler.class.getName()).error("bad card status " + status, e);
			}
			return null;
		}
	};

	public void performExecute(TargetableCommand command) throws Exception
	{
		ChassisNode chassis = ((RegisterForCardStatusEventsCmd)command).getChassis();
		// The chassis is stored before the handler and the request, so status that arrives right
		// after the request finds it. Registering the same serial number again replaces the node.
		REGISTERED.put(chassis.getSerialNumber(), chassis);
		ConnectCmdHandler.DISPATCHER.registerHandler(CARD_STATUS, CARD_STATUS_HANDLER);
		SendMessageRequestCmd.createAndExecute(chassis, new Message(REGISTER_CARD_STATUS));
	}
}
