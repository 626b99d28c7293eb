/*
 * Stand-in for the licence library's parsed feature line. It reads a line of the form
 *   FEATURE name vendor version expiry count [KEY=value | KEY="quoted value"] ...
 * with VENDOR_STRING, HOSTID, START and NOTICE among the keys. Nothing it reads is ever
 * authentic: it has no way to check a signature, so isAuthentic always answers false.
 */
package com.macrovision.flexlm.lictext;

import com.macrovision.flexlm.FlexlmException;
import com.macrovision.flexlm.HostId;
import com.macrovision.flexlm.hostid.EthernetId;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeatureLine
{
    private static final Pattern HEAD = Pattern.compile(
            "\\s*(?:FEATURE|INCREMENT)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)(.*)", Pattern.DOTALL );

    private static final Pattern PAIR = Pattern.compile( "([A-Za-z_]+)=(\"([^\"]*)\"|\\S+)" );

    private String line;
    private String filename;
    private String name;
    private String version;
    private String expirationDate;
    private int count;
    private Map pairs = new HashMap();
    private HostId hostId;

    /**
     * Parses one feature line read from filename. A HOSTID beginning with the keyword of
     * vendorHostId is made by it; twelve hex digits make an Ethernet id; any other is left null.
     */
    public FeatureLine( String line, String filename, HostId vendorHostId ) throws FlexlmException
    {
        Matcher head = HEAD.matcher( line );
        if ( !head.matches() )
        {
            throw new FlexlmException( "not a feature line: " + line );
        }
        this.line = line;
        this.filename = filename;
        name = head.group( 1 );
        version = head.group( 3 );
        expirationDate = head.group( 4 );
        count = head.group( 5 ).matches( "\\d+" ) ? Integer.parseInt( head.group( 5 ) ) : 0;
        Matcher pair = PAIR.matcher( head.group( 6 ) );
        while ( pair.find() )
        {
            pairs.put( pair.group( 1 ).toUpperCase(), pair.group( 3 ) != null ? pair.group( 3 ) : pair.group( 2 ) );
        }
        String hostText = (String) pairs.get( "HOSTID" );
        if ( hostText != null && vendorHostId != null && hostText.startsWith( vendorHostId.getKeyword() + "=" ) )
        {
            hostId = vendorHostId.createNew( hostText );
        }
        else if ( hostText != null && hostText.matches( "[0-9a-fA-F]{12}" ) )
        {
            hostId = new EthernetId( hostText );
        }
        new FlexlmDate( expirationDate );
    }

    public String getName()
    {
        return name;
    }

    public String getVersion()
    {
        return version;
    }

    public String getExpirationDate()
    {
        return expirationDate;
    }

    public FlexlmDate getExpirationDateObject()
    {
        try
        {
            return new FlexlmDate( expirationDate );
        }
        catch ( FlexlmException e )
        {
            throw new IllegalStateException( e.getMessage() );
        }
    }

    public int getUserBasedCount()
    {
        return count;
    }

    public HostId getHostId()
    {
        return hostId;
    }

    public String getVendorString()
    {
        return (String) pairs.get( "VENDOR_STRING" );
    }

    public String getStartDate()
    {
        return (String) pairs.get( "START" );
    }

    public String getNotice()
    {
        return (String) pairs.get( "NOTICE" );
    }

    public String getUnparsedLine()
    {
        return line;
    }

    public String getFilename()
    {
        return filename;
    }

    /**
     * No signature can be checked here, so no feature line is authentic.
     */
    public boolean isAuthentic()
    {
        return false;
    }

    public boolean equals( Object other )
    {
        return other instanceof FeatureLine && line.equals( ( (FeatureLine) other ).line );
    }

    public int hashCode()
    {
        return line.hashCode();
    }
}
