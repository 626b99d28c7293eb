/*
 * Adapts the PhxLogger calls to log4j 1.2. The constructor loads log4j settings from a properties
 * file under config and configures log4j with them. Each logging call then fetches the log4j
 * logger named after the current source. Because the logger is resolved on every call, setSource
 * takes effect from the next message on. setLoggerProperty changes one setting in the held
 * Properties and reconfigures log4j from the whole set.
 */
package com.jalririx.phx.framework.common.logging;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;
import org.apache.log4j.PropertyConfigurator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * PhxLogger over log4j 1.2. Built by PhxLogFactory before AdminPropertyRegistry exists, so it
 * reads config/log4j.properties itself. Each call logs to the log4j logger named by the current
 * source.
 */
public class PhxLoggerImpl implements PhxLogger
{
    /**
     * A relative path, so it is resolved against the process's working directory.
     */
    private static String log4jPropertyFile = "config" + File.separator + "log4j.properties";

    /**
     * Kept after construction so that setLoggerProperty can reapply every setting read or set
     * earlier together with the new one.
     */
    private Properties log4jProperties = new Properties();

    private Object source = null;

    public PhxLoggerImpl()
    {
        // A missing or unreadable file does not fail construction. The error is printed to
        // standard error, and log4j is still configured with whatever was read, possibly nothing.
        try ( FileInputStream in = new FileInputStream( log4jPropertyFile ) )
        {
            log4jProperties.load( in );
        }
        catch ( IOException e )
        {
            System.err.println( "log4j settings not read from " + log4jPropertyFile + ": " + e.getMessage() );
        }
        PropertyConfigurator.configure( log4jProperties );
    }

    public void setSource( Object logSource )
    {
        source = logSource;
    }

    public Object getSource()
    {
        return source;
    }

    private Logger getLog4jLogger()
    {
        // String.valueOf turns a null source into the logger name "null" instead of throwing.
        return Logger.getLogger( String.valueOf( source ) );
    }

    public void debug( Object message )
    {
        getLog4jLogger().debug( message );
    }

    public void info( Object message )
    {
        getLog4jLogger().info( message );
    }

    public void warn( Object message )
    {
        getLog4jLogger().warn( message );
    }

    public void error( Object message )
    {
        getLog4jLogger().error( message );
    }

    public void fatal( Object message )
    {
        getLog4jLogger().fatal( message );
    }

    public void info( Object message, Object handback )
    {
        // The handback is joined to the message after one space by string concatenation, so a null
        // handback shows as "null". The combined text then goes through the one-argument method of
        // the same level; the other four handback variants work the same way.
        info( message + " " + handback );
    }

    public void debug( Object message, Object handback )
    {
        debug( message + " " + handback );
    }

    public void warn( Object message, Object handback )
    {
        warn( message + " " + handback );
    }

    public void error( Object message, Object handback )
    {
        error( message + " " + handback );
    }

    public void fatal( Object message, Object handback )
    {
        fatal( message + " " + handback );
    }

    public void debug( Object message, Throwable t )
    {
        getLog4jLogger().debug( message, t );
    }

    public void info( Object message, Throwable t )
    {
        getLog4jLogger().info( message, t );
    }

    public void warn( Object message, Throwable t )
    {
        getLog4jLogger().warn( message, t );
    }

    public void fatal( Object message, Throwable t )
    {
        getLog4jLogger().fatal( message, t );
    }

    public void error( Object message, Throwable t )
    {
        getLog4jLogger().error( message, t );
    }

    public void log( Priority priority, Object message, Throwable t )
    {
        getLog4jLogger().log( priority, message, t );
    }

    public void log( Priority priority, Object message )
    {
        getLog4jLogger().log( priority, message );
    }

    /**
     * Sets one log4j setting over those read from the file and configures log4j again.
     */
    public void setLoggerProperty( String propertyName, String propertyValue )
    {
        log4jProperties.setProperty( propertyName, propertyValue );
        PropertyConfigurator.configure( log4jProperties );
    }
}
