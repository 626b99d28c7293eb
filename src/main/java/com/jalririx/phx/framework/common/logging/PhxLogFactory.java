/*
 * Gives every caller the same logger instance after setting its source, so the most recent
 * getLogger call decides the source.
 */
package com.jalririx.phx.framework.common.logging;

public class PhxLogFactory
{
    private static PhxLogger currentLogger = new PhxLoggerImpl();

    public static PhxLogger getLogger( Object className )
    {
        currentLogger.setSource( className );

        return currentLogger;
    }

    public static void main ( String args[] )
    {
        PhxLogger logger = PhxLogFactory.getLogger( "test" );
        logger.fatal( "test" );
    }

}
