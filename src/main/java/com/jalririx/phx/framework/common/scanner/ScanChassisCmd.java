/*
 * Carries a list of connection strings and a stop flag, and runs itself through the inherited
 * execute, whose result the static createAndExecute factories cast back to this type. The list
 * constructor sets the flag to true, but both connection-based factories reset it to false before
 * executing. The boolean factory runs with whatever flag it is given and leaves the connection
 * list null. No method here reads the list or the flag beyond the plain getters.
 */
package com.jalririx.phx.framework.common.scanner;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncTargetableCommandImpl;

import java.util.ArrayList;
import java.util.List;

public class ScanChassisCmd extends AsyncTargetableCommandImpl {
	private List connectionList;
	private boolean stopScanning = false;

	public ScanChassisCmd() {
		super();
	}

	public ScanChassisCmd(List connectionList) {
		this();
		this.setConnectionList(connectionList);
		// The list constructor leaves stopScanning true, so callers wanting it false must reset it
		// afterwards, as both connection-based factories do.
		this.setStopScanning(true);
	}

	public ScanChassisCmd(boolean stop) {
		this();
		this.setStopScanning(stop);
	}

	//used only when stopScanning is false
	public static ScanChassisCmd createAndExecute(List connectionList) throws CommandException {
		ScanChassisCmd cmd = new ScanChassisCmd(connectionList);
		cmd.setStopScanning(false);
		return (ScanChassisCmd) cmd.execute();
	}

	public static ScanChassisCmd createAndExecute(String connection) throws CommandException {
		// Wraps the single connection in a new one-element list so it takes the same path as the
		// list overload.
		List newList = new ArrayList();
		newList.add(connection);
		ScanChassisCmd cmd = new ScanChassisCmd(newList);
		cmd.setStopScanning(false);
		return (ScanChassisCmd) cmd.execute();
	}

	public static ScanChassisCmd createAndExecute(boolean stop) throws CommandException {
		ScanChassisCmd cmd = new ScanChassisCmd(stop);
		// Only the flag is set here; connectionList stays null for this command.
		return (ScanChassisCmd) cmd.execute();
	}

	public boolean isReadyToCallExecute() throws CommandException {
		// Always returns true, so this class adds no readiness condition before execution.
		return true;
	}

	public List getConnectionList() {
		return connectionList;
	}

	public void setConnectionList(List connectionList) {
		this.connectionList = connectionList;
	}

	public void setStopScanning(boolean stopScanning) {
		this.stopScanning = stopScanning;
	}

	public boolean getStopScanning() {
		return this.stopScanning;
	}

	public void reset() {
	}
}
