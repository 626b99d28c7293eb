package com.jalririx.phx.framework.common.discovery;

/**
 * Enum-like class to represent the time sync state of a module or port group
 */
public class SyncState
{
	/**
	 * There is no equals override, so states compare by identity. The private constructor leaves
	 * only the two constants below.
	 */
	private final String name;
	private SyncState(String name)
	{
		this.name = name;
	}
	public String toString()
	{
		return name;
	}

	public static final SyncState SYNCHED = new SyncState ("SYNCHED");
	public static final SyncState UNSYNCHED = new SyncState ("UNSYNCHED");

}
