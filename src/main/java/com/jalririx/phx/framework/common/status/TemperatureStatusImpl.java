/*
 * Field-backed TemperatureStatus that adds setters for id and name. Each setter stores its
 * argument with no check that the warning and error values are ordered or that the current value
 * lies below them. The numeric fields start at 0 and name starts at null.
 */
package com.jalririx.phx.framework.common.status;

public class TemperatureStatusImpl implements TemperatureStatus {

    private byte id;
    
    private String name;
    
    private byte curValue;
    
    private byte errValue;
    
    private byte warnValue;
    
    public byte getId() {
        return this.id;
    }
    
    public void setId(byte sensorId) {
        this.id = sensorId;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getName() {
        return this.name;
    }
    
    public byte getCurrentValue() {
        return this.curValue;
    }
    
    /**
     * Values are signed bytes from -128 to 127; a caller narrowing an int gets a wrapped value,
     * e.g. (byte) 130 becomes -126.
     */
    public void setCurrentValue(byte curValue) {
        this.curValue = curValue;
    }
    
    public byte getErrorValue() {
        return this.errValue;
    }
    
    public void setErrorValue(byte errValue) {
        this.errValue = errValue;
    }
    
    public byte getWarningValue() {
        return this.warnValue;
    }
    
    public void setWarningValue(byte warnValue) {
        this.warnValue = warnValue;
    }
}
