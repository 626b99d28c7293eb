/*
 * Node contract for a chassis status block: four int summary states for fan, temperature, service
 * and test module, a boolean sync flag, and arrays of per-sensor TemperatureStatus and per-fan
 * FanStatus entries.
 */
package com.jalririx.phx.framework.common.status;

import com.jalririx.phx.framework.common.node.PhxNode;

/**
 * The ChassisStatusNode provides the status of fan, temperature, service and testModule
 * contained in the chassis status block
 *
 */
public interface ChassisStatusNode extends PhxNode {
   
    public int getFanState();
    
    public void setFanState(int fanStatus);
    
    public int getTemperatureState();
    
    public void setTemperatureState(int temperatureState);
    
    public int getServiceState();
    
    public void setServiceState(int serviceStatus);
    
    public int getTestModuleState();
    
    public void setTestModuleState(int testModuleState);
    
    /**
     * This boolean is separate from the int SYNCED and SYNC_NEEDED codes in StatusConstant;
     * nothing here links the two.
     */
    public boolean isSynced();
    
    public void setSynced(boolean sync);
    
    public TemperatureStatus[] getAllTemperatureStatus();
    
    public void setAllTemperatureStatus(TemperatureStatus[] tempStatus);
    
    public FanStatus[] getAllFanStatus();
    
    public void setAllFanStatus(FanStatus[] fanStatus);
    
}
