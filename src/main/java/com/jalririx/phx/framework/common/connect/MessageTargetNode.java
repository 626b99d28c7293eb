package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.node.PhxNodeChildSupport;

/**
 * This is a node in the connection hierarchy,
 * it represents the structure of the message targets in the product
 * 
 */
public interface MessageTargetNode	extends PhxNodeChildSupport
{
	/**
	 * May return null when no connection information is attached to this node.
	 */
	public ConnectionNode getConnectionInfo();
	
	public int getPortId();

}
