package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.commands.Command;
import com.jalririx.phx.framework.common.event.Event;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.EventServiceImpl;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

/**
 * The worker thread that sends an update event for a processed asynchronous
 * command to the topic of its delegate, then checks itself back into the pool.
 */

public class AsyncCommandOutputWorkerThread implements Runnable, WorkerThread{

	private AsyncCommandThreadPool owner = null;
	
	private Command command = null;
	
	
	
	private static PhxLogger logger = PhxLogFactory.getLogger(AsyncCommandOutputWorkerThread.class.getName());
	
	
	
	/**
	 * Creates the output worker thread owned by the given pool
	 */
	public AsyncCommandOutputWorkerThread(AsyncCommandThreadPool owner) {
		this.owner = owner;
	}
	
	/**
	 * Sets the @link{com.jalririx.phx.framework.common.commands.Command} on which
	 * execution has to happen using this output worker thread
	 * @param command - command to be set
	 */
	
	public void setCommand(Command command) {
		this.command = command;
	}
	
	/**
	 * Called at the end of run, so the worker goes back into the pool only after the event is
	 * fired; checking in earlier could let the pool hand this object a new command while run is
	 * still reading the current one.
	 */
	public void doFinished() {
		owner.checkIn(this);
	}
	
	public void run(){
		//Send an update to the UI that opened the command
		EventServiceImpl es = (EventServiceImpl) EventServiceFactory.getEventService();
		try {
			// Commands without a delegate fire no event, but the worker is still checked back in
			// below.
			if (((AsyncTargetableCommand)command).getAsyncCommandDelegate()!=null) {
				String topicName = ((AsyncTargetableCommand)command).getAsyncCommandDelegate().getTopic();
				// The command itself is the event source; CommandUpdateEventListener casts that source
				// back to AsyncTargetableCommand.
				es.fireEvent(topicName,new Event(command, null, Event.UPDATE_EVENT));
			}
		} finally {
			// Also reached when the cast or fireEvent throws, so the worker always returns to the
			// pool.
			doFinished();
		}
	}
	
}
