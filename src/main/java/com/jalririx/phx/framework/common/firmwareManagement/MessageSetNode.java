/*
 * Declares a message set's name, type, CPU type, manditory flag and priority as setter and getter
 * pairs on a child-support node, plus a text form.
 */
package com.jalririx.phx.framework.common.firmwareManagement;

import com.jalririx.phx.framework.common.node.PhxNodeChildSupport;

/**
 * Represents the MessageSet node element meta information.
 *
 */

public interface MessageSetNode extends PhxNodeChildSupport {

    void setName(String name);
    String getName();
    void setType(String type);
    String getType();
    void setCpuType(String cpuType);
    String getCpuType();
    void setManditory(boolean mandatory);
    boolean isManditory();
    void setPriority(int priority);
    int getPriority();

    String     toString();
}
