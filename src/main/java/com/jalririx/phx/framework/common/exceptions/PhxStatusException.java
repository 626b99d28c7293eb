/*
 * Status failure tied to an optional PhxNode and a fault string, with an optional error id stored
 * through PhxException.setId. The fault string lives in its own field. Only the constructors that
 * take a cause also pass it up as the message, so the others leave getMessage null. toString
 * gathers the node's fqn, the fault string and Throwable's own summary.
 */
package com.jalririx.phx.framework.common.exceptions;

import com.jalririx.phx.framework.common.node.PhxNode;

public class PhxStatusException extends PhxException {

    private PhxNode sourceNode = null;
    private String faultString = null;

    public PhxStatusException() {

    }

    public PhxStatusException(String message, Throwable cause) {
        super(message, cause);
    }

    public PhxStatusException(PhxNode sourceNode, String faultString) {
        this.sourceNode = sourceNode;
        this.faultString = faultString;
    }
    
    public PhxStatusException(PhxNode sourceNode, String faultString, String errorId) {
        this.sourceNode = sourceNode;
        this.faultString = faultString;
        setId(errorId);
        
    }

    public PhxStatusException(PhxNode sourceNode, String faultString, Throwable cause) {
        super(faultString, cause);
        this.sourceNode = sourceNode;
        this.faultString = faultString;
    }
    
    public PhxStatusException(PhxNode sourceNode, String faultString, Throwable cause, String errorId) {
        super(faultString, cause);
        this.sourceNode = sourceNode;
        this.faultString = faultString;
        setId(errorId);
    }

    /**
     * A node-only exception gets an empty fault string rather than null, so toString still prints
     * a faultString line.
     */
    public PhxStatusException(PhxNode sourceNode) {
        this.sourceNode = sourceNode;
        this.faultString = "";
    }

    public PhxStatusException(String faultString) {
        this.sourceNode = null;
        this.faultString = faultString;
    }

    public PhxNode getSourceNode() {
        return sourceNode;
    }

    public void setSourceNode(PhxNode sourceNode) {
        this.sourceNode = sourceNode;
    }

    public String getFaultString() {
        return faultString;
    }

    public void setFaultString(String faultString) {
        this.faultString = faultString;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("\n PhxStatusException: ");
        // The node and fault lines are written only when set. The last line is Throwable's
        // class-name-and-message form; for example, built with a cause and fault string "disk
        // full", it ends in "PhxStatusException: disk full".
        if (sourceNode != null) {
            buf.append("\n sourceNode fqn: ");
            buf.append(sourceNode.getFqn());
        }
        if (faultString != null) {
            buf.append("\n faultString: ");
            buf.append(faultString);
        }
        buf.append("\n ").append(super.toString());

        return buf.toString();
    }
}
