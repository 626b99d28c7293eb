/*
 * Declares an action on a package for a port group: a port group id, a PackageNode and an action
 * string, with ACTIVATE_PACKAGE and DEACTIVATE_PACKAGE as the declared action codes.
 */
package com.jalririx.phx.framework.common.firmwareManagement;

import com.jalririx.phx.framework.common.node.PhxNode;

/**
 * PackageActionNode encapsulates a package activate or deactivate action for a port group.
 * 
 * 
 */
public interface PackageActionNode extends PhxNode {

    /**
     * The codes are strings, not numbers, so the action should be compared with equals.
     */
    public static String ACTIVATE_PACKAGE = "1";
    public static String DEACTIVATE_PACKAGE = "2";

    public void setPortGroupId(int portGroupId);

    public int getPortGroupId();

    public void setPackageNode(PackageNode packageInfoNode);

    public PackageNode getPackageNode();

    public void setAction(String action);

    public String getAction();

    public String toString();
}
