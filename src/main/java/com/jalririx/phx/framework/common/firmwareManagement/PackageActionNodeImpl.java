/*
 * Holds the port group id, package node and action string in fields that are set independently.
 * Nothing checks that the action is one of the declared codes.
 */
package com.jalririx.phx.framework.common.firmwareManagement;

import com.jalririx.phx.framework.common.node.PhxNodeImpl;

/**
 * PackageActionNode encapsulates a package activate or deactivate action for a port group.
 * 
 * 
 */
public class PackageActionNodeImpl extends PhxNodeImpl implements PackageActionNode {

	/**
	 * -1 marks a port group id that was never set, and toString prints it as -1.
	 */
	private int portGroupId = -1;
	private PackageNode packageNode = null;
	private String action = null;

	public PackageActionNodeImpl() {
		super();
	}

	public void setPortGroupId(int portGroupId) {
		this.portGroupId = portGroupId;
	}

	public int getPortGroupId() {
		return (portGroupId);
	}

	public void setPackageNode(PackageNode packageInfoNode) {
		this.packageNode = packageInfoNode;
	}

	public PackageNode getPackageNode() {
		return (packageNode);
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return (action);
	}

	/**
	 * The action is appended even when null and prints as "null"; the package node, rendered by
	 * its own toString, is added only when it is set.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("\n PackageActionNode: \n");
		buf.append("\n portGroupId: ");
		buf.append(portGroupId);
		buf.append(" action: ");
		buf.append(action);
		if (packageNode != null) {
			buf.append("\n packageNode: ");
			buf.append(packageNode);
		}
		return buf.toString();
	}
}
