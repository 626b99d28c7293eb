/*
 * Port leaf under a port group, holding an id that starts at 0 and taking its connection from the
 * group.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.connect.ConnectionNode;
import com.jalririx.phx.framework.common.connect.MessageTargetNodeImpl;

public class PortNodeImpl extends MessageTargetNodeImpl implements PortNode
{

	private Integer portId = new Integer(0);



	public int getPortId()
	{
		return portId.intValue();
	}

	public PortGroupNode getPortGroup()
	{
		return (PortGroupNode)getParent();
	}

	public void setPortId(int portId)
	{
		this.portId = new Integer(portId);
	}


	public ConnectionNode getConnectionInfo()
	{
		// A port has no connection of its own and reuses its port group's, so it must have a
		// non-null port group parent when this is called.
		PortGroupNode portGroup = (PortGroupNode)getParent();

		return portGroup.getConnectionInfo();
	}

}
