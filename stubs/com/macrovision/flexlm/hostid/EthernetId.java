/*
 * Stand-in for the licence library's Ethernet host id: twelve hex digits of a network address.
 */
package com.macrovision.flexlm.hostid;

import com.macrovision.flexlm.FlexlmException;
import com.macrovision.flexlm.HostId;

public class EthernetId extends HostId
{
    private String address;

    public EthernetId( String address ) throws FlexlmException
    {
        if ( address == null || !address.matches( "[0-9a-fA-F]{12}" ) )
        {
            throw new FlexlmException( "not an Ethernet host id: " + address );
        }
        this.address = address.toLowerCase();
    }

    public boolean isCurrentHost()
    {
        // Always false in this stub, unlike the library, which checks this machine's addresses.
        return false;
    }

    public HostId createNew( String text ) throws FlexlmException
    {
        return new EthernetId( text );
    }

    public int getType()
    {
        return 6;
    }

    public String getKeyword()
    {
        return "";
    }

    public HostId[] getCurrentHostIds()
    {
        return new HostId[0];
    }

    public Object getValue()
    {
        return address;
    }

    public String toString()
    {
        return address;
    }
}
