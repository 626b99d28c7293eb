package com.jalririx.phx.framework.common.util.rpc;

/**
 * Test server that answers the setNotifyPeriod RPC and, for each connected peer in turn, sends a
 * "counters" notification every period_ms until bye is set.
 */
public class TestNotifyServer
{
    // handle unhandled request or response; just call it unhandled
    static private class DumpNameHandler implements Handler
    {
        /**
         * Static, so it touches no server state; it only logs the request name and answers with a
         * fault-style message.
         */
        public DumpNameHandler() {}

        public Message handle(Message msg)
        {
            try
            {
                System.out.println("unhandled message: "+msg.getMessageName());
            }
            catch(TypeMismatchException exc)
            {
                System.out.println("unhandling message but got: " + exc.getMessage());
            }
            // Every unregistered request gets the same reply, with code 123.
            return new Message("unhandled", 123);
        }
    }

    // handler for the setNotifyPeriod rpc function
    private class SetNotifyPeriodHandler implements Handler
    {
        public SetNotifyPeriodHandler() {}

        /**
         * Stores the new period in the enclosing server's period_ms, which the send loop reads
         * between sleeps.
         */
        public Message handle(Message msg)
        {
            try
            {
                period_ms = msg.getMemberUint32(true, "period_ms");

                // Zero pauses notifications without ending the session; the send loop skips
                // sending while period_ms is 0.
                if(period_ms==0)
                    System.out.println("notification period set to 0 (stopping)");
                    else
                    {
                        // Periods from 1 to 99 are raised to 100, so a peer cannot ask for faster
                        // than ten notifications a second.
                        if(period_ms<100)
                        {
                            System.out.println("Got period_ms: " + period_ms + "(out of range)\nChanging to 100\n");
                            period_ms = 100;
                        }
                        else
                        {
                            System.out.println("notification period set to " + period_ms);
                        }
                    }

                return new Message(); // empty response
            }
            catch(MessageException exc)
            {
                System.out.println("bad message passed to SetNotifyPeriodHandler:\n" + msg);
                System.out.println(exc.getMessage());
                // A malformed request is answered with the exception text and code 124 instead of
                // propagating.
                return new Message(exc.getMessage(), 124);
            }
        }
    }

    /**
     * Written by the send loop and read by it; the loop runs on the constructor's thread while
     * handlers run on the CommThread, so both are volatile.
     */
    private volatile boolean bye = false;

    private volatile int period_ms = 0;

    /**
     * Never returns: the constructor itself serves connections forever, one peer at a time.
     */
    public TestNotifyServer(String ERCS_source, int port) throws PortInUseException
    {
        int counter_value = 0;

        // Create a dispatcher with a default "unhandled"-er.
        Dispatcher dispatcher = new Dispatcher(new DumpNameHandler());

        // setNotifyPeriod RPC
        dispatcher.registerHandler("setNotifyPeriod", new SetNotifyPeriodHandler());

        // Create a communication thread that will process incoming/outgoing traffic.
        CommThread ct = new CommThread(dispatcher);

        // Start the communication thread running in its own (helper) thread.
        ct.start();

        //
        // Wait for one or more clients to connect and communicate with us;
        //	spin around, sending notifications.
        //
        System.out.println("waiting");
        Peer p;

        while(true)
        {
            // Wait for a connection and hand the peer to the CommThread.
            p = Peer.waitForConnect(port);
            System.out.println("connected");

            // Reset our bye variable for the next session.
            bye = false;
            ct.addPeer(p);

            // send counter notifications until the session ends
            while(!bye)
            {
                // With period_ms at 0 this loop spins without sleeping until a nonzero period
                // arrives or bye is set.
                if(period_ms!=0)
                {
                    try
                    {
                        // An interrupt only cuts the sleep short; the counters are still sent.
                        Thread.sleep(period_ms);
                    }
                    catch (InterruptedException e)
                    {
                    }
                    try
                    {
                    	System.out.println("sending counter message");
                        Message msgCounter = new Message("counters");
                        msgCounter.addMemberString(true, "ERCS", ERCS_source);
                        // counter_value grows by 10 per notification and keeps counting across
                        // sessions, e.g. the second message carries 10 to 19.
                        msgCounter.addMemberString(true, "counter1", Integer.toString(counter_value++));
                        msgCounter.addMemberString(true, "counter2", Integer.toString(counter_value++));
                        msgCounter.addMemberString(true, "counter3", Integer.toString(counter_value++));
                        msgCounter.addMemberString(true, "counter4", Integer.toString(counter_value++));
                        msgCounter.addMemberString(true, "counter5", Integer.toString(counter_value++));
                        msgCounter.addMemberString(true, "counter6", Integer.toString(counter_value++));
                        msgCounter.addMemberString(true, "counter7", Integer.toString(counter_value++));
                        msgCounter.addMemberString(true, "counter8", Integer.toString(counter_value++));
                        msgCounter.addMemberString(true, "counter9", Integer.toString(counter_value++));
                        msgCounter.addMemberString(true, "counter10", Integer.toString(counter_value++));
                        p.addTransmit(msgCounter, (byte)0);

                    }
                    catch(MessageException exc)
                    {
                        System.out.println("while sending notify: " + exc.getMessage());
                        // The CommThread closes a peer it can no longer write to: the client has
                        // gone, so the session ends.
                        bye = !p.isConnected();
                    }
                }
            }
            System.out.println("disconnected");

            // The peer is detached before the next waitForConnect so the CommThread stops serving
            // it.
            ct.removePeer(p);
        }
    }

    static public void main(String argv[]) throws PortInUseException
    {
        int port = 9876;

        // One argument overrides the default port 9876; with two or more the usage text is printed
        // and the default port is still used.
        if(argv.length==1)
            port = Integer.parseInt(argv[0]);
        else if(argv.length>1)
        {
            System.out.println("call with NotificationServer ?serverTcpPort?\n(The default port is " +port +".)");
        }
        
        new TestNotifyServer("source", port);
        
    }
}
