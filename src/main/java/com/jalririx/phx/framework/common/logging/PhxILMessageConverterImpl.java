package com.jalririx.phx.framework.common.logging;

import com.jalririx.phx.framework.common.exceptions.AdminException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Turns a raw IL message into a pooled PhxILLogMessage whose map is keyed by the names read from
 * config/ilmessage.properties.
 */
public class PhxILMessageConverterImpl
{
    private static Properties ilMessageProperties = new Properties();

    private static String ilMessagePropertyFile = "config" + File.separator + "ilmessage.properties";

    private static PhxLogger logger = PhxLogFactory.getLogger( PhxILMessageConverterImpl.class.getName() );

    /**
     * Loads the field-name table once, when the class is loaded; on a missing or unreadable file
     * the exception is logged, not thrown, so the table stays empty.
     */
    static
    {
        FileInputStream in = null;
        try
        {
            in = new FileInputStream( ilMessagePropertyFile );
            ilMessageProperties.load( in );
        }
        catch ( FileNotFoundException e )
        {
            AdminException ex = new AdminException( "Exception while loading the Property files " + e.getMessage() );
            ex.initCause( e );
            logger.error( ex.getMessage(), ex );
        }
        catch ( IOException e )
        {
            AdminException ex = new AdminException( "Exception while reading the property file " + e.getMessage() );
            ex.initCause( e );
            logger.error( ex.getMessage(), ex );
        }
        finally
        {
            // Closed on every path, also when load throws.
            try { if ( in != null ) in.close(); } catch ( IOException e ) { }
        }
    }

    /**
     * The properties file maps the keys "1", "2", ... to field names; the n-th token of the
     * message is stored under the n-th name.
     */
    public static PhxILLogMessage convertILMessage( String ilMessage )
    {
        PhxILLogMessage ilLogMessage = PhxILLogMessagePool.getInstance().checkOut();
        // An empty pool gives null; a new message then serves, and checkIn adds it to the pool.
        if( ilLogMessage == null )
            ilLogMessage = new PhxILLogMessage();
        HashMap map = ilLogMessage.getMap();
        Object key;
        int i = 1;
        // Parsing starts at the first "<>"; every '<' and '>' is a delimiter, so empty fields
        // between them are dropped.
        StringTokenizer tokens = new StringTokenizer( ilMessage.substring( ilMessage.indexOf( "<>" ) ), "<>" );

        // The map is filled only when the token count equals the number of properties; otherwise
        // the checked-out message is returned with its map unchanged.
        if( ilMessageProperties.size() == tokens.countTokens() )
        {
            while( tokens.hasMoreTokens() )
            {
                key = ilMessageProperties.get( String.valueOf( i++ ) );
                map.put( key.toString().trim(), tokens.nextToken() );
            }
        }
        return ilLogMessage;
    }
}
