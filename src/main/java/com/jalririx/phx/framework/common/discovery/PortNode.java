/*
 * Port node contract: a message target that can reach its parent port group and have its id set.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.connect.MessageTargetNode;

public interface PortNode extends MessageTargetNode
{

	public PortGroupNode getPortGroup();


	public void setPortId(int portId);
}
