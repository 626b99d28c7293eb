/*
 * Prints each message to the given stream between lines holding "{" and "}", and sends no reply.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.io.PrintStream;

/**
 * Handler for dumping message data.
 */
public class DumpHandler implements Handler {
	private PrintStream printStream;
	
	public DumpHandler(PrintStream printStream) {
		this.printStream = printStream;
	}
	
	/**
	 * @see Handler#handle(Message)
	 */
	public Message handle(Message message) {
		printStream.println("{");
		printStream.println(message);
		printStream.println("}");
		// Returning null tells the dispatcher's caller that there is no response to send.
		return null;
	}
}
