/*
 * Abstract base for connectable targets that adds connection status, a target state, an event
 * detail, a compact flash memory node and a list of bundles to what MessageTargetNodeImpl
 * provides. Connection status is read live from the peer held by the inherited connection info
 * rather than stored here, while the other values are plain fields set by callers.
 */
package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.discovery.EventDetailType;
import com.jalririx.phx.framework.common.firmwareManagement.CompactFlashMemoryNode;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;
import com.jalririx.phx.framework.common.util.rpc.Peer;

import java.util.List;

/**
 * Class used as the base for all connectable object.
 */
public abstract class ConnectionTargetNodeImpl extends MessageTargetNodeImpl
	implements ConnectionTargetNode 
{
	private static PhxLogger log = PhxLogFactory.getLogger(ConnectionTargetNodeImpl.class.getName());
	
	private CompactFlashMemoryNode ffsNode = null;
	private List bundleList = null;
	private boolean areBundlesInSync = false;
	
	TargetState targetState = TargetState.UNKNOWN;
	
	EventDetailType eventDetail = EventDetailType.UNKNOWN;

	/**
	 * Returns whether the target is connected or not.
	 * 
	 * @return boolean indicates status of the connection to the remote target.
	 */
	public boolean isConnected() {
		// Returns false when either the connection info or its peer is absent, so a node that has
		// never been wired to a peer reads as disconnected.
		ConnectionNode cn = getConnectionInfo();
		if( cn != null ){
			Peer peer = cn.getPeer();
			if( peer != null ){
				return peer.isConnected();
			}
		}
		
		return(false);
		
	}
	


	public TargetState getTargetState()
	{
		return this.targetState;
	}
	
	public EventDetailType getEventDetail()
	{
		return this.eventDetail;
	}
	
	public void setTargetState(TargetState state)
	{
		this.targetState = state;
	}
	
	public void setEventDetail(EventDetailType eventDetail)
	{
		this.eventDetail = eventDetail;
	}
	
	public void setCompactFlashMemoryNode(CompactFlashMemoryNode ffsNode)
	{
		this.ffsNode = ffsNode;
	}
	
	public CompactFlashMemoryNode getCompactFlashMemoryNode()
	{
		return this.ffsNode;
	}
	
	public void setBundles(List bundleList) 
	{
		this.bundleList = bundleList;
	}
	
	public List getBundles() 
	{
		return this.bundleList;
	}
	
	public void setBundlesInSync(boolean areBundlesInSync) 
	{
		this.areBundlesInSync = areBundlesInSync;
	}
	
	public boolean areBundlesInSync() 
	{
		// The flag alone is not enough: a true flag with no bundle list set still yields false.
		return (this.areBundlesInSync && getBundles() != null);
	}
	
}
