/*
 * An event that pairs an event type with the chassis node it concerns. Its text form adds the
 * chassis FQN and target state only when a chassis was given.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.event.Event;

public class ChassisEvent extends Event {
    private ChassisNode chassis;

    public ChassisEvent(Object source, String eventType, ChassisNode chassis) {
        super(source);
        // eventType is a field inherited from Event. It is assigned after super(source) because
        // the superclass constructor takes only the source.
        this.eventType = eventType;
        this.chassis = chassis; 
    }

    public ChassisNode getChassis() {
        return chassis;
    }
    
    public String toString() {
        StringBuffer out = new StringBuffer(super.toString());
        if( chassis != null ) {
            out.append("\nchassis = ");
            out.append(chassis.getFqn());
            out.append("\ntarget state = ");
            out.append(chassis.getTargetState());
        }
        return out.toString();
    }
}
