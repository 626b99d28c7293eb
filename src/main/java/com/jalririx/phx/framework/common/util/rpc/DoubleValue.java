package com.jalririx.phx.framework.common.util.rpc;

/**
 * Class for double messages.
 *  
 */
public class DoubleValue implements Value {
	private double data;

	public DoubleValue() {
		data = 0.0;
	}

	public DoubleValue(double value) {
		data = value;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Folds the 64 bit pattern into 32 bits, following the Double.hashCode scheme.
		long bits = Double.doubleToLongBits(data);
		return (int)(bits ^ (bits >>> 32));
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(obj instanceof DoubleValue) {
			DoubleValue other = (DoubleValue)obj;
			// Compares the bit patterns, as hashCode does, so NaN equals NaN and 0.0 differs from
			// -0.0.
			return	Double.doubleToLongBits(data) == Double.doubleToLongBits(other.data);
		}
		return false;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return Double.toString(data);
	}

	/**
	 * Gets double value.
	 * 
	 * @return double value
	 */
	public double value() {
		return data;
	}

	/**
	 * @see Value#accept(Visitor)
	 */
	public boolean accept(Visitor visitor) {
		return visitor.visitDouble(data);
	}
}
