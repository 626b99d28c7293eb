/*
 * Port group node that finds its ports by scanning its children of port node type, and its test
 * module by casting its parent. Port lookup by id rebuilds that child list on each call and takes
 * the first match, either as hasPort, which reports a miss as false, or as getPort, which throws
 * PhxFindException. As a connection target it yields only itself, and it sorts by port group id.
 * Reservation, owner and sync fields are plain settable state that start as AVAILABLE, null and
 * SYNCHED.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.connect.ConnectionNode;
import com.jalririx.phx.framework.common.connect.ConnectionTargetNodeImpl;
import com.jalririx.phx.framework.common.exceptions.PhxFindException;
import com.jalririx.phx.framework.common.firmwareManagement.TargetType;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.NodeTypeImpl;
import com.jalririx.phx.framework.common.userManagement.UserNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PortGroupNodeImpl extends ConnectionTargetNodeImpl implements PortGroupNode
{

	private Integer portGroupId = null;

	
	private ReservationState reservationState = ReservationState.AVAILABLE;

	private UserNode owner = null;
	protected SyncState syncState = SyncState.SYNCHED;



	public PortGroupNodeImpl() 
	{
		super();
		// The id is 0 until setPortGroupId is called, and that setter always stores a new Integer,
		// so getPortGroupId never unboxes null after construction.
		portGroupId = new Integer(0);
	}



	public int getPortGroupId()
	{
		return portGroupId.intValue();
	}

	public List getPorts()
	{
		// A fresh list is built on every call, so callers can change it without touching the
		// node's children.
		Iterator it = getChildrenOfType(new NodeTypeImpl(NodeType.PORT_NODE_TYPE));
		List list = new ArrayList();

		while (it.hasNext())
			list.add(it.next());

		return list;
	}

	public boolean hasPort(int id)
	{
		PortNode port = getPortOrNull(id);
		if (port != null)
			return true;

		return false;
	}

	public PortNode getPort(int id) throws PhxFindException
	{
		PortNode port = getPortOrNull(id);
		if (port == null)
			throw new PhxFindException("Port object not found with id " + id + ".");

		return port;
	}

	public TestModuleNode getTestModule()
	{
		// A null parent gives null, which toString checks for; a parent of another type throws
		// ClassCastException.
		return (TestModuleNode)getParent();
	}

	
	public void setPortGroupId(int portGroupId)
	{
		this.portGroupId = new Integer(portGroupId);
	}

	
	public void setReservationState(ReservationState reservationState)
	{
		this.reservationState = reservationState;
	}

	public ReservationState getReservationState()
	{
		return reservationState;
	}


	public void setOwner(UserNode owner)
	{
		this.owner = owner;
	}

	public UserNode getOwner()
	{
		return owner;
	}


	public TargetType getTargetType()
	{
		return TargetType.PORT_GROUP;
	}


	public void setSyncState(SyncState syncState) {

		this.syncState = syncState;
	}

	public SyncState getSyncState() {

		return syncState;
	}
	
	
	private PortNode getPortOrNull(int id)
	{
		PortNode returnPort = null;

		Iterator it = getPorts().iterator();
		while (it.hasNext())
		{
			PortNode port = (PortNode)it.next();
			// Scans in child order and stops at the first id match, so if two ports are both
			// numbered 4, only the earlier one is ever returned.
			if (port.getPortId() == id)
			{
				returnPort = port;
				break;
			}
		}

		return returnPort;
	}

	
	public Iterator getAllConnectionTargets()
	{
		List pgList = new ArrayList();
		// A port group counts as a single connection target, so callers that expand targets, such
		// as reboot recovery, see just this node.
		pgList.add(this);
		
		return pgList.iterator();
	}
	
	
	// Comparable
	public int compareTo(Object o)
	{
		PortGroupNode otherPg = (PortGroupNode)o;
		
		// Ascending by id: group 3 compared with group 5 gives -2, so 3 sorts first.
		return getPortGroupId() - otherPg.getPortGroupId(); 
	}


	public String toString()
	{
		// Yields e.g. "PortGroupNode - <ip> (<port>), Slot 2, Port Group 1, <fqn>", leaving out
		// the connection part or slot part when either is absent.
		StringBuffer buf = new StringBuffer("PortGroupNode - ");

		ConnectionNode conn = getConnectionInfo();
		if (conn != null)
		{
			buf.append(conn.getIpAddress());
			buf.append(" (");
			buf.append(conn.getPortNumber());
			buf.append("), ");
		}

		TestModuleNode tm = getTestModule();
		if (tm != null)
		{
			buf.append("Slot ");
			buf.append(tm.getTestModuleId());
			buf.append(", ");
		}

		buf.append("Port Group ");
		buf.append(getPortGroupId());
		buf.append(", ");

		buf.append(getFqn());

		return buf.toString();
	}
}
