package com.jalririx.phx.framework.common.connect;

public interface ConnectionMetricsNode
{
	/**
	 * Set the maximum number of view connections for the service represented by this node.
	 *
	 * @param _maxView The maximum number of view connections as an unsigned byte
	 */
	public void setMaxView(byte _maxView);

	/**
	 * Get the maximum number of view connections for the service represented by this node.
	 *
	 * @return byte The maximum number of view connections as an unsigned byte
	 */
	public byte getMaxView();
	
	/**
	 * Set the maximum number of shared connections for the service represented by this node.
	 *
	 * @param _maxShared The maximum number of shared connections as an unsigned byte
	 */
	public void setMaxShared(byte _maxShared);

	/**
	 * Get the maximum number of shared connections for the service represented by this node.
	 *
	 * @return byte The maximum number of shared connections as an unsigned byte
	 */
	public byte getMaxShared();
	
	/**
	 * Set the maximum number of control connections for the service represented by this node.
	 *
	 * @param _maxControl The maximum number of control connections as an unsigned byte
	 */
	public void setMaxControl(byte _maxControl);

	/**
	 * Get the maximum number of control connections for the service represented by this node.
	 *
	 * @return byte The maximum number of control request connections as an unsigned byte
	 */
	public byte getMaxControl();
	
	/**
	 * Set the maximum number of admin request connections for the service represented by this node.
	 *
	 * @param _maxAdmin The maximum number of admin request connections as an unsigned byte
	 */
	public void setMaxAdmin(byte _maxAdmin);

	/**
	 * Get the maximum number of admin request connections for the service represented by this node.
	 *
	 * @return byte The maximum number of admin request connections as an unsigned byte
	 */
	public byte getMaxAdmin();
	
	/**
	 * Set the maximum number of debug request connections for the service represented by this node.
	 *
	 * @param _maxDebug The maximum number of debug request connections as an unsigned byte
	 */
	public void setMaxDebug(byte _maxDebug);

	/**
	 * Get the maximum number of debug request connections for the service represented by this node.
	 *
	 * @return byte The maximum number of debug request connections as an unsigned byte
	 */
	public byte getMaxDebug();
	
	/**
	 * Set the current number of view connections for the service represented by this node.
	 *
	 * @param _currentView The current number of view connections as an unsigned byte
	 */
	public void setCurrentView(byte _currentView);

	/**
	 * Get the current number of view connections for the service represented by this node.
	 *
	 * @return byte The current number of view connections as an unsigned byte
	 */
	public byte getCurrentView();

	/**
	 * Set the current number of shared connections for the service represented by this node.
	 *
	 * @param _currentShared The current number of shared connections as an unsigned byte
	 */
	public void setCurrentShared(byte _currentShared);

	/**
	 * Get the current number of shared connections for the service represented by this node.
	 *
	 * @return byte The current number of shared connections as an unsigned byte
	 */
	public byte getCurrentShared();
	
	/**
	 * Set the current number of control connections for the service represented by this node.
	 *
	 * @param _currentControl The current number of control connections as an unsigned byte
	 */
	public void setCurrentControl(byte _currentControl);

	/**
	 * Get the current number of control connections for the service represented by this node.
	 *
	 * @return byte The current number of control connections as an unsigned byte
	 */
	public byte getCurrentControl();
	
	/**
	 * Set the current number of admin connections for the service represented by this node.
	 *
	 * @param _currentAdmin The current number of admin connections as an unsigned byte
	 */
	public void setCurrentAdmin(byte _currentAdmin);

	/**
	 * Get the current number of admin connections for the service represented by this node.
	 *
	 * @return byte The current number of admin connections as an unsigned byte
	 */
	public byte getCurrentAdmin();
	
	/**
	 * Set the current number of debug connections for the service represented by this node.
	 *
	 * @param _currentDebug The current number of debug connections as an unsigned byte
	 */
	public void setCurrentDebug(byte _currentDebug);

	/**
	 * Get the current number of debug connections for the service represented by this node.
	 *
	 * @return byte The current number of debug connections as an unsigned byte
	 */
	public byte getCurrentDebug();
	
	/**
	 * Returns the available number of view connections for the node.
	 *
	 * @return The available view connections
	 */
	public int getAvailViewConnections();
	
	/**
	 * Returns the available number of shared connections for the node.
	 * 
	 * @return The available shared connections
	 */
	public int getAvailSharedConnections();
	
	/**
	 * Returns the available number of control connections for the node.
	 * 
	 * @return The available control connections
	 */
	public int getAvailControlConnections();
	
	/**
	 * Returns the available number of admin connections for the node.
	 * 
	 * @return The available admin connections
	 */
	public int getAvailAdminConnections();
	
	/**
	 * Returns the available number of debug connections for the node.
	 * 
	 * @return The available debug connections
	 */
	public int getAvailDebugConnections();
	
	/**
	 * Returns the available number of connections according to the access level specified.
	 * If an invalid access level was given, this defaults to view access level.
	 * 
	 * @param level The access level	 	  	  	   
	 * @return The number of available connections at the given level
	 */
	public int getAvailableConnections(AccessLevel level);		
	
	/**
	 * Display metrics
	 * 
	 */
	public String toString();
}
