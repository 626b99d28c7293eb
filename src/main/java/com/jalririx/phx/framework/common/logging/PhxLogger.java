/*
 * Declares a logger whose source is set and read apart from the messages. Each level has a plain
 * variant, a handback variant and a Throwable variant, and log takes a log4j Priority directly.
 */
package com.jalririx.phx.framework.common.logging;

import org.apache.log4j.Priority;

public interface PhxLogger
{
    public void setSource( Object logSource );

    public Object getSource();

    public void debug( Object message );

    public void info( Object message );

    public void warn( Object message );

    public void error( Object message );

    public void fatal( Object message );

    public void info( Object message, Object handback );

    public void debug( Object message, Object handback );

    public void warn( Object message, Object handback );

    public void error( Object message, Object handback );

    public void fatal( Object message, Object handback );

    /**
     * The Throwable variants carry an exception along with the message, while the handback
     * variants take any Object.
     */
    public void debug( Object message, Throwable t );

    public void info( Object message, Throwable t );

    public void warn( Object message, Throwable t );

    public void fatal( Object message, Throwable t );

    public void error( Object message, Throwable t );

    public void log( Priority priority, Object message, Throwable t );

    public void log( Priority priority, Object message );

    /**
     * Sets a named property on the logger; the implementation decides which names are accepted.
     */
    public void setLoggerProperty(String propertyName,String propertyValue);
}
