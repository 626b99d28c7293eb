package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.event.Event;
import com.jalririx.phx.framework.common.event.EventListener;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

/**
 * Simple event listener for relaying command updates.  A command update
 * event is captured here and passed on to the asynchronous command delegate
 * of the command that is the event's source.
 */

public class CommandUpdateEventListener implements EventListener {
	
	
	private static PhxLogger logger = PhxLogFactory.getLogger(CommandUpdateEventListener.class.getName());
	

	/**
	 * Assumes the event source is an AsyncTargetableCommand with a non-null delegate; otherwise a
	 * ClassCastException or NullPointerException is thrown. The output worker fires only for
	 * commands with a delegate.
	 */
	public void handleEvent(Event ev) {
		
		
		logger.debug("---------------Handling an Update On the Following command --------------->"+((AsyncTargetableCommand)ev.getSource()).getCommandName());
		
		((AsyncTargetableCommand)ev.getSource()).getAsyncCommandDelegate().doUpdate();
	}

}
