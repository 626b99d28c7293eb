package com.jalririx.phx.framework.common.util.rpc;

/**
 * The transcoder takes serialized bin data and transforms the data into tcl code.
 */
public class BinToTclTranscoder extends BinDecoderBase {

  /**
  * Constructs a transcoder which is used to transform
  * serialized bin data into tcl code.
  * @param buffer_size Size of the buffer to use.
  */
  public BinToTclTranscoder(int buffer_size) {
    super(buffer_size);
    init();
  }


  private static class TclCreator extends TclEncoder implements Creator {

    public boolean hasError() { return false; }
    public String getError() { return ""; }
    public boolean done() { return true; }

    public boolean supportMemberWithRecvIndex() {
      return false;
    }

    public boolean visitMemberBeginWithIndex(long name_index) {
      return false;
    }

    public boolean visitMemberContinueWithIndex(long name_index) {
      return false;
    }
  }

  /**
  * Initializes this tcl decoder, must be called before decode() can be called.
  */
  public void init() {
    super.init();
    creator_ = new TclCreator();
  }


  /**
  * Takes encoded data, and decodes it into tcl.
  * @param data The data to decode
  * @return A String containing the tcl representation of the input data.
  */
  public String decode(byte[] data) {
                 int index = 0;
    int bytesLeft = data.length;

    // The creator is replaced on every call, so each decode starts from an empty result.
    init();

    while (bytesLeft > 0) {
      // Data is fed in pieces of at most buffer_size_, so a buffer of any length fits the
      // decoder's fixed buffer. Each piece is decoded before the next one is added.
      int bytesToAdd = Math.min(bytesLeft, buffer_size_);
      addToBuffer(data, index, bytesToAdd);
      decode();

      bytesLeft -= bytesToAdd;
      index += bytesToAdd;
    }
    finish();

    // return the tcl
    if (!hasError()) {
      return ((TclCreator)creator_).getTclString();
    } else {
      // When decoding fails, the partial output is still returned, with the error text appended
      // after " >> ".
      return ((TclCreator)creator_).getTclString() + " >> " + getError();
    }
  }

  /**
  * Returns the results of transforming the contents
  * of the buffer into tcl code.
  */
  public String getAndClearCurrentString() {

    // The string is read before clear(), so the text already produced is returned once and then
    // dropped.
    String string = ((TclCreator)creator_).getTclString();
    ((TclCreator)creator_).clear();

    // return what we have so far
    if (!hasError()) {
      return string;
    } else {
      return string + " >> " + getError();
    }
  }

}
