package com.jalririx.phx.framework.bll.scanner;

import com.jalririx.phx.framework.bll.connect.ConnectCmdHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncCommandHandlerImpl;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncTargetableCommand;
import com.jalririx.phx.framework.common.event.Event;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.scanner.ScanChassisCmd;
import com.jalririx.phx.framework.common.util.rpc.ConnectException;
import com.jalririx.phx.framework.common.util.rpc.Peer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Scans the command's addresses again and again, firing on the scan queue an event for each
 * address whose value tells whether a chassis answers there, until a stop command.
 */
public class ScanChassisCmdHandler extends AsyncCommandHandlerImpl
{
	public static final int SCAN_INTERVAL_MS = 1000;

	/** the scans running, which a stop command ends */
	private static final List RUNNING = new Vector();

	/**
	 * True when a chassis answers on its RCC port at the address.
	 */
	protected boolean answers(String address)
	{
		// Each check opens a new peer and disconnects at once. Only ConnectException counts as no
		// answer; other exceptions propagate.
		Peer peer = new Peer(address, ConnectCmdHandler.getRccPortSetting());
		try {
			peer.connect(ConnectCmdHandler.CONNECT_TIMEOUT_MS);
			peer.disconnect();
			return true;
		} catch (ConnectException e) {
			return false;
		}
	}

	public void performExecute(TargetableCommand command) throws Exception
	{
		ScanChassisCmd cmd = (ScanChassisCmd)command;
		if (cmd.getStopScanning()) {
			// The loop iterates over a copy, because each aborted scan removes itself from
			// RUNNING. The stop command itself completes at once.
			for (Iterator it = new ArrayList(RUNNING).iterator(); it.hasNext();)
				((ScanChassisCmd)it.next()).doAbort();
		} else {
			RUNNING.add(cmd);
			try {
				// An abort is seen only between passes, so a scan may finish its current pass and
				// one sleep first.
				while (!cmd.isAborted()) {
					for (Iterator it = cmd.getConnectionList().iterator(); it.hasNext();) {
						String address = (String)it.next();
						EventServiceFactory.getEventService().fireEvent(QueueConstant.SCAN_QUEUE,
								new Event(address, Boolean.valueOf(answers(address)), Event.UPDATE_EVENT));
					}
					Thread.sleep(SCAN_INTERVAL_MS);
				}
			} finally {
				// This runs in finally, so a scan that throws still leaves RUNNING.
				RUNNING.remove(cmd);
			}
		}
		postUpdate(cmd, AsyncTargetableCommand.COMMAND_COMPLETED, 100);
	}
}
