/*
 * Packs the fields of an 8-byte frame header into a byte array bit by bit. Byte 0 holds the
 * version and byte 1 holds four flag bits above the top nibble of a 20-bit length, whose lower 16
 * bits sit in bytes 2 and 3. Byte 4 is a port, and bytes 5 to 7 hold a response bit above a 23-bit
 * sequence number. The opener_ value fixed at construction inverts how the response bit is written
 * and read, and each setter masks so its neighbouring fields stay intact.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.util.Arrays;

/**
 * Represents the protocol header that is added to a chunk of data.
 */
class BinaryHeader {
  public BinaryHeader(boolean opener)
  {
    opener_ = opener;
    buffer_ = new byte[CURRENT_HEADER_SIZE];
    buffer_[0] = CURRENT_PROT_HDR_VERSION;
    // Length starts at CURRENT_HEADER_SIZE, so a fresh header describes a frame with no data and
    // getDataLength returns 0.
    buffer_[3] = CURRENT_HEADER_SIZE;
  }

  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if(obj instanceof BinaryHeader) {
      BinaryHeader other = (BinaryHeader)obj;
      // Only the header bytes are compared, not opener_, so headers with different opener values
      // are equal when their bytes match.
      return Arrays.equals(buffer_, other.buffer_);
    }
    return false;
  }

  public int hashCode()
  {
    int hash = 0;
    for (int i = 0; i < buffer_.length; ++i) {
      // Bytes are shifted into the four int byte lanes in turn (0, 8, 16, 24 bits) and XORed
      // together.
      hash ^= (buffer_[i] << (i % 4 << 3));
    }
    return hash;
  }

  public String toString()
  {
    String result = "";
    for (int i = 0; i < buffer_.length; ++i) {
      // Non-negative bytes below 0x10 get a leading zero so every byte prints as two hex digits;
      // negative bytes already give two after masking with 0xff.
      if (buffer_[i] >= 0 && buffer_[i] <= 0x0f) {
        result += "0";
      }
      result += Integer.toHexString(buffer_[i] & 0xff);
    }
    result += " Length: " + getLength();
    result += " Port: " + getPort();
    result += " Begin: " + getBeginFlag();
    result += " End: " + getEndFlag();
    result += " Compress: " + getCompressionFlag();
    result += " Response: " + getResponse();
    result += " Sequence: " + getSequence();
    return result;
  }

  public byte[] getBuffer()
  {
    return buffer_;
  }

  // There is no checking done below to prevent someone from trashing the header by setting invalid values
  void setCompressionFlag(boolean on)
  {
    if (on) {
      buffer_[1] |= 0x20;
    } else {
      buffer_[1] &= ~0x20;
    }
  }

  boolean getCompressionFlag()
  {
    return (buffer_[1] & 0x20) != 0;
  }

  void setBeginFlag(boolean on)
  {
    if (on) {
      buffer_[1] |= 0x80;
    } else {
      buffer_[1] &= ~0x80;
    }
  }

  boolean getBeginFlag()
  {
    return (buffer_[1] & 0x80) != 0;
  }

  void setEndFlag(boolean on)
  {
    if (on) {
      buffer_[1] |= 0x40;
    } else {
      buffer_[1] &= ~0x40;
    }
  }

  boolean getEndFlag()
  {
    return (buffer_[1] & 0x40) != 0;
  }

  void setNoResponseRequiredFlag(boolean on)
  {
    if (on) {
      buffer_[1] |= 0x10;
    } else {
      buffer_[1] &= ~0x10;
    }
  }

  boolean getNoResponseRequiredFlag()
  {
    return (buffer_[1] & 0x10) != 0;
  }

  void setLength(int length)
  {
    // Keeps the four flag bits and puts bits 16 to 19 of length in the low nibble, so anything
    // above 0xFFFFF is dropped.
    buffer_[1] = (byte)((buffer_[1] & 0xf0) | ((length >>> 16) & 0xf));
    buffer_[2] = (byte)(length >>> 8);
    buffer_[3] = (byte)(length & 0xff);
  }

  int getLength()
  {
    return ((buffer_[1] & 0xf) << 16) | ((buffer_[2] & 0xff) << 8) | (buffer_[3] & 0xff);
  }

  int getDataLength()
  {
    return getLength() - BinaryHeader.CURRENT_HEADER_SIZE;
  }

  void setPort(byte port)
  {
    buffer_[4] = port;
  }

  byte getPort()
  {
    return buffer_[4];
  }

  void setResponse(boolean response)
  {
    // Bit 0x80 of byte 5 is set when response equals opener_, so an opener marks responses with
    // the bit and a non-opener marks requests with it.
    if (response == opener_) {
      buffer_[5] |=  0x80;
    } else {
      buffer_[5] &= ~0x80;
    }
  }

  boolean getResponse()
  {
    return ((buffer_[5] & 0x80) == 0x80) == opener_;
  }

  void setSequence(int sequence)
  {
    buffer_[5] = (byte)((buffer_[5] & 0x80) | ((sequence >>> 16) & 0x7f));
    buffer_[6] = (byte)(sequence >>> 8);
    buffer_[7] = (byte)(sequence & 0xff);
  }

  void incrementSequence()
  {
    // Wraps from 0x7FFFFF back to 0 so the sequence stays within its 23 bits.
    setSequence((getSequence() + 1) & 0x7fffff /* 23 bits */);
  }

  int getSequence()
  {
    return ((buffer_[5] & 0x7f) << 16) | ((buffer_[6] & 0xff) << 8) | (buffer_[7] & 0xff);
  }

  /** The size of the current header format used in the protocol. */
  public static final int CURRENT_HEADER_SIZE         = 8;
  /** The current version of the phoenix protocol. */
  public static final byte CURRENT_PROTOCOL_VERSION    = 0;
  /** The current version of the binary header. */
  public static final byte CURRENT_HEADER_VERSION      = 0;

  /**
   * Internal use only.
   */
  private static final byte CURRENT_PROT_HDR_VERSION   = 0;

  private boolean opener_;
  private byte[] buffer_;
}
