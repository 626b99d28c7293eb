/*
 * Fixed set of four target kinds, each with a display name returned by toString and a numeric
 * code; the private constructor means no other instances can be created.
 */
package com.jalririx.phx.framework.common.firmwareManagement;

/**
 * TargetType is type safe enumeration
 * of the valid types of targets a
 * package can apply to.
 * 
 *
 */
public class TargetType {
    private final String name;
    private final int value;

    private TargetType(String name, int value) {
        this.name = name;
        this.value = value;
    }
    
    public String toString() {
        return name;
    }
    
    public int getValue() {
        return value;
    }

    
    public static final TargetType UNKNOWN = new TargetType("UNKNOWN", 0);
    public static final TargetType CHASSIS = new TargetType("CHASSIS", 1);
    public static final TargetType TEST_MODULE = new TargetType("TEST_MODULE", 2);
    public static final TargetType PORT_GROUP = new TargetType("PORT_GROUP", 3);
    
    /**
     * Two instances are equal when their numeric codes match; the name is not compared, and a null
     * or non-TargetType argument gives false.
     */
    public boolean equals(Object other) {
       
        if (!(other instanceof TargetType)) {
            return false;
        }
        TargetType state = (TargetType)other;
        return state.getValue() == this.value;
    }
}
