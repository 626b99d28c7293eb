package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.event.Event;
import com.jalririx.phx.framework.common.node.PhxNode;

/**
 * 
 * A connection event is fired whenever the connection state of a PhxNode changes.
 * 
 * <code>connectionObject</code> holds the PhxNode whose state changed.
 * 
 * The getSubState() call will return one of the following String constant values
 * 		DEFAULT ("DEFAULT"), 
 * 		REBOOT ("REBOOT"),
 * 
 * @see com.jalririx.phx.framework.common.event.Event
 */
public class ConnectionEvent extends Event {

	/** contains current state i.e. if the server is connected or disconnected, reconnected, etc. */
	public static final String CONNECTED = "CONNECTED";
	public static final String RECONNECTED = "RECONNECTED";
	public static final String DISCONNECTED = "DISCONNECTED";
	
    /** contains current substate i.e. default or rebooted */
	public static final String DEFAULT = "DEFAULT";
	public static final String REBOOT = "REBOOT";
	
	/** holds the current state of the connection */
	private String state;
	/** holds the substate of the connection i.e whether the server has rebooted recently, default is DEFAULT */
	private String subState;
	/** contains the node whose state has changed */
	private PhxNode connectionObject;

    /**
     * Constructs a <code>ConnectionEvent</code> instance.
     *
     * @param source the source of the module event
     */
    public ConnectionEvent( Object source, PhxNode value, String connectionState) {
        super( source );
        this.connectionObject = value;
        this.state = connectionState;
        // When no substate is given it is DEFAULT.
        this.subState = DEFAULT;
        // The event type is the connection state itself, so filtering by type sees CONNECTED,
        // RECONNECTED or DISCONNECTED directly.
        this.setEventType(this.state);
    }
    
    /**
     * Constructs a <code>ConnectionEvent</code> instance.
     *
     * @param source the source of the module event
     */
    public ConnectionEvent( Object source, PhxNode value, String connectionState, String subState) {
        super( source );
        this.connectionObject = value;
        this.state = connectionState;
        // The substate is stored as passed, including null. Nothing here checks it against DEFAULT
        // or REBOOT.
        this.subState = subState;
        // The type is set from the state alone, so a REBOOT substate does not change the event
        // type.
        this.setEventType(this.state);
    }
    
    /**
     * Gets the connection state.
     * 
     * @return the connection state.
     */
    public String getState() {
        return this.state;
    }
     
    /**
     * Gets the connection substate.
     * 
     * @return the connection substate.
     */
    public String getSubState() {
    	return this.subState;
    }
    
    /**
     * Gets the PhxNode whose connection state changed.
     *
     * @return the PhxNode whose connection state changed
     */
    public PhxNode getPhxNode() {
    	return this.connectionObject;
    }

	public String toString()
	{
		StringBuffer out = new StringBuffer(super.toString());
		
		out.append("; node = ");
		// A missing node prints as null instead of throwing.
		out.append( connectionObject == null ? null : connectionObject.getFqn() );
		out.append("; subState = ");
		out.append( subState );
		
		return out.toString();
	}
}
