/*
 * Defines three chassis-specific NodeState constants, each named after itself. The private
 * constructor keeps other code from creating further instances.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.node.NodeState;

public class ChassisNodeState extends NodeState
{
	private ChassisNodeState( String name )
	{
		super( name );
	}

	public static final NodeState ACTIVELY_DISCOVERED_STATE =
		new ChassisNodeState("ACTIVELY_DISCOVERED_STATE");
	public static final NodeState SILENTLY_DISCOVERED_STATE =
		new ChassisNodeState("SILENTLY_DISCOVERED_STATE");
	public static final NodeState CHASSIS_REBOOTING_STATE =
		new ChassisNodeState("CHASSIS_REBOOTING_STATE");
}
