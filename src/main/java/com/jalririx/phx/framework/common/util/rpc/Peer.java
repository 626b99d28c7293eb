package com.jalririx.phx.framework.common.util.rpc;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Encapsulates all message queuing and sending to any other entity that 
 * participates in this communication protocol. 
 * It uses the TCP/IP protocol as its transmission mechanism. 
 * 
 */
public class Peer implements Serializable {

    private static Logger log = Logger.getLogger("PHX-RPC");

    /**
     * Listening sockets used by the server side, shared between all peers
     * accepted on them.
     * The map maps port numbers to listening sockets.
     */
    private static Hashtable listenPortSocketMap_ = new Hashtable(); 
    
    /**
     * Creates a peer, but does not start listening/connecting to the peer.
     * Also does not set socket_.
     */
    public Peer(String address, int port, byte numPorts) {
        // Each instance takes the next id from the shared counter; the receive queue copies that
        // id into each incoming message.
        id_ = nextId_++;
        address_ = address;
        tcpPort_ = port;
        txQueue_ = new TransmitQueue();
        rxQueue_ = new ReceiveQueue(id_);
        // Outgoing headers are built with true here and false for peers accepted by
        // waitForConnect, so the flag tells the client side from the server side.
        outHeader_ = new BinaryHeader(true);
        sequence_ = 0;
        setNumPorts(numPorts);
    }
    
    public Peer(String address, int port) {
        id_ = nextId_++;
        address_ = address;
        tcpPort_ = port;
        txQueue_ = new TransmitQueue();
        rxQueue_ = new ReceiveQueue(id_);
        outHeader_ = new BinaryHeader(true);
        sequence_ = 0;
        setNumPorts((byte)1); 
    }
    
    /**
     * controllerAddress, service and testModule are not stored, so address_ stays null and
     * connect() fails unless the socket is set by other means.
     */
    public Peer(String controllerAddress, String service, int testModule, int port) {
        id_ = nextId_++;
        txQueue_ = new TransmitQueue();
        rxQueue_ = new ReceiveQueue(id_);
        outHeader_ = new BinaryHeader(true);
        sequence_ = 0;
        setNumPorts((byte)1); 
       // Need to add service and testModule, currently not used
    }
    
    
    /**
     * Creates a peer and immediately connect with existing socket.,
     * handy for the server side application.
     *
     * @param socket Socket already bound to the client.
     * @exception IOException Problem setting socket option or creating input or output stream.
     */
    private Peer(Socket socket) throws IOException {
        socket_ = socket;
        try {
            socket_.setTcpNoDelay(true);
            in = socket_.getInputStream();
            out = socket_.getOutputStream();
        } catch (IOException e) {
            socket_.close();
            throw e;
        }
        id_ = nextId_++;
        txQueue_ = new TransmitQueue();
        rxQueue_ = new ReceiveQueue(id_);
        outHeader_ = new BinaryHeader(false);
        sequence_ = 0;
        setNumPorts((byte)1);
    }

    /**
     * Lazily creates an unconnected socket when there is none or the old one was closed, since a
     * closed socket cannot be reconnected. Without an address there is nothing to connect to, so a
     * server-side peer built from an accepted socket cannot reconnect once closed.
     */
    private void ensureSocketExists() throws ConnectException {
        if (socket_ == null || socket_.isClosed()) {
            if (address_ == null) {
                throw new ConnectException("address_ is null, unable to connect");
            }
            log.info("JAVA_VERSION = " + JAVA_VERSION);
            // On a 1.5 runtime the socket is built with Proxy.NO_PROXY so a system-wide SOCKS
            // setting does not reroute the RPC connection; later runtimes use the plain
            // constructor.
            if (JAVA_VERSION.startsWith("1.5")) {
                socket_ = new Socket(Proxy.NO_PROXY);
            } else {
                socket_ = new Socket();
            }
        }
    }
    
    /**
     * Connects sockets to appropriate ports per address and tcpPort_.
     */
    public void connect() throws ConnectException {
        // A timeout of 0 means connect blocks with no time limit.
        connect(0);
    }

    /**
     * Connects sockets to appropriate ports per address and tcpPort_.
     */
    public void connect(int msTimeout) throws ConnectException {
        ensureSocketExists();
        if (!socket_.isConnected()) {
            try {
                in = null;
                out = null;
                socket_.connect(new InetSocketAddress(InetAddress.getByName(address_), tcpPort_), msTimeout);
                // Nagle is disabled because each chunk is written as a small header followed by a
                // body and flushed, and batching would delay small request/response exchanges.
                socket_.setTcpNoDelay(true);
                in = socket_.getInputStream();
                out = socket_.getOutputStream();
            } catch (Exception e) {
                // Any failure, including an unknown host or a timeout, is reported as a
                // ConnectException carrying the target address and port. The failed socket is
                // closed, so the next connect makes a new one.
                try { socket_.close(); } catch (IOException ce) { }
                throw new ConnectException("[address=" + address_ + ", port=" + tcpPort_ + "] " + e.getMessage());
            }
        }
    }

    /**
     * Disconnects sockets if currently connected, otherwise no-op.
     */
    public void disconnect() throws ConnectException {
        if (isConnected()) {
            try {
                socket_.close();
            } catch (IOException e) {
                throw new ConnectException(e.getMessage());
            }
        }
    }

    /**
     * @return true if connected
     */
    public boolean isConnected() {
        // All five conditions must hold; a socket that connected and was later closed still
        // reports isConnected() true, so isClosed() is checked as well.
        return socket_ != null && socket_.isConnected() && !socket_.isClosed() && in != null && out != null;
    }

    /**
     * @return the socket, or null if not isConnected()
     */
    Socket getSocket() {
        if (isConnected()) {
            return socket_;
        } else {
            return null;
        }
    }

    /**
     * Waits for a connection from a client on the specified port
     * and returns a new Peer object when a connection is made. This
     * is intended to be used by the server side of this protocol to
     * listen for peer connections.
     *
     * @param      port          port number to listen for connections on.
     * @return a new Peer object encapsulating the new connection.
     * @throws PortInUseException Unable to open a server on the port, or the accept failed.
     */
    public static Peer waitForConnect(int port) throws PortInUseException {
        ServerSocket serverSocket = getServerSocket(port);
        try {
            // Blocks until a client connects; the accepted socket becomes a new Peer that has no
            // address, so it cannot reconnect on its own.
            Socket socket = serverSocket.accept();
            return new Peer(socket);
        } catch (IOException e) {
            throw new PortInUseException("accept failed on port " + port, e);
        }
    }

    /**
     * One ServerSocket is kept per port and reused by every waitForConnect on that port, so
     * concurrent or repeated accepts share a single listener. The map is only emptied by
     * stopListening or stopListeningOnAll.
     */
    private static synchronized ServerSocket getServerSocket(int port) throws PortInUseException {
        Integer iPort = new Integer(port);
        ServerSocket serverSocket;
        if (listenPortSocketMap_.containsKey(iPort)) {
            serverSocket = (ServerSocket)listenPortSocketMap_.get(iPort);
        } else {
            try {
                serverSocket = new ServerSocket(port);
            } catch (IOException e) {
                throw new PortInUseException("unable to open a server on port " + port, e);
            }
            listenPortSocketMap_.put(iPort, serverSocket);
        }
        return serverSocket;
    }

    /**
     * @param port
     * @return true if a waitForConnect() call has opened the port and stopListening() has not been called.
     */
    public static boolean isListening(int port) {
        Integer iPort = new Integer(port);
        return listenPortSocketMap_.containsKey(iPort);
    }

    /**
     * Stops listening on the given port. Until waitForConnect() is invoked on this port again,
     * Peers will not be able to accept() connections on this port.
     * @param port
     */
    public static void stopListening(int port) {
        Integer iPort = new Integer(port);
        if (listenPortSocketMap_.containsKey(iPort)) {
            // Removing the entry before closing means a later waitForConnect opens a fresh
            // listener even if close fails.
            ServerSocket serverSocket = (ServerSocket)listenPortSocketMap_.remove(iPort);
            try {
                serverSocket.close();
            } catch (IOException e) {
                // Punt
            }
        }
    }
    
    /**
     * Stops listening on all ports. Until waitForConnect() is invoked again,
     * no connections can be accepted by any peer objects.
     */
    public static void stopListeningOnAll() {
        for (Enumeration socketIter = listenPortSocketMap_.elements(); socketIter.hasMoreElements();) {
            ServerSocket serverSocket = (ServerSocket)socketIter.nextElement();
            try {
                serverSocket.close();
            } catch (IOException e) {
                // Punt
            }
        }
        // Cleared after the loop rather than while iterating, so the Enumeration is not disturbed
        // by removals.
        listenPortSocketMap_.clear();
    }
    
    /**
     * Queues a message to be transmitted, connecting first if not connected.
     * A ticket is returned, usable to retrieve the response.
     * @param message Outgoing message.
     * @param port    Port number to which to transmit.
     * @return Ticket on the receipt of a message on this peer. Not owned.      
     */
    public Ticket addTransmit(Message message, byte port)
        throws ConnectException
    {
        if (!isConnected()) {
            connect();
        }
        // The ticket is registered under the sequence number it was sent with, so a response
        // carrying that sequence can be matched back to it.
        Ticket ticket = txQueue_.add(message, port, nextSequenceNumber());
        rxQueue_.registerTicket(ticket);
        return ticket;
    }

    /**
     * Queues a message to be transmitted, connecting first if not connected.
     * This is meant for transmitting responses. No ticket is required.
     * @param message Outgoing message.
     * @param port    Port number to which to transmit.
     * @param sequence Sequence number from ticket that was placed when receiving the request.
     */
    public void addTransmitResponse(Message message, byte port, int sequence)
        throws ConnectException
    {
        if (!isConnected()) {
            connect();
        }
        txQueue_.add(message, port, sequence);
    }
    

    boolean hasTxMessage() { return !txQueue_.isEmpty(); }
    
    TransmitQueue.MessagePack nextTxMessage() { return txQueue_.remove(); }
    
    /**
     * @return true if connected and data is available to be read, false otherwise.
     * @throws IOException
     */
    boolean hasRxData()
        throws IOException
    {       
        return isConnected() && in.available() != 0; 
    }

    void registerTicket(Ticket ticket) { rxQueue_.registerTicket(ticket); }
    
    /**
     * @return A response to send to this peer's client, if m is a request, 
     *      otherwise null.
     */
    Message addReceived(Message m, byte port, int sequence, Dispatcher dispatcher) {
        return rxQueue_.add(m, port, sequence, dispatcher);
    }
    
    /**
     * Wraparound.
     */
    int nextSequenceNumber() {
        if (sequence_ == MAX_SEQUENCE) {
            sequence_ = 0;
        }
        return sequence_++;
    }
    
    /**
     * Connects if not currently connected (throws ConnectException).
     * Sets message request/response bit, port and sequence number into the header.
     * 
     * @param isResponse
     * @param sequence
     */
    void prepareToSend(boolean isResponse /* as opposed to request */, byte port, int sequence)
        throws ConnectException
    {
        if (!isConnected()) {
            connect();
        }
        outHeader_.setSequence(sequence);
        outHeader_.setPort(port);
        outHeader_.setResponse(isResponse);
    }
    
    /**
     * Sends a chunk of bytes as the body of a message, where prepareToSend() has been 
     * called to set the parameters. The begin and end flags are used to indicate
     * the whole chunk is the message or the beginning/middle/end of a larger message.
     * Sets header length and flags in the header.
     * Writes the header and then the body.
     * @param body Buffer of data to send. Not modified.
     * @param chunkNumber 0 if the chunk is the beginning of a message,
     *      or the whole message (begin and end)
     * @param finishMessage chunk is the end of a message,
     *      or the whole message (begin and end)
     * @return number of body bytes sent
     */
    int sendChunk(byte[] body, int offset, int size, int chunkNumber, boolean finishMessage)
        throws IOException
    {
        // Only chunk 0 carries the begin flag; a single-chunk message has both begin and end flags
        // set.
        outHeader_.setBeginFlag(chunkNumber == 0);
        outHeader_.setEndFlag(finishMessage);
        // The length written into the header counts the header bytes as well as the body, for
        // example a 100-byte body with a 12-byte header gives 112.
        outHeader_.setLength(size + outHeader_.getBuffer().length);
        out.write(outHeader_.getBuffer());
        out.write(body, offset, size);
        out.flush();
        return size;
    }
    
    void send(byte[] body) throws IOException {
        out.write(body);
        out.flush();
    }
     
    /**
     * Sets number of ports supported by this peer.
     * @param numPorts Number of ports supported.
     */
    public void setNumPorts(byte numPorts) { numPorts_ = numPorts; }
    
    /**
     * @return Number of ports supported by this peer.
     */
    public int getNumPorts() { return numPorts_; }

    /**
     * @return Assigned id of this peer. Each and every instance has a separate id.
     */
    public int getId() { return id_; }
     
    /**
     * Reads numToRead bytes into data, starting at position offset. Consequently data must be at least offset + numToRead big.
     * Blocks until the read is complete.
     * @param data  Buffer to read data into.
     * @param offset   offset into data at which to start copying bytes.
     * @param numToRead Number of bytes to read into data, starting at offset.
     * @throws EOFException if the stream ends before numToRead bytes were read.
     */
    void recv(byte[] data, int offset, int numToRead)
        throws IOException
    {
        int numRead = 0;
        while (numRead < numToRead)
        {
            // read() may return fewer bytes than asked for, so the loop keeps reading until
            // numToRead bytes arrive; -1 means the peer closed the stream.
            int n = in.read(data, numRead + offset, numToRead - numRead);
            if (n < 0) {
                throw new EOFException("connection closed after " + numRead + " of " + numToRead + " bytes");
            }
            numRead += n;
        }
    }
    
    /**
     * Reads next chunk into data, starting at offset and
     * returns a new header of the chunk.
     * @param data buffer to read into
     * @param offset offset into data where reading should begin
     * @return newly allocated header filled with data from the read
     */
    BinaryHeader recvChunk(byte[] data, int offset) throws IOException {
        BinaryHeader inHeader = new BinaryHeader(false);
        recv(inHeader.getBuffer(), 0, inHeader.getBuffer().length);
        int dataLength = inHeader.getDataLength();
        // The length comes off the wire, so it is checked against the buffer before reading; a
        // negative or oversized length fails here instead of overrunning data.
        if (dataLength < 0 || offset < 0 || offset > data.length || dataLength > data.length - offset) {
            throw new IOException("chunk length " + dataLength + " does not fit into buffer of " +
                                  data.length + " bytes at offset " + offset);
        }
        recv(data, offset, dataLength);
        return inHeader;
    }
    
    /**
     * Reads the next chunk and feeds it to the decoder for its port.
     * @return the decoded message once its last chunk arrived, otherwise null.
     * @throws IOException 
     */
    TransmitQueue.MessagePack recvChunkAndDecode(byte[] buffer) throws IOException {

        BinaryHeader inHeader = recvChunk(buffer, 0 /* buffer is clobbered */);
        byte port = inHeader.getPort();
        // Ports are zero-based, so with numPorts 1 only port 0 is accepted. The chunk body has
        // already been read, which keeps the stream aligned even though the chunk is dropped.
        if (port >= getNumPorts()) {
            log.error("[Peer] received a message for port " + port +
                      " (num ports was set to " + getNumPorts() + ")" + ": discarding");
            return null; // discard
        }

        BinDecoder dec = decPool_.getDecoder(inHeader);

        // A begin chunk arriving while a message is still being assembled means the earlier
        // message was cut short; its partial data is dropped and decoding restarts from this
        // chunk.
        if (inHeader.getBeginFlag() && dec.getDecoding()) {
            log.error("[Peer] received a begin chunk before the previous message was complete: " +
                      "discarding incomplete message");
            dec.init();
        }

        // A middle or end chunk with nothing in progress has no start to attach to, so it is
        // dropped.
        if (!inHeader.getBeginFlag() && !dec.getDecoding()) {
            // we haven't received a begin chunk yet so there is no
            // use in decoding this chunk
            log.error("[Peer] received a middle/end chunk as the first chunk: discarding");
            return null; // discard
        }

        // if we get here its either we have a middle or end chunk
        // and we've already received a begin chunk, or it is a begin
        // chunk
        if (inHeader.getBeginFlag()) {
            dec.setDecoding(true);
        }
        dec.addToBuffer(buffer, 0, inHeader.getDataLength());
        dec.decode();

        // Only the end chunk can produce a message; whether decoding succeeded or failed, the
        // decoder is reset and released so the next begin chunk starts clean.
        if (inHeader.getEndFlag()) {
            dec.finish();
            if (!dec.hasError()) {

                TransmitQueue.MessagePack mesgPack =
                    new TransmitQueue.MessagePack(dec.getMsg(), inHeader.getPort(), inHeader.getSequence());
                dec.init();
                dec.setDecoding(false);
                decPool_.releaseDecoder(inHeader); // negates getDecoder at the beginning
                return mesgPack;

            } else {
                log.error("[Peer] decode error: " + dec.getError());
                dec.init();
                dec.setDecoding(false);
                decPool_.releaseDecoder(inHeader); // negates getDecoder at the beginning
            }
        }

        return null;
    }
    
  
    private InputStream in;       /*socket input stream*/    
    private OutputStream out;     /*socket output stream*/
    private TransmitQueue txQueue_;   /*outgoing message queue*/
    private BinaryHeader outHeader_;    /*outgoing message 'header'*/
    private ReceiveQueue rxQueue_;    /*incoming message queue*/
    
    private DecoderPool decPool_ = new DecoderPool();
    
    private int sequence_;
    private static final int MAX_SEQUENCE = 1 << 23; /* BinaryHeader carries 23 bits of sequence */
    private String address_;
    private int tcpPort_;

    /*
     * Connection socket; created on connect, or handed over by
     * waitForConnect on the server side.
     */
    private Socket socket_;
    
    private int id_;
    /**
     * Shared by every Peer and incremented without locking, so ids are unique only when peers are
     * created from one thread.
     */
    private static int nextId_ = 0;
    
    private int numPorts_;    

    private static String JAVA_VERSION = System.getProperty("java.version");
}
