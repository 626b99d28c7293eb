/*
 * Field-backed ChassisStatusNode on top of PhxNodeImpl. Each setter stores its argument and the
 * matching getter returns it, with no validation and no derivation of one field from another. The
 * int states start at 0, isSynced starts false, and both arrays are null until set.
 */
package com.jalririx.phx.framework.common.status;

import com.jalririx.phx.framework.common.node.PhxNodeImpl;

public class ChassisStatusNodeImpl extends PhxNodeImpl implements ChassisStatusNode {
   
    /**
     * Starts at 0, the same value as FAN_OK in StatusConstant, until setFanState is called.
     */
    private int fanState;
    
    private int temperatureState;
    
    private int serviceState;
    
    private int testModuleState;
    
    private boolean isSynced;
    
    /**
     * The array reference is stored and returned as is, so element changes made through a returned
     * array show up in this node.
     */
    private TemperatureStatus[] tempStatus;
    
    private FanStatus[] fanStatus;
    
    
    public int getFanState() {
        return this.fanState;
    }
    
    /**
     * Despite the parameter name, this writes the int summary fanState, not the fanStatus array.
     */
    public void setFanState(int fanStatus) {
        this.fanState = fanStatus;
    }
    
    public int getTemperatureState() {
        return this.temperatureState;
    }
    
    public void setTemperatureState(int temperatureState) {
        this.temperatureState = temperatureState;
    }
    
    public int getServiceState() {
        return this.serviceState;
    }
    
    public void setServiceState(int serviceStatus) {
        this.serviceState = serviceStatus;
    }
    
    public int getTestModuleState() {
        return this.testModuleState;
    }
    
    public void setTestModuleState(int testModuleState) {
        this.testModuleState = testModuleState;
    }

    public boolean isSynced() {
        return this.isSynced;
    }
    
    public void setSynced(boolean sync) {
        this.isSynced = sync;
    }
    
    public TemperatureStatus[] getAllTemperatureStatus() {
        return this.tempStatus;
    }
    
    public void setAllTemperatureStatus(TemperatureStatus[] tempStatus) {
        this.tempStatus = tempStatus;
    }
    
    public FanStatus[] getAllFanStatus() {
        return this.fanStatus;
    }
    
    public void setAllFanStatus(FanStatus[] fanStatus) {
        this.fanStatus = fanStatus;
    }
}
