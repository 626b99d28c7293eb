/*
 * Collects tickets for a batch of requests in insertion order and waits until every one has its
 * reply, polling each ticket in turn. The list itself is not synchronized.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * CLASS TicketList
 */

public class TicketList
{
    LinkedList list = new LinkedList();

    public void addTicket(Ticket ticket) { list.addLast(ticket);   }

    /**
     * Takes the place of a request that failed to send: sequence -1 and a reply set at once, so it
     * is ready immediately and never delays waitForAllResponses.
     */
    public void addExceptionTicket(Exception e)
    {
        Ticket eTicket = new Ticket(-1);
        Message eMessage = new Message("internal BLL fault while sending: " + e.getMessage(), -1, e);
        eTicket.setResponse(eMessage);
        list.addLast(eTicket);
    }

    public boolean areAllResponsesReady()
    {
        Iterator iter = list.iterator();
        while(iter.hasNext())
        {
            Ticket t = (Ticket) iter.next();
            if(!t.isResponseReady()) return false;
        }
        // Also reached for an empty list, which therefore counts as all ready.
        return true;
    }

    public boolean waitForAllResponses() { return waitForAllResponses(Ticket.DEFAULT_WAIT_TIME); }

    //==============================================================================
    // waitForAllResponses(int timeout_ms)
    //------------------------------------------------------------------------------
    //   Waits until all message responses are ready or the timeout period expires.
    //   The timeout_ms parameter gives the wait period in milliseconds.
    //==============================================================================
    public boolean waitForAllResponses(int timeout_ms)
    {
        int sleep_period = 10;
        // One deadline covers the whole batch, not each ticket; polling is every 10 ms.
        long endTime = System.currentTimeMillis() + timeout_ms;
        while((System.currentTimeMillis()<endTime) && !areAllResponsesReady())
        {
            try {Thread.sleep(sleep_period);}
            catch (InterruptedException e) {}
        }

        return areAllResponsesReady();
    }

    public Iterator iterator() { return list.iterator(); }

    public int size() { return list.size(); }

}
