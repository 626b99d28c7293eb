/*
 * Gives message target nodes a default way to find their connection data among their child nodes,
 * plus a default port number of 0 that subclasses may override.
 */
package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.NodeTypeImpl;
import com.jalririx.phx.framework.common.node.PhxNodeChildSupportImpl;

import java.util.Iterator;

public abstract class MessageTargetNodeImpl extends PhxNodeChildSupportImpl implements MessageTargetNode
{
	public ConnectionNode getConnectionInfo()
	{
		// connection information, if available, is a child of this node
		Iterator it = getChildrenOfType (new NodeTypeImpl (NodeType.CONNECTION_NODE_TYPE));
		// Only the first child of the connection node type is returned; a null or empty iterator
		// gives null.
		if (it != null && it.hasNext ())
		{
			return (ConnectionNode) it.next ();
		}
		return null;
	}

	public int getPortId()
	{
		return 0;
	}
}
