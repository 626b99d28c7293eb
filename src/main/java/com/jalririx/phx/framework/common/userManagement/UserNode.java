package com.jalririx.phx.framework.common.userManagement;

import com.jalririx.phx.framework.common.node.PhxNodeChildSupport;

/**
 * UserNode represents a user who has logged in to the application
 *
 */
public interface UserNode extends PhxNodeChildSupport {

    /** 
     * setUserName
     *
     * @param userName
     */
    public void setUserName(String userName);

    /** 
     * getUserName
     *
     * @return userName
     */
    public String getUserName();

   
    /** 
     * setHostName
     *
     * @param hostName
     */
    public void setHostName(String hostName);

    /** 
     * getHostName
     *
     * @return hostName
     */
    public String getHostName();

    /** 
     * setProcessId
     *
     * @param processId
     */
    public void setProcessId(String processId);

    /** 
     * getProcessId
     *
     * @return processId
     */
    public String getProcessId();


    /** 
     * setTime
     *
     * @param time
     */
    public void setTime(String time);

    /** 
     * getTime
     *
     * @return time
     */
    public String getTime();


	/** 
	 * toString
	 * 
	 * @return Object to string 
	 */
	public String toString();

} //end interface UserNode
