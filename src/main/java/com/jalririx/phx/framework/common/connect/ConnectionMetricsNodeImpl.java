/*
 * Holds, for each access level from view to debug, the maximum and current connection counts as
 * bytes read as unsigned values, and derives the number still available as max minus current.
 * Lookups by AccessLevel go through getAvailableConnections, which maps the level's rank to the
 * matching per-level calculation. Each calculation also stores its result in the matching avail
 * field, so those fields hold whatever was last computed, and toString recomputes all five.
 */
package com.jalririx.phx.framework.common.connect;

public class ConnectionMetricsNodeImpl implements ConnectionMetricsNode
{

	/**
	 * Counts are stored as signed Java bytes but are meant as 0–255; a limit of 200 is stored as
	 * -56 and read back as 200 through unsignedByteToInt.
	 */
	byte maxView = 0;
	byte maxShared = 0;
	byte maxControl = 0;
	byte maxAdmin = 0;
	byte maxDebug = 0;
	
	byte currentView = 0;
	byte currentShared = 0;
	byte currentControl = 0;
	byte currentAdmin = 0;
	byte currentDebug = 0;
	
	/**
	 * Cache of the last computed availability per level; these stay 0 until the matching getter or
	 * toString runs.
	 */
	int availView = 0;
	int availShared = 0;
	int availControl = 0;
	int availAdmin = 0;
	int availDebug = 0;
	

	public void setMaxView(byte _maxView)
	{
		this.maxView = _maxView;
	}
	
	public byte getMaxView()
	{
		return (this.maxView);
	}

	public void setCurrentView(byte _currentView)
	{
		this.currentView = _currentView;
	}
	
	public byte getCurrentView()
	{
		return (this.currentView);
	}

	public void setMaxShared(byte _maxShared)
	{
		this.maxShared = _maxShared;
	}
	
	public byte getMaxShared()
	{
		return (this.maxShared);
	}

	public void setCurrentShared(byte _currentShared)
	{
		this.currentShared = _currentShared;
	}
	
	public byte getCurrentShared()
	{
		return (this.currentShared);
	}

	public void setMaxControl(byte _maxControl)
	{
		this.maxControl = _maxControl;
	}

	public byte getMaxControl()
	{
		return (this.maxControl);
	}
	
	public void setCurrentControl(byte _currentControl)
	{
		this.currentControl = _currentControl;
	}
	
	public byte getCurrentControl()
	{
		return (this.currentControl);
	}

	public void setMaxAdmin(byte _maxAdmin)
	{
		this.maxAdmin = _maxAdmin;
	}

	public byte getMaxAdmin()
	{
		return (this.maxAdmin);
	}
	
	public void setCurrentAdmin(byte _currentAdmin)
	{
		this.currentAdmin = _currentAdmin;
	}
	
	public byte getCurrentAdmin()
	{
		return (this.currentAdmin);
	}

	public void setMaxDebug(byte _maxDebug)
	{
		this.maxDebug = _maxDebug;
	}

	public byte getMaxDebug()
	{
		return (this.maxDebug);
	}
	
	public void setCurrentDebug(byte _currentDebug)
	{
		this.currentDebug = _currentDebug;
	}
	
	public byte getCurrentDebug()
	{
		return (this.currentDebug);
	}

	/*
	 * Helper function to convert an unsigned byte to an integer
	 */
	public int unsignedByteToInt(byte b)
	{
		// Masking with 0xFF drops the sign extension, so the byte -1 becomes 255 and -56 becomes
		// 200.
		return b & 0xFF;
	}
	
	//access level translation
	public int getAvailableConnections(AccessLevel level)
	{
		// The level must be non-null, since its rank is read directly.
		return(getAvailConnections(level.getValue()));
	}	
	
	private int getAvailConnections(int level_value)
	{
		// Ranks 2 to 6 match VIEW through DEBUG; NOAUTH (1) and any other value fall through to
		// the view count.
		switch (level_value)
		{	
			case 2:
				return getAvailViewConnections();
			case 3:
				return getAvailSharedConnections();
			case 4:
				return getAvailControlConnections();
			case 5:
				return getAvailAdminConnections();
			case 6:
				return getAvailDebugConnections();
			default:
				//no authorization return view
				return getAvailViewConnections();
		}
	}	
	
	public int getAvailViewConnections()
	{
		// With max 200 and current 3 this gives 197; a current count above the max yields a
		// negative result rather than zero.
		availView = unsignedByteToInt(this.maxView) - unsignedByteToInt(this.currentView);
		return (availView);
	}
	
	public int getAvailSharedConnections()
	{
		availShared = unsignedByteToInt(this.maxShared) - unsignedByteToInt(this.currentShared);
		return (availShared);
	}
	
	public int getAvailControlConnections()
	{
		availControl = unsignedByteToInt(this.maxControl) - unsignedByteToInt(this.currentControl);
		return (availControl);
	}	

	public int getAvailAdminConnections()
	{
		availAdmin = unsignedByteToInt(this.maxAdmin) - unsignedByteToInt(this.currentAdmin);
		return (availAdmin);
	}
	
	public int getAvailDebugConnections()
	{
		availDebug = unsignedByteToInt(this.maxDebug) - unsignedByteToInt(this.currentDebug);
		return (availDebug);
	}
	
	public String toString()
	{
		// Calls the avail getters, so printing refreshes the stored avail fields as well.
		StringBuffer buf = new StringBuffer();
		
		buf.append( "\n ConnectionMetricsNode");
		buf.append(" maxView: " + unsignedByteToInt(this.maxView));
		buf.append(" maxShared: "+ unsignedByteToInt(this.maxShared));
		buf.append(" maxControl: "+ unsignedByteToInt(this.maxControl));
		buf.append(" maxAdmin: "+ unsignedByteToInt(this.maxAdmin));
		buf.append(" maxDebug: "+ unsignedByteToInt(this.maxDebug));
		buf.append(" currentView: "+ unsignedByteToInt(this.currentView));
		buf.append(" currentShared: "+ unsignedByteToInt(this.currentShared));
		buf.append(" currentControl: "+ unsignedByteToInt(this.currentControl));
		buf.append(" currentAdmin: "+ unsignedByteToInt(this.currentAdmin));
		buf.append(" currentDebug: "+ unsignedByteToInt(this.currentDebug));
		buf.append("\n availView: "+ getAvailViewConnections());
		buf.append(" availShared: "+ getAvailSharedConnections());
		buf.append(" availControl: "+ getAvailControlConnections());
		buf.append(" availAdmin: "+ getAvailAdminConnections());
		buf.append(" availDebug: "+ getAvailDebugConnections());
		return buf.toString();
	}
	
}
