package com.jalririx.phx.framework.common.portGroupReservation;

import com.jalririx.phx.framework.common.discovery.PortGroupNode;
import com.jalririx.phx.framework.common.discovery.ReservationState;
import com.jalririx.phx.framework.common.event.Event;

/**
 * Event to indicate a change to a port group's reservation state.
 *
 *
 */

public class ReservationEvent extends Event{

	private PortGroupNode pg 	= null;
	private String state 	= null;

	public ReservationEvent(Object source, PortGroupNode pg){

		super(source);
		this.pg = pg;
		// Records the state when the event is built, so getState() keeps that value even after the
		// port group changes later; pg must not be null here.
		this.state = pg.getReservationState().toString();

	}


	/**
	 * This method returns the port group node whose reservation state
	 * has changed.
	 * 
	 * @param void;
	 * @return PortGroupNode
	 */
	public PortGroupNode getPortGroupNode(){

		return this.pg;

	}



	/**
	 * This method returns the reservation state of the port group
	 * at the time the event was created.
	 * 
	 * @param void;
	 * @return String
	 */
	public String getState(){

		return this.state;

	}


	public String toString(){

		StringBuffer buf = new StringBuffer();

		buf.append("\n ReservationEvent: ");

		if(pg != null){

			buf.append("\n FQN: "+pg.getFqn())
				.append("\t pgId: "+ pg.getPortGroupId());

			ReservationState reservationState = pg.getReservationState();

			buf.append("\t reservationState: "+ reservationState);
			// The owner is added only when the port group is not AVAILABLE; a null reservation
			// state throws NullPointerException here.
			if(!reservationState.equals(ReservationState.AVAILABLE)){
				buf.append( pg.getOwner());
			}

		}

		return buf.toString();

	}

}
