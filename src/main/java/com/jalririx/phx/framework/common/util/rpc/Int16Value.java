/*
 * Boxes a 16-bit signed integer as an RPC value, compared by value.
 */
package com.jalririx.phx.framework.common.util.rpc;

public class Int16Value implements Value {
  private short data;

  public Int16Value() { this.data = 0; }
  public Int16Value(short data) { this.data = data; }

  /**
   * The short widens to int with its sign, so -1 hashes to -1.
   */
  public int hashCode() { return data; }
  public boolean equals(Object obj) {
    if (this == obj)
        return true;
    if (obj instanceof Int16Value) {
      Int16Value other = (Int16Value) obj;
      return this.data == other.data;
    }
    return false;
  }

  public short value() {
    return data;
  }

  public String toString() {
    return Short.toString(data);
  }

  /**
   * Passes the raw short to the visitor's 16-bit hook.
   */
  public boolean accept(Visitor visitor) { return visitor.visitInt16(data); }
}
