/*
 * Builds one named member of a StructValue in two phases. First, name bytes arrive through
 * visitMemberContinue, or as an index into a shared list of names; once string_size_ bytes have
 * been collected, got_name_ is set. Then exactly one value is accepted. A scalar is added to the
 * parent at once and the call returns true. A string, binary, file, struct, array or nested method
 * creates a child state in next_state_ and returns false. visitMemberEnd finishes the member and
 * requires that a value was seen.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

class MemberCreator extends CreatorState {
  private StructValue parent_;
  private boolean got_name_;
  private boolean got_data_;
  private boolean done_;
  private CreatorState next_state_;
  private String name_;
  private long string_index_;
  private long string_size_;
  /**
   * Shared list of member names; it is passed to child struct and array creators and indexed by
   * visitMemberContinueWithIndex.
   */
  private ArrayList globalRecvMemberStrings	;

  public MemberCreator(Creator c, StructValue parent, long length, ArrayList globalRecvMemberStringsIn) {
    super(c);
    parent_ = parent;
    got_name_ = false;
    got_data_ = false;
    done_ = false;
    next_state_ = null;
    string_index_ = 0;
    string_size_ = length;
    // Starts empty so name pieces can be appended one chunk at a time.
    name_ = new String();
    globalRecvMemberStrings = globalRecvMemberStringsIn;
  }

  /**
   * Each scalar visit below follows one rule: the value is stored only after the whole name has
   * arrived and before any value has been stored. A value that comes too early or a second value
   * is passed to the superclass handler.
   */
  public boolean visitBool(boolean value) {
    if (!got_data_ && got_name_) {
      parent_.addMemberBool(name_, value);
      got_data_ = true;
      return true;
    } else
      return super.visitBool(value);
  }

  public boolean visitInt8(byte value) {
    if (!got_data_ && got_name_) {
      parent_.addMemberInt8(name_, value);
      got_data_ = true;
      return true;
    } else
      return super.visitInt8(value);
  }

  public boolean visitUint8(byte value) {
    if (!got_data_ && got_name_) {
      parent_.addMemberUint8(name_, value);
      got_data_ = true;
      return true;
    } else
      return super.visitUint8(value);
  }

  public boolean visitInt16(short value) {
    if (!got_data_ && got_name_) {
      parent_.addMemberInt16(name_, value);
      got_data_ = true;
      return true;
    } else
      return super.visitInt16(value);
  }

  public boolean visitUint16(short value) {
    if (!got_data_ && got_name_) {
      parent_.addMemberUint16(name_, value);
      got_data_ = true;
      return true;
    } else
      return super.visitUint16(value);
  }

  public boolean visitInt32(int value) {
    if (!got_data_ && got_name_) {
      parent_.addMemberInt32(name_, value);
      got_data_ = true;
      return true;
    } else
      return super.visitInt32(value);
  }

  public boolean visitUint32(int value) {
    if (!got_data_ && got_name_) {
      parent_.addMemberUint32(name_, value);
      got_data_ = true;
      return true;
    } else
      return super.visitUint32(value);
  }

  public boolean visitInt64(long value) {
    if (!got_data_ && got_name_) {
      parent_.addMemberInt64(name_, value);
      got_data_ = true;
      return true;
    } else
      return super.visitInt64(value);
  }

  public boolean visitUint64(long value) {
    if (!got_data_ && got_name_) {
      parent_.addMemberUint64(name_, value);
      got_data_ = true;
      return true;
    } else
      return super.visitUint64(value);
  }

  public boolean visitDouble(double value) {
    if (!got_data_ && got_name_) {
      parent_.addMemberDouble(name_, value);
      got_data_ = true;
      return true;
    } else
      return super.visitDouble(value);
  }

  /**
   * Each compound visit from here on marks the member as having data, puts a child creator in
   * next_state_ for nextState() to return, and returns false rather than true.
   */
  public boolean visitStringBegin(long length) {
    if (!got_data_ && got_name_) {
      next_state_ = new StringValueCreator(creator_, parent_,
                                           name_, length);
      got_data_ = true;
      return false;
    } else
      return super.visitStringBegin(length);
  }

  public boolean visitBinaryBegin(long length) {
    if (!got_data_ && got_name_) {
      next_state_ = new BinaryValueCreator(creator_, parent_,
                                           name_, length);
      got_data_ = true;
      return false;
    } else
      return super.visitBinaryBegin(length);
  }

  /**
   * The child streams the bytes into a temporary file and attaches it to the parent under name_.
   */
  public boolean visitFileBegin(long length) {
    if (!got_data_ && got_name_) {
      next_state_ = new FileValueCreator(creator_, parent_,
                                           name_, length);
      got_data_ = true;
      return false;
    } else
      return super.visitFileBegin(length);
  }

  public boolean visitStructBegin() {
    if (!got_data_ && got_name_) {
      // The shared name list is passed on so nested members can also refer to names by index.
      next_state_ = new StructValueCreator(creator_, parent_,
                                           name_, globalRecvMemberStrings);
      got_data_ = true;
      return false;
    } else
      return super.visitStructBegin();
  }

  public boolean visitArrayBegin() {
    if (!got_data_ && got_name_) {
      next_state_ = new ArrayCreator(creator_, parent_, name_, globalRecvMemberStrings);
      got_data_ = true;
      return false;
    } else
      return super.visitArrayBegin();
  }

  public boolean visitMethodBegin(boolean is_message) {
    if (!got_data_ && got_name_) {
      next_state_ = new NestedMessageCreator(creator_, parent_, name_, is_message);
      got_data_ = true;
      return false;
    } else
      return super.visitMethodBegin(is_message);
  }

  /**
   * Chunks may be split; for example, a 5-byte name sent as 2 and then 3 bytes completes on the
   * second call, while 4 bytes arriving when 3 are already in gives 7 and is rejected.
   */
  public boolean visitMemberContinue(byte[] bytes, int offset, long length) {
    if (string_index_ + length > string_size_) {
      error_ = "member name longer than given length";
      return false;
    } else {
      try {
        // Each chunk is decoded as US-ASCII and appended to what has been collected so far.
        name_ += new String(bytes, offset, (int) length, "US-ASCII");
      } catch (UnsupportedEncodingException ue) {
        error_ = ue.getMessage();
        return false;
      }
    }
    string_index_ += length;
    // The name counts as complete only at the exact declared length.
    if (string_index_ == string_size_)
      got_name_ = true;
    return true;
  }

  /**
   * Returns false whether it succeeds or fails; done_ is set only when a value was stored.
   */
  public boolean visitMemberEnd() {
    if (!got_data_) {
      error_ = "no values found in member";
      return false;
    }
    done_ = true;
    return false;
  }
  
  public boolean visitMemberContinueWithIndex(long index) {
	  // Looks up a name received earlier by its position and feeds it through the same path as
	  // inline name bytes, so the same length check and completion logic apply.
	  String memberString = (String) (this.globalRecvMemberStrings.get((int) index));
	  return visitMemberContinue(memberString.getBytes(), 0, memberString.length());
  }

  public String getName() {
    return "member";
  }

  public CreatorState nextState() {
    return next_state_;
  }

  /**
   * Drops the pending child so it is not returned again.
   */
  public void clearNextState() {
    next_state_ = null;
  }

  public boolean done() {
    return done_;
  }
}
