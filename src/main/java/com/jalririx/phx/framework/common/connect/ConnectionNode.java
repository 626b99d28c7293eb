package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.node.PhxNode;
import com.jalririx.phx.framework.common.util.rpc.Peer;

/**
 * Represents a communications node in the control path.
 * 
 */
public interface ConnectionNode extends PhxNode {
	/**
	 * Get the IP address of the communications channel with this node.
	 * 
	 * @return String 	The IP address in dot form.
	 */
	public String getIpAddress();
	
	/**
	 * Get the communications channel port number assigned to this node.
	 * 
	 * @return int The communications channel port number.
	 */
	public int getPortNumber();
	
	/**
	 * Get the communications channel protocol as defined in the java.net.Socket class.
	 * 
	 * @return int The communications channel protocol type.
	 */
	public int getProtocol();
	
	/**
	 * Get the service name used for RCC communications.
	 * 
	 * @return String	The RCC server name.
	 */
	public String getService();
	
	/**
	 * Get the Peer associated with this server.
	 * 
	 * @return Peer	The RCC peer proxy.
	 */
	public Peer getPeer();
	
	/**
	 * Get the user's current access level on this connection.
	 * 
	 * @return AccessLevel The access level.
	 */
	public AccessLevel getAccessLevel();
	
	/**
	 * Sets the IP address in dot form.
	 * 
	 * @param ipAddress	The IP address.
	 */
	public void setIpAddress(String ipAddress);
	
	/**
	 * Sets the channel port number.
	 * 
	 * @param portNumber	The port number.
	 */
	public void setPortNumber(int portNumber);
	
	/**
	 * Sets the communications channel protocol.  
	 * 
	 * @param protocol	The valid protocol types are defined in the java.net.Socket class.
	 * @see java.net.Socket
	 */
	public void setProtocol(int protocol);
	
	/**
	 * Sets the service name.
	 * 
	 * @param service	The RCC server name.
	 */
	public void setService(String service);
	
	/**
	 * Sets the Peer.
	 * 
	 * @param peer	The RCC Peer object.
	 */
	public void setPeer(Peer peer);
	
	/**
	 * Set an access level for this connection
	 * 
	 * @param level the access level
	 */
	public void setAccessLevel(AccessLevel level);
	
	/**
	 * test if this connection has the given access level 
	 * 
	 * @return true if there is equal access level
	 */
	public boolean hasEqualAccessLevel(AccessLevel authLevel);
	
	/**
	 * test if this connection has greater access level 
	 * 
	 * @return true if there is greater access level
	 */
	public boolean hasGreaterAccessLevel(AccessLevel authLevel);
	
	/**
	 * string representation
	 */
	public String toString();
	
}
