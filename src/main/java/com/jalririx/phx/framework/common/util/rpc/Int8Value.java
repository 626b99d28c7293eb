/*
 * Boxes an 8-bit signed integer as an RPC value that a Visitor can read through its 8-bit hook.
 */
package com.jalririx.phx.framework.common.util.rpc;

public class Int8Value implements Value {
  private byte data;

  public Int8Value() { this.data = 0; }
  public Int8Value(byte data) { this.data = data; }

  /**
   * The byte widens with its sign, so (byte) 0xFF hashes to -1.
   */
  public int hashCode() { return data; }
  public boolean equals(Object obj) {
    if (this == obj)
        return true;
    if (obj instanceof Int8Value) {
      Int8Value other = (Int8Value) obj;
      return this.data == other.data;
    }
    return false;
  }
  public byte value() {
    return data;
  }

  public String toString() {
    return Byte.toString(data);
  }

  public boolean accept(Visitor visitor) { return visitor.visitInt8(data); }
}
