/*
 * Extends Visitor with receive-side indexed member events and with queries for error state and
 * completion.
 */
package com.jalririx.phx.framework.common.util.rpc;

public interface Creator extends Visitor {
	
	public abstract boolean supportMemberWithRecvIndex();
	public abstract boolean visitMemberBeginWithIndex( long index );
	public abstract boolean visitMemberContinueWithIndex( long index );

	public abstract boolean hasError();
	public abstract String getError();
	public abstract boolean done();
}
