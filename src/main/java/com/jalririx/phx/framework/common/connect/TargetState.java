/*
 * Defines a fixed set of shared state instances; the private constructor blocks any others, so
 * states compare by identity, and toString returns the name given here.
 */
package com.jalririx.phx.framework.common.connect;

/**
 * Enum-like class to represent states of a module
 */
public class TargetState
{
	private final String name;
	private TargetState(String name)
	{
		this.name = name;
	}
	public String toString()
	{
		return name;
	}

	public static final TargetState UP = new TargetState ("UP");
	public static final TargetState DOWN = new TargetState ("DOWN");
	public static final TargetState ERROR = new TargetState ("ERROR");
	public static final TargetState UNKNOWN = new TargetState ("UNKNOWN");
	
}
