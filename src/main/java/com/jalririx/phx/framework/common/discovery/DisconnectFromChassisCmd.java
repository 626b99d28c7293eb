/*
 * Command holding the FQN of a chassis and an optional user for a disconnect request. The work
 * itself happens in execute, inherited from TargetableCommandImpl. Callers either build the
 * command and set its fields, or use createAndExecute, which runs execute and hands back the
 * executed command.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;
import com.jalririx.phx.framework.common.node.PhxFqn;
import com.jalririx.phx.framework.common.userManagement.UserNode;

public class DisconnectFromChassisCmd extends TargetableCommandImpl
{
    private PhxFqn                chassisKey;
    private UserNode              user;
    
    public DisconnectFromChassisCmd()
    {
        this.chassisKey = null;
        this.user = null;
    }

    public DisconnectFromChassisCmd( PhxFqn chassisKey )
    {
        this.chassisKey = chassisKey;
        this.user = null;
    }
    
    public DisconnectFromChassisCmd( PhxFqn chassisKey, UserNode user )
    {
        this.chassisKey = chassisKey;
        this.user = user;
    }
    
    public static DisconnectFromChassisCmd createAndExecute( PhxFqn chassisKey )
    throws CommandException
    {
        DisconnectFromChassisCmd cmd = new DisconnectFromChassisCmd( chassisKey );
        // The cast relies on execute returning a DisconnectFromChassisCmd; any other type would
        // raise ClassCastException here.
        return (DisconnectFromChassisCmd)cmd.execute();
    }
    
    public static DisconnectFromChassisCmd createAndExecute( PhxFqn chassisKey, UserNode user )
    throws CommandException
    {
        DisconnectFromChassisCmd cmd = new DisconnectFromChassisCmd( chassisKey, user );
        return (DisconnectFromChassisCmd)cmd.execute();
    }

    public void setChassisKey( PhxFqn chassisKey )
    {
        this.chassisKey = chassisKey;
    }
    
    public PhxFqn getChassisKey()
    {
        return this.chassisKey;
    }
    
    public void setUser( UserNode user )
    {
        this.user = user;
    }
    
    public UserNode getUser()
    {
        return this.user;    
    }
    
    /**
     * Only the chassis key is required, and the user may stay null.
     */
    public boolean isReadyToCallExecute()
    {
        return null != chassisKey;
    }
    
    /**
     * Clears only the chassis key and leaves any user in place. A reset command is therefore not
     * ready until a new key is set.
     */
    public void reset()
    {
        chassisKey = null;
    }
}
