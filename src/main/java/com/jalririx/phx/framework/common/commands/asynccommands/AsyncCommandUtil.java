package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.exceptions.PhxException;

import java.util.Iterator;
import java.util.List;

/**
 * Utility for performing Async commands.
 */


public class AsyncCommandUtil {
	
	
		
	/**
	 * Waits for all of the list of asnychronous commands to complete
	 * execution.
	 * @param List asyncTargetableCommandList
	 * @param timeout
	 */
		
	public static void waitForAllExecutionsComplete(List asyncTargetableCommandList,
			long timeout) throws PhxException {
		
		// Waits on the commands one after another, so each gets its own timeout; total wait can
		// reach timeout × list size, e.g. 3 commands × 5000 ms = 15000 ms.
		Iterator commandIt = asyncTargetableCommandList.iterator();
		
		while (commandIt.hasNext()) {
			
			// Every element must be an AsyncTargetableCommand, or a ClassCastException is thrown.
			AsyncTargetableCommand cmd = (AsyncTargetableCommand)commandIt.next();
			// The first command that times out throws, and later commands are not waited on.
			cmd.waitForExecutionComplete(timeout);	
			
		}
	}
	

}
