/*
 * An event type for log messages that only passes its source on to Event.
 */
package com.jalririx.phx.framework.common.logging;

import com.jalririx.phx.framework.common.event.Event;

public class PhxLogMessageEvent extends Event
{
    public PhxLogMessageEvent(Object source)
    {
        super(source);
    }
}
