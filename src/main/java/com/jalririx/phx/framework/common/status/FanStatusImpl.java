/*
 * Mutable FanStatus that adds setters for id and state. Both start at 0, and state is not checked
 * against the StatusConstant codes.
 */
package com.jalririx.phx.framework.common.status;

public class FanStatusImpl implements FanStatus {

    private short id;
    
    private int state;
    
    public short getId() {
        return this.id;
    }
    
    public void setId(short id) {
        this.id = id;
    }
    
    public int getCurrentState() {
        return this.state;
    }
    
    public void setCurrentState(int state) {
        this.state = state;
    }
}
