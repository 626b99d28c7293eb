/*
 * User node identified by four strings: user name, host name, process id and time. The fields
 * start as empty strings, and setters store whatever is passed, including null. equals and
 * hashCode both use exactly these four fields, so instances with the same four values are equal
 * and hash alike whatever node state they inherit. toString prints each field that is not null.
 */
package com.jalririx.phx.framework.common.userManagement;

import com.jalririx.phx.framework.common.node.PhxNodeChildSupportImpl;

public class UserNodeImpl
    extends PhxNodeChildSupportImpl
    implements UserNode {

    private String userName = "";

    private String hostName = "";

    private String processId = "";

    private String time = "";


    /** 
     * setUserName
     *
     * @param userName
     */
    public void setUserName(String userName) { 
        this.userName = userName;
    }

    /** 
     * getUserName
     *
     * @return userName
     */
    public String getUserName() {
        return userName;
    }

    /** 
     * setHostName
     *
     * @param hostName
     */
    public void setHostName(String hostName) { 
        this.hostName = hostName;
    }

    /** 
     * getHostName
     *
     * @return hostName
     */
    public String getHostName() {
        return hostName;
    }

    /** 
     * setProcessId
     *
     * @param processId
     */
    public void setProcessId(String processId) { 
        this.processId = processId;
    }


    /** 
     * getProcessId
     *
     * @return processId
     */
    public String getProcessId() {

        return processId;
    }


    /** 
     * setTime
     *
     * @param time
     */
    public void setTime(String time) { 
        this.time = time;
    }


    /** 
     * getTime
     *
     * @return time
     */
    public String getTime() {
        return time;
    }


    /** 
     * equals
     *
     * @return true if time, processId, hostName and userName are all equal
     */
    public boolean equals(Object object) {
        // instanceof also rejects null, and it accepts any UserNode implementation, not just this
        // class.
        if(!(object instanceof UserNode)) {
            return false;
        }

        UserNode userNode = (UserNode) object;

        // equals is called on this object's fields: a null field here throws NullPointerException,
        // while a null field on the other node only yields false.
        return time.equals(userNode.getTime()) 
            && processId.equals(userNode.getProcessId())
            && hostName.equals(userNode.getHostName())
            && userName.equals(userNode.getUserName());

    }

    /** 
     * hashCode
     *
     * @return hashCode
     */
    public int hashCode() {
        // Combines the field hashes as 17*37^4 + 37^3*h(time) + 37^2*h(processId) + 37*h(hostName)
        // + h(userName), wrapping on int overflow. A null field throws here as well.
        int result = 17;
        result = 37 * result + time.hashCode();
        result = 37 * result + processId.hashCode();
        result = 37 * result + hostName.hashCode();
        result = 37 * result + userName.hashCode();
        return result;
    }

	/** 
	 * toString
	 * 
	 * @return Object to string 
	 */
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append("[");
        // Only null fields are skipped, so a fresh node prints "[userName: , hostName: ,
        // processId: , time: ]". If userName is null, the text starts with ", hostName".
        if(userName != null){
			buf.append("userName: ");
			buf.append(userName);
        }

        if(hostName != null){
			buf.append(", hostName: ");
			buf.append(hostName);
        }

        if(processId != null){
			buf.append(", processId: ");
			buf.append(processId);
        }

        if(time != null){
			buf.append(", time: ");
			buf.append(time);
        }

		buf.append("]");
		return buf.toString();
	}

} //end class UserNodeImpl
