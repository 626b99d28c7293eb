/*
 * Stand-in for the licence library's licence date: "permanent" or a day such as 31-dec-2026.
 */
package com.macrovision.flexlm.lictext;

import com.macrovision.flexlm.FlexlmException;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.Locale;

public class FlexlmDate
{
    private static final DateTimeFormatter FORMAT = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern( "d-MMM-yyyy" ).toFormatter( Locale.ENGLISH );

    /**
     * Null for a permanent date.
     */
    private LocalDate date;

    public FlexlmDate( String text ) throws FlexlmException
    {
        if ( !"permanent".equalsIgnoreCase( text ) )
        {
            try
            {
                date = LocalDate.parse( text, FORMAT );
            }
            catch ( DateTimeParseException e )
            {
                throw new FlexlmException( "bad date: " + text );
            }
        }
    }

    /**
     * True once the day has gone by; a permanent date never is.
     */
    public boolean isPast()
    {
        return date != null && date.isBefore( LocalDate.now() );
    }
}
