/*
 * Keeps a message set's properties in plain fields that the setters write without validation and
 * the getters read back, and renders them as text in toString.
 */
package com.jalririx.phx.framework.common.firmwareManagement;

import com.jalririx.phx.framework.common.node.PhxNodeChildSupportImpl;

/**
 * MessageSetNode encapsulates the messageSet meta information.
 * 
 * 
 */
public class MessageSetNodeImpl extends PhxNodeChildSupportImpl implements MessageSetNode {

    /**
     * The three string fields stay null until set, and toString leaves out any that are still
     * null.
     */
    private String name = null;
    private String type = null;
    private String cpuType = null;
    /**
     * When never set, manditory is false and priority is -1; toString prints both in every case,
     * so an unset priority shows as -1.
     */
    private boolean manditory = false;
    private int priority = -1;

    public MessageSetNodeImpl() {
        super();
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return (name);
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getType() {
        return (type);
    }

    public void setCpuType(String cpuType) {
        this.cpuType = cpuType;
    }
    public String getCpuType() {
        return (cpuType);
    }

    public void setManditory(boolean manditory) {
        this.manditory = manditory;
    }
    public boolean isManditory() {
        return (manditory);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
    public int getPriority() {
        return (priority);
    }

    /**
     * A header line comes first, then each label with a leading space. For example, name "core"
     * with the other strings unset prints " name: core manditory: false priority: -1" after the
     * header.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("\n MessageSetNode: \n");
        if (name != null) {
            buf.append(" name: ");
            buf.append(name);
        }
        if (type != null) {
            buf.append(" type: ");
            buf.append(type);
        }
        if (cpuType != null) {
            buf.append(" cpuType: ");
            buf.append(cpuType);
        }
        buf.append(" manditory: ");
        buf.append(manditory);
        buf.append(" priority: ");
        buf.append(priority);
        return buf.toString();
    }
}
