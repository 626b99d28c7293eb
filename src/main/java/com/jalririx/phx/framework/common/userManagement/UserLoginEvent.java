package com.jalririx.phx.framework.common.userManagement;

import com.jalririx.phx.framework.common.event.Event;

/**
 * Dispatched when a user logs in or out.
 *
 */
public class UserLoginEvent extends Event {

    /**
     * The loginState argument is stored without a check, so it may hold other text or null.
     */
    public static final String USER_LOGGED_IN = "LOGIN";

	public static final String USER_LOGGED_OUT = "LOGOUT";

    /**the login state is login or logout*/
    private String loginState = null;

    /**log-in or log-out userNode*/
    private UserNode userNode = null; 

    /**
     * Constructor
     *
     * @param src
     */
    public UserLoginEvent(Object src, UserNode user, String loginState){
        // Both values are stored as given; either may be null, and toString leaves out whichever
        // is null.
        super(src);
        this.loginState = loginState; 
        this.userNode = user;
    }


    /** 
     * getLoginState
     *
     * @return the loginState
     */
    public String getLoginState() {
        return loginState;
    }


    /** 
     * getUserNode
     *
     * @return the userNode Object
     */
    public UserNode getUserNode() {
        return userNode;
    }

    /** 
     * toString
     *
     * @return String of this event
     */
	public String toString(){
		
		StringBuffer buf = new StringBuffer();
		buf.append("\n UserLoginEvent: ");
        if(loginState != null){
		    buf.append("\n loginState: ");
		    buf.append(loginState);
        }
        if(userNode != null){
            buf.append("\n userNode: ");
            // The text is the result of userNode's own toString.
            buf.append(userNode);
        }
        return buf.toString();
	}
	
	
} //end class UserLoginEvent
