/*
 * Fixed set of four named availability categories for a test module, each printing its lowercase
 * label through toString.
 */
package com.jalririx.phx.framework.common.discovery;

public class TestModuleAvailabilityType {
    private final String name;

    /**
     * Private, so the four constants below are the only instances, and they can be compared by
     * reference.
     */
    private TestModuleAvailabilityType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

    public static final TestModuleAvailabilityType PHOENIX = new TestModuleAvailabilityType("phoenix");
    public static final TestModuleAvailabilityType LEGACY = new TestModuleAvailabilityType("legacy");
    public static final TestModuleAvailabilityType UNRECOGNIZED = new TestModuleAvailabilityType("unrecognized");
    public static final TestModuleAvailabilityType EMPTY = new TestModuleAvailabilityType("empty");
}
