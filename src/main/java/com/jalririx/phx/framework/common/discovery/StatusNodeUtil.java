/*
 * Static helpers over StatusNodes results: pulling the affected nodes out of status records,
 * whether success or failure, and merging one set of results into another. A success record
 * contributes its node and a failure record contributes the source node of its exception.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.exceptions.PhxStatusException;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;
import com.jalririx.phx.framework.common.node.PhxNode;

import java.util.ArrayList;
import java.util.List;

public class StatusNodeUtil {

	private static PhxLogger log = PhxLogFactory.getLogger(StatusNodeUtil.class.getName() );
	
	
	public static List getAllNodesFromStatusNodes(StatusNodes statusNodes) {
		
		List nodeList = new ArrayList();
		
		// A null input gives an empty list, never null.
		if (statusNodes != null) {
			
			List totalList = new ArrayList();
			// Failures come first in the result, then successes, each in list order; records that
			// yield no node are dropped.
			totalList.addAll(statusNodes.getFailureList());
			totalList.addAll(statusNodes.getSuccessList());

			for (int i = 0; i < totalList.size(); ++i) {
				PhxNode node = getNodeFromStatusNode((StatusNode) totalList.get(i));
				if (node != null) {
					nodeList.add(node);
				}
			}
		}
		
		return nodeList;
	}
	
	public static PhxNode getNodeFromStatusNode(StatusNode statusNode) {

		PhxNode node = null;

		if (statusNode != null) {
			if (statusNode.getStatus()) {	// Success...
				node = statusNode.getStatusNode();
			} else {	// Failure...
				PhxStatusException se = statusNode.getStatusException();
				if (se != null) {
					// For a failure the node comes from the exception, and that source node may
					// itself be null.
					node = se.getSourceNode();
				}
			}
		}

		return node;
	}
	
	
	public static void accumulateStatus(StatusNodes base, StatusNodes firstAddendum, StatusNodes secondAddendum) {
		
		if (base == null) {

			if (firstAddendum != null && secondAddendum != null) {
				base = new StatusNodesImpl(firstAddendum, secondAddendum);
			} else if (firstAddendum == null && secondAddendum != null) {
				base = new StatusNodesImpl(secondAddendum);
			} else if (firstAddendum != null && secondAddendum == null) {
				base = new StatusNodesImpl(firstAddendum);
			}
		} else {
			
			// When base exists, the first addendum is added before the second, and a null addendum
			// is skipped.
			if (firstAddendum != null && secondAddendum != null) {
				base.addStatus(firstAddendum);
				base.addStatus(secondAddendum);
			} else if (firstAddendum == null && secondAddendum != null) {
				base.addStatus(secondAddendum);
			} else if (firstAddendum != null && secondAddendum == null) {
				base.addStatus(firstAddendum);
			}
		}
	}
	
	public static void accumulateStatus(StatusNodes base, StatusNodes addendum) {
		
		if (base == null) {

			if (addendum != null) {
				base = new StatusNodesImpl(addendum);				
			}
		} else {
			
			if (addendum != null) {
				base.addStatus(addendum);
			}
		}
	}
	
	public static void accumulateStatus(StatusNodes base, StatusNode addendum) {
		
		if (base == null) {

			if (addendum != null) {
				base = new StatusNodesImpl(addendum);				
			}
		} else {
			
			if (addendum != null) {
				base.addStatus(addendum);
			}
		}
	}
}
