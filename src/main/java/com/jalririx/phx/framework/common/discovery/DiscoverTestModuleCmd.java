/*
 * Holds the inputs for discovering the test module in one slot of a chassis: the chassis node, a
 * slot id and a discovery mode, plus a test module node for the outcome. Callers either build it
 * and call execute, or use createAndExecute, which does both and casts the returned command back
 * to this type. The fields are plain bean state: isReadyToCallExecute checks them before
 * execution, and reset returns them to their starting values.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

public class DiscoverTestModuleCmd extends TargetableCommandImpl {

	private static PhxLogger log = PhxLogFactory.getLogger(DiscoverTestModuleCmd.class.getName() );
	private ChassisNode chassis = null;
	private int slotId = -1;
	private DiscoveryMode discoveryMode = DiscoveryMode.ACTIVE;
	/**
	 * Starts null and changes only through setTestModule or reset in this class.
	 */
	private TestModuleNode tm = null;
	
	
	public DiscoverTestModuleCmd(ChassisNode chassis, int slotId) {
		
		this.chassis = chassis;
		this.slotId = slotId;
	}
	/**
	 * Same as the two-argument form, but replaces the ACTIVE default mode.
	 */
	public DiscoverTestModuleCmd(ChassisNode chassis, int slotId, DiscoveryMode discoveryMode) {
		
		this.chassis = chassis;
		this.slotId = slotId;
		this.discoveryMode = discoveryMode;
	}
	

	public static DiscoverTestModuleCmd createAndExecute(ChassisNode chassis, int slotId) throws CommandException {
		DiscoverTestModuleCmd cmd = new DiscoverTestModuleCmd(chassis, slotId);
		return (DiscoverTestModuleCmd)cmd.execute();
	}
	public static DiscoverTestModuleCmd createAndExecute(ChassisNode chassis, int slotId, DiscoveryMode discoveryMode) throws CommandException {
		DiscoverTestModuleCmd cmd = new DiscoverTestModuleCmd(chassis, slotId, discoveryMode);
		return (DiscoverTestModuleCmd)cmd.execute();
	}
	
	public void setChassisNode(ChassisNode chassis)
	{

		this.chassis = chassis;
	}

	public ChassisNode getChassisNode()
	{
		return chassis;
	}
	
	public void setSlotId(int slotId)
	{

		this.slotId = slotId;
	}

	public int getSlotId()
	{
		return slotId;
	}

	public void setDiscoveryMode(DiscoveryMode discoveryMode)
	{

		this.discoveryMode = discoveryMode;
	}

	public DiscoveryMode getDiscoveryMode()
	{
		return discoveryMode;
	}

	public void setTestModule(TestModuleNode tm)
	{

		this.tm = tm;
	}

	public TestModuleNode getTestModule()
	{
		return tm;
	}

	
	
	// Bean implementation
	public boolean isReadyToCallExecute()
	{
		// A slot id below zero, such as the -1 that reset leaves, or a null chassis or mode makes
		// the command not ready until the setters fill them in.
		return (chassis != null && slotId >= 0 && discoveryMode != null);
	}

	public void reset()
	{

		chassis = null;
		slotId = -1;
		discoveryMode = DiscoveryMode.ACTIVE;
		tm = null;
	}
}
