/*
 * Boxes a 32-bit signed integer as an RPC value that a Visitor can read through its 32-bit hook.
 */
package com.jalririx.phx.framework.common.util.rpc;

public class Int32Value implements Value {
  private int data;

  public Int32Value() { this.data = 0; }
  public Int32Value(int data) { this.data = data; }

  /**
   * The hash is the value itself, so equal values always hash alike.
   */
  public int hashCode() { return data; }
  public boolean equals(Object obj) {
    if (this == obj)
        return true;
    if (obj instanceof Int32Value) {
      Int32Value other = (Int32Value) obj;
      return this.data == other.data;
    }
    return false;
  }

  public int value() {
    return data;
  }

  public String toString() {
    return Integer.toString(data);
  }

  public boolean accept(Visitor visitor) { return visitor.visitInt32(data); }
}
