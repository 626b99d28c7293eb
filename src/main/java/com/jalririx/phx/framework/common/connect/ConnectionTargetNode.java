package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.discovery.EventDetailType;
import com.jalririx.phx.framework.common.firmwareManagement.CompactFlashMemoryNode;
import com.jalririx.phx.framework.common.firmwareManagement.TargetType;

import java.util.Iterator;
import java.util.List;

/**
 * Interface describing the base class for all RCC target objects.
 */
public interface ConnectionTargetNode extends MessageTargetNode {
	/**
	 * Returns whether the target is connected or not.
	 * 
	 * @return boolean indicates status of the connection to the remote target.
	 */
	public boolean isConnected();
	
	/**
	 * The implementation of this method is left to subclasses, since ConnectionTargetNodeImpl is
	 * abstract and does not define it.
	 */
	public TargetType getTargetType();
	
	public TargetState getTargetState();
	
	public void setTargetState(TargetState targetState);
	
	public EventDetailType getEventDetail();
	
	public void setEventDetail(EventDetailType eventDetail);
	
	public void setCompactFlashMemoryNode(CompactFlashMemoryNode ffsNode);
	
	public CompactFlashMemoryNode getCompactFlashMemoryNode();
	
	/**
	 * The list is stored as given, and null is allowed.
	 */
	public void setBundles(List bundles);
	
	public List getBundles();
	
	public void setBundlesInSync(boolean isValid);
	
	/**
	 * The flag is true only when it was set and a bundle list is present.
	 */
	public boolean areBundlesInSync();
	
	/**
	 * Return all connection targets for this object (including this object and all target children)
	 */	
	public Iterator getAllConnectionTargets();
}
