/*
 * One temperature sensor: a byte id, a name, and byte current, warning and error values. Only the
 * three values have setters here, so id and name are read-only through this interface.
 */
package com.jalririx.phx.framework.common.status;

public interface TemperatureStatus {
    
    public byte getId();
    
    public String getName();
    
    public byte getCurrentValue();
    
    public void setCurrentValue(byte curValue);
    
    public byte getWarningValue();
    
    public void setWarningValue(byte warnValue);
    
    public byte getErrorValue();
    
    public void setErrorValue(byte errValue);
}
