/*
 * Status record that is either a success holding a node or a failure holding a PhxStatusException;
 * each constructor picks one side and clears the other. A null node or exception argument leaves
 * the defaults: empty operation, status false, no node and a fresh empty exception.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.exceptions.PhxStatusException;
import com.jalririx.phx.framework.common.node.PhxNode;
import com.jalririx.phx.framework.common.node.PhxNodeImpl;

public class StatusNodeImpl extends PhxNodeImpl  implements StatusNode
{
	private String operation = "";
	private boolean status = false;
	private PhxNode statusNode = null;
	/**
	 * Non-null by default, so getStatusException on a record that was never filled in returns an
	 * empty exception rather than null.
	 */
	private PhxStatusException se = new PhxStatusException();

	@SuppressWarnings("unused")
	private StatusNodeImpl()
	{
		// empty
	}
	
	public StatusNodeImpl(PhxNode statusNode) {
		setStatusNode(null, statusNode);
	}

	public StatusNodeImpl(String operation, PhxNode statusNode) {
		setStatusNode(operation, statusNode);
	}
	
	public StatusNodeImpl(PhxStatusException se) {
		setStatusException(null, se);
	}

	public StatusNodeImpl(String operation, PhxStatusException se) {
		setStatusException(operation, se);
	}

	public String getOperation() {
		return operation;
	}

	public boolean getStatus() {
		return status;
	}
	
	public PhxNode getStatusNode() {
		return statusNode;
	}
	
	public PhxStatusException getStatusException() {
		return se;
	}
	
	private void setStatusNode(String operation, PhxNode statusNode) {

		if (statusNode != null) {

			// A null operation keeps the current value, which is the empty string when the record
			// is built by a one-argument constructor.
			if (operation != null) {
				this.operation = operation;
			}

			this.statusNode = statusNode;
			se = null;
			status = true;
		}
	}

	private void setStatusException(String operation, PhxStatusException se) {

		if (se != null) {

			if (operation != null) {
				this.operation = operation;
			}

			this.se = se;
			statusNode = null;
			status = false;
		}
	}

	public String toString()
	{
	    StringBuffer buf = new StringBuffer();
	    buf.append("\n StatusNode: ");
	    buf.append("\n operation: ").append(operation);
	    buf.append("\n status: ").append(status).append("\n");
	    buf.append(statusNode!=null?statusNode.toString():"\n statusNode is null");
	    // On success the exception is null, so this prints "statusException is null" after the
	    // node's own text.
	    buf.append(se!=null?se.toString():"\n statusException is null");

	    return buf.toString();
	}
}
