/*
 * Root checked exception for the framework: it carries a message and cause as Exception does, and
 * adds optional host, component and id tags. The tags stay null unless the five-argument
 * constructor or a setter supplies them. getPhxMessage renders them as text meant to be appended
 * to another message.
 */
package com.jalririx.phx.framework.common.exceptions;

public class PhxException extends Exception {

    private String host = null;
    private String component = null;
    private String id = null;

    public PhxException() {
    }

    public PhxException(String message, Throwable cause, String host, String component, String id) {
        super(message, cause);
        this.host = host;
        this.component = component;
        this.id = id;
    }

    public PhxException(String message, Throwable cause) {
        super(message, cause);
    }
    

    public PhxException(Throwable cause) {
        super(cause);
    }

    public PhxException(String message) {
        super(message);
    }

    /**
     * @return Returns the host.
     */
    public String getHost() {
        return host;
    }

    /**
     * @param host The host to set.
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * @return Returns the component.
     */
    public String getComponent() {
        return component;
    }

    /**
     * @param component The component to set.
     */
    public void setComponent(String component) {
        this.component = component;
    }

    /**
     * @return Returns the id.
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id to set.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Always starts with a comma so it can follow existing text, and null tags print as null. For
     * example, id LoginError and host h1 give ", ID: LoginError, Host: h1, Component: null".
     */
    public String getPhxMessage() {
        StringBuffer theMsg = new StringBuffer();
        theMsg.append(", ").append("ID: ").append(id);
        theMsg.append(", ").append("Host: ").append(host);
        theMsg.append(", ").append("Component: ").append(component);
        return theMsg.toString();
    }
}
