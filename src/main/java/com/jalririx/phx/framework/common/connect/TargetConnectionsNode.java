package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.discovery.ReservationState;
import com.jalririx.phx.framework.common.firmwareManagement.TargetType;
import com.jalririx.phx.framework.common.node.PhxNode;
import com.jalririx.phx.framework.common.userManagement.UserNode;

import java.util.List;

/**
 * Node that groups a target's identity, its connection metrics, its connection details, its owner
 * and its reservation state.
 */
public interface TargetConnectionsNode extends PhxNode
{

	public TargetType getTargetType ();

	public void setTargetType (TargetType type);

	public String getTargetFqn ();

	public void setTargetFqn (String targetFqn);

	public void setId (int id);

	public int getId ();

	public ConnectionMetricsNode getConnectionMetricsNode ();

	public void setConnectionMetricsNode (ConnectionMetricsNode node);
	
	/**
	 * The list holds ConnectionDetailsNode elements. The implementation's toString casts each
	 * element to that type.
	 */
	public List getConnectionDetailsList ();
	
	public void setConnectionDetailsList (List detailsList);

	/**
	 * returns the user that owns this target
	 * @return the user that owns this target
	 */
	public UserNode getOwner ();

    /**
     * sets the user that owns this target
     * @param owner -- the new owner
     */
	public void setOwner (UserNode owner);
	
	public ReservationState getReservationState();
	
	public void setReservationState(ReservationState state);

    /**
     * builds a String with the data from the Node
     */
	public String toString ();

}
