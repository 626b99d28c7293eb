/*
 * Collects StatusNode results into a success list and a failure list, keyed on each node's
 * getStatus() flag. Every constructor and the StatusNodes overload of addStatus funnel into
 * addStatus(StatusNode), which files the node and then recomputes the aggregate OperationStatus
 * from the two list sizes. The query methods recompute that status again before answering. This
 * keeps them in step with the lists even if a caller changed a list obtained through its getter.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.exceptions.PhxStatusException;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;
import com.jalririx.phx.framework.common.node.PhxNodeImpl;

import java.util.ArrayList;
import java.util.List;

public class StatusNodesImpl extends PhxNodeImpl implements StatusNodes {
    /**
     * Used only by the List constructor, to log elements that are not StatusNodes.
     */
    private static PhxLogger log = PhxLogFactory.getLogger(StatusNodesImpl.class.getName());
    
    /**
     * Internal lists handed out as is by getFailureList and getSuccessList, so callers see and
     * share the live contents.
     */
    private ArrayList failureList = new ArrayList();
    private ArrayList successList = new ArrayList();
    
    /**
     * Stays INIT until at least one node has been added.
     */
    private OperationStatus status = OperationStatus.INIT;
    
    private StatusNodesImpl() {
    }
    
    public StatusNodesImpl(StatusNode sn) {
        if (sn != null) {
            addStatus(sn);
        }
    }
    
    /**
     * Each element is cast to StatusNode. An element that fails the cast is replaced by a
     * StatusNodeImpl wrapping a PhxStatusException. Because such a node is built from an
     * exception, it would normally land in the failure list. A null or empty list leaves the
     * collector in INIT.
     */
    public StatusNodesImpl(List snList) {
        
        if (snList != null && snList.size() > 0) {
            for (int i = 0; i < snList.size(); ++i) {
                StatusNode s = null;
                try {
                    s = (StatusNode)snList.get(i);
                } catch (ClassCastException cce) {
                    log.info("Error::A node other than StatusNode has been received", cce);
                    
                    PhxStatusException se = new PhxStatusException(
                            "Error::A node other than StatusNode has been received.");
                    
                    s = new StatusNodeImpl(se);
                } finally {
                    // Runs after either the successful cast or the replacement. A null element
                    // ends up as a null s, which addStatus silently skips.
                    addStatus(s);
                }
            }
        }
    }
    
    /**
     * Copies the other collector's node references, failures first and then successes, into this
     * one's own lists. The nodes themselves are shared, not cloned.
     */
    public StatusNodesImpl(StatusNodes obj) {
        if (obj != null) {
            List statusList = new ArrayList();
            statusList.addAll(obj.getFailureList());
            statusList.addAll(obj.getSuccessList());
            if (statusList != null && statusList.size() > 0) {
                for (int i = 0; i < statusList.size(); ++i) {
                    addStatus((StatusNode)statusList.get(i));
                }
            }
        }
    }
    
    public StatusNodesImpl(StatusNodes sn1, StatusNodes sn2) {
        // Both arguments must be non-null. If either is null, nothing is added and the result
        // stays INIT.
        if (sn1 != null && sn2 != null) {
            List statusList = new ArrayList();
            statusList.addAll(sn1.getFailureList());
            statusList.addAll(sn1.getSuccessList());
            statusList.addAll(sn2.getFailureList());
            statusList.addAll(sn2.getSuccessList());
            
            if (statusList != null && statusList.size() > 0) {
                for (int i = 0; i < statusList.size(); ++i) {
                    addStatus((StatusNode)statusList.get(i));
                }
            }
        }
    }
    
    /**
     * Merges another collector's nodes into this one by re-adding each one. Each node is re-filed
     * by its own getStatus(), not by which list it came from.
     */
    public void addStatus(StatusNodes node) {
        if (node != null) {
            List statusList = new ArrayList();
            statusList.addAll(node.getFailureList());
            statusList.addAll(node.getSuccessList());
            if (statusList != null && statusList.size() > 0) {
                for (int i = 0; i < statusList.size(); ++i) {
                    addStatus((StatusNode)statusList.get(i));
                }
            }
            
        }
    }
    
    /**
     * A true getStatus() means success, and false means failure. Status is recomputed after every
     * single add, so it is current after each call.
     */
    public void addStatus(StatusNode node) {
        if (node != null) {
            if (node.getStatus()) {
                successList.add(node);
            } else {
                failureList.add(node);
            }
            updateStatus();
        }
    }
    
    /**
     * Maps the list sizes to a state. With 0 failures and 0 successes it is INIT, with 2 failures
     * and 0 successes FAILURE, with 1 failure and 2 successes PARTIAL_SUCCESS, and with 0 failures
     * and 3 successes SUCCESS.
     */
    private void updateStatus() {
        if (failureList.size() == 0 && successList.size() == 0) {
            status = OperationStatus.INIT;
            
        } else if (failureList.size() > 0 && successList.size() == 0) {
            status = OperationStatus.FAILURE;
            
        } else if (failureList.size() > 0 && successList.size() > 0) {
            status = OperationStatus.PARTIAL_SUCCESS;
            
        } else if (failureList.size() == 0 && successList.size() > 0) {
            status = OperationStatus.SUCCESS;
        }
        
    }
    
    /**
     * @return True if all status nodes show successful attempts
     */
    public boolean isCompleteSuccessful() {
        // Recomputed here because the lists may have been modified directly through the getters
        // since the last addStatus.
        updateStatus();
        return OperationStatus.SUCCESS.equals(status);
    }
    
    /**
     * @return is SUCCESS or PARTIAL_SUCCESS (anything optimistic with partial success)
     */
    public boolean isOptimistic() {
        updateStatus();
        // With 1 failure and 2 successes the state is PARTIAL_SUCCESS, so this returns true while
        // isCompleteSuccessful returns false. An empty collector (INIT) returns false.
        return (OperationStatus.PARTIAL_SUCCESS.equals(status)) || (OperationStatus.SUCCESS.equals(status));
    }
    
    /**
     * @return True if all status nodes show attempts that errored
     */
    public boolean isCompleteFailure() {
        updateStatus();
        return OperationStatus.FAILURE.equals(status);
    }
    
    /**
     * @return A list of nodes that represent failure.
     */
    public List getFailureList() {
        return failureList;
    }
    
    /**
     * @return the list of nodes that represent success.
     */
    public List getSuccessList() {
        return successList;
    }
    
    public String toString() {
        StringBuffer buf = new StringBuffer();
        
        buf.append("\n StatusNodes: ");
        buf.append("\n status: ").append(status.toString());
        
        if (failureList.size() > 0) {
            buf.append("\n Failure Status Nodes: ");
            
            for (int i = 0; i < failureList.size(); ++i) {
                StatusNode bad = (StatusNode)failureList.get(i);
                // Failure entries print the node's exception, while success entries below print
                // the node's getStatusNode() value instead.
                buf.append("\n (" + i + ") \n").append(bad.getStatusException());
            }
        }
        
        if (successList.size() > 0) {
            buf.append("\n Success Status Nodes: ");
            
            for (int i = 0; i < successList.size(); ++i) {
                StatusNode good = (StatusNode)successList.get(i);
                buf.append("\n (" + i + ") \n").append(good.getStatusNode());
            }
        }
        
        return buf.toString();
    }
}
