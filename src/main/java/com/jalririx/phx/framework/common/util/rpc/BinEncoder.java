/*
 * Serializes a value tree into a tagged, big-endian byte stream. A caller drives it through the
 * visit methods, and each one appends a tag byte and any fixed-size payload at buffer_index_ in
 * the shared buffer_. A visit returns false without writing once buffer_index_ has reached
 * buffer_size_, but an item that has started is written whole, so the array carries an overflow
 * region past buffer_size_ to take the spill. continueFill moves the spilled bytes to the front so
 * encoding can resume, while beginFill discards everything.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.util.Stack;

/**
 * Binary encoder, can be used to encode a bin using
 * a supplied buffer and a fixed buffer size
 */
public class BinEncoder implements Visitor {

  /**
  * Constructs binary encoder. Allocates twice <EM>buffer_size</EM> bytes, or
  * <EM>buffer_size</EM> plus 128 bytes for smaller sizes.
  *
  * The buffer_size should be at least 128 bytes if continueFill() is to be used.
  * @param buffer_size the size of the buffer.
  */
  public BinEncoder(int buffer_size) {
    buffer_size_ = buffer_size;
    // Sizes at or above MIN_CHUNK_ get an overflow region equal to buffer_size_, and smaller ones
    // get a fixed MIN_CHUNK_ region: 256 allocates 512 bytes and 64 allocates 192.
    if (buffer_size >= MIN_CHUNK_) {
      buffer_ = new byte[buffer_size_ * 2];
    } else {
      buffer_ = new byte[buffer_size_ + MIN_CHUNK_];
    }
    mementos_ = new Stack();

    // at this point we're ready to start filling
    beginFill();
  }

  /** Returns a reference to the buffer that this encoder has been writing to. */
  public byte[] getBuffer() { return buffer_; }
  /** Returns the current write index in the buffer. */
  public int getBufferIndex() { return buffer_index_; }
  /** Returns the buffer's supplied length. */
  public int getBufferSize() { return buffer_size_; }

  /**
   * Tells the encoder to begin filling the buffer again.
   */
  public void beginFill() {
    // Only rewinds the index and drops saved mementos; bytes already in buffer_ are not cleared
    // and are simply overwritten by later visits.
    buffer_index_ = 0;
    mementos_.clear();
  }

  /**
  * Tells the encoder to carry over the leftover bytes from the
  * last begin or continue fill.
   * If all the bytes from the last fill were
  * read the next fill will behave just like a new begin.
  */
  public void continueFill() {
    // The overflow region matches a full chunk only when buffer_size_ is at least MIN_CHUNK_, so
    // smaller buffers are rejected here before any bytes move.
    if (buffer_size_ < MIN_CHUNK_)
      { throw new AssertionError("buffer_size must be >= MIN_CHUNK if continue_fill is used"); }
    if (!smallChunkContinue())
      { throw new AssertionError("small_chunk_continue returned false"); }
  }

  /**
   * Moves the bytes written past buffer_size_ down to index 0 and leaves buffer_index_ just after
   * them. Returns false if that tail still reaches a whole chunk, and throws if less than a full
   * chunk was written.
   */
  protected boolean smallChunkContinue() {
    if (buffer_index_ > buffer_size_) {
      // stuff left over to be copied down ...
      buffer_index_ -= buffer_size_;
      // With buffer_size_ 256 and buffer_index_ 300, the index becomes 44 and bytes 256..299 are
      // copied to 0..43, so the next visit appends at 44. arraycopy handles source and destination
      // in the same array as if through a temporary copy.
      System.arraycopy( buffer_, buffer_size_, buffer_, 0, buffer_index_ );
      // A tail of buffer_size_ or more bytes leaves no room below the limit, so false is returned
      // and continueFill raises an AssertionError.
      if (buffer_index_ < buffer_size_)
        { return true; }
      return false;
    } else if (buffer_index_ == buffer_size_) {
      // nothing left over, start again from the beginning
      buffer_index_ = 0;
      return true;
    } else {
      throw new AssertionError("buffer_index was smaller than buffer_size");
    }
  }

  /**
   * This is the only guard the visits use, and it is checked once before writing. An item started
   * at buffer_size_ - 1 still writes all its bytes, up to 9 for a 64-bit value or a double, into
   * the overflow region.
   */
  private boolean checkState() {
    if (buffer_index_ >= buffer_size_) { return false; }
    return true;
  }

  public boolean visitMethodBegin(boolean call) {
    if (!checkState()) { return false; }
    // A begin marker is the bare tag, and the matching end marker is the same tag with the TAG_END
    // bit set.
    buffer_[buffer_index_++] = (call ? TAG_METHOD_CALL : TAG_METHOD_RESPONSE);
    return true;
  }

  public boolean visitMethodEnd(boolean call) {
    if (!checkState()) { return false; }
    // TAG_END sets the high bit, so a call end is 0x80 and a response end is 0x82; tag_size masks
    // the bit off again.
    buffer_[buffer_index_++] = (byte)((call ? TAG_METHOD_CALL : TAG_METHOD_RESPONSE) | TAG_END);
    return true;
  }

  public boolean visitFaultBegin() {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_FAULT;
    return true;
  }

  public boolean visitFaultEnd() {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = (byte)(TAG_FAULT | TAG_END);
    return true;
  }

  public boolean visitMethodNameBegin(long length) {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_METHOD_NAME;

    // The length goes out as two big-endian bytes, so only its low 16 bits survive: 300 is written
    // 0x01 0x2C. The name bytes follow through visitMethodNameContinue.
    buffer_[buffer_index_++] = (byte)(length >>> 0x08 & 0xff);
    buffer_[buffer_index_++] = (byte)(length        & 0xff);
    return true;
  }

  public boolean visitMethodNameContinue(byte[] buffer, int index, long size) {
    return visitStringContinue(buffer, index, size);
  }

  public boolean visitBool(boolean data) {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_BOOL;
    buffer_[buffer_index_++] = (byte)(data?1:0);
    return true;
  }

  public boolean visitInt8(byte data) {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_I1;
    buffer_[buffer_index_++] = data;
    return true;
  }

  public boolean visitUint8(byte data) {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_U1;
    buffer_[buffer_index_++] = data;
    return true;
  }

  public boolean visitInt16(short data) {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_I2;

    buffer_[buffer_index_++] = (byte)(data >>> 0x08 & 0xff);
    buffer_[buffer_index_++] = (byte)(data        & 0xff);
    return true;
  }

  public boolean visitUint16(short data) {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_U2;

    buffer_[buffer_index_++] = (byte)(data >>> 0x08 & 0xff);
    buffer_[buffer_index_++] = (byte)(data        & 0xff);
    return true;
  }

  public boolean visitInt32(int data) {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_I4;

    // Multi-byte integers are written most significant byte first, so 0x12345678 becomes 12 34 56
    // 78.
    buffer_[buffer_index_++] = (byte)(data >>> 0x18 & 0xff);
    buffer_[buffer_index_++] = (byte)(data >>> 0x10 & 0xff);
    buffer_[buffer_index_++] = (byte)(data >>> 0x08 & 0xff);
    buffer_[buffer_index_++] = (byte)(data        & 0xff);

    return true;
  }

  public boolean visitUint32(int data) {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_U4;

    buffer_[buffer_index_++] = (byte)(data >>> 0x18 & 0xff);
    buffer_[buffer_index_++] = (byte)(data >>> 0x10 & 0xff);
    buffer_[buffer_index_++] = (byte)(data >>> 0x08 & 0xff);
    buffer_[buffer_index_++] = (byte)(data        & 0xff);

    return true;
  }

  public boolean visitInt64(long data) {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_I8;

    buffer_[buffer_index_++] = (byte)(data >>> 0x38 & 0xff);
    buffer_[buffer_index_++] = (byte)(data >>> 0x30 & 0xff);
    buffer_[buffer_index_++] = (byte)(data >>> 0x28 & 0xff);
    buffer_[buffer_index_++] = (byte)(data >>> 0x20 & 0xff);

    buffer_[buffer_index_++] = (byte)(data >>> 0x18 & 0xff);
    buffer_[buffer_index_++] = (byte)(data >>> 0x10 & 0xff);
    buffer_[buffer_index_++] = (byte)(data >>> 0x08 & 0xff);
    buffer_[buffer_index_++] = (byte)(data        & 0xff);

    return true;
  }

  public boolean visitUint64(long data) {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_U8;

    buffer_[buffer_index_++] = (byte)(data >>> 0x38 & 0xff);
    buffer_[buffer_index_++] = (byte)(data >>> 0x30 & 0xff);
    buffer_[buffer_index_++] = (byte)(data >>> 0x28 & 0xff);
    buffer_[buffer_index_++] = (byte)(data >>> 0x20 & 0xff);

    buffer_[buffer_index_++] = (byte)(data >>> 0x18 & 0xff);
    buffer_[buffer_index_++] = (byte)(data >>> 0x10 & 0xff);
    buffer_[buffer_index_++] = (byte)(data >>> 0x08 & 0xff);
    buffer_[buffer_index_++] = (byte)(data        & 0xff);

    return true;
  }

  public boolean visitDouble(double data) {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_DOUBLE;

    // The double is written as its IEEE 754 bit pattern in the same order as visitInt64, so
    // Double.longBitsToDouble rebuilds it.
    long lb = Double.doubleToLongBits(data);

    buffer_[buffer_index_++] = (byte)(lb >>> 0x38 & 0xff);
    buffer_[buffer_index_++] = (byte)(lb >>> 0x30 & 0xff);
    buffer_[buffer_index_++] = (byte)(lb >>> 0x28 & 0xff);
    buffer_[buffer_index_++] = (byte)(lb >>> 0x20 & 0xff);

    buffer_[buffer_index_++] = (byte)(lb >>> 0x18 & 0xff);
    buffer_[buffer_index_++] = (byte)(lb >>> 0x10 & 0xff);
    buffer_[buffer_index_++] = (byte)(lb >>> 0x08 & 0xff);
    buffer_[buffer_index_++] = (byte)(lb         & 0xff);

    return true;
  }

  public boolean visitStringBegin(long length) {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_STRING;

    buffer_[buffer_index_++] = (byte)(length >>> 0x08 & 0xff);
    buffer_[buffer_index_++] = (byte)(length         & 0xff);
    return true;
  }

  public boolean visitStringContinue(byte[] str_buffer, int index, long size) {
    if (!checkState()) { return false; }
    // Raw payload for string, name, member, binary and file continuations: size bytes are copied
    // from str_buffer starting at index, with no tag or length. The guard runs before the copy, so
    // the whole chunk must fit in the array from buffer_index_, or arraycopy throws
    // IndexOutOfBoundsException. The mask keeps the int cast non-negative.
    System.arraycopy(str_buffer, index, buffer_, buffer_index_, (int)(size & 0x7FFFFFFFl));
    buffer_index_ += size;
    return true;
  }


  public boolean visitBinaryBegin(long size) {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_BINARY;

    // Binary and file sizes take four big-endian bytes, which gives a 5-byte header before the
    // payload.
    buffer_[buffer_index_++] = (byte)(size >>> 0x18 & 0xff);
    buffer_[buffer_index_++] = (byte)(size >>> 0x10 & 0xff);
    buffer_[buffer_index_++] = (byte)(size >>  0x8 & 0xff);
    buffer_[buffer_index_++] = (byte)(size         & 0xff);
    return true;
  }

  public boolean visitBinaryContinue(byte[] bin_buffer, int index, long size) {
    return visitStringContinue(bin_buffer, index, size);
  }

  public boolean visitFileBegin(long size) {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_FILE;

    buffer_[buffer_index_++] = (byte)(size >>> 0x18 & 0xff);
    buffer_[buffer_index_++] = (byte)(size >>> 0x10 & 0xff);
    buffer_[buffer_index_++] = (byte)(size >>  0x8 & 0xff);
    buffer_[buffer_index_++] = (byte)(size         & 0xff);
    return true;
  }

  public boolean visitFileContinue(byte[] bin_buffer, int index, long size) {
    return visitStringContinue(bin_buffer, index, size);
  }


  public boolean visitStructBegin() {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_STRUCT;
    return true;
  }

  public boolean visitStructEnd() {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = (byte)(TAG_STRUCT | TAG_END);
    return true;
  }

  public boolean visitMemberBegin(long name_length) {
    if (!checkState()) { return false; }
    // A member header is TAG_MEMBER, then TAG_NAME, then a two-byte name length, making four bytes
    // before the name itself.
    buffer_[buffer_index_++] = TAG_MEMBER;
    buffer_[buffer_index_++] = TAG_NAME;

    buffer_[buffer_index_++] = (byte)(name_length >> 0x8 & 0xff);
    buffer_[buffer_index_++] = (byte)(name_length & 0xff);
    return true;
  }

  public boolean visitMemberContinue(byte[] name_buffer, int index, long size) {
    return visitStringContinue(name_buffer, index, size);
  }

  public boolean visitMemberEnd() {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = (byte)(TAG_MEMBER | TAG_END);
    return true;
  }

  public boolean visitArrayBegin() {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = TAG_ARRAY;
    return true;
  }

  public boolean visitArrayEnd() {
    if (!checkState()) { return false; }
    buffer_[buffer_index_++] = (byte)(TAG_ARRAY | TAG_END);
    return true;
  }

  public int getOverflowBufferSize() {
    // Equals the extra space allocated past buffer_size_: 300 gives 300, and 64 gives 128.
    return (buffer_size_ > MIN_CHUNK_) ? buffer_size_ : MIN_CHUNK_;
  }


  public boolean hasMemento() {
    return !mementos_.isEmpty();
  }

  /**
   * Popping an empty stack throws EmptyStackException, so callers check hasMemento first.
   */
  public int popMemento() {
    return ((Integer)mementos_.pop()).intValue();
  }

  public void pushMemento(int memento) {
    mementos_.push(new Integer(memento));
  }


  public boolean supportMemberWithSendIndex() {
    return true;
  }


  // ===================================================
  //    Implementation
  // ===================================================
  // the buffer slopover.
  private final static int MIN_CHUNK_ = 128;

  /**
   * Tag values 0x00 to 0x15 fit in the low seven bits, which leaves 0x80 free for TAG_END.
   */
  static final byte TAG_METHOD_CALL     = (byte)0x00;
  static final byte TAG_METHOD_NAME     = (byte)0x01;
  static final byte TAG_METHOD_RESPONSE = (byte)0x02;
  static final byte TAG_FAULT           = (byte)0x03;

  static final byte TAG_STRUCT  = (byte)0x04;
  static final byte TAG_MEMBER  = (byte)0x05;
  static final byte TAG_ARRAY   = (byte)0x06;
  static final byte TAG_NAME    = (byte)0x07;
  static final byte TAG_STRING  = (byte)0x08;
  static final byte TAG_DATE    = (byte)0x09;
  static final byte TAG_BINARY  = (byte)0x0a;
  static final byte TAG_DOUBLE  = (byte)0x0b;
  static final byte TAG_BOOL    = (byte)0x0c;
  static final byte TAG_I1      = (byte)0x0d;
  static final byte TAG_U1      = (byte)0x0e;
  static final byte TAG_I2      = (byte)0x0f;
  static final byte TAG_U2      = (byte)0x10;
  static final byte TAG_I4      = (byte)0x11;
  static final byte TAG_U4      = (byte)0x12;
  static final byte TAG_I8      = (byte)0x13;
  static final byte TAG_U8      = (byte)0x14;
  static final byte TAG_FILE    = (byte)0x15;

  static final byte TAG_END     = (byte)0x80;

  // datamembers

  // stack used for returning sizes of arrays and
  // structs to their begin place for inserting
  // sizes at the end of the fill when they are known
  // \todo this should really be shared between all the fillers...
  private Stack mementos_;
  private int buffer_size_;
  /**
   * Holds one chunk plus the overflow region; getBuffer returns this same array, so callers see
   * later writes.
   */
  private byte[] buffer_;
  /**
   * The next write position. It can exceed buffer_size_ after a spill, until continueFill folds
   * the spilled bytes back.
   */
  private int buffer_index_;

  /**
   * Returns the full encoded length of a fixed-size item including its tag, for example 5 for
   * TAG_I4. It returns -1 when the length depends on a length field that follows, and for unknown
   * tags.
   */
  static int tag_size(byte tag) {
    // Masking with 0x7F strips TAG_END, so an end marker such as 0x84 sizes the same as
    // TAG_STRUCT.
    switch (tag & 0x7F) {
      case TAG_METHOD_CALL:     return 1;
      case TAG_METHOD_NAME:     return -1;
      case TAG_METHOD_RESPONSE: return 1;
      case TAG_FAULT:           return 1;
      case TAG_STRUCT:          return 1;
      case TAG_MEMBER:          return 1;
      case TAG_ARRAY:           return 1;
      case TAG_NAME:            return -1;
      case TAG_STRING:          return -1;
      case TAG_DATE:            return -1;
      case TAG_BINARY:          return -1;
      case TAG_DOUBLE:          return 9;
      case TAG_BOOL:            return 2;
      case TAG_I1:              return 2;
      case TAG_U1:              return 2;
      case TAG_I2:              return 3;
      case TAG_U2:              return 3;
      case TAG_I4:              return 5;
      case TAG_U4:              return 5;
      case TAG_I8:              return 9;
      case TAG_U8:              return 9;
      case TAG_FILE:            return -1;
    }

    return -1;
  }
}
