/*
 * FIFO of outgoing messages, each packed with its port byte and sequence number; add enqueues and
 * hands back a fresh Ticket for that sequence, which the queue itself does not keep.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.util.LinkedList;

/**
 * CLASS TransmitQueue
 */

public class TransmitQueue
{
    // A queued message with its port and sequence number.
    static class MessagePack
    {
        private Message message;
        private byte port;
        private int sequence;

        public MessagePack(Message message_, byte port_, int sequence_) { message = message_; port = port_; sequence = sequence_;}

        public Message getMessage() { return message; }
        public byte getPort() { return port; }
        public int getSequence() { return sequence; }

        public String toString()
        {
            return "port: " + port + " sequence: " + sequence + " message: " + message;
        }
        public String toShortString(int maxLength)
        {
            // Reserves 50 characters for the prefix: a maxLength of 200 leaves the message 150.
            return "port: " + port + " sequence: " + sequence + " message: " + message.toShortString(maxLength-50);
        }

    }

    private LinkedList list = new LinkedList();

    synchronized Ticket add(Message message, byte port, int sequence)
    {
        list.addLast(new MessagePack(message, port, sequence));
        return new Ticket(sequence);
    }

    synchronized boolean isEmpty() { return list.isEmpty(); }

    // Removes and returns the oldest queued MessagePack.
    synchronized MessagePack remove()
    {
        // LinkedList.removeFirst throws NoSuchElementException on an empty queue, so callers check
        // isEmpty first.
        return (MessagePack)list.removeFirst();
    }

}
