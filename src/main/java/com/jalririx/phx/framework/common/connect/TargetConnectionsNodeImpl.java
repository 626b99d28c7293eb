package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.discovery.ReservationState;
import com.jalririx.phx.framework.common.firmwareManagement.TargetType;
import com.jalririx.phx.framework.common.node.PhxNodeImpl;
import com.jalririx.phx.framework.common.userManagement.UserNode;

import java.util.ArrayList;
import java.util.List;

public class TargetConnectionsNodeImpl extends PhxNodeImpl implements TargetConnectionsNode
{
	/*
	 * Instance Variables
	 */
	private TargetType				targetType				= TargetType.UNKNOWN;
	private String					targetFqn				= null;
	private int						id						= -1;
	private ConnectionMetricsNode	connectionMetricsNode	= null;
	/**
	 * Starts as an empty list rather than null so that toString can call size() on it. Passing
	 * null to setConnectionDetailsList removes that guarantee.
	 */
	private List					connectionDetailsList	= new ArrayList ();
	private UserNode				owner					= null;
	private ReservationState				reservationState		= ReservationState.AVAILABLE;

	/**
	 * returns this node's target type
	 */
	public TargetType getTargetType ()
	{
		return targetType;
	}

	/**
	 * sets this node's target type
	 */
	public void setTargetType (TargetType targetType)
	{
		this.targetType = targetType;
	}

	/**
	 * returns this node's target FQN
	 */
	public String getTargetFqn ()
	{
		return targetFqn;
	}

	/**
	 * sets this node's target FQN
	 */
	public void setTargetFqn (String targetFqn)
	{
		this.targetFqn = targetFqn;
	}

	/**
	 * returns this node's ID
	 */
	public int getId ()
	{
		return id;
	}

	/**
	 * sets this node's ID
	 */
	public void setId (int id)
	{
		this.id = id;
	}

	/**
	 * returns this target's connection metrics node
	 */
	public ConnectionMetricsNode getConnectionMetricsNode ()
	{
		return connectionMetricsNode;
	}

	/**
	 * sets this target's connection metrics node
	 */
	public void setConnectionMetricsNode (ConnectionMetricsNode connectionMetricsNode)
	{
		this.connectionMetricsNode = connectionMetricsNode;
	}

	/**
	 * returns this target's connection detail nodes
	 */
	public List getConnectionDetailsList ()
	{
		// Returns the live list, not a copy, so callers' changes alter this node.
		return connectionDetailsList;
	}

	/**
	 * sets this target's connection detail nodes
	 */
	public void setConnectionDetailsList (List connectionDetailsList)
	{
		this.connectionDetailsList = connectionDetailsList;
	}

	/**
	 * returns the user that owns this target
	 */
	public UserNode getOwner ()
	{
		return owner;
	}

	/**
	 * sets the user that owns this target
	 */
	public void setOwner (UserNode owner)
	{
		this.owner = owner;
	}

	public ReservationState getReservationState()
	{
		return reservationState;
	}

	public void setReservationState(ReservationState reservationState)
	{
		this.reservationState = reservationState;
	}	

	/**
	 * builds a String with the data from the Node
	 */
	public String toString ()
	{
		StringBuffer buf = new StringBuffer ();
		buf.append ("\n TargetConnectionsNode");
		// Calls targetType.toString() without a null check, so a null type set through the setter
		// makes this throw.
		buf.append ("\n targetType: " + targetType.toString ());
		if (targetFqn != null)
		{
			buf.append ("\t targetFqn: " + targetFqn);
		}
		buf.append ("\n id: " + id);
		if (connectionMetricsNode != null)
		{
			// Appends the metrics node's own toString output.
			buf.append (connectionMetricsNode);
		}
		if (connectionDetailsList.size () > 0)
		{
			for (int i = 0; i < connectionDetailsList.size (); i++)
			{
				buf.append ("\n ConnDetails: ");
				// Every element must be a ConnectionDetailsNode with a non-null user, or this line
				// throws.
				ConnectionDetailsNode connDetails = (ConnectionDetailsNode) (connectionDetailsList.get (i));
				buf.append ("\t access level: " + connDetails.getAccessLevel ());
				buf.append ("\t user name: " + connDetails.getUser ().getUserName ());
				buf.append ("\t host name: " + connDetails.getUser ().getHostName ());
				buf.append ("\t timestamp: " + connDetails.getUser ().getTime ());
				buf.append ("\t processId: " + connDetails.getUser ().getProcessId ());
			}
		}
		if (owner != null)
		{
			buf.append ("\n owner name: " + owner.getUserName ());
			buf.append (", owner hostname: " + owner.getHostName ());
			buf.append (", owner timeStamp: " + owner.getTime ());
			buf.append (", owner processId: " + owner.getProcessId ());
		}
		if(reservationState != null)
		{
			buf.append ("\n reservationState: " + reservationState);		
		}
		
		return buf.toString ();
	}
}
