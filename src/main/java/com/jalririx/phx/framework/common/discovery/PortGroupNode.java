/*
 * Contract for a port group in the node tree: a connection target with its own numeric id that
 * owns ports, belongs to a test module, and carries reservation, owner and sync state. Comparable
 * lets groups be sorted.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.exceptions.PhxFindException;
import com.jalririx.phx.framework.common.userManagement.UserNode;

import java.util.List;

public interface PortGroupNode extends ConnectionTargetNode, Comparable
{
   public int getPortGroupId();

   public List getPorts();

   public boolean hasPort(int id);

   public PortNode getPort(int id) throws PhxFindException;

   public TestModuleNode getTestModule();


   public void setPortGroupId(int portGroupId);

   public void setReservationState(ReservationState reservationState);

   public ReservationState getReservationState();

   public void setOwner(UserNode owner);

   public UserNode getOwner();


   public void setSyncState(SyncState syncState);

   public SyncState getSyncState();


   public String toString();
}
