/*
 * Int codes for chassis status, grouped by subsystem. The first code in every group is 0, and
 * codes are distinct only within a group: 1 means TEMPERATURE_NOT_OK, SERVICE_ATLEAST_ONE_FAILED
 * and SYNC_NEEDED alike. Only the fan group runs past 1, up to 4.
 */
package com.jalririx.phx.framework.common.status;

public interface StatusConstant {
    public static final int TEMPERATURE_OK = 0;
    
    public static final int TEMPERATURE_NOT_OK = 1;
    
    public static final int SEVICE_ALLRUNNING = 0;
    
    public static final int SERVICE_ATLEAST_ONE_FAILED = 1;
    
    public static final int FAN_OK = 0;
    
    public static final int FAN_ATLEASET_ONE_FAILED = 1;
    
    public static final int FAN_ON = 2;
    
    public static final int FAN_OFF = 3;
    
    public static final int FAN_STALLED = 4;
    
    public static final int TESTMODULE_COMMUNICATABLE = 0;
    
    public static final int TESTMODULE_NOT_COMMUNICATABLE = 1;
    
    public static final int SYNCED = 0;
    
    public static final int SYNC_NEEDED = 1;
}
