package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.event.EventListener;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.EventServiceImpl;

/**
 * This Class is to be extended by all classes that do GUI and require updates from the Async Commands 
 * performing long running jobs. One commnad can interact with one or more GUI Screens.
 */ 
public abstract class AsyncCommandDelegateImpl implements AsyncCommandDelegate {
	
	//Common Event Service for Updates to GUI from the Asynch Commands..
	private static EventListener commandUpdateListener = new CommandUpdateEventListener();
	/**
	 * One listener and one event service are shared by every delegate; each delegate differs only
	 * by its topic.
	 */
	private static EventServiceImpl es = (EventServiceImpl)EventServiceFactory.getEventService();
	protected AsyncTargetableCommand asyncCommand = null;
	// Topic for all the events published by this GUI Delegate	
	private String topic = null;
	
	public AsyncCommandDelegateImpl() {
		//Register the Generic Command Update Event Listener for this GUI Delegate's topic
		topic = this.toString();
		// Registration happens in the constructor, so every delegate stays subscribed until
		// doCleanUp() is called.
		es.addEventListener(topic,commandUpdateListener);
	}
	
	public String getTopic() {
		return topic;
	}
	/* This method is implemented by the Calling GUI to perform the updates. 
	  * It interacts with the controller to get the latest updates for the command via 
	  * methods declared in the Async Specific Interface Class.
	  * This can be used by any Gui ..the User Interface GUI can use this to impelement updates
	  */
	 public abstract void doUpdate();
	 
	 /* This method is implemented by the delegate class to clean the resources 
	  * of GUI delegate, once it has completed the communications with the command.
	  */
	 public void doCleanUp() {
		
	 	//Remove the Event Listener  
		if(commandUpdateListener != null) {
			// Removes only this delegate's topic registration; the shared listener remains for
			// other delegates.
			es.deleteEventListener(topic,commandUpdateListener);
		}
		
	 }
	 
	 /* This method is implemented by the Calling GUI to store the instance of the command 
	  * that instantiated it.
	  */
	 public void setAsyncTargetableCommand(AsyncTargetableCommand command) {
		asyncCommand = command;
	 }
	 
	 /*
	  * This method is to get the instance of the Command that instantiated this GUI Delegate.
	  */
	 public AsyncTargetableCommand getAsyncTargetableCommand() {
		return asyncCommand;
	 }

	
	 
}
