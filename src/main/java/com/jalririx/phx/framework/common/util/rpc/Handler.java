/*
 * Turns one incoming Message into a reply Message.
 */
package com.jalririx.phx.framework.common.util.rpc;

public interface Handler {
	public Message handle(Message message);
}
