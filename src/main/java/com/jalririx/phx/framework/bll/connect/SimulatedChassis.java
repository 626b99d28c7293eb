package com.jalririx.phx.framework.bll.connect;

import com.jalririx.phx.framework.common.discovery.TestModuleAvailabilityType;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;
import com.jalririx.phx.framework.common.util.rpc.Handler;
import com.jalririx.phx.framework.common.util.rpc.Message;
import com.jalririx.phx.framework.common.util.rpc.MessageException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The one model of a chassis in the product: a small fixed inventory of slots, test modules, port
 * groups and ports that answers each request of ChassisMessages from its own state (logins,
 * reservations, registrations) and pushes notifications to the clients that registered for them.
 * The chassis answers on its RCC port, the module in slot s on the RCC port + 1 + s.
 * Demo mode asks it directly; the chassis stand-in serves it over TCP.
 */
public class SimulatedChassis implements ChassisMessages
{
	private static PhxLogger log = PhxLogFactory.getLogger(SimulatedChassis.class.getName());

	/** the endpoint number of the chassis itself; a test module's is its slot */
	public static final int CHASSIS = -1;

	/** ports of each port group of the module in each slot; null for an empty slot */
	private static final int[][] INVENTORY = { { 2, 2 }, null, null, { 4 } };
	/**
	 * Indexed by slot like INVENTORY; an entry is read only for a slot that holds a module.
	 */
	private static final int[] MODELS = { 1202, 0, 0, 1401 };
	private static final String SERIAL = "SIM00001";

	private static SimulatedChassis demoChassis = null;

	private int rccPort;
	/**
	 * Both start true for each slot with a module; present can only turn true where INVENTORY has
	 * one, as setCardState refuses the others.
	 */
	private boolean[] present = new boolean[INVENTORY.length];
	private boolean[] powered = new boolean[INVENTORY.length];
	/**
	 * One entry per port group of the slot; null means the group is free.
	 */
	private String[][] owners = new String[INVENTORY.length][];
	/** endpoint -> (user -> access level) */
	private Map logins = new HashMap();
	private List cardStatusClients = new ArrayList();
	/** endpoint -> (client -> its timer task) */
	private Map reservationClients = new HashMap();
	/** endpoint -> clients */
	private Map ilLogClients = new HashMap();
	/**
	 * A daemon timer, so its reservation tasks do not keep the JVM running.
	 */
	private Timer timer = new Timer("simulated chassis", true);

	public SimulatedChassis(int rccPort)
	{
		this.rccPort = rccPort;
		for (int slot = 0; slot < INVENTORY.length; slot++) {
			present[slot] = powered[slot] = INVENTORY[slot] != null;
			owners[slot] = new String[INVENTORY[slot] == null ? 0 : INVENTORY[slot].length];
		}
	}

	/**
	 * The chassis demo mode talks to, on the chassis RCC port of the settings.
	 */
	public static synchronized SimulatedChassis getDemoChassis()
	{
		// Built on first use with the port setting of that moment; a later change of the setting
		// does not move it.
		if (demoChassis == null)
			demoChassis = new SimulatedChassis(ConnectCmdHandler.getRccPortSetting());
		return demoChassis;
	}

	public int getSlotCount()
	{
		return INVENTORY.length;
	}

	/**
	 * The endpoint answering on a TCP port, or null when none does.
	 */
	public Integer getEndpoint(int tcpPort)
	{
		// With rccPort 5000: 5000 gives -1, the chassis; 5001 gives slot 0; 5004 slot 3; 5005 and
		// 4999 give null. Empty slots still get an endpoint.
		int endpoint = tcpPort - rccPort - 1;
		return (endpoint >= CHASSIS && endpoint < INVENTORY.length) ? new Integer(endpoint) : null;
	}

	public int getTcpPort(int endpoint)
	{
		return rccPort + 1 + endpoint;
	}

	/**
	 * Answers a request that came to a TCP port; notifications for the sender go to client.
	 */
	public synchronized Message handle(int tcpPort, Message request, Handler client)
	{
		Message response = new Message();
		Integer endpointKey = getEndpoint(tcpPort);
		String name = null;
		try {
			name = request.getMessageName();
			// Refusals returned here skip the IL log line at the end; only answers that reach it
			// are logged.
			if (endpointKey == null)
				return new Message("nothing answers on port " + tcpPort, 1);
			int endpoint = endpointKey.intValue();
			if (endpoint != CHASSIS && !present[endpoint])
				return new Message("slot " + endpoint + " holds no test module", 2);
			// Accepted on any endpoint; a second login of the same user replaces its level.
			if (name.equals(LOGIN)) {
				getEntries(logins, endpointKey).put(request.getMemberString(true, USER),
						new Integer(request.getMemberInt32(true, ACCESS_LEVEL)));
			} else if (name.equals(LOGOUT)) {
				getEntries(logins, endpointKey).remove(request.getMemberString(true, USER));
			} else if (name.equals(GET_CHASSIS_INFO) && endpoint == CHASSIS) {
				fillChassisInfo(response);
			} else if (name.equals(GET_TEST_MODULE_INFO) && endpoint == CHASSIS) {
				int slot = request.getMemberInt32(true, SLOT);
				if (slot < 0 || slot >= INVENTORY.length || !present[slot])
					return new Message("slot " + slot + " holds no test module", 2);
				fillTestModuleInfo(slot, response);
			} else if (name.equals(REGISTER_CARD_STATUS) && endpoint == CHASSIS) {
				// Kept in a list, so a client registered twice is notified twice. The current
				// state of each present slot is sent at once.
				cardStatusClients.add(client);
				for (int slot = 0; slot < INVENTORY.length; slot++)
					if (present[slot])
						notifyCardStatus(slot, powered[slot] ? CARD_POWERED_UP : CARD_POWERED_DOWN);
			} else if (name.equals(UNREGISTER_CARD_STATUS)) {
				cardStatusClients.remove(client);
			} else if (name.equals(SUBSCRIBE_RESERVATION) && endpoint != CHASSIS) {
				subscribeReservation(endpoint, client, request.getMemberInt32(true, INTERVAL));
			} else if (name.equals(UNSUBSCRIBE_RESERVATION)) {
				TimerTask task = (TimerTask) getEntries(reservationClients, endpointKey).remove(client);
				if (task != null)
					task.cancel();
			} else if (name.equals(REGISTER_IL_LOG)) {
				// Keyed by client, so registering again changes nothing, and order of registration
				// is kept.
				getEntries(ilLogClients, endpointKey).put(client, client);
			} else if (name.equals(DEREGISTER_IL_LOG)) {
				getEntries(ilLogClients, endpointKey).remove(client);
			} else {
				response = new Message("unknown request " + name, 1);
			}
		} catch (MessageException e) {
			// name is still null if reading the message name threw.
			response = new Message("bad request " + name + ": " + e.getMessage(), 3);
		}
		// Severity 3 for a fault answer, 6 otherwise.
		recordIlLog(endpointKey.intValue(), response.getMessageType() == Message.TMT_FAULT ? 3 : 6,
				"handled " + name);
		return response;
	}

	/**
	 * Adds an empty map for a key on first access, reads included.
	 */
	private static Map getEntries(Map map, Object key)
	{
		Map entries = (Map) map.get(key);
		if (entries == null) {
			entries = new LinkedHashMap();
			map.put(key, entries);
		}
		return entries;
	}

	private void fillChassisInfo(Message response)
	{
		response.addMemberInt32(true, CHASSIS_ID, 1);
		response.addMemberString(true, NAME, "PHX-SIM");
		response.addMemberString(true, DESCRIPTION, "Simulated test chassis");
		response.addMemberInt32(true, CONTROLLER_HW_VERSION, 2);
		response.addMemberInt16(true, BACKPLANE_HW_VERSION, (short) 1);
		response.addMemberInt32(true, FIRMWARE_VERSION, 0x030100);
		response.addMemberString(true, FIRMWARE_NAME, "phx-3.1.0");
		response.addMemberString(true, SERIAL_NUMBER, SERIAL);
		response.addMemberInt32(true, SMB_SUPPORT, 1);
		response.addMemberString(true, FAMILY, "PHX");
		response.addMemberInt32(true, SLOT_COUNT, INVENTORY.length);
		for (int slot = 0; slot < INVENTORY.length; slot++)
			response.addMemberString(true, SLOT + slot, (present[slot]
					? TestModuleAvailabilityType.PHOENIX : TestModuleAvailabilityType.EMPTY).toString());
	}

	private void fillTestModuleInfo(int slot, Message response)
	{
		response.addMemberInt32(true, MODEL, MODELS[slot]);
		response.addMemberString(true, NAME, "Simulated module " + MODELS[slot]);
		// With rccPort 5000, the module in slot 0 answers on 5001.
		response.addMemberInt32(true, RCC_PORT, getTcpPort(slot));
		response.addMemberBool(true, SYNCHED, true);
		response.addMemberInt32(true, PORT_GROUP_COUNT, INVENTORY[slot].length);
		for (int pg = 0; pg < INVENTORY[slot].length; pg++) {
			// Suffixed by group, as "portCount0", "owner0"; an empty string marks a free group.
			response.addMemberInt32(true, PORT_COUNT + pg, INVENTORY[slot][pg]);
			response.addMemberString(true, OWNER + pg, owners[slot][pg] == null ? "" : owners[slot][pg]);
		}
	}

	private void subscribeReservation(final int slot, final Handler client, int interval)
	{
		TimerTask task = new TimerTask() {
			public void run()
			{
				// Runs on the timer thread, so it locks the chassis like the synchronized methods;
				// send may drop the client and cancel this very task.
				synchronized (SimulatedChassis.this) {
					for (int pg = 0; pg < owners[slot].length; pg++) {
						Message status = new Message(RESERVATION_STATUS);
						status.addMemberString(true, SERIAL_NUMBER, SERIAL);
						status.addMemberInt32(true, SLOT, slot);
						status.addMemberInt32(true, PORT_GROUP, pg);
						status.addMemberString(true, OWNER, owners[slot][pg] == null ? "" : owners[slot][pg]);
						send(client, status);
					}
				}
			}
		};
		getEntries(reservationClients, new Integer(slot)).put(client, task);
		// Interval in ms, first status at once; 0 or less falls back to 1000 ms, as Timer rejects
		// a period that is not positive.
		timer.schedule(task, 0, interval > 0 ? interval : 1000);
	}

	private void notifyCardStatus(int slot, String state)
	{
		Message status = new Message(CARD_STATUS);
		status.addMemberString(true, SERIAL_NUMBER, SERIAL);
		status.addMemberInt32(true, SLOT, slot);
		status.addMemberString(true, STATUS, state);
		// Iterates a copy because send may remove clients from the list.
		for (Iterator it = new ArrayList(cardStatusClients).iterator(); it.hasNext();)
			send((Handler) it.next(), status);
	}

	/**
	 * Its own record of what it did, as an IL log line to the clients registered at the endpoint.
	 */
	private void recordIlLog(int endpoint, int severity, String text)
	{
		// A line reads "<time> PHX_SIM: <>SIM00001<>slot3<>6<>handled login".
		String line = new SimpleDateFormat("MMM d HH:mm:ss", Locale.ENGLISH).format(new Date())
				+ " PHX_SIM: <>" + SERIAL + "<>" + (endpoint == CHASSIS ? "chassis" : "slot" + endpoint)
				+ "<>" + severity + "<>" + text;
		Message message = new Message(IL_LOG_MESSAGE);
		message.addMemberString(true, TEXT, line);
		// Iterates a copy of the keys because send may remove clients from the map.
		for (Iterator it = new ArrayList(getEntries(ilLogClients, new Integer(endpoint)).keySet()).iterator(); it.hasNext();)
			send((Handler) it.next(), message);
	}

	/**
	 * A client that can no longer be reached is dropped from every registration.
	 */
	private void send(Handler client, Message notification)
	{
		try {
			client.handle(new Message(notification));
		} catch (RuntimeException e) {
			log.info("dropping a client that cannot be reached: " + e.getMessage());
			cardStatusClients.remove(client);
			for (Iterator it = reservationClients.values().iterator(); it.hasNext();) {
				TimerTask task = (TimerTask) ((Map) it.next()).remove(client);
				if (task != null)
					task.cancel();
			}
			for (Iterator it = ilLogClients.values().iterator(); it.hasNext();)
				((Map) it.next()).remove(client);
		}
	}

	/**
	 * A change of the card in a slot, as one of the CARD_ states, reported to the registered
	 * clients.
	 */
	public synchronized void setCardState(int slot, String state)
	{
		// A slot outside INVENTORY throws ArrayIndexOutOfBoundsException.
		if (INVENTORY[slot] == null)
			throw new IllegalArgumentException("slot " + slot + " has no card to change");
		// removed makes the slot absent; inserted and poweredUp power it; poweredDown, or any
		// other string, leaves it present and unpowered.
		present[slot] = !state.equals(CARD_REMOVED);
		powered[slot] = state.equals(CARD_POWERED_UP) || state.equals(CARD_INSERTED);
		notifyCardStatus(slot, state);
	}

	/**
	 * Reserves a port group for owner, or frees it with null.
	 */
	public synchronized void setOwner(int slot, int portGroup, String owner)
	{
		// An empty slot has no port groups, so any portGroup there throws.
		owners[slot][portGroup] = owner;
	}

	/**
	 * The users logged in at an endpoint, with their access levels.
	 */
	public synchronized Map getLogins(int endpoint)
	{
		// A copy, so callers cannot change the chassis's own record.
		return new HashMap(getEntries(logins, new Integer(endpoint)));
	}

	/**
	 * Ends every subscription, as a chassis that goes down does.
	 */
	public void stop()
	{
		// A cancelled Timer cannot schedule again, so a later subscription throws
		// IllegalStateException.
		timer.cancel();
	}
}
