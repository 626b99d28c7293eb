/*
 * Declares a status collector node that sorts StatusNode results into success and failure lists
 * and reports whether the set succeeded fully, partly or not at all.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.node.PhxNode;

import java.util.List;

public interface StatusNodes extends PhxNode {
    
    public boolean isCompleteSuccessful();
    
    public boolean isOptimistic();
    
    public boolean isCompleteFailure();
    
    public void addStatus(StatusNodes node);
    
    public void addStatus(StatusNode node);
    
    public List getFailureList();
    
    public List getSuccessList();
    
    public String toString();
}
