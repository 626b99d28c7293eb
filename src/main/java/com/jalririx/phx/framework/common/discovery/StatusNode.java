/*
 * Result of one operation on a node: an operation name, a success flag, and either the resulting
 * node or the status exception.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.exceptions.PhxStatusException;
import com.jalririx.phx.framework.common.node.PhxNode;

public interface StatusNode extends PhxNode
{

	public String getOperation();

	public boolean getStatus();
	
	public PhxNode getStatusNode();
	
	public PhxStatusException getStatusException();

	public String toString();
}
