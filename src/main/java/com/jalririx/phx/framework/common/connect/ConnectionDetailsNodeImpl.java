package com.jalririx.phx.framework.common.connect;

import com.jalririx.phx.framework.common.userManagement.UserNode;

/**
 * 	Holds the user and the access level of a connection.
 *
 */
public class ConnectionDetailsNodeImpl implements ConnectionDetailsNode {

	UserNode user = null;
	AccessLevel accessLevel = null;

	/**
	 * set the user information UserNode associated with this
	 */
	public void setUser(UserNode userNode)
	{
		this.user = userNode;
	}
	
	/**
	 * get the UserNode associated with this
	 */
	public UserNode getUser()
	{
		return this.user;
	}
	
	/**
	 * set the AccessLevel associated with this connection
	 */
	public void setAccessLevel(AccessLevel accessLevel)
	{
		this.accessLevel = accessLevel;
	}
	
	/**
	 * get the AccessLevel associated with this connection
	 */
	public AccessLevel getAccessLevel()
	{
		return this.accessLevel;
	}
	
	/**
	 * string representation
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		// Both user and access level must be set. If either is null the result is an empty string,
		// not a partial line.
		if(this.user != null && this.accessLevel != null)
		{
			// The leading newline puts each details node on its own line when several are appended
			// together.
			buf.append("\n user: " + user.getUserName());
			buf.append(", hostname: " + user.getHostName());
			buf.append(", accessLevel: " + accessLevel);
		}
		
		return buf.toString();
	}
}
