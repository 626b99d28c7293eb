package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.userManagement.UserNode;

/**
 * 	Holds the user and the access level of a connection.
 *
 */
public interface ConnectionDetailsNode {

	/**
	 * set the UserNode associated with this.
	 */
	public void setUser(UserNode userNode);
	
	/**
	 * get the UserNode associated with this.
	 */
	public UserNode getUser();

	/**
	 * set the AccessLevel associated with this connection
	 */
	public void setAccessLevel(AccessLevel accessLevel);
	
	/**
	 * get the AccessLevel associated with this connection
	 */
	public AccessLevel getAccessLevel();	

	/**
	 * string representation
	 */
	public String toString();
}
