/*
 * Pools binary decoders, keeping at most one decoder in use per key derived from a header's port,
 * sequence and response flag. getDecoder returns the decoder already bound to that key, or binds
 * one taken from the free list or newly created. releaseDecoder unbinds it and puts it back on the
 * free list.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

class DecoderPool {
	private List decoderList; 
	private HashMap decoderMap;

	/**
	 * Constructs a decoder pool.
	 */
	public DecoderPool() {
		decoderList = new LinkedList();
		decoderMap = new HashMap();
	}

	public BinDecoder getDecoder(BinaryHeader header) {
		BinDecoder dec = lookupDecoder(header);
		if (dec == null) {
			dec = findFreeDecoder(header);
		}
		return dec;
	}

	// PRECONDITION: must have used getDecoder() to lookup decoder
	public void releaseDecoder(BinaryHeader header) {
		BinDecoder dec = lookupDecoder(header);
		if (dec != null) {
			// Removing the mapping before queuing the decoder means the next getDecoder for this
			// header binds a fresh or recycled decoder.
			decoderMap.remove(getHashCode(header));
			// the free list is unbounded
			decoderList.add(dec);
		} else {
			// Releasing a header with no bound decoder fails loudly, which enforces that each
			// getDecoder is paired with a single release.
			throw new RuntimeException(
										"attempted to release un-used decoder for "
					+ header);
		}
	}

	private BinDecoder lookupDecoder(BinaryHeader header) {
		return	(BinDecoder) decoderMap.get(getHashCode(header));
	}

	private BinDecoder findFreeDecoder(BinaryHeader header) {
		BinDecoder dec = null;
		if (decoderList.isEmpty()) {
			// A new decoder is created only when no released one is waiting.
			dec = new BinDecoder(4096);
		} else {
			dec = (BinDecoder) decoderList.remove(0);
		}
		decoderMap.put(getHashCode(header), dec);
		return dec;
	}

	private Integer getHashCode(BinaryHeader header) {
		// The port fills the low bits, the sequence is shifted up 8 bits and a response sets the
		// top bit; for example, port 3, sequence 5 and a response give 3 | 0x500 | 0x80000000 =
		// 0x80000503.
		int hashCode =
			header.getPort()
				| (header.getSequence() << 8)
				| (header.getResponse() ? 0x80000000 : 0);
		return new Integer(hashCode);
	}
}
