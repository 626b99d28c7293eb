package com.jalririx.phx.framework.common.util.rpc;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Utility class to manage peers and their association with threads.
 * Provides an interface to create/destroy peers and manages the creation/removal
 * of threads associated with peers.
 * <P>
 * <strong>A</strong> peer is also <strong>a</strong> real client/server connection.
 * <P>
 * <strong>Warning: When using this class, do not directly create Peers, for...</strong>
 * <ul><li>{@link Dispatcher}s may need a reference to {@link PeerThreadBinder}
 *              to manage peers on the reception of messages.
 *     <li>If PeerThreadBinder is used to destroy a Peer not previously created through it,
 *         nothing is destroyed and false is returned.
 * </ul>
 * <P>
 * Subclass to create your own {@link PeerThreadBinder} and override {@link #createPeer} 
 * if you want to use a different version of {@link Peer}.
 * <pre>
 *      <code>
 *      PeerThreadBinder peerMgr = new PeerThreadBinder(dispatcher);
 *      
 *      // Optionally set number of peers to bind to each thread.
 *      peerMgr.setPeersPerThread(10);
 *      
 *      // Create the peer objects and start each one's associated thread.
 *      Peer one = peerMgr.createPeer("203.0.113.4", portNumber);
 *      Peer two = peerMgr.createPeer("203.0.113.4", portNumber);
 *      
 *      try {
 *          // Connect the peers.
 *          // These can be connected at creation or at any other time.
 *          one.connect();
 *          two.connect();
 *
 *          ...
 *      }
 *      catch (ConnectException e) {
 *      }
 *
 *      // When done, clean up so the peer threads are finished.
 *      peerMgr.destroyPeer(one);
 *      peerMgr.destroyAll();
 *      </code>
 * </pre>
 * <P>
 * WARNING: Not synchronized, so callers are responsible for synchronizing access to peers.
 *
 * @see Peer
 * @see Dispatcher
 */
public class PeerThreadBinder {

    /**
     * Constructs a manager with a default number of peers per thread (10).
     * @param dispatcher
     */
    public PeerThreadBinder(Dispatcher dispatcher) {
        dispatcher_ = dispatcher;
        peersPerThread_ = 10;
        threadList_ = new LinkedList();
        peerThreadMap_ = new Hashtable();
    }

    /**
     * Sets number of peers associated with each thread.
     * Changing this does not affect any existing threads and associated peers.
     *
     * @param peersPerThread Threshold used when finding unsaturated threads for
     *          associating new peers with (see {@link #findNonFullThread}).
     */
    public void setPeersPerThread(int peersPerThread) { peersPerThread_ = peersPerThread; }

    /**
     * @return Threshold used when finding unsaturated threads for
     *          associating new peers with (see {@link #findNonFullThread}).
     */
    public int getPeersPerThread() { return peersPerThread_; }

    /**
     * Returns the first thread holding fewer than peersPerThread_ peers. If none has room, a new
     * thread is put at the head of the list and started, so later searches check the newest thread
     * first.
     */
    private CommThread findNonFullThread() {
        CommThread thread;
        for (ListIterator threadIter = threadList_.listIterator(); threadIter.hasNext();) {
            thread = (CommThread)threadIter.next();
            if (thread.getNumberOfPeers() < peersPerThread_) {
                return thread;
            }
        }

        thread = new CommThread(dispatcher_);
        threadList_.addFirst(thread);
        thread.start();
        return thread;
    }

    /**
     * Creates a peer and returns it,
     * managing it with a thread that's created implicitly.
     */
    public Peer createPeer(String address, int port) {
        Peer peer = new Peer(address, port);
        addPeer(peer);
        return peer;
    }

    /**
     * Manages given peer with a thread that's created implicitly when no existing thread has room.
     */
    public void addPeer(Peer peer) {
        CommThread thread = findNonFullThread();

        thread.addPeer(peer);
        // The map ties each peer to its thread so destroyPeer can find it; peers not added through
        // this class are never in it.
        peerThreadMap_.put(peer, thread);
    }
    
    /**
     * Returns the Peer with the corresponding id.
     * @return Peer with the corresponding id, or null if no such peer exists.
     */
    public Peer getPeer(int peerId) { 
        // Linear scan over all managed peers; ids are not indexed.
        Peer p;
        for (Iterator peerIter = peerThreadMap_.keySet().iterator(); peerIter.hasNext(); ) {
            p = (Peer)peerIter.next();
            if (p.getId() == peerId) {
                return p;
            }
        }
        
        return null;
    }

    /**
     * Removes a peer from the list of managed peers and finishes its thread
     * once that thread has no peers left.
     * @return result of removing the peer from its thread, false if peer is not managed here
     */
    public boolean destroyPeer(Peer peer) {
        boolean result = false;
        if (peerThreadMap_.containsKey(peer)) {
            CommThread thread = (CommThread)peerThreadMap_.remove(peer);
            result = thread.removePeer(peer);
            // A thread left with no peers is removed from the list and finished, so empty threads
            // never linger between destroyPeer calls.
            if (thread.getNumberOfPeers() == 0) {
                threadList_.remove(thread);
                thread.finish();
            }
        }
        return result;
    }

    /**
     * Removes threads and peers.
     */
    public void destroyAll() {
        CommThread thread;
        for (ListIterator threadIter = threadList_.listIterator(); threadIter.hasNext();) {
            thread = (CommThread)threadIter.next();
            // The thread is removed through the iterator itself to avoid a
            // ConcurrentModificationException while looping.
            threadIter.remove();
            thread.removeAllPeers();
            thread.finish();
        }
        peerThreadMap_.clear();
    }

    /**
     * Get the number of threads currently being managed by this instance
     * @return int number of threads
     */
    public int getNumberOfThreads() {
        return threadList_.size();
    }

    /**
     * Get the number of peers currently being managed by this instance
     * @return int number of peers
     */
    public int getNumberOfPeers() {
        return peerThreadMap_.size();
    }
    
    private int peersPerThread_;
    private Hashtable peerThreadMap_;
    private LinkedList threadList_;
    private Dispatcher dispatcher_;
}
