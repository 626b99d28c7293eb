/*
 * Tracks one outgoing request: the sequence number its reply must carry, and the reply once
 * another thread stores it with setResponse. A waiting thread polls through waitForResponse, then
 * getResponse returns the reply or throws FaultException for a fault. Reply access is synchronized
 * between writer and poller.
 */
package com.jalririx.phx.framework.common.util.rpc;

/**
 * CLASS Ticket
 */

public class Ticket
{
    private int seqExpected;
    private Message msgReceived;

    static protected int DEFAULT_WAIT_TIME = 30000; // wait 30 seconds for response

    //******************************************************************************
    //     ____  ___  _   _ __  __ _____ ____
    //    |  _ \/ _ \| | | |  \/  | ____/ ___|
    //    | |_) | | | | | | | |\/| |  _| \___ \
    //    |  _ <| |_| | |_| | |  | | |___ ___) |
    //    |_| \_\\___/ \___/|_|  |_|_____|____/
    //******************************************************************************

    public int getExpectedSequence() {return seqExpected;}
    public synchronized boolean isResponseReady() { return(msgReceived!=null); }
    public synchronized Message getResponse() throws FaultException
    {
        if(msgReceived==null) return null;	// no response yet
        // Only the message type decides the outcome: a response is returned, and a fault is thrown
        // as a FaultException.
        if(msgReceived.getMessageType()==Message.TMT_RESPONSE) return msgReceived;
        else if(msgReceived.getMessageType()==Message.TMT_FAULT) throw new FaultException(msgReceived);
        else
        {
            assert false: "received a request message as a response";
            return msgReceived;
        }
    }

    /**
     * Shared by every ticket and by TicketList, so a change here affects all later waits made
     * without an explicit timeout.
     */
    public static void setDefaultWaitTime(int dwt) {DEFAULT_WAIT_TIME = dwt;}
    public static int getDefaultWaitTime() {return DEFAULT_WAIT_TIME;}

    //******************************************************************************
    //    ___ _   _ _____ _____ ____  _   _    _    _     ____
    //   |_ _| \ | |_   _| ____|  _ \| \ | |  / \  | |   / ___|
    //    | ||  \| | | | |  _| | |_) |  \| | / _ \ | |   \___ \
    //    | || |\  | | | | |___|  _ <| |\  |/ ___ \| |___ ___) |
    //   |___|_| \_| |_| |_____|_| \_\_| \_/_/   \_\_____|____/
    //******************************************************************************

    Ticket(int sequenceSent)
    {
        seqExpected = sequenceSent;
        msgReceived = null;
    }

    public synchronized void setResponse(Message msgReceived_) { msgReceived = msgReceived_;}

    //==============================================================================
    // waitForResponse(int timeout_ms)
    //------------------------------------------------------------------------------
    //   Waits until the message response is ready or the timeout period expires.
    //   The timeout_ms parameter gives the wait period in milliseconds.
    //==============================================================================
    public boolean waitForResponse() { return waitForResponse(DEFAULT_WAIT_TIME); }

    public boolean waitForResponse(int timeout_ms)
    {
        int sleep_period = 10;
        // The deadline is fixed up front; a timeout of 0 or less skips the loop and only reports
        // current readiness.
        long endTime = System.currentTimeMillis() + timeout_ms;
        while((System.currentTimeMillis()<endTime) && !isResponseReady())
        {
            // Polls every 10 ms, so a 500 ms timeout means at most about 50 checks; interrupts are
            // swallowed and the loop keeps waiting.
            try {Thread.sleep(sleep_period);}
            catch (InterruptedException e) {}
        }

        // Rechecked after the loop so a reply stored just as the deadline passes still counts.
        return isResponseReady();
    }

}
