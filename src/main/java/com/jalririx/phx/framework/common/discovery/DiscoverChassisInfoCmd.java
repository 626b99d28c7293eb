/*
 * Command carrying an IP address, a remain-connected flag and a discovery mode, plus a chassis
 * slot for the resulting node. The createAndExecute overloads build, execute and return the
 * executed command. When omitted, remain-connected defaults to true and the mode to ACTIVE. main
 * logs in a test user, runs discovery, logs the chassis tree and then runs the disconnect command
 * on the same chassis.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;
import com.jalririx.phx.framework.common.event.EventListener;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.IEventService;
import com.jalririx.phx.framework.common.event.TestEventListener;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;
import com.jalririx.phx.framework.common.userManager.UserLoginCmd;

import java.util.Iterator;
import java.util.List;

public class DiscoverChassisInfoCmd extends TargetableCommandImpl
{
	private static PhxLogger log = PhxLogFactory.getLogger(DiscoverChassisInfoCmd.class.getName());

    private String        	        ipAddress;
    /**
     * Boxed so that null means not set. The no-argument constructor and reset leave it null, which
     * isReadyToCallExecute rejects.
     */
    private Boolean                  remainConnected;
    private DiscoveryMode            discoveryMode  = DiscoveryMode.ACTIVE;
    
    /**
     * Output slot, null until set. main reads it through getChassis after execute and expects a
     * populated node.
     */
    private ChassisNode              chassis;
    
    
    public DiscoverChassisInfoCmd()
    {
        this.ipAddress       = null;
        this.remainConnected = null;
        this.discoveryMode   = DiscoveryMode.ACTIVE;
        this.chassis         = null;
    }

    public DiscoverChassisInfoCmd( String ipAddress, boolean remainConnected )
    {
        this.ipAddress       = ipAddress;
        this.remainConnected = new Boolean( remainConnected );
        this.discoveryMode   = DiscoveryMode.ACTIVE;
        this.chassis         = null;
    }
    
    public DiscoverChassisInfoCmd( 
         String ipAddress, boolean remainConnected, DiscoveryMode discoveryMode )
    {
        this.ipAddress       = ipAddress;
        this.remainConnected = new Boolean( remainConnected );
        // The mode is taken as given, so passing null leaves the command not ready to execute.
        this.discoveryMode   = discoveryMode;
        this.chassis         = null;
    }
  
    public static DiscoverChassisInfoCmd createAndExecute( 
        String ipAddress, boolean remainConnected )
        throws CommandException
    {
        DiscoverChassisInfoCmd cmd = new DiscoverChassisInfoCmd( ipAddress, remainConnected );
        return (DiscoverChassisInfoCmd)cmd.execute();
    }
    
    public static DiscoverChassisInfoCmd createAndExecute( 
        String ipAddress, boolean remainConnected, DiscoveryMode discoveryMode )
        throws CommandException
    {
        DiscoverChassisInfoCmd cmd = 
        	new DiscoverChassisInfoCmd( ipAddress, remainConnected, discoveryMode );
        
        return (DiscoverChassisInfoCmd)cmd.execute();
    }
    
    /**
     * Shorthand for remainConnected = true with the default ACTIVE mode.
     */
    public static DiscoverChassisInfoCmd createAndExecute( String ipAddress )
    throws CommandException
    {
        DiscoverChassisInfoCmd cmd = new DiscoverChassisInfoCmd( ipAddress, true );
        return (DiscoverChassisInfoCmd)cmd.execute();
    }

    public static DiscoverChassisInfoCmd createAndExecute( String ipAddress, DiscoveryMode discoveryMode )
    throws CommandException
    {
        DiscoverChassisInfoCmd cmd = 
        	new DiscoverChassisInfoCmd( ipAddress, true, discoveryMode );        
        return (DiscoverChassisInfoCmd)cmd.execute();
    }
    
    public void setIpAddress( String ipAddress )
    {
        this.ipAddress = ipAddress;
    }
    
    public String getIpAddress()
    {
        return this.ipAddress;
    }

    public void setRemainConnected( boolean remainConnected )
    {
        this.remainConnected = new Boolean(remainConnected);
    }

    /**
     * Auto-unboxes the Boolean. Calling this before a value is set, after the no-argument
     * constructor or reset, throws NullPointerException.
     */
    public boolean getRemainConnected()
    {
        return this.remainConnected;
    }
    
    public void setDiscoveryMode( DiscoveryMode mode )
    {
        this.discoveryMode = mode;
    }
    
    public DiscoveryMode getDiscoveryMode()
    {
        return this.discoveryMode;
    }

    public void setChassis(ChassisNode chassis)
    {
        this.chassis = chassis;
    }

    public ChassisNode getChassis()
    {
        return (this.chassis);
    }

    public boolean isReadyToCallExecute()
    {
        // All three inputs must be non-null; chassis is an output and is not checked. After reset,
        // only the address and flag need setting again, because reset restores ACTIVE.
        return (null != ipAddress) && (null != remainConnected) && (null != discoveryMode);
    }
    
    public void reset()
    {
        this.ipAddress       = null;
        this.remainConnected = null;
        // Restores the default mode rather than null, so a reused command needs only a new address
        // and flag.
        this.discoveryMode   = DiscoveryMode.ACTIVE;
        this.chassis         = null;
    }
    
    
    // DEBUG TESTS
    public static void main(String[] args) 
    {
        // Start monitoring the event engine.
        IEventService eventService = EventServiceFactory.getEventService();
        // Registers a TestEventListener before any command runs, so events raised during login,
        // discovery and disconnect can be observed.
        EventListener listener = new TestEventListener();
        eventService.addEventListener( listener );
        
        // Login runs first. Discovery then uses the first program argument as the address, or a
        // fixed default when none is given. The discovered chassis FQN is then passed to the
        // disconnect command.
        try {
            // Perform a user login command.
            UserLoginCmd.createAndExecute( "test_user" );
            
            // Perform a DiscoverChassisInfo command.
            ChassisNode chassis = 
                createAndExecute( args.length > 0 ? args[0] : "10.100.19.108", true ).getChassis();
            
            // Display the chassis information.
            displayChassisInfo( chassis );

            // Disconnect from the chassis.
            DisconnectFromChassisCmd.createAndExecute( chassis.getFqnObject() );
            
        } catch (CommandException e) {
            // A CommandException from any of the three steps skips the steps after it. The stack
            // trace is printed and the program still exits.
            e.printStackTrace();
        }

        // Exits with status 0 even after a failure, which also ends any threads still running.
        System.exit(0);
    }
    
    /**
     * Builds one multi-line string and logs it once at info level. It holds a chassis line, one
     * line per availability slot indexed from 0, then lines for each module, port group and port,
     * with more leading dashes at each deeper level.
     */
    private static void displayChassisInfo( ChassisNode chassis )
    {
        StringBuffer output = new StringBuffer();
        
        output.append(
                " CHASSIS: ID = " + chassis.getChassisId()
                + "; FQN = " + chassis.getFqn()
                + "; Firmware = " + chassis.getFirmwareName()
                + "; Connection = " + chassis.getConnectionInfo()
                + "\n");
        
        // The array is indexed without a null check, so the chassis must already have its
        // availability set.
        TestModuleAvailabilityType[] availability = chassis.getTestModuleAvailability();
        for (int i = 0; i < availability.length; i++) {
            output.append(" >" + i + ": " + availability[i] + "\n");
        }
        
        // The unforced call returns an empty list while modules are not ready. In that case only
        // the chassis and availability lines appear.
        List tmList = chassis.getTestModules();
        if ( tmList != null ) {
        	Iterator tmIt = tmList.iterator();
        	while ( tmIt.hasNext() ) {
        		TestModuleNode tm = (TestModuleNode) tmIt.next();
        		output.append(
        				"-- TM: ID = " + tm.getTestModuleId()
        				+ "; Name = " + tm.getTestModuleName()
        				+ "; FQN = " + tm.getFqn()
        				+ "; Connection = " + tm.getConnectionInfo()
        				+ "\n" );
        		
        		List pgList = tm.getPortGroups();
        		if ( pgList != null ) {
        			Iterator pgIt = pgList.iterator();      			
        			while ( pgIt.hasNext() ) {
        				PortGroupNode pg = (PortGroupNode) pgIt.next();
        				output.append(
        						"---- PG: ID = " + pg.getPortGroupId()
        						+ "; FQN = " + pg.getFqn()
        						+ "; Connection = " + pg.getConnectionInfo()
        						+ "\n" );
        				
        				List portList = pg.getPorts();
        				if ( portList != null ) {
        					Iterator portIt = portList.iterator();
        					while ( portIt.hasNext() ) {
        						PortNode port = (PortNode) portIt.next();
        						output.append("------ PORT: ID = " + port.getPortId() 
        								+ "; FQN = " + port.getFqn()
        								+ "\n" );
        					}
        				}
        			}        			
        		}
        	}
        }
        
        // Write out the chassis information.
        log.info( output );        
    }
}
