/*
 * Read-only view of one fan: a short id and an int current state.
 */
package com.jalririx.phx.framework.common.status;

public interface FanStatus {
    public short getId();
    
    public int getCurrentState();
}
