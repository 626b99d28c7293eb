/*
 * Describes a discovered chassis as a connection target. It exposes identity and version
 * attributes through matching getters and setters, lookups of its test module and license feature
 * children, and a readiness flag. The flag decides whether the plain test module listing returns
 * anything.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.exceptions.PhxFindException;

import java.util.List;

public interface ChassisNode extends ConnectionTargetNode
{
	public String getIpAddress();

	public int getChassisId();

	public String getChassisName();

	public String getDescription();

	public int getControllerHardwareVersion();
	
	public short getBackplaneHardwareVersion();
	
	public int getFirmwareVersion();
	
	public String getFirmwareName();

	public String getSerialNumber();

	public int getSmbSupport();
	
	public TestModuleAvailabilityType[] getTestModuleAvailability();
	
	public List getTestModules();
	
	/**
	 * force makes the modules come back even while areTestModulesReady is false. In
	 * ChassisNodeImpl the no-argument form passes false, and the lookups by ID pass true.
	 */
	public List getTestModules(boolean force);
	
	public boolean hasTestModule( int id );
	
	/**
	 * Throws PhxFindException when no child module has the ID. hasTestModule answers the same
	 * lookup as a boolean instead.
	 */
	public TestModuleNode getTestModule( int id ) throws PhxFindException;
	
	/*
	 * Returns a List of all license feature children
	 */
	public List getLicenseFeatures();

	/**
	 * The value set through setTestModulesReady, which gates the unforced getTestModules result.
	 */
	public boolean areTestModulesReady();

	/*
	 * Returns the Chassis family this Chassis belongs to.
	 */
	public String getFamily();

	/*
	 * Setters
	 */
	public void setIpAddress( String ipAddress );
	
	public void setChassisId( int id );
	
	public void setChassisName( String name );
	
	public void setDescription( String description );
	
	public void setControllerHardwareVersion( int version );
	
	public void setBackplaneHardwareVersion( short version );
	
	public void setFirmwareVersion( int version );
	
	public void setFirmwareName( String version );
	
	public void setSerialNumber( String serialNumber );
	
	public void setSmbSupport( int version );

	public void setTestModuleAvailability( TestModuleAvailabilityType[] tmTypes );

	public void setTestModulesReady( boolean ready );

	public void setFamily( String family );
}
