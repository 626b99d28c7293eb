/*
 * Builds a command that targets either a chassis or a test module, depending on which constructor
 * is used. Each node constructor sets the matching flag, so one of isChassisRequest and
 * isTestModuleRequest becomes true. The no-argument constructor leaves both flags false. The
 * static createAndExecute helpers build the command and run it in one step.
 */
package com.jalririx.phx.framework.common.logging;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;
import com.jalririx.phx.framework.common.discovery.ChassisNode;
import com.jalririx.phx.framework.common.discovery.TestModuleNode;

public class PhxILLoggingRequestCommand extends TargetableCommandImpl
{
    private ChassisNode     node            = null;

    private TestModuleNode  tmNode          = null;

    private boolean         isTestModuleRequest = false;

    private boolean         isChassisRequest    = false;

    private static PhxLogger logger                     = PhxLogFactory.getLogger( PhxILLoggingRequestCommand.class.getName() );

    public PhxILLoggingRequestCommand()
    {
    }

    public PhxILLoggingRequestCommand( ChassisNode node )
    {
        this.node = node;
        // Marks this as a chassis request; the test-module node stays null and its flag stays
        // false.
        this.isChassisRequest = true;
    }

    public PhxILLoggingRequestCommand( TestModuleNode tmNode )
    {
        this.tmNode = tmNode;
        // Marks this as a test-module request; the chassis node stays null and its flag stays
        // false.
        this.isTestModuleRequest = true;
    }

    public static PhxILLoggingRequestCommand createAndExecute( TestModuleNode tmNode )
    {
        PhxILLoggingRequestCommand cmd = new PhxILLoggingRequestCommand( tmNode );

        try
        {
            // execute is inherited. A CommandException is logged, and null is returned instead of
            // the command, so callers must check the result for null.
            cmd.execute();
        }
        catch ( CommandException ex )
        {
            logger.error( "Exception occured while sending the command to the Test Module to  register for IL Logging", ex );

            cmd = null;
        }

        return cmd;
    }

    public static PhxILLoggingRequestCommand createAndExecute( ChassisNode chassisNode )
    {
        PhxILLoggingRequestCommand cmd = new PhxILLoggingRequestCommand( chassisNode );

        try
        {
            // A failure is handled as in the test-module case: it is logged and null is returned.
            cmd.execute();
        }
        catch ( CommandException ex )
        {
            logger.error( "Exception occured while sending the command to the Chassis to register for IL Logging", ex );

            cmd = null;
        }

        return cmd;
    }

    public boolean isTestModuleRequest()
    {
        return this.isTestModuleRequest;
    }

    public boolean isChassisRequest()
    {
        return this.isChassisRequest;
    }

    public void setChassisNode( ChassisNode node )
    {
        // Only the node changes; the request flags keep the values the constructor gave them.
        this.node = node;
    }

    public ChassisNode getChassisNode()
    {
        return node;
    }

    public TestModuleNode getTestModuleNode()
    {
        return this.tmNode;
    }

    /**
     * Ready once a chassis or a test module is given.
     */
    public boolean isReadyToCallExecute() throws CommandException
    {
        // Either node is enough, so a command built by either node constructor with a non-null
        // node reports ready.
        if( node != null || tmNode != null )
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
