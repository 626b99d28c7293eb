package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.node.PhxNodeImpl;
import com.jalririx.phx.framework.common.util.rpc.Peer;

/**
 * This class encompasses everything necessary to connect to any
 * PhxNode in the system.
 *
 */
public class ConnectionNodeImpl extends PhxNodeImpl implements ConnectionNode {
	private String ipAddress = null;
	/**
	 * These are boxed so that "unset" is null. The int getters unbox them and throw
	 * NullPointerException until the matching setter has run.
	 */
	private Integer portNumber = null;
	private Integer protocol = null;
	private String service = null;
	private Peer peer = null;
	/**
	 * A new connection starts at the lowest level, NOAUTH.
	 */
	private AccessLevel accessLevel = AccessLevel.NOAUTH;

	/**
	 * Get the IP address of the communications channel with this node.
	 * 
	 * @return string	The IP address in dot form.
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * Get the communications channel port number assigned to this node.
	 * 
	 * @return int	The communications channel port number.
	 */
	public int getPortNumber() {
		return portNumber.intValue();
	}

	/**
	 * Get the communications channel protocol as defined in the java.net.Socket class.
	 * 
	 * @return int	The communications channel protocol type.
	 */
	public int getProtocol() {
		return protocol.intValue();
	}

	/**
	 * Get the service name used for RCC communications.
	 * 
	 * @return String	The RCC server name.
	 */
	public String getService() {
		return service;
	}

	/**
	 * Get the Peer associated with this server.
	 * 
	 * @return Peer	The RCC peer proxy.
	 */
	public Peer getPeer() {
		return peer;
	}
	
	/**
	 * Get the user's current access level on this connection
	 *
	 * @return AccessLevel the access level
	 */
	public AccessLevel getAccessLevel()	{
	    return accessLevel;
	}

	/**
	 * Sets the IP address in dot form.
	 * 
	 * @param ipAddress	The IP address.
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * Sets the channel port number.
	 * 
	 * @param portNumber	The port number.
	 */
	public void setPortNumber(int portNumber) {
		this.portNumber = new Integer(portNumber);
	}

	/**
	 * Sets the communications channel protocol.  
	 * 
	 * @param protocol		The valid protocol types are defined in the java.net.Socket class.
	 * @see java.net.Socket
	 */
	public void setProtocol(int protocol) {
		this.protocol = new Integer(protocol);
	}

	/**
	 * Sets the service name.
	 * 
	 * @param service	The RCC server name.
	 */
	public void setService(String service) {
		this.service = service;
	}

	/**
	 * Sets the Peer.
	 * 
	 * @param peer	The RCC Peer object.
	 */
	public void setPeer(Peer peer) {
		this.peer = peer;
	}

	/**
	 * Sets the user's current access level
	 * into this connection node
	 * 
	 * @param level the access level
	 */
	public synchronized void setAccessLevel(AccessLevel level) {
	    // setAccessLevel accepts null, which makes the comparison methods below throw
	    // NullPointerException.
	    this.accessLevel = level;
	}

	
	/**
	 * determine if this connection has an equal access level 
     *
	 */
    public boolean hasEqualAccessLevel(AccessLevel authLevel)
    {
	    // This compares numeric values, and both the stored level and authLevel must be non-null.
	    return(this.accessLevel.getValue() == authLevel.getValue());
    }
	
	
    public boolean hasGreaterAccessLevel(AccessLevel authLevel)
    {
	    // The comparison is strictly greater: an equal level returns false.
	    return(this.accessLevel.getValue() > authLevel.getValue());
    }


	
	/**
	 * string representation
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append("[");
		// If there is no peer, the text after the bracket begins with a comma.
		if(peer != null)
			buf.append("peerId: " + peer.getId());
		if(accessLevel != null)
			buf.append(", accessLevel: " + accessLevel);
		if(ipAddress != null)
			buf.append(", ipAddress: " + ipAddress);
		if(portNumber != null)
			buf.append(", portNumber: " + portNumber.intValue());
		// The FQN is always appended, even when every other field is unset.
		buf.append(", FQN: " + this.getFqn());	
		buf.append("]");
		
		return buf.toString();
	}
}
