/*
 * Counts how many bytes BinEncoder would produce for a value without writing any. getSize resets a
 * counter, lets the value drive this visitor through accept, and each visit adds the encoded size
 * of its item. Begin calls add payload lengths in full, so Continue calls add nothing.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.util.Stack;

/**
 * Sizer used for figuring out the expected size of an encoded bin value.
 */
public class BinSizer implements Visitor {
  public BinSizer() {
    mementos_ = new Stack();
  }

  /**
   * The counter restarts at zero on each call, so one instance can size many values. A struct
   * holding one member named "id" with an int32 sums 1 + (4 + 2) + 5 + 1 + 1 = 14.
   */
  public int getSize(Value value) {
    buffer_index_ = 0;
    value.accept(this);
    return buffer_index_;
  }

  public boolean visitMethodBegin(boolean call) {
    buffer_index_++;
    return true;
  }

  public boolean visitMethodEnd(boolean call) {
    buffer_index_++;
    return true;
  }

  public boolean visitFaultBegin() {
    buffer_index_++;
    return true;
  }

  public boolean visitFaultEnd() {
    buffer_index_++;
    return true;
  }

  public boolean visitMethodNameBegin(long length) {
    // Counts the tag, the two length bytes and the name, matching what the encoder writes for the
    // begin call plus its continuations.
    buffer_index_ += 3 + length;
    return true;
  }

  public boolean visitMethodNameContinue(byte[] buffer, int index, long size) {
    return visitStringContinue(buffer, index, size);
  }

  public boolean visitBool(boolean data) {
    buffer_index_ += 2;
    return true;
  }

  public boolean visitInt8(byte data) {
    buffer_index_ += 2;
    return true;
  }

  public boolean visitUint8(byte data) {
    buffer_index_ += 2;
    return true;
  }

  public boolean visitInt16(short data) {
    buffer_index_ += 3;
    return true;
  }

  public boolean visitUint16(short data) {
    buffer_index_ += 3;
    return true;
  }

  public boolean visitInt32(int data) {
    buffer_index_ += 5;
    return true;
  }

  public boolean visitUint32(int data) {
    buffer_index_ += 5;
    return true;
  }

  public boolean visitInt64(long data) {
    buffer_index_ += 9;
    return true;
  }

  public boolean visitUint64(long data) {
    buffer_index_ += 9;
    return true;
  }

  public boolean visitDouble(double data) {
    buffer_index_ += 9;
    return true;
  }

  public boolean visitStringBegin(long length) {
    buffer_index_ += 3 + length;
    return true;
  }

  public boolean visitStringContinue(byte[] str_buffer, int index, long size) {
    // Payload bytes were already counted in the Begin call, so nothing is added, and every
    // continuation routed here returns false.
    return false;
  }


  public boolean visitBinaryBegin(long size) {
    buffer_index_ += 5 + size;
    return true;
  }

  public boolean visitBinaryContinue(byte[] bin_buffer, int index, long size) {
    return visitStringContinue(bin_buffer, index, size);
  }

  public boolean visitFileBegin(long size) {
    buffer_index_ += 5 + size;
    return true;
  }

  public boolean visitFileContinue(byte[] bin_buffer, int index, long size) {
    return visitStringContinue(bin_buffer, index, size);
  }


  public boolean visitStructBegin() {
    buffer_index_++;
    return true;
  }

  public boolean visitStructEnd() {
    buffer_index_++;
    return true;
  }

  public boolean visitMemberBegin(long name_length) {
    // Counts TAG_MEMBER, TAG_NAME, two length bytes and then the name.
    buffer_index_ += 4 + name_length;
    return true;
  }

  public boolean visitMemberContinue(byte[] name_buffer, int index, long size) {
    return visitStringContinue(name_buffer, index, size);
  }

  public boolean visitMemberEnd() {
    buffer_index_++;
    return true;
  }

  public boolean visitArrayBegin() {
    buffer_index_++;
    return true;
  }

  public boolean visitArrayEnd() {
    buffer_index_++;
    return true;
  }


  /**
   * Nothing is written, so no overflow space is needed; no mementos are kept, and pushMemento and
   * popMemento throw UnsupportedOperationException.
   */
  public int getOverflowBufferSize() {
    return 0;
  }

  public boolean hasMemento() {
    return false;
  }

  public int popMemento() {
    throw new UnsupportedOperationException("popMemento is not supported by " + getClass());
  }

  public void pushMemento(int memento) {
    throw new UnsupportedOperationException("pushMemento is not supported by " + getClass());
  }

  public boolean supportMemberWithSendIndex() {
    return false;
  }

  // ===================================================
  //    Implementation
  // ===================================================
  private int buffer_size_;
  private int actual_size_;
  private int buffer_index_ = 0;

  private Stack mementos_;
}
