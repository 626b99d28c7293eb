package com.jalririx.phx.framework.common.util.rpc;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.apache.log4j.Logger;

/**
 * Class for managing message I/O for one or more Peers.
 */
public class CommThread extends Thread implements Serializable {
	/**
	 * One thread serves every peer in turn: each pass sends at most one queued message per peer
	 * and then reads that peer's incoming data.
	 */
	private static Logger log = Logger.getLogger("PHX-RPC");
	
	private Dispatcher dispatcher;
	private List peerList;
	private ListIterator peerIter;
	private boolean running;
	/**
	 * Caps the reads per peer in a pass so one busy peer cannot starve the others of sending and
	 * receiving.
	 */
	private static final int MAX_CHUNKS_READ_PER_PASS = 64;
	
	/**
	 * Constructs a communication thread for a set of peers.
	 * @param dispatcher dispatches messages when invoked.
	 */
	public CommThread(Dispatcher dispatcher) {
		// Adds go through peerIter, so the iterator is recreated at each pass and in removals to
		// keep it usable.
		peerList = Collections.synchronizedList(new ArrayList());
		peerIter = peerList.listIterator();
		this.dispatcher = dispatcher;
		running = true;
	}
	
	/**
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		// One buffer is reused for every peer's reads; recvChunkAndDecode is handed it on each
		// call.
		byte [] buffer = new byte [4096];
		
		while(isRunning()) {
			resetIterator();
			while(hasNext()) {
				Peer peer = next();
				// Null when a removePeer took the last peer since hasNext.
				if(peer == null)
					break;
				
				// sending messages:
				if(peer.hasTxMessage()) {
					TransmitQueue.MessagePack mesgPack = peer.nextTxMessage();
					
					if(log.isDebugEnabled())
						log.debug(
								  "sending peer: " + peer.getId() 
								  + " " + mesgPack.toShortString(50000)
						);
					
					try {
						mesgPack.getMessage().send(
										  peer,
										  mesgPack.getPort(), 
										  mesgPack.getSequence()
						);
					} catch (ConnectException e) {
						log.error("tried to send a message to a disconnected peer");
					} catch (IOException e) {
						log.error("when sending message", e);
						// A failed write means the connection is gone, so the peer is closed and
						// shows as not connected.
						try { peer.disconnect(); } catch (ConnectException ce) { }
					}
				}
				
				// receiving messages:
				try {
					int chunksRead = 0;
					// The post-increment counts the check itself, so at most 64 chunks are read
					// per peer per pass.
					while(peer.hasRxData() && (chunksRead++ < MAX_CHUNKS_READ_PER_PASS)) {
						TransmitQueue.MessagePack mesgPack = peer.recvChunkAndDecode(buffer);
						// A null result means the chunk did not complete a message yet.
						if(mesgPack != null) {
							if(log.isDebugEnabled())
								log.debug(
										  "receiving peer: " + peer.getId() 
										  + " " + mesgPack.toShortString(50000)
								);
							
                            Message response = peer.addReceived(
										  mesgPack.getMessage(),
										  mesgPack.getPort(),
										  mesgPack.getSequence(),
										  dispatcher
							);
							
                            // A response is queued with the same port and sequence as the request
                            // so the peer can match it.
                            if(response != null) {
                            	try {
    								peer.addTransmitResponse(
    									response, 
    									mesgPack.getPort(), 
    									mesgPack.getSequence()
    								);
    							} catch (ConnectException e) {
    								log.error("got connect exception when adding response", e);
    							}
                            }
						}
					}
				} catch (IOException e) {
					log.error("when recving message", e);
				}
                
				// sleep between peers
				try { sleep(10); } catch (InterruptedException e) {}
			}
			
			// sleeps a little before moving onto the next set of peers
			try { sleep(10); } catch (InterruptedException e) {}
		}//while thread is running
	}
	
	/**
	 * Checks whether the thread is running.
	 *
	 */
	public synchronized boolean isRunning() {
		return running;
	}
	
	/**
	 * Ends the thread.
	 *
	 */
	public synchronized void finish() {
		running = false;
	}
	
	private synchronized void resetIterator() {
		peerIter = peerList.listIterator();
	}
	
	private synchronized boolean hasNext() {
		return peerIter.hasNext();
	}
	
	private synchronized Peer next() {
		return peerIter.hasNext() ? (Peer) peerIter.next() : null;
	}
	
	/**
	 * Adds a peer to the peer list.
	 *
	 */
	public synchronized void addPeer(Peer peer) {
		// Inserts at the iterator's current position, so a peer added during a pass may be skipped
		// until the next pass.
		peerIter.add(peer);
	}
	
	/**
	 * Removes a peer from the peer list.
	 *
	 */
	public synchronized boolean removePeer(Peer peer) {
		// Holds the list lock while iterating so no other list access can interleave with the
		// removal.
		synchronized (peerList) {
			resetIterator();
			while(hasNext()) {
				if(next() == peer) {
					peerIter.remove();
					return true;
				}
			}
			return false;
		}
	}
	
	synchronized void removeAllPeers() {
		synchronized (peerList) {
			resetIterator();
			while(hasNext()) {
				next();
				peerIter.remove();
			}
		}
	}
	
	/**
	 * @return number of peers
	 */
	public synchronized int getNumberOfPeers() {
		return peerList.size();
	}
}
