/*
 * Decodes into a Message through a BaseCreator wired to it, and keeps a decoding flag that only
 * its setter changes.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.io.Serializable;

public class BinDecoder extends BinDecoderBase implements Serializable {

	public BinDecoder(int buffer_size) {
		super(buffer_size);
		init();
	}

	/**
	 * A reused decoder starts over here with a new message, a new creator and the flag cleared.
	 */
	public void init() {
		super.init();
		msg_ = new Message();
		creator_ = new BaseCreator(msg_);
		decoding = false;		
	}

	public Message getMsg() {
		return msg_;
	}

    public void setDecoding(boolean decoding) {
        this.decoding = decoding;
    }

    public boolean getDecoding() {
        return decoding;
    }

	private Message msg_;

    private boolean decoding;

}
