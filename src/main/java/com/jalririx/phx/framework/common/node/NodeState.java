package com.jalririx.phx.framework.common.node;

import java.io.Serializable;

/**
 * Enum-like class to represent the state of a node; subclasses add their own states.
 * States are equal when their names are, so a state read back from a copy still matches.
 */
public class NodeState implements Serializable
{
	private final String name;

	/**
	 * The name must not be null, because equals and hashCode dereference it.
	 */
	protected NodeState(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}

	public boolean equals(Object other)
	{
		// A subclass state with the same name as another state compares equal to it, and also
		// hashes the same.
		return (other instanceof NodeState) && name.equals(((NodeState)other).name);
	}

	public int hashCode()
	{
		return name.hashCode();
	}

	public static final NodeState DEFAULT = new NodeState ("DEFAULT");
}
