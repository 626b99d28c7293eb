/*
 * Holds a list of chassis names, a timeout and a delay, set through overloaded constructors and
 * run by the static createAndExecute factories. Each factory calls the inherited execute and casts
 * the result back to this type. A single chassis string is wrapped by setChassis into a fresh
 * one-element list. Timeout and delay stay at -1 wherever no value is passed. Both are stored
 * without any range check.
 */
package com.jalririx.phx.framework.common.scanner;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncTargetableCommandImpl;

import java.util.ArrayList;
import java.util.List;

public class WaitForChassisCmd extends AsyncTargetableCommandImpl {
    public static final int DEFAULT_TIMEOUT = 128;
    
    private List chassisList;
    /**
     * -1 is the value kept when no timeout argument is supplied; the single-argument constructors
     * pass -1 explicitly.
     */
    private int timeout = -1;
    /**
     * Only the three-argument constructors set a delay; every other path leaves -1.
     */
    private int delay = -1;

	public WaitForChassisCmd() {
		super();
	}

	public WaitForChassisCmd(List chassisList) {
		// Passes timeout -1 to the two-argument constructor, and delay keeps its field default of
		// -1.
		this(chassisList, -1);
	}

	public WaitForChassisCmd(List chassisList, int timeout) {
		this();
		this.setChassisList(chassisList);
		this.setTimeout(timeout);
	}

	public WaitForChassisCmd(List chassisList, int timeout, int delay) {
		this();
		this.setChassisList(chassisList);
		this.setTimeout(timeout);
		this.setDelay(delay);
	}

	public WaitForChassisCmd(String chassis) {
		this(chassis, -1);
	}

	public WaitForChassisCmd(String chassis, int timeout) {
		this();
		this.setChassis(chassis);
		this.setTimeout(timeout);
	}

	public WaitForChassisCmd(String chassis, int timeout, int delay) {
		this();
		this.setChassis(chassis);
		this.setTimeout(timeout);
		this.setDelay(delay);
	}

	public void setChassis(String chassis) {
        // Replaces any earlier list with a new one-element list, so prior entries are dropped. For
        // example, setChassis("A") after a two-entry list leaves just "A".
        this.chassisList = new ArrayList();
		this.chassisList.add(chassis);
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public List getChassisList() {
		return this.chassisList;
	}

	public int getTimeout() {
		return this.timeout;
	}

	public int getDelay() {
		return this.delay;
	}

	public void setChassisList(List chassisList) {
		// Stores the caller's list reference as given. setChassis, by contrast, builds its own
		// list.
		this.chassisList = chassisList;
	}

	/**
	 * Executes with both timeout and delay at -1.
	 */
	public static WaitForChassisCmd createAndExecute(String chassis) throws CommandException {
		WaitForChassisCmd cmd = new WaitForChassisCmd(chassis);
		return (WaitForChassisCmd) cmd.execute();
	}

	public static WaitForChassisCmd createAndExecute(String chassis, int timeout, int delay) throws CommandException {
		WaitForChassisCmd cmd = new WaitForChassisCmd(chassis, timeout, delay);
		return (WaitForChassisCmd) cmd.execute();
	}

	public static WaitForChassisCmd createAndExecute(String chassis, int timeout) throws CommandException {
		WaitForChassisCmd cmd = new WaitForChassisCmd(chassis, timeout);
		return (WaitForChassisCmd) cmd.execute();
	}

	public static WaitForChassisCmd createAndExecute(List chassisList) throws CommandException {
		WaitForChassisCmd cmd = new WaitForChassisCmd(chassisList);
		return (WaitForChassisCmd) cmd.execute();
	}

	public static WaitForChassisCmd createAndExecute(List chassisList, int timeout, int delay) throws CommandException {
		WaitForChassisCmd cmd = new WaitForChassisCmd(chassisList, timeout, delay);
		return (WaitForChassisCmd) cmd.execute();
	}

	public static WaitForChassisCmd createAndExecute(List chassisList, int timeout) throws CommandException {
		WaitForChassisCmd cmd = new WaitForChassisCmd(chassisList, timeout);
		return (WaitForChassisCmd) cmd.execute();
	}

    /**
     * Always returns true, so no readiness condition is imposed here.
     */
    public boolean isReadyToCallExecute() throws CommandException {
        return true;
    }

    public void reset() {
    }    
}
