/*
 * Command that carries the chassis whose card status event registration is to be removed. It can
 * be built with the chassis and executed at once through createAndExecute, or filled in through
 * setChassis.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;

public class UnRegisterForCardStatusEventsCmd extends TargetableCommandImpl
{
    private ChassisNode chassis = null;

    public UnRegisterForCardStatusEventsCmd()
    {

    }

    public UnRegisterForCardStatusEventsCmd( ChassisNode chassis )
    {
        this.chassis = chassis;
    }

    /**
     * Builds the command for the given chassis, calls execute(), and casts the returned object
     * back to this command type.
     */
    public static UnRegisterForCardStatusEventsCmd createAndExecute( ChassisNode chassis ) throws CommandException
    {

        UnRegisterForCardStatusEventsCmd cmd = new UnRegisterForCardStatusEventsCmd( chassis );
        return ( UnRegisterForCardStatusEventsCmd ) cmd.execute();
    }

    public void setChassis( ChassisNode chassis )
    {
        this.chassis = chassis;
    }

    public ChassisNode getChassisNode()
    {
        return chassis;
    }

    public boolean isReadyToCallExecute()
    {
        // true once the chassis is set
        return ( chassis != null );
    }

    /**
     * Clears the chassis, so isReadyToCallExecute returns false until setChassis is called again.
     */
    public void reset()
    {
        chassis = null;
    }

}
