/*
 * Fixed pair of activation states, INACTIVE with value 0 and ACTIVE with value 1, whose private
 * constructor keeps callers from making others; toString returns the name.
 */
package com.jalririx.phx.framework.common.firmwareManagement;

public class ActivationState {

    private final String name;

    private final int value;
    
    private ActivationState(String name, int value) {
        this.name = name;
        this.value = value;
    }
    
    public String toString() {
        return name;
    }
    
    public int getValue() {
        return value;
    }
    
    public final static ActivationState INACTIVE = new ActivationState("INACTIVE", 0);

    public final static ActivationState ACTIVE = new ActivationState("ACTIVE", 1);
    
    public boolean equals(Object other) {
        if(!(other instanceof ActivationState)) {
            return false;
        }
        
        ActivationState state = (ActivationState) other;
        
        // Compares only the numeric value, so two states with the same value are equal whatever
        // their names.
        return (state.getValue() == value);
    }
}
