/*
 * Holds the chassis node that a deregistration command targets. The node comes from the
 * constructor or the setter, and reset clears it so the command reports not ready again.
 */
package com.jalririx.phx.framework.common.logging;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;
import com.jalririx.phx.framework.common.discovery.ChassisNode;

public class PhxILLoggingDeRegisterCommand extends TargetableCommandImpl
{
    private ChassisNode node = null;

    public PhxILLoggingDeRegisterCommand()
    {
    }

    public PhxILLoggingDeRegisterCommand(ChassisNode node)
    {
        this.node = node;
    }

    public void setChassisNode(ChassisNode node)
    {
        this.node = node;
    }

    public ChassisNode getChassisNode()
    {
        return node;
    }

    public boolean isReadyToCallExecute() throws CommandException
    {
        // The command is ready only while a chassis node is held; a null node means not ready.
        if( node != null )
        {
            return true;
        }
        return false;
    }

    public void reset()
    {
        node = null;
    }
}
