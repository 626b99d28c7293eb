package com.jalririx.phx.framework.common.commands;

import com.jalririx.phx.framework.common.exceptions.PhxException;

public class CommandException extends PhxException {
	/**
	 * Set only by the Throwable constructor; the other constructors leave it null.
	 */
	protected Throwable throwable = null;
	
	public CommandException() {
		super();
	}
	
	public CommandException(String errMessage) {
		super(errMessage);
	}

	/**
	 * The cause is kept in its own field, not passed to the superclass constructor.
	 */
	public CommandException( Throwable rootCause ) {
		this.throwable = rootCause;
	} 

	/** 
	 * Additional information about the exception 
	 * @return the root cause, or null if none was given
	 */
	public Throwable getException() {
		return this.throwable;
	}
}
