/*
 * Boxes a 64-bit signed integer as an RPC value, compared by value and passed to the visitor's
 * 64-bit hook.
 */
package com.jalririx.phx.framework.common.util.rpc;

public class Int64Value implements Value {
  private long data;

  public Int64Value() { this.data = 0; }
  public Int64Value(long data) { this.data = data; }

  /**
   * Folds the high 32 bits into the low 32 bits; for example, 1L << 32 hashes to 1, and 5 hashes
   * to 5.
   */
  public int hashCode() { return (int) (data ^ ((data) >>> 32)); }
  public boolean equals(Object obj) {
    if (this == obj)
        return true;
    if (obj instanceof Int64Value) {
      Int64Value other = (Int64Value) obj;
      return this.data == other.data;
    }
    return false;
  }

  public long value() {
    return data;
  }

  public String toString() {
    return Long.toString(data);
  }

  public boolean accept(Visitor visitor) { return visitor.visitInt64(data); }
}
