/*
 * Turns a fault Message into an exception carrying the fault string as its message, the fault code
 * and the fault cause. Each field is read through a helper that falls back to a default when the
 * message is not a fault.
 */
package com.jalririx.phx.framework.common.util.rpc;

/**
 * Used to dump Fault message data.
 *
 */
public class FaultException extends MessageException {
	private int faultCode;

	public FaultException(Message message) {
		super(getFaultString(message), getFaultCause(message));
		this.faultCode = getFaultCode(message);
		// The type check runs after the fields are read, and only when assertions are enabled.
		assert (message.getMessageType() == Message.TMT_FAULT);
	}
	
	public FaultException(Message message, Throwable cause) {
		super(getFaultString(message), cause);
		// This constructor does not read the code, so getFaultCode returns 0 for it.
		assert (message.getMessageType() == Message.TMT_FAULT);
	}
	
	public String getFaultString() {
		return getMessage();
	}

	public int getFaultCode() {
		return faultCode;
	}

	private static String getFaultString(Message message) {
		String faultString = null;
		try {
			faultString = message.getFaultString();
		} catch (TypeMismatchException e) {
			// A TypeMismatchException means the message is not a fault, so a fixed text replaces
			// the fault string.
			faultString = "FaultException contains a non-fault.";
		}
		return faultString;
	}

	private static int getFaultCode(Message message) {
		int faultCode = 0;
		try {
			faultCode = message.getFaultCode();
		} catch (TypeMismatchException e) {
			// return 0
		}
		return faultCode;
	}
	
	private static Throwable getFaultCause(Message message) {
		try {
			return message.getFaultCause();
		} catch (TypeMismatchException e) {
			// return null
		}
		return null;
	}
}
