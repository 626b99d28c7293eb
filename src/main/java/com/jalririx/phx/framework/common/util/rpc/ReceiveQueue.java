package com.jalririx.phx.framework.common.util.rpc;

import java.util.Hashtable;

/**
 * Queue of messages received onto that Peer.
 */
public class ReceiveQueue
{
    /**
     * Constructs a Receive Queue.
     */
    public ReceiveQueue(int peerId) {
        dispatcher = null;
        this.peerId = peerId;
    }

    /**
     * Constructs a Receive Queue with a specific dispatcher.
     */
    public ReceiveQueue(Dispatcher disp, int peerId) 
    {
        dispatcher = disp;
        this.peerId = peerId;
    }

    /**
     * The default dispatcher.
     */
    public Dispatcher getDispatcher() { return dispatcher; }

    /**
     * Registers a ticket, to be called at the enqueuing of a transmit.
     * The objective is to have a ticket associated with an expected response
     * waiting for it when it arrives.
     * A ticket registered with the same expected sequence as another
     * pending ticket replaces that ticket.
     */
    public synchronized void registerTicket(Ticket t)
    {
        // Keyed by the expected sequence; a second ticket with the same sequence overwrites the
        // first, which then never receives its response.
        ticketMap_.put(new Integer(t.getExpectedSequence()), t);
    }

    /**
     * @return A response to send to this peer's client, if m is a request, 
     *      otherwise null.
     */
    public synchronized Message add(Message m, byte port, int sequence, Dispatcher d)
    {        
        Message response = null;
        
        // set the port number on the message. This allows the user to
        // have different handlers receive the message based on the port.
        // The application should probably treat this as a read-only field
        // or unexpected results could happen. The port field is considered
        // reserved.
        m.addMemberUint8(false, "port", port);

        // Add peer identification to message.
        // Having the peer information in the user's message allows the handler functions
        // to take into account the peer information, but does not hook that information
        // into the framework at all.
        m.addMemberInt32(false, "peerId", peerId);
        
        // Requests go to the dispatcher, whose result becomes the reply; anything else is treated
        // as a response and resolves the ticket with the same sequence.
        if (m.getMessageType() == Message.TMT_REQUEST)
        {
            // callback to dispatcher passed in
            response = d.handleMessage(m);
        }
        else
        {
            Integer key = new Integer(sequence);
            if (ticketMap_.containsKey(key))
            {
                // expecting the response to the request we posted, this is it
                Ticket t = (Ticket)ticketMap_.remove(key);
                // The ticket is removed before it is completed, so a duplicate response with the
                // same sequence finds no ticket.
                t.setResponse(m);
            }
            else
            {
                // the response to a request we don't have the ticket for
                assert false : "received a response that doesn't match any tickets. seq: " + 
                               sequence + "mesg: " + m;
            }
        }
        
        return response;
    }
     
    /**
     * Calls {@link #add(Message, byte, int, Dispatcher)} with {@link #dispatcher} as the dispatcher.
     * @see #add(Message, byte, int, Dispatcher)
     */
    public synchronized Message add(Message m, byte port, int sequence)
    {
        return add(m, port, sequence, dispatcher);
    }

    private Hashtable ticketMap_ = new Hashtable();
    
    private Dispatcher dispatcher;
    private int peerId;

}
