/*
 * Fixed status values for an operation, INIT, FAILURE, PARTIAL_SUCCESS and SUCCESS, as
 * identity-comparable constants behind a private constructor; toString yields the name.
 */
package com.jalririx.phx.framework.common.discovery;

public class OperationStatus {
	private final String name;
	
	
	private OperationStatus(String name) {
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
	
	// Values
	public static final OperationStatus INIT = new OperationStatus("INIT");	
	public static final OperationStatus FAILURE = new OperationStatus("FAILURE");
	public static final OperationStatus PARTIAL_SUCCESS = new OperationStatus("PARTIAL_SUCCESS");
	public static final OperationStatus SUCCESS = new OperationStatus("SUCCESS");
	
}
