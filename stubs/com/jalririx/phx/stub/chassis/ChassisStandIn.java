/*
 * Stands in for the chassis, a device that is not rebuilt here. A thin TCP server over util/rpc
 * (CommThread, Dispatcher, Peer.waitForConnect), reached on loopback, that serves the simulated
 * chassis of bll.connect: one endpoint for the chassis on its RCC port and one for the test
 * module in slot s on the RCC port + 1 + s. Every answer and notification comes from the model.
 */
package com.jalririx.phx.stub.chassis;

import com.jalririx.phx.framework.bll.connect.ConnectCmdHandler;
import com.jalririx.phx.framework.bll.connect.SimulatedChassis;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;
import com.jalririx.phx.framework.common.util.rpc.CommThread;
import com.jalririx.phx.framework.common.util.rpc.ConnectException;
import com.jalririx.phx.framework.common.util.rpc.Dispatcher;
import com.jalririx.phx.framework.common.util.rpc.Handler;
import com.jalririx.phx.framework.common.util.rpc.Message;
import com.jalririx.phx.framework.common.util.rpc.MessageException;
import com.jalririx.phx.framework.common.util.rpc.Peer;
import com.jalririx.phx.framework.common.util.rpc.PortInUseException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChassisStandIn
{
	private static PhxLogger log = PhxLogFactory.getLogger(ChassisStandIn.class.getName());

	private SimulatedChassis model;
	private List commThreads = new ArrayList();
	private List ports = new ArrayList();
	/** peer id -> Peer */
	private Map peers = new Hashtable();
	/** peer id -> the Handler that pushes notifications to that peer */
	private Map clients = new Hashtable();
	private volatile boolean stopped = false;

	/**
	 * Serves the chassis on rccPort and its test modules on the ports after it; returns once all
	 * of them listen.
	 */
	public ChassisStandIn(int rccPort) throws InterruptedException
	{
		model = new SimulatedChassis(rccPort);
		for (int endpoint = SimulatedChassis.CHASSIS; endpoint < model.getSlotCount(); endpoint++)
			serve(model.getTcpPort(endpoint));
		for (Iterator it = ports.iterator(); it.hasNext();) {
			int port = ((Integer)it.next()).intValue();
			while (!Peer.isListening(port))
				Thread.sleep(10);
		}
	}

	public SimulatedChassis getModel()
	{
		return model;
	}

	private void serve(final int port)
	{
		Dispatcher dispatcher = new Dispatcher(new Handler() {
			public Message handle(Message request)
			{
				return model.handle(port, request, clientOf(request));
			}
		});
		final CommThread commThread = new CommThread(dispatcher);
		commThread.setDaemon(true);
		commThread.start();
		commThreads.add(commThread);
		ports.add(new Integer(port));
		Thread acceptor = new Thread("chassis stand-in port " + port) {
			public void run()
			{
				while (!stopped) {
					try {
						Peer peer = Peer.waitForConnect(port);
						peers.put(new Integer(peer.getId()), peer);
						commThread.addPeer(peer);
					} catch (PortInUseException e) {
						if (!stopped)
							log.error("port " + port + ": " + e.getMessage());
						return;
					}
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	private Handler clientOf(Message request)
	{
		try {
			Integer peerId = new Integer(request.getMemberInt32(false, "peerId"));
			Handler client = (Handler)clients.get(peerId);
			if (client == null) {
				final Peer peer = (Peer)peers.get(peerId);
				client = new Handler() {
					public Message handle(Message notification)
					{
						try {
							peer.addTransmit(notification, (byte)0);
						} catch (ConnectException e) {
							throw new IllegalStateException(e.getMessage());
						}
						return null;
					}
				};
				clients.put(peerId, client);
			}
			return client;
		} catch (MessageException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Goes down as a chassis does: no more listening, every connection closed.
	 */
	public void stop()
	{
		stopped = true;
		model.stop();
		for (Iterator it = ports.iterator(); it.hasNext();)
			Peer.stopListening(((Integer)it.next()).intValue());
		for (Iterator it = commThreads.iterator(); it.hasNext();)
			((CommThread)it.next()).finish();
		for (Iterator it = peers.values().iterator(); it.hasNext();) {
			try {
				((Peer)it.next()).disconnect();
			} catch (ConnectException e) {
				log.debug(e.getMessage());
			}
		}
	}

	/**
	 * Serves until stopped, on the RCC port given or else on CHASSIS_RCC_PORT of the settings.
	 */
	public static void main(String[] args) throws InterruptedException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : ConnectCmdHandler.getRccPortSetting();
		new ChassisStandIn(port);
		log.info("chassis stand-in serving on port " + port + ", its test modules on the ports after it");
		Thread.currentThread().join();
	}
}
